/*
 * Declares the project calls, all sent as JSON POST bodies: a paged project list, a camera list,
 * an account lookup and project details. The list request carries the isCamera flag alongside
 * paging. details returns title and value rows instead of a fixed detail class.
 */
package cn.ixderex.safesite.data.net;

import cn.ixderex.safesite.data.entity.CameraModel;
import cn.ixderex.safesite.data.entity.HikAccountModel;
import cn.ixderex.safesite.data.entity.ProjectModel;
import cn.ixderex.safesite.data.entity.request.RequestCamera;
import cn.ixderex.safesite.data.entity.request.RequestProjectDetails;
import cn.ixderex.safesite.data.entity.request.RequestProjectLst;

import com.obrovio.common.data.model.TitleValueModel;
import com.obrovio.common.data.net.BaseRequestModel;
import com.obrovio.common.data.net.HttpResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 工程接口
 */

public interface IProjectService {

    @Headers("Content-Type: application/json")
    @POST("project/getList")
    Observable<HttpResult<List<ProjectModel>>> list(@Body RequestProjectLst list);

    @Headers("Content-Type: application/json")
    @POST("project/getCameraList")
    Observable<HttpResult<List<CameraModel>>> cameraList(@Body RequestCamera list);

    /**
     * Takes only BaseRequestModel, so this call carries no fields beyond the base ones, unlike
     * cameraList, which takes a RequestCamera.
     */
    @Headers("Content-Type: application/json")
    @POST("project/getHikAccount")
    Observable<HttpResult<HikAccountModel>> hitAccount(@Body BaseRequestModel list);

    @Headers("Content-Type: application/json")
    @POST("project/getDetails")
    Observable<HttpResult<List<TitleValueModel<String>>>> details(@Body RequestProjectDetails list);


}
