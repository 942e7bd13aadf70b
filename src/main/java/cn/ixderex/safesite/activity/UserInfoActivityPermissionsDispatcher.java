/*
 * Gates avatar selection behind storage and camera permissions under one request code.
 * selectAvatarWithPermissionCheck runs selectAvatar at once if all three are held; otherwise it
 * shows the rationale dialog or asks the system directly. The system's answer returns through
 * onRequestPermissionsResult, which runs selectAvatar on a full grant or calls the never-ask
 * handler.
 */
package cn.ixderex.safesite.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class UserInfoActivityPermissionsDispatcher {
  private static final int REQUEST_SELECTAVATAR = 0;

  private static final String[] PERMISSION_SELECTAVATAR = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private UserInfoActivityPermissionsDispatcher() {
  }

  static void selectAvatarWithPermissionCheck(UserInfoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTAVATAR)) {
      target.selectAvatar();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SELECTAVATAR)) {
        target.onShowPermissionRationable(new UserInfoActivitySelectAvatarPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_SELECTAVATAR, REQUEST_SELECTAVATAR);
      }
    }
  }

  static void onRequestPermissionsResult(UserInfoActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SELECTAVATAR:
      // verifyPermissions requires every entry in grantResults to be granted. Partly granted
      // counts as denied.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.selectAvatar();
      } else {
        // A denial where a rationale may still be shown is a plain refusal, and nothing more
        // happens.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SELECTAVATAR)) {
          target.OnPermissionNeverAskAgain();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class UserInfoActivitySelectAvatarPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale dialog does not keep a finished activity in memory.
     * proceed does nothing once the activity is gone.
     */
    private final WeakReference<UserInfoActivity> weakTarget;

    private UserInfoActivitySelectAvatarPermissionRequest(UserInfoActivity target) {
      this.weakTarget = new WeakReference<UserInfoActivity>(target);
    }

    @Override
    public void proceed() {
      UserInfoActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_SELECTAVATAR, REQUEST_SELECTAVATAR);
    }

    @Override
    public void cancel() {
    }
  }
}
