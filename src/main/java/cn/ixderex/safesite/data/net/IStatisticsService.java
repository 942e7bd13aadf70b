/*
 * Declares two statistics calls, one summarised by project and one by event. Each posts only a
 * BaseRequestModel as JSON, so no filter beyond the base request's fields is sent. Each returns
 * its own statistics model inside HttpResult.
 */
package cn.ixderex.safesite.data.net;

import cn.ixderex.safesite.data.entity.EventStatisticsModel;
import cn.ixderex.safesite.data.entity.ProjectStatisticsModel;

import com.obrovio.common.data.net.BaseRequestModel;
import com.obrovio.common.data.net.HttpResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 统计
 */

public interface IStatisticsService {

    @Headers("Content-Type: application/json")
    @POST("statistic/proStatistic")
    Observable<HttpResult<ProjectStatisticsModel>> viaProject(@Body BaseRequestModel via);

    @Headers("Content-Type: application/json")
    @POST("statistic/eventStatistic")
    Observable<HttpResult<EventStatisticsModel>> viaEvent(@Body BaseRequestModel via);

}
