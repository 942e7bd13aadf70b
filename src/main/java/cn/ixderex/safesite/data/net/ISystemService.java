/*
 * Declares a JSON call that fetches H5PagesModel and a multipart call that submits a complaint.
 * For the complaint, the caller builds the MultipartBody.Part array, and Retrofit sets the
 * multipart content type itself.
 */
package cn.ixderex.safesite.data.net;

import com.obrovio.common.data.model.H5PagesModel;
import com.obrovio.common.data.net.BaseRequestModel;
import com.obrovio.common.data.net.HttpResult;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;

/**
 * 系统接口
 */

public interface ISystemService {

    @Headers("Content-Type: application/json")
    @POST("system/getPageUrls")
    Observable<HttpResult<H5PagesModel>> h5Pages(@Body BaseRequestModel pages);


    @Multipart
    @Streaming
    @POST("system/addComplaint")
    Observable<HttpResult<Object>> feedback(@Part MultipartBody.Part[] part);

}
