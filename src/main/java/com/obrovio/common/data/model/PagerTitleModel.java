/*
 * Pairs a display title with a PagerModel of items of type T, both kept as plain mutable fields
 * with a getter and setter each.
 */
package com.obrovio.common.data.model;

public class PagerTitleModel<T> {

    private String title;
    private PagerModel<T> value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PagerModel<T> getValue() {
        return value;
    }

    public void setValue(PagerModel<T> value) {
        this.value = value;
    }
}
