/*
 * Declares two JSON POST calls. The first returns a paged, searchable list of CompanyModel
 * entries. The second returns details as a list of title and value pairs with string values, so
 * the fields come back as generic rows rather than a fixed detail class.
 */
package cn.ixderex.safesite.data.net;

import cn.ixderex.safesite.data.entity.CompanyModel;
import cn.ixderex.safesite.data.entity.request.RequestCompanyDetails;
import cn.ixderex.safesite.data.entity.request.RequestSearchPager;

import com.obrovio.common.data.model.TitleValueModel;
import com.obrovio.common.data.net.HttpResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 单位接口
 */

public interface ICompanyService {

    @Headers("Content-Type: application/json")
    @POST("struct/getList")
    Observable<HttpResult<List<CompanyModel>>> list(@Body RequestSearchPager list);

    @Headers("Content-Type: application/json")
    @POST("struct/getDetails")
    Observable<HttpResult<List<TitleValueModel<String>>>> details(@Body RequestCompanyDetails details);
}
