/*
 * Handler bound to the main looper, so either message can be sent from any thread while the dialog
 * is built and dismissed on the main thread. Message 1 creates the dialog once and message 2
 * clears it, so a later message 1 shows a fresh dialog.
 */
package com.obrovio.common.data.net;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Shows (message 1) and dismisses (message 2) a progress dialog on the main thread. Cancelling
 * the dialog tells the listener.
 */
public class ProgressDialogHandler extends Handler {

    private Context context;
    private ProgressCancelListener listener;
    private boolean cancelable;
    private MaterialDialog dialog;

    public ProgressDialogHandler(Context context, ProgressCancelListener listener, boolean cancelable) {
        super(Looper.getMainLooper());
        this.context = context;
        this.listener = listener;
        this.cancelable = cancelable;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // Skips a second show while a dialog exists, and any show for a finishing Activity,
            // whose window can no longer host the dialog.
            if (dialog == null && !(context instanceof Activity && ((Activity) context).isFinishing())) {
                dialog = new MaterialDialog.Builder(context)
                        .content("加载中...")
                        .progress(true, 0)
                        .cancelable(cancelable)
                        .cancelListener(d -> listener.onCancelProgress())
                        .show();
            }
        } else if (msg.what == 2) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Cleared even when the user already cancelled the dialog, so that the next show is
            // not blocked.
            dialog = null;
        }
    }
}
