package com.obrovio.common.data.model;

/**
 * A titled value; type tells how to show it ("text", "photo", "phone").
 */
public class TitleValueModel<T> {

    private String title;
    private T value;
    private String type;

    public TitleValueModel() {
    }

    public TitleValueModel(String title, T value, String type) {
        this.title = title;
        this.value = value;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public T getValue() {
        return value;
    }

    public String getType() {
        return type;
    }
}
