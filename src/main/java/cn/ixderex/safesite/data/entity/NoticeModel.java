/*
 * Read-only notice row with its id, title, sender details and time.
 */
package cn.ixderex.safesite.data.entity;

/**
 * 公告列表项
 */
public class NoticeModel {

    private String noticeId;
    private String title;
    private String roleName;
    private String senderName;
    /**
     * publishOrg and addTime are raw strings, shown as given and never parsed.
     */
    private String publishOrg;
    private String addTime;
    /**
     * A primitive boolean, so a notice reads as already read (false) when the value is never set.
     */
    private boolean unRead;

    public String getNoticeId() {
        return noticeId;
    }

    public String getTitle() {
        return title;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getPublishOrg() {
        return publishOrg;
    }

    public String getAddTime() {
        return addTime;
    }

    public boolean isUnRead() {
        return unRead;
    }
}
