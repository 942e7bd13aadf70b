/*
 * Declares the notice calls. list returns one page of NoticeModel summaries from the shared paging
 * and search request. details returns a single NoticeDetailsModel for the RequestNoticeDetails it
 * is given. Both wrap their payload in HttpResult: the list as a List, and details as a single
 * object.
 */
package cn.ixderex.safesite.data.net;

import cn.ixderex.safesite.data.entity.NoticeDetailsModel;
import cn.ixderex.safesite.data.entity.NoticeModel;
import cn.ixderex.safesite.data.entity.request.RequestNoticeDetails;
import cn.ixderex.safesite.data.entity.request.RequestSearchPager;

import com.obrovio.common.data.net.HttpResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 通知接口
 */

public interface INoticeService {

    @Headers("Content-Type: application/json")
    @POST("notice/getList")
    Observable<HttpResult<List<NoticeModel>>> list(@Body RequestSearchPager list);

    @Headers("Content-Type: application/json")
    @POST("notice/get")
    Observable<HttpResult<NoticeDetailsModel>> details(@Body RequestNoticeDetails details);
}
