/*
 * Holds two lists of EventProcessPersonModel, kept apart under the two roles named in the field
 * comments. The getters return the stored lists themselves, so changes made through them reach
 * this object.
 */
package cn.ixderex.safesite.data.entity;

import java.util.List;

/**
 * 接收人 和 监督人
 */
public class EventProcessPersonLstModel {

    //接收人
    private List<EventProcessPersonModel> list1;
    //监督人
    private List<EventProcessPersonModel> list2;

    public List<EventProcessPersonModel> getList1() {
        return list1;
    }

    public void setList1(List<EventProcessPersonModel> list1) {
        this.list1 = list1;
    }

    public List<EventProcessPersonModel> getList2() {
        return list2;
    }

    public void setList2(List<EventProcessPersonModel> list2) {
        this.list2 = list2;
    }
}
