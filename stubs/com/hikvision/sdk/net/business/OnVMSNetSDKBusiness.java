// Stand-in for the Hikvision VMS SDK callback: override what you need.
package com.hikvision.sdk.net.business;

public class OnVMSNetSDKBusiness {

    public void onSuccess(Object data) {
    }

    public void onFailure() {
    }
}
