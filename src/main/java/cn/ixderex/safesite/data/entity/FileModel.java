/*
 * Adds the url that FileUtils.showFile opens to the inherited name.
 */
package cn.ixderex.safesite.data.entity;

/**
 * 施工标准文件，url 为文件下载地址
 */
public class FileModel extends SimpleItemModel {

    private String url;

    public String getUrl() {
        return url;
    }
}
