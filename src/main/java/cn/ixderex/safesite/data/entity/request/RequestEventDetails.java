/*
 * Request naming one event by eventId, fixed in the constructor.
 */
package cn.ixderex.safesite.data.entity.request;

import com.obrovio.common.data.net.BaseRequestModel;

/**
 * 事件详情
 */
public class RequestEventDetails extends BaseRequestModel {

    private String eventId;

    public String getEventId() {
        return eventId;
    }

    public RequestEventDetails(String eventId) {
        this.eventId = eventId;
    }
}
