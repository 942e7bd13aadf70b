/*
 * Base paged search request that RequestEventLst extends.
 */
package cn.ixderex.safesite.data.entity.request;

import com.obrovio.common.data.net.BaseRequestModel;

/**
 * 分页搜索
 */
public class RequestSearchPager extends BaseRequestModel {

    private int pageIndex;
    private int pageSize;
    private String searchKey;

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getSearchKey() {
        return searchKey;
    }

    /**
     * Stores page number, page size and keyword as given; no range checks are made on the two
     * ints.
     */
    public RequestSearchPager(int pageIndex, int pageSize, String searchKey) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.searchKey = searchKey;
    }
}
