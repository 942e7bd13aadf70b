package com.obrovio.common.data.model;

/**
 * Addresses of the app's web pages.
 */
public class H5PagesModel {

    private String help;

    public String getHelp() {
        return help;
    }
}
