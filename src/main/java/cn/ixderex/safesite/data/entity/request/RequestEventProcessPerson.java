/*
 * Candidate lookup request; either id may be null, depending on which constructor is used.
 */
package cn.ixderex.safesite.data.entity.request;

import com.obrovio.common.data.net.BaseRequestModel;

/**
 * 事件的移交/抄送候选人：已有事件按 eventId，新上报按 projectId
 */
public class RequestEventProcessPerson extends BaseRequestModel {

    private String eventId;
    private String projectId;

    public String getEventId() {
        return eventId;
    }

    public String getProjectId() {
        return projectId;
    }

    /**
     * Leaves projectId null, so only the event id is sent.
     */
    public RequestEventProcessPerson(String eventId) {
        this.eventId = eventId;
    }

    /**
     * Sets both ids; pass a null eventId here for a new report.
     */
    public RequestEventProcessPerson(String eventId, String projectId) {
        this.eventId = eventId;
        this.projectId = projectId;
    }
}
