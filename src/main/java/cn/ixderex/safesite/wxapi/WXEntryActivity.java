/*
 * Receives Wechat OpenSDK results for login and sharing, turns them into RxBus events and toasts,
 * and then closes itself. The SDK reads the launch intent in onCreate or a later one in
 * onNewIntent and calls back onResp on this activity. Every response ends with finish(), whatever
 * its type. A successful login posts the SendAuth.Resp. Share success, cancel and ERR_COMM post
 * their own bus events, while denied, unsupported and banned shares only show a toast.
 */
package cn.ixderex.safesite.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.obrovio.common.BaseApplication;
import com.obrovio.common.activity.BaseActivity;
import com.obrovio.common.data.bus.RxBus;
import com.obrovio.common.data.bus.model.WechatLoginSuccessBus;
import com.obrovio.common.data.bus.model.WechatShareCancelBus;
import com.obrovio.common.data.bus.model.WechatShareErrorBus;
import com.obrovio.common.data.bus.model.WechatShareSuccessBus;
import com.obrovio.common.util.BaseUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 授权和分享的响应
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Compared with BaseResp.getType(); any other type skips both branches and the activity just
     * finishes.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private static final int RETURN_MSG_TYPE_SHARE = 2;

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken from the application singleton, so the same API object is shared with the rest of
        // the app.
        wxApi = BaseApplication.getInstance().getWechatApi();
        try {
            // Any Throwable raised while handling the launch intent is caught, so the activity
            // still opens; in that case onResp is not called for it.
            wxApi.handleIntent(getIntent(), this);
        }catch (Throwable e) {
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest SDK callback.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Login codes other than ERR_OK all show a toast and post no event.
        if (baseResp.getType() == RETURN_MSG_TYPE_LOGIN) {
            //登录回调
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The cast relies on a login-type response being a SendAuth.Resp.
                SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                //用户同意
                WechatLoginSuccessBus bus = new
                        WechatLoginSuccessBus();
                bus.setTarget(resp);
                RxBus.getInstance().post(bus);
            } else {
                // Falls back to a fixed message when errStr is null or empty.
                BaseUtils.showToast(this, TextUtils.isEmpty(baseResp.errStr) ? "未能成功登录" : baseResp.errStr);
            }
        } else if (baseResp.getType() == RETURN_MSG_TYPE_SHARE) {
            //分享
            SendMessageToWX.Resp shareResp = (SendMessageToWX.Resp)baseResp;
            // Any error code not listed here falls through with no toast and no event, and the
            // activity still finishes.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK: {
                    WechatShareSuccessBus bus = new WechatShareSuccessBus();
                    bus.setTarget(shareResp);
                    RxBus.getInstance().post(bus);
                    BaseUtils.showToast(getBaseContext(), "分享已成功");
                    break;
                }
                case BaseResp.ErrCode.ERR_USER_CANCEL: {
                    WechatShareCancelBus bus = new WechatShareCancelBus();
                    bus.setTarget(shareResp);
                    RxBus.getInstance().post(bus);
                    BaseUtils.showToast(getBaseContext(), "分享被取消");
                    break;
                }
                case BaseResp.ErrCode.ERR_AUTH_DENIED: {
                    BaseUtils.showToast(getBaseContext(), "分享被拒绝");
                    break;
                }
                case BaseResp.ErrCode.ERR_UNSUPPORT: {
                    BaseUtils.showToast(getBaseContext(), "分享不被支持");
                    break;
                }
                case BaseResp.ErrCode.ERR_BAN: {
                    BaseUtils.showToast(getBaseContext(), "分享被禁止");
                    break;
                }
                case BaseResp.ErrCode.ERR_COMM: {
                    WechatShareErrorBus bus = new WechatShareErrorBus();
                    bus.setTarget(shareResp);
                    RxBus.getInstance().post(bus);
                    BaseUtils.showToast(getBaseContext(), "分享发生错误");
                    break;
                }
            }
        }
        // Runs for every response, including unhandled types, so this activity never stays on
        // screen after a callback.
        finish();
    }
}
