/*
 * Declares the user calls: reading and updating the user profile, changing the password, binding
 * and unbinding third-party accounts, and searching and reading members. Most send a JSON body,
 * but one modifyInfo overload sends multipart parts instead.
 */
package cn.ixderex.safesite.data.net;

import cn.ixderex.safesite.data.entity.MemberDetailsModel;
import cn.ixderex.safesite.data.entity.MemberModel;
import cn.ixderex.safesite.data.entity.request.RequestBindThirdPart;
import cn.ixderex.safesite.data.entity.request.RequestMemberDetails;
import cn.ixderex.safesite.data.entity.request.RequestModifyPwd;
import cn.ixderex.safesite.data.entity.request.RequestModifyUserInfo;
import cn.ixderex.safesite.data.entity.request.RequestSearchPager;
import cn.ixderex.safesite.data.entity.request.RequestUnbindThirdPart;

import com.obrovio.common.data.model.UserModel;
import com.obrovio.common.data.net.BaseRequestModel;
import com.obrovio.common.data.net.HttpResult;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;

/**
 * 用户接口
 */

public interface IUserService {

    @Headers("Content-Type: application/json")
    @POST("user/getInfo")
    Observable<HttpResult<UserModel>> info(@Body BaseRequestModel info);

    @Headers("Content-Type: application/json")
    @POST("user/update")
    Observable<HttpResult<UserModel>> modifyInfo(@Body RequestModifyUserInfo info);

    /**
     * Uses the same user/update path as the JSON overload above but sends a multipart form, so the
     * caller can include file parts. Both overloads return the updated UserModel.
     */
    @Multipart
    @Streaming
    @POST("user/update")
    Observable<HttpResult<UserModel>> modifyInfo(@Part MultipartBody.Part[] part);

    @Headers("Content-Type: application/json")
    @POST("user/resetPassoword")
    Observable<HttpResult<Object>> modifyPwd(@Body RequestModifyPwd pwd);

    @Headers("Content-Type: application/json")
    @POST("user/bindThirdAccount")
    Observable<HttpResult<Object>> bindThirdPart(@Body RequestBindThirdPart part);

    /**
     * Unlike bindThirdPart, which returns an untyped Object, this returns a UserModel, so the
     * caller receives user data straight from the unbind response.
     */
    @Headers("Content-Type: application/json")
    @POST("user/unBindThirdAccount")
    Observable<HttpResult<UserModel>> unbindThirdPart(@Body RequestUnbindThirdPart part);

    @Headers("Content-Type: application/json")
    @POST("user/searchUser")
    Observable<HttpResult<List<MemberModel>>> memberLst(@Body RequestSearchPager userLst);

    @Headers("Content-Type: application/json")
    @POST("user/getDetails")
    Observable<HttpResult<MemberDetailsModel>> memberDetails(@Body RequestMemberDetails memberDetails);


    /**
     * 修改类型
     */
    int MODIFY_AVATAR = 1;
    /**
     * Interface fields are implicitly public static final, so these are compile-time constants.
     * The four values 1 to 4 are distinct, and a new type needs an unused number.
     */
    int MODIFY_NAME = 2;
    int MODIFY_PHONE = 3;
    int MODIFY_EMAIL = 4;
}
