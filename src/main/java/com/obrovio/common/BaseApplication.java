/*
 * Sets up process-wide state when the app starts and gives helpers for storage paths and the
 * WeChat API. onCreate stores the static instance, syncs AppUtils and initialises UserPreferences
 * in every process. Only when the current process name matches the application's main process does
 * it restore the saved user, then set up AppStatusTracker, Picasso, the gallery selection
 * listener, a global RxJava error handler and WeChat. The disk path helpers pick internal or
 * external storage from the media state.
 */
package com.obrovio.common;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDexApplication;

import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener;
import cn.finalteam.rxgalleryfinal.ui.base.IMultiImageCheckedListener;

import com.obrovio.common.controller.AppStatusTracker;
import com.obrovio.common.data.persistent.UserPreferences;
import com.obrovio.common.iinterface.ApplicationThirpartRegister;
import com.obrovio.common.util.AppUtils;
import com.obrovio.common.util.BaseUtils;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;

public class BaseApplication extends MultiDexApplication implements ApplicationThirpartRegister {

    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Assigned in onCreate; getInstance returns null before that point.
     */
    protected static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because the steps below, such as GlobalData broadcasting a restored login,
        // call BaseApplication.getInstance() for a context.
        instance = this;

        AppUtils.sync(this);

// init persistet data manager
        UserPreferences.init(this);

// only initialise the rest in the main process
        if (getCurrentProcessName().equals(getApplicationInfo().processName)) {

// restore persisted data
            try {
                // Runs after UserPreferences.init, which GlobalData's constructor and restoreUser
                // read from. Errors are printed so startup goes on with no logged-in user.
                GlobalData.getInstance().restoreUser();
            } catch (Exception e) {
                e.printStackTrace();
            }

            AppStatusTracker.init(this);
            // Replaces Picasso's global instance, so it must run before the default singleton is
            // first used.
            Picasso.setSingletonInstance(new Picasso.Builder(this)
                    .loggingEnabled(false).build()
            );

            // Only the limit-reached callback acts, showing a toast that includes maxSize.
            RxGalleryListener.getInstance().setMultiImageCheckedListener(new IMultiImageCheckedListener() {
                @Override
                public void selectedImg(Object t, boolean isChecked) {
                }

                @Override
                public void selectedImgMax(Object t, boolean isChecked, int maxSize) {
                    BaseUtils.showToast(BaseApplication.this, "你最多只能选择" + maxSize + "张图片");
                }
            });

            // Handles RxJava errors that no subscriber handled by printing them and showing a
            // generic toast. The inner catch keeps a failing toast from throwing out of the
            // handler.
            RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) throws Exception {
                    try {
                        e.printStackTrace();
                        BaseUtils.showToast(BaseApplication.this, "未知错误，请检查网络或稍后重试");
                    } catch (Throwable e1) {
                        e1.printStackTrace();
                    }
                }
            });

            // Only the main process runs this, so wxApi stays null and getWechatApi returns null
            // in any other process.
            registerWechat();
        }
    }

    /**
     * 遍历所有运行的进程,获取当前程序的进程标识
     *
     * @return 当前程序的进程标识
     */
    protected String getCurrentProcessName() {
        // Stays empty when no running process entry has this pid, so the main-process check in
        // onCreate fails and that setup is skipped.
        String currentProcName = "";
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                currentProcName = processInfo.processName;
                break;
            }
        }
        return currentProcName;
    }

    public String getDiskCacheDir() {
        String cachePath;
        // Internal cache is used only when external storage is both unmounted and removable.
        // Otherwise the external cache dir is used, or a hand-built path when that returns null;
        // for package com.x this ends in "/Android/data/com.x/cache/".
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.isExternalStorageRemovable()) {
            cachePath = getCacheDir().getPath();
        } else {
            File cacheFile = getExternalCacheDir();
            if (cacheFile != null) {
                cachePath = cacheFile.getPath();
            } else {
                cachePath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + getPackageName() + "/cache/";
            }
        }
        return cachePath;
    }

    /**
     * Same choice as getDiskCacheDir, but uses the external Documents files dir. The fallback path
     * stops at the package folder and has no trailing slash.
     */
    public String getDiskFileDir() {
        String filePath;
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.isExternalStorageRemovable()) {
            filePath = getFilesDir().getPath();
        } else {
            File cacheFile = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            if (cacheFile != null) {
                filePath = cacheFile.getPath();
            } else {
                filePath = Environment.getExternalStorageDirectory().getPath() +
                        "/Android/data/" + getPackageName();
            }
        }
        return filePath;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * Fixed values; public and non-final, so a subclass can override them.
     */
    public String getDomain() {
        return "www.app-domain.example";
    }

    public String getUrlSchema() {
        return "safesite";
    }

    private IWXAPI wxApi;

    @Override
    public void registerWechat() {
        // The false argument turns off the SDK's signature check; the same id is then registered
        // with WeChat.
        wxApi = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, false);
        wxApi.registerApp(WECHAT_APP_ID);
    }

    @Override
    public IWXAPI getWechatApi() {
        return wxApi;
    }

}
