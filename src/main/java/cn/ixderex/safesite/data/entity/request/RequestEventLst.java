/*
 * Paged event search that adds a list type and an optional project filter.
 */
package cn.ixderex.safesite.data.entity.request;

/**
 * 事件列表，type 1 待办、2 跟踪、3 历史；projectId 为空时不按工程过滤
 */
public class RequestEventLst extends RequestSearchPager {

    private int type;
    private String projectId;

    public int getType() {
        return type;
    }

    public String getProjectId() {
        return projectId;
    }

    /**
     * Paging and search values go to RequestSearchPager first; type and projectId are stored as
     * given.
     */
    public RequestEventLst(int pageIndex, int pageSize, String searchKey, int type, String projectId) {
        super(pageIndex, pageSize, searchKey);
        this.type = type;
        this.projectId = projectId;
    }
}
