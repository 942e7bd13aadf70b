/*
 * Adds a camera flag to the paging and search request used to list projects.
 */
package cn.ixderex.safesite.data.entity.request;

/**
 * 工程列表
 */

public class RequestProjectLst extends RequestSearchPager {

    private boolean isCamera;

    public boolean isCamera() {
        return isCamera;
    }

    public void setCamera(boolean camera) {
        isCamera = camera;
    }

    /**
     * Both accessor pairs read and write the single isCamera field, so either bean naming style
     * sees the same value.
     */
    public boolean getIsCamera() {
        return isCamera;
    }

    public void setIsCamera(boolean camera) {
        isCamera = camera;
    }

    public RequestProjectLst(int pageIndex, int pageSize, String searchKey, boolean isCamera) {
        super(pageIndex, pageSize, searchKey);
        this.isCamera = isCamera;
    }
}
