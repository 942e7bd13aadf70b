/*
 * Declares two JSON POST calls. list pages through CreditModel entries with the shared search
 * pager. details pages through CreditRecordModel entries for the structId carried in
 * RequestCreditRecord, which inherits the same pageIndex, pageSize and searchKey paging.
 */
package cn.ixderex.safesite.data.net;

import cn.ixderex.safesite.data.entity.CreditModel;
import cn.ixderex.safesite.data.entity.CreditRecordModel;
import cn.ixderex.safesite.data.entity.request.RequestCreditRecord;
import cn.ixderex.safesite.data.entity.request.RequestSearchPager;

import com.obrovio.common.data.net.HttpResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 信用档案
 */

public interface ICreditService {

    @Headers("Content-Type: application/json")
    @POST("credit/getStructList")
    Observable<HttpResult<List<CreditModel>>> list(@Body RequestSearchPager list);

    @Headers("Content-Type: application/json")
    @POST("credit/getCreditList")
    Observable<HttpResult<List<CreditRecordModel>>> details(@Body RequestCreditRecord details);
}
