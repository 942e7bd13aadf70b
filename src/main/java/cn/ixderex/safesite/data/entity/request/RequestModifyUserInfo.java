/*
 * Request changing one user field at a time.
 */
package cn.ixderex.safesite.data.entity.request;

import com.obrovio.common.data.net.BaseRequestModel;

/**
 * 修改用户信息，type 见 IUserService.MODIFY_*
 */
public class RequestModifyUserInfo extends BaseRequestModel {

    private int type;
    private String content;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    /**
     * content is read according to type; it is not checked against type here.
     */
    public RequestModifyUserInfo(int type, String content) {
        this.type = type;
        this.content = content;
    }
}
