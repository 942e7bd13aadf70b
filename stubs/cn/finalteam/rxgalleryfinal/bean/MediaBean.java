// Stand-in for RxGalleryFinal MediaBean: a picked local image.
package cn.finalteam.rxgalleryfinal.bean;

public class MediaBean {
    private final String originalPath;

    public MediaBean(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    /**
     * No thumbnails are made: callers fall back to the original file.
     */
    public String getThumbnailBigPath() {
        return null;
    }

    /**
     * A picked image is a local file and has no URL.
     */
    public String getUrl() {
        return null;
    }
}
