/*
 * Bundles the three values for handling an event: the event's id, an explanation text and the next
 * checker. The constructor sets all three, and setters can replace any of them before the object
 * is sent.
 */
package cn.ixderex.safesite.data.entity.request;

import com.obrovio.common.data.net.BaseRequestModel;

/**
 * 事件处理
 */

public class RequestEventHandle extends BaseRequestModel {

    private String eventId;
    private String explanation;
    private String nextChecker;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getNextChecker() {
        return nextChecker;
    }

    public void setNextChecker(String nextChecker) {
        this.nextChecker = nextChecker;
    }


    public RequestEventHandle(String eventId, String explanation, String nextChecker) {
        this.eventId = eventId;
        this.explanation = explanation;
        this.nextChecker = nextChecker;
    }

}
