/*
 * Password change request holding the old and new password.
 */
package cn.ixderex.safesite.data.entity.request;

import com.obrovio.common.data.net.BaseRequestModel;

/**
 * 修改密码
 */
public class RequestModifyPwd extends BaseRequestModel {

    private String oldPwd;
    private String newPwd;

    public String getOldPwd() {
        return oldPwd;
    }

    public String getNewPwd() {
        return newPwd;
    }

    /**
     * Old password comes first; both are strings, so a swap compiles.
     */
    public RequestModifyPwd(String oldPwd, String newPwd) {
        this.oldPwd = oldPwd;
        this.newPwd = newPwd;
    }
}
