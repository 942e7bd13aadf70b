/*
 * Observer that shows a progress dialog when a request subscribes and hides it when the request
 * completes, fails or is disposed, unless built as silent. Dialog commands go through a
 * ProgressDialogHandler created with this object as its cancel listener, so cancelling the dialog
 * disposes the request through onCancelProgress. Failures also raise a toast chosen by exception
 * type; subclasses handle the data themselves.
 */
package com.obrovio.common.data.net;

import android.content.Context;
import android.text.TextUtils;

import com.obrovio.common.util.BaseUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * 用于在Http请求开始时，自动显示一个ProgressDialog
 * 在Http请求结束是，关闭ProgressDialog
 * 调用者自己对请求数据进行处理
 */
public abstract class ProgressObserver<T> extends CommonHandleObserver<T> implements ProgressCancelListener {

    private Context context;
    private ProgressDialogHandler mProgressDialogHandler;

    /**
     * When true, no dialog is shown or hidden and no error toast is raised.
     */
    private boolean isSilent;  //是否是静默请求

    public ProgressObserver(Context context) {
        this.context = context;
        mProgressDialogHandler = new ProgressDialogHandler(context, this, true);
    }

    public ProgressObserver(Context context, boolean isSilent) {
        this(context);
        this.isSilent = isSilent;
    }

    private void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(1).sendToTarget();
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(2).sendToTarget();
            // Cleared after the first dismiss so later calls do nothing; onComplete, for example,
            // reaches here twice, once through the dispose in super.onComplete and once directly.
            mProgressDialogHandler = null;
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        if (!this.isSilent) {
            dismissProgressDialog();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!this.isSilent) {
            showProgressDialog();
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
        if (!this.isSilent) {
            dismissProgressDialog();
        }
    }

    @Override
    public void onError(Throwable e) {
        // super.onError already disposes, which dismisses the dialog for non-silent observers, so
        // the dismiss below finds the handler gone and does nothing.
        super.onError(e);
        if (!this.isSilent) {
            dismissProgressDialog();
            if (e instanceof SessionException) {
                return;//因为已经被上层处理过了，所以此处不用再处理
            }
            if (e instanceof ResultException) {
                e.printStackTrace();
                BaseUtils.showToast(context, e.getLocalizedMessage());
            } else if (e instanceof ConnectException) {
                e.printStackTrace();
                BaseUtils.showToast(context, "未能连接服务器");
            } else if (e instanceof SocketTimeoutException) {
                e.printStackTrace();
                BaseUtils.showToast(context, "请求超时");
            } else {
                e.printStackTrace();
                // Fallback for other errors: the exception message, or a generic text when the
                // message is empty.
                BaseUtils.showToast(context, TextUtils.isEmpty(e.getLocalizedMessage())?"数据处理错误":e.getLocalizedMessage());
            }
        }
    }

    @Override
    public void onCancelProgress() {
        // Checked so a cancel that arrives after the request has ended does not dispose again.
        if (!isDisposed()) {
            dispose();
        }
    }

}
