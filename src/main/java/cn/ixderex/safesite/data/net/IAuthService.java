/*
 * Declares the Retrofit calls for signing in and out, binding a user, third-party sign-in and
 * update checks. Each method returns an RxJava Observable of HttpResult, so the request only goes
 * out when something subscribes. The payload type inside HttpResult differs per call.
 */
package cn.ixderex.safesite.data.net;

import cn.ixderex.safesite.data.entity.request.RequestBindUser;
import cn.ixderex.safesite.data.entity.request.RequestLogin;
import cn.ixderex.safesite.data.entity.request.RequestThirdPartLogin;

import com.obrovio.common.data.model.CheckUpdateModel;
import com.obrovio.common.data.model.UserModel;
import com.obrovio.common.data.net.BaseRequestModel;
import com.obrovio.common.data.net.HttpResult;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 认证接口
 */

public interface IAuthService {

    @Headers("Content-Type: application/json")
    @POST("auth/login")
    Observable<HttpResult<UserModel>> login(@Body RequestLogin login);

    @Headers("Content-Type: application/json")
    @POST("auth/logout")
    Observable<HttpResult<Object>> logout(@Body BaseRequestModel logout);

    @Headers("Content-Type: application/json")
    @POST("auth/checkUpdate")
    Observable<HttpResult<CheckUpdateModel>> update(@Body BaseRequestModel update);

    @Headers("Content-Type: application/json")
    @POST("auth/bindUser")
    Observable<HttpResult<UserModel>> bindUser(@Body RequestBindUser user);

    /**
     * This overload of login is told apart only by its parameter type. A RequestThirdPartLogin
     * goes to loginFromThirdPart, and a RequestLogin goes to auth/login.
     */
    @Headers("Content-Type: application/json")
    @POST("auth/loginFromThirdPart")
    Observable<HttpResult<UserModel>> login(@Body RequestThirdPartLogin login);

}
