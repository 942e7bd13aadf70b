/*
 * Event carrying one chosen EventTypeModel. The target can be replaced through the setter, and
 * nothing checks it for null.
 */
package cn.ixderex.safesite.data.bus;

import cn.ixderex.safesite.data.entity.EventTypeModel;

public class EventTypeSelectionBus {

    private EventTypeModel target;


    public void setTarget(EventTypeModel target) {
        this.target = target;
    }

    public EventTypeModel getTarget() {
        return target;
    }

    public EventTypeSelectionBus(EventTypeModel target) {
        this.target = target;
    }
}
