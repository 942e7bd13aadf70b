/*
 * Extends the paging and search request with a structId, so one request carries both the page
 * window and which entry's credit records to list.
 */
package cn.ixderex.safesite.data.entity.request;

/**
 * 信用记录
 */

public class RequestCreditRecord extends RequestSearchPager {

    private String structId;

    public String getStructId() {
        return structId;
    }

    public void setStructId(String structId) {
        this.structId = structId;
    }

    public RequestCreditRecord(String structId, int pageIndex, int pageSize, String searchKey) {
        super(pageIndex, pageSize, searchKey);
        this.structId = structId;
    }
}
