/*
 * Base row holding only a name; EventTypeModel and FileModel extend it with an id or a url.
 */
package cn.ixderex.safesite.data.entity;

/**
 * 单行列表项：只显示名称
 */
public class SimpleItemModel {

    private String name;

    public String getName() {
        return name;
    }
}
