/*
 * Sends an intent carrying only an action name through LocalBroadcastManager, so only receivers in
 * this process get it; the constants are action names, two of which GlobalData also sends.
 */
package com.obrovio.common;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class Broacast {

    public static final String ACCOUNT_LOGIN = "account_login";

    public static final String UPDATE_USER_INFO = "update_user_info";

    public static final String ACCOUNT_LOGOUT = "account_logout";

    /**
     * Carries no extras; GlobalData builds its own intent when it needs the "oldAccount" extra.
     */
    public static void send(Context context, String action) {
        Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}
