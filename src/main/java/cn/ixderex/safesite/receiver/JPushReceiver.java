/*
 * Handles two JPush broadcasts: a new registration ID and a user opening a push notification. On
 * registration it logs the ID and, when a user is logged in, sets that user's ID as the push
 * alias. On an opened notification it parses the JSON extra and routes by its type field. An app
 * update opens the login or main screen and posts the update model on the RxBus. The notice, event
 * and file types need a logged-in user and open a detail or list page. Any parsing or launch
 * failure is caught and only printed.
 */
package cn.ixderex.safesite.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.ixderex.safesite.activity.EventDetailsActivity;
import cn.ixderex.safesite.activity.EventLstActivity;
import cn.ixderex.safesite.activity.FileLstActivity;
import cn.ixderex.safesite.activity.LoginActivity;
import cn.ixderex.safesite.activity.MainActivity;
import cn.ixderex.safesite.activity.NoticeDetailsActivity;
import cn.ixderex.safesite.activity.NoticeLstActivity;

import com.obrovio.common.GlobalData;
import com.obrovio.common.data.bus.RxBus;
import com.obrovio.common.data.bus.model.UpdateInMainBus;
import com.obrovio.common.data.model.CheckUpdateModel;

import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(JPushInterface.ACTION_REGISTRATION_ID)){
            String registrationId = JPushInterface.getRegistrationID(context);
            Log.i("jimmy", "JPushId:" + registrationId);
            // The alias is the user ID, so pushes can be addressed to that user. The 0 is the
            // request sequence number passed to setAlias.
            if (GlobalData.getInstance().isLogin())
                JPushInterface.setAlias(context, 0, GlobalData.getInstance().getCurrentUser().getUserId());
        } else if (intent.getAction().equals(JPushInterface.ACTION_NOTIFICATION_OPENED)){
            Bundle bundle = intent.getExtras();
            String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
            try {
                // The extra is a JSON object whose type field picks the branch and whose info
                // field holds JSON with an id. Example: for a logged-in user, type "notice" with
                // info carrying id "42" opens NoticeDetailsActivity with EXTRA_ID "42".
                JSONObject json = new JSONObject(message);
                String type = json.optString("type");
                if (type.equalsIgnoreCase("appupdate")){      //版本更新
                    // For updates, the id inside info is used as the download URL, not as a record
                    // id.
                    JSONObject object = new JSONObject(json.optString("info"));
                    String info = object.getString("id");
                    CheckUpdateModel model = new CheckUpdateModel();
                    model.setNeedUpdate(true);
                    model.setDownloadUrl(info);
                    // Update prompts reach logged-out users too. The login screen opens instead of
                    // the main one, and the same model is posted in both cases.
                    if (!GlobalData.getInstance().isLogin()){
                        Intent intent1 = new Intent(context, LoginActivity.class);
                        // NEW_TASK is required because a receiver's context is not an activity.
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);

                        RxBus.getInstance().post(new UpdateInMainBus(model));
                    } else {
                        Intent intent1 = new Intent(context, MainActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);

                        RxBus.getInstance().post(new UpdateInMainBus(model));
                    }
                } else {
                    // Every other type needs a login. A logged-out user only gets the login
                    // screen, and the notification's target is not kept.
                    if (!GlobalData.getInstance().isLogin()){
                        Intent intent1 = new Intent(context, LoginActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                    } else {
                        if (type == null){
                            Intent intent1 = new Intent(context, MainActivity.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent1);
                        } else if (type.equalsIgnoreCase("notice")){      //公告
                            JSONObject object = new JSONObject(json.optString("info"));
                            // getString throws when id is missing, which ends in the catch below.
                            // So the list page opens only for an id that is present but empty.
                            String info = object.getString("id");
                            if (!TextUtils.isEmpty(info)){
                                Intent intent1 = new Intent(context, NoticeDetailsActivity.class);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent1.putExtra(NoticeDetailsActivity.EXTRA_ID, info);
                                context.startActivity(intent1);
                            } else {
                                Intent intent1 = new Intent(context, NoticeLstActivity.class);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent1);
                            }
                        } else if (type.equalsIgnoreCase("event")){    //事件待办
                            JSONObject object = new JSONObject(json.optString("info"));
                            // Same id rule as for notices: an empty id opens the event list
                            // instead of a single event.
                            String info = object.getString("id");
                            if (!TextUtils.isEmpty(info)){
                                Intent intent1 = new Intent(context, EventDetailsActivity.class);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent1.putExtra(EventDetailsActivity.EXTRA_ID, info);
                                context.startActivity(intent1);
                            } else {
                                Intent intent1 = new Intent(context, EventLstActivity.class);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent1);
                            }
                        } else if (type.equalsIgnoreCase("file")){
                            // File notifications read no id and open the file list.
                            Intent intent1 = new Intent(context, FileLstActivity.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent1);
                        }
                    }
                }
            } catch (Throwable throwable){
                throwable.printStackTrace();
            }
        }
    }
}
