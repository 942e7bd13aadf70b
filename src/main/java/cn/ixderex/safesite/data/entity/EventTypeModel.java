/*
 * Adds the type id to the name inherited from SimpleItemModel.
 */
package cn.ixderex.safesite.data.entity;

/**
 * 事件类型
 */
public class EventTypeModel extends SimpleItemModel {

    private String id;

    public String getId() {
        return id;
    }
}
