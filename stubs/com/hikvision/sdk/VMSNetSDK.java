// Stand-in for the Hikvision VMS camera SDK: no camera is reached; login accepts any non-empty address and user name.
package com.hikvision.sdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A live view (per window number) paints a plain frame; captures write a JPEG; PTZ commands
 * succeed. Without a login, or with no live view in the window, calls fail.
 * Callbacks run on the caller's Looper when it has one.
 */
public class VMSNetSDK {

    /**
     * captureLiveOpt's result for a saved picture; -1 otherwise.
     */
    private static final int CAPTURE_OK = 1007;

    private static final VMSNetSDK instance = new VMSNetSDK();

    private volatile boolean loggedIn;
    /** window number → {camera uuid, quality} */
    private final Map<Integer, Object[]> lives = new ConcurrentHashMap<>();

    public static VMSNetSDK getInstance() {
        return instance;
    }

    public void login(String address, String userName, String password, OnVMSNetSDKBusiness business) {
        loggedIn = !TextUtils.isEmpty(address) && !TextUtils.isEmpty(userName);
        reply(business, loggedIn, address);
    }

    public void startLiveOpt(int window, String cameraUuid, SurfaceView surfaceView, int quality, OnVMSNetSDKBusiness business) {
        boolean ok = loggedIn && !TextUtils.isEmpty(cameraUuid);
        if (ok) {
            lives.put(window, new Object[]{cameraUuid, quality});
            try {
                SurfaceHolder holder = surfaceView.getHolder();
                Canvas canvas = holder.lockCanvas();
                if (canvas != null) {
                    canvas.drawColor(0xFF37474F);
                    holder.unlockCanvasAndPost(canvas);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        reply(business, ok, cameraUuid);
    }

    public void stopLiveOpt(int window) {
        lives.remove(window);
    }

    public int captureLiveOpt(int window, String folder, String fileName) {
        if (!lives.containsKey(window)) {
            return -1;
        }
        Bitmap bitmap = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF37474F);
        new File(folder).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, fileName))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return CAPTURE_OK;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public void sendPTZCtrlCommand(int window, boolean control, String action, int command, int speed, OnVMSNetSDKBusiness business) {
        reply(business, lives.containsKey(window), action);
    }

    private void reply(OnVMSNetSDKBusiness business, boolean ok, Object data) {
        Runnable call = () -> {
            if (ok) {
                business.onSuccess(data);
            } else {
                business.onFailure();
            }
        };
        if (Looper.myLooper() != null) {
            new Handler(Looper.myLooper()).post(call);
        } else {
            call.run();
        }
    }
}
