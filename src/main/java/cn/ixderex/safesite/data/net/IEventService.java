/*
 * Declares the event calls: a type lookup, a filtered list, details, the candidate next checkers
 * and an approval, all sent as JSON bodies. Adding and handling an event are sent as multipart
 * forms instead. For those, the caller assembles the MultipartBody.Part array itself, so the field
 * names and any attached files are decided there rather than by a request class.
 */
package cn.ixderex.safesite.data.net;

import cn.ixderex.safesite.data.entity.EventDetailsModel;
import cn.ixderex.safesite.data.entity.EventModel;
import cn.ixderex.safesite.data.entity.EventProcessPersonLstModel;
import cn.ixderex.safesite.data.entity.EventTypeModel;
import cn.ixderex.safesite.data.entity.request.RequestCheckEvent;
import cn.ixderex.safesite.data.entity.request.RequestEventDetails;
import cn.ixderex.safesite.data.entity.request.RequestEventLst;
import cn.ixderex.safesite.data.entity.request.RequestEventProcessPerson;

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
 * 事件
 */

public interface IEventService {

    @Headers("Content-Type: application/json")
    @POST("event/getEventTypeList")
    Observable<HttpResult<List<EventTypeModel>>> eventTypeList(@Body BaseRequestModel list);

    @Headers("Content-Type: application/json")
    @POST("event/getList")
    Observable<HttpResult<List<EventModel>>> list(@Body RequestEventLst event);

    @Headers("Content-Type: application/json")
    @POST("event/getInfo")
    Observable<HttpResult<EventDetailsModel>> details(@Body RequestEventDetails details);

    @Headers("Content-Type: application/json")
    @POST("event/getNextCheckerList")
    Observable<HttpResult<EventProcessPersonLstModel>> processPersons(@Body RequestEventProcessPerson person);

    @Headers("Content-Type: application/json")
    @POST("event/approval")
    Observable<HttpResult<Object>> check(@Body RequestCheckEvent check);

    @Multipart
    @Streaming
    @POST("event/add")
    Observable<HttpResult<Object>> add(@Part MultipartBody.Part[] part);

    @Multipart
    @Streaming
    @POST("event/handle")
    Observable<HttpResult<Object>> handle(@Part MultipartBody.Part[] part);

}
