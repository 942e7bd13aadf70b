/*
 * Event carrying a selection type number and a list of selected EventProcessPersonModel entries.
 * The constructor and the setter store the list reference as given, so later changes to that list
 * show through getSelectedData. Nothing here checks or interprets selectionType.
 */
package cn.ixderex.safesite.data.bus;

import cn.ixderex.safesite.data.entity.EventProcessPersonModel;

import java.util.List;

public class EventProcessPersonSelectedBus {

    private int selectionType;
    private List<EventProcessPersonModel> selectedData;

    public int getSelectionType() {
        return selectionType;
    }

    public void setSelectionType(int selectionType) {
        this.selectionType = selectionType;
    }

    public List<EventProcessPersonModel> getSelectedData() {
        return selectedData;
    }

    public void setSelectedData(List<EventProcessPersonModel> selectedData) {
        this.selectedData = selectedData;
    }

    public EventProcessPersonSelectedBus(int selectionType, List<EventProcessPersonModel> selectedData) {
        this.selectionType = selectionType;
        this.selectedData = selectedData;
    }
}
