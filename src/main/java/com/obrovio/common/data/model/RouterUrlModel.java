/*
 * Holds two route strings side by side, one for a web route and one for an in-app route, each read
 * and written through its own getter and setter.
 */
package com.obrovio.common.data.model;

public class RouterUrlModel {

    private String webRouteUrl;
    private String appRouteUrl;

    public String getWebRouteUrl() {
        return webRouteUrl;
    }

    public void setWebRouteUrl(String webRouteUrl) {
        this.webRouteUrl = webRouteUrl;
    }

    public String getAppRouteUrl() {
        return appRouteUrl;
    }

    public void setAppRouteUrl(String appRouteUrl) {
        this.appRouteUrl = appRouteUrl;
    }
}
