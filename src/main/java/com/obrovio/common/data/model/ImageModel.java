package com.obrovio.common.data.model;

/**
 * An image as thumbnail and full-size addresses.
 */
public class ImageModel {

    private String small;
    private String big;

    public String getSmall() {
        return small;
    }

    public String getBig() {
        return big;
    }
}
