/*
 * Wraps the single integer naming which third-party account type to unbind. The constructor sets
 * it, and the setter can change it afterwards.
 */
package cn.ixderex.safesite.data.entity.request;

import com.obrovio.common.data.net.BaseRequestModel;

/**
 * 解绑第三方
 */

public class RequestUnbindThirdPart extends BaseRequestModel{

    private int thirdType;

    public int getThirdType() {
        return thirdType;
    }

    public void setThirdType(int thirdType) {
        this.thirdType = thirdType;
    }

    public RequestUnbindThirdPart(int thridType) {
        this.thirdType = thridType;
    }
}
