/*
 * Carries the fields for creating an event as one request object: project and location details, a
 * title, a type id, two integer codes, two timestamps as strings, a description and the next
 * checker. It extends BaseRequestModel, so whatever that base class contributes travels with these
 * fields. It has only the all-arguments constructor, so every instance starts fully specified, and
 * setters can adjust fields afterwards.
 */
package cn.ixderex.safesite.data.entity.request;

import com.obrovio.common.data.net.BaseRequestModel;

/**
 * 添加事件
 */

public class RequestAddEvent extends BaseRequestModel{

    private String region;
    private String eventTitle;
    private String proId;
    private String eventTypeId;
    /**
     * A primitive int cannot hold null, so a caller with no value must still pass some number. The
     * same holds for formLevel.
     */
    private int eventStyle;
    private String buildUnit;
    /**
     * addTime and deadline are plain strings, so no date format is checked here, and whatever text
     * the caller passes is kept as is.
     */
    private String addTime;
    private String deadline;
    private String description;
    private String nextChecker;
    private int formLevel;



    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getEventTypeId() {
        return eventTypeId;
    }

    public void setEventTypeId(String eventTypeId) {
        this.eventTypeId = eventTypeId;
    }

    public int getEventStyle() {
        return eventStyle;
    }

    public void setEventStyle(int eventStyle) {
        this.eventStyle = eventStyle;
    }

    public String getBuildUnit() {
        return buildUnit;
    }

    public void setBuildUnit(String buildUnit) {
        this.buildUnit = buildUnit;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNextChecker() {
        return nextChecker;
    }

    public void setNextChecker(String nextChecker) {
        this.nextChecker = nextChecker;
    }

    public int getFormLevel() {
        return formLevel;
    }

    public void setFormLevel(int formLevel) {
        this.formLevel = formLevel;
    }

    /**
     * Nine of the eleven parameters are Strings, several of them adjacent. Swapping two of them,
     * say addTime and deadline, still compiles, so callers must follow this exact order.
     */
    public RequestAddEvent(String region, String eventTitle, String proId, String eventTypeId, int eventStyle, String buildUnit, String addTime, String deadline, String description, String nextChecker, int formLevel) {
        this.region = region;
        this.eventTitle = eventTitle;
        this.proId = proId;
        this.eventTypeId = eventTypeId;
        this.eventStyle = eventStyle;
        this.buildUnit = buildUnit;
        this.addTime = addTime;
        this.deadline = deadline;
        this.description = description;
        this.nextChecker = nextChecker;
        this.formLevel = formLevel;
    }
}
