/*
 * Declares one JSON POST call that pages through FileModel entries using the shared paging and
 * search request.
 */
package cn.ixderex.safesite.data.net;

import cn.ixderex.safesite.data.entity.FileModel;
import cn.ixderex.safesite.data.entity.request.RequestSearchPager;

import com.obrovio.common.data.net.HttpResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 文件接口
 */

public interface IFileService {

    @Headers("Content-Type: application/json")
    @POST("file/getList")
    Observable<HttpResult<List<FileModel>>> list(@Body RequestSearchPager list);
}
