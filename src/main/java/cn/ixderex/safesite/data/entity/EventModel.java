/*
 * Read-only event list row. It has getters only, with no setters or constructor arguments.
 */
package cn.ixderex.safesite.data.entity;

/**
 * 事件列表项
 */
public class EventModel {

    private String eventId;
    private String image;
    private String title;
    private String projectName;
    private String stateName;
    /**
     * stateColor is a plain int, passed on as given, and it is 0 when never set.
     */
    private int stateColor;
    private String eventTypeText;
    private String createTime;
    /**
     * Both flags default to false, so a missing value reads as no handling needed and not overdue.
     */
    private boolean needHandle;
    private boolean outTime;

    public String getEventId() {
        return eventId;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getStateName() {
        return stateName;
    }

    public int getStateColor() {
        return stateColor;
    }

    public String getEventTypeText() {
        return eventTypeText;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isNeedHandle() {
        return needHandle;
    }

    public boolean isOutTime() {
        return outTime;
    }
}
