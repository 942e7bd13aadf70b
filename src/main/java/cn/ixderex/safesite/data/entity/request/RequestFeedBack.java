/*
 * Complaint request with text, sender name and contact.
 */
package cn.ixderex.safesite.data.entity.request;

import com.obrovio.common.data.net.BaseRequestModel;

/**
 * 在线投诉
 */
public class RequestFeedBack extends BaseRequestModel {

    private String content;
    private String name;
    private String contact;

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public String getContact() {
        return contact;
    }

    /**
     * Three same-typed strings (content, name, contact), so swapping arguments would not be caught
     * at compile time.
     */
    public RequestFeedBack(String content, String name, String contact) {
        this.content = content;
        this.name = name;
        this.contact = contact;
    }
}
