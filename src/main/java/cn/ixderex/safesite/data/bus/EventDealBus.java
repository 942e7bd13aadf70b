/*
 * Bus message carrying one event id; the no-argument constructor leaves eventId null.
 */
package cn.ixderex.safesite.data.bus;

/**
 * 事件已处理（审批、处理或上报）。eventId 为空表示新上报的事件
 */
public class EventDealBus {

    private String eventId;

    public EventDealBus() {
    }

    public EventDealBus(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }
}
