/*
 * showUpdate builds a dialog from the update model. Its positive button calls updateNow, which
 * starts an ACTION_VIEW intent for the download address, and its negative button stores the
 * version under "last_ignore_update_version" in UserPreferences.
 */
package com.obrovio.common.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obrovio.common.data.model.CheckUpdateModel;
import com.obrovio.common.data.persistent.UserPreferences;

/**
 * Offers a new version and hands its download address to a viewer, which fetches it.
 */
public class UpdateUtils {

    /**
     * "忽略" remembers the version so it is not offered again.
     */
    public static void showUpdate(Activity activity, CheckUpdateModel model, Runnable onStarted) {
        // A null version becomes empty, and the description gets its own line only when present:
        // version "2.1" with no description reads "新版本 2.1".
        String content = "新版本 " + (model.getVersion() == null ? "" : model.getVersion())
                + (TextUtils.isEmpty(model.getDescription()) ? "" : "\n" + model.getDescription());
        new MaterialDialog.Builder(activity)
                .title("发现新版本")
                .content(content)
                .positiveText("立即更新")
                .negativeText("忽略")
                .onPositive((dialog, which) -> updateNow(activity, model, onStarted))
                .onNegative((dialog, which) ->
                        UserPreferences.putString("last_ignore_update_version", model.getVersion()))
                .show();
    }

    public static void updateNow(Activity activity, CheckUpdateModel model, Runnable onStarted) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(model.getDownloadUrl())));
        } catch (Exception e) {
            // A failure to start the viewer, for instance when no installed app handles the
            // address, ends here with a toast instead of a crash.
            e.printStackTrace();
            BaseUtils.showToast(activity, "无法打开下载地址");
        }
    }
}
