package com.obrovio.common.data.model;

/**
 * Answer of the update check: whether a newer version exists, and where to get it.
 */
public class CheckUpdateModel {

    private boolean needUpdate;
    private String version;
    private String description;
    private String downloadUrl;

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
