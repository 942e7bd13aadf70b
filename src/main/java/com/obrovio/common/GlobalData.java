/*
 * Lazily created singleton holding the logged-in user and several values kept in UserPreferences:
 * clock offset, device id, and contact and city refresh times. Its constructor reads preferences,
 * so UserPreferences.init must run before the first getInstance, as BaseApplication does.
 * setCurrentUser is the path that all login state goes through: it saves the user as JSON and
 * announces login or logout through both LocalBroadcastManager and RxBus. restoreUser reloads that
 * JSON at startup. A BehaviorSubject publishes the seconds left in the SMS countdown.
 */
package com.obrovio.common;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obrovio.common.data.bus.RxBus;
import com.obrovio.common.data.bus.model.LoginSucessedBus;
import com.obrovio.common.data.bus.model.LogoutComplettedBus;
import com.obrovio.common.data.bus.model.UserModelUpdateBus;
import com.obrovio.common.data.model.H5PagesModel;
import com.obrovio.common.data.model.MerchantUserModel;
import com.obrovio.common.data.model.UserModel;
import com.obrovio.common.data.persistent.UserPreferences;
import com.obrovio.common.util.BaseUtils;
import com.obrovio.common.util.JsonUtils;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.Calendar;
import java.util.Date;

public class GlobalData {

    /**
     * Created once by getInstance with double-checked locking.
     */
    private static GlobalData instance;

    private UserModel currentUser;

    // reactivex
    private BehaviorSubject<Integer> smsCountdownSubject = BehaviorSubject.createDefault(0);

    // preferences data
    private long systemDateInterval;
    /**
     * Loaded from the "wifi_address" preference; getDeviceUDID may replace it in memory but never
     * writes it back.
     */
    private String UDID;

    /**
     * The constructor sets these to Date(0) when no value is stored, so on a fresh install the age
     * check is true. They are null only after invalidContact.
     */
    private Date lastContactUpdateTime = null;
    private Date lastCityUpdateTime = null;
    /**
     * Kept in memory only, so it resets each time the process starts.
     */
    private Date lastUpdateCallService = null;
    private CountDownTimer smsCountdownTimer = null;

    private H5PagesModel h5PagesModel;
    private boolean hasUpdate;

    public static GlobalData getInstance() {
        if (instance == null) {
            synchronized (GlobalData.class) {
                if (instance == null) {
                    GlobalData temp = new GlobalData();
                    instance = temp;
                }
            }
        }
        return instance;
    }

    private GlobalData() {
        // Preferences are read once here; the setters below update both the field and the stored
        // value to keep them equal.
        systemDateInterval = UserPreferences.getLong("system_time_interval", 0L);
        UDID = UserPreferences.getString("wifi_address", null);
        lastContactUpdateTime = new Date(UserPreferences.getLong("last_contacts_update_time", 0l));
        lastCityUpdateTime = new Date(UserPreferences.getLong("last_city_update_time", 0l));
    }

    // user
    private String userDataKey() {
        return "user_data";
    }

    /**
     * Does nothing when logged out. A serialisation error is printed and leaves the previously
     * stored JSON in place.
     */
    private void saveUser() {
        if (isLogin()) {
            ObjectMapper objectMapper = new ObjectMapper();

            try {
                String userData = objectMapper.writeValueAsString(currentUser);
                UserPreferences.putString(userDataKey(), userData);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A missing or empty value means nothing to restore, and a parse failure leaves currentUser
     * null. On success setCurrentUser sees no old user, so it fires ACCOUNT_LOGIN and
     * LoginSucessedBus and saves again.
     */
    public void restoreUser() {
        String userData = UserPreferences.getString(userDataKey(), "");
        if (!TextUtils.isEmpty(userData)) {
            try {
                this.setCurrentUser(JsonUtils.json2Model(userData, UserModel.class));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isLogin() {
        return currentUser != null;
    }

    /**
     * True only when the stored user is a MerchantUserModel.
     */
    public boolean isMerchant() {
        return isLogin() && currentUser instanceof MerchantUserModel;
    }

    /**
     * Returns the stored user typed as the caller's target type, or null when logged out.
     */
    public <T extends UserModel> T getCurrentUser() {
        try {
            return (T) currentUser;
        } catch (Throwable e) {
            e.printStackTrace();
            BaseUtils.showToast(BaseApplication.getInstance(), "请重新登录");
            GlobalData.getInstance().setCurrentUser(null);
            return null;
        }
    }

    /**
     * With a user: records last_user_id, announces login only if there was no user before or the
     * user id changed, then saves. With null: announces logout, with the old id in "oldAccount",
     * only if someone was logged in, then deletes the saved JSON. Example: set(A), then set(A with
     * the same id) announces login once, and set(null) twice announces logout once.
     */
    public <T extends UserModel> void setCurrentUser(T userModel) {
        UserModel oldUser = currentUser;
        currentUser = userModel;

        if (currentUser != null) {
            // user login
            if (UserPreferences.getString("last_user_id", "") != currentUser.getUserId()) {
                UserPreferences.putString("last_user_id", currentUser.getUserId());
            }

            if (oldUser == null || !oldUser.getUserId().equals(currentUser.getUserId())) {
                Intent intent = new Intent(Broacast.ACCOUNT_LOGIN);
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent);
                RxBus.getInstance().post(new LoginSucessedBus());
            }

            saveUser();
        } else {
            // user logout
            if (oldUser != null) {
                Intent intent = new Intent(Broacast.ACCOUNT_LOGOUT);
                intent.putExtra("oldAccount", oldUser.getUserId());
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent);
                RxBus.getInstance().post(new LogoutComplettedBus(oldUser));
            }

            UserPreferences.remove(userDataKey());
        }
    }

    /**
     * Ignored when logged out. A JSON round trip makes a separate copy of the user's runtime
     * class, and the old token is copied onto it. The copy is saved again because setCurrentUser
     * saved it before the token was restored, then UserModelUpdateBus is posted.
     */
    public <T extends UserModel> void updateNSaveUser(Context ctx, T user) {
        if (!isLogin()) {
            return;
        }

        try {
            String token = currentUser.getToken();
            setCurrentUser(JsonUtils.json2Model(JsonUtils.model2Json(user), user.getClass()));
            currentUser.setToken(token);
            saveUser();

            UserModelUpdateBus bus = new UserModelUpdateBus();

            RxBus.getInstance().post(bus);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // Device
    public String getDeviceUDID() {
        // An empty value or that fixed address is fetched again through BaseUtils.getMac on every
        // call until another value comes back.
        if (TextUtils.isEmpty(UDID) || UDID.equals("02:00:00:00:00:00")) {
            UDID = BaseUtils.getMac(BaseApplication.getInstance());
        }

        return UDID;
    }

    // system date
    public void setSystemDateInterval(long interval) {
        // Offset added to the device clock by getSystemDate, e.g. device time 1,000 ms and
        // interval 500 give 1,500 ms.
        systemDateInterval = interval;
        UserPreferences.putLong("system_time_interval", interval);
    }

    public Date getSystemDate() {
        Date dateNow = Calendar.getInstance().getTime();
        return new Date(dateNow.getTime() + systemDateInterval);
    }

    // Contacts
    public void updateLastContactUpdateTime() {
        lastContactUpdateTime = Calendar.getInstance().getTime();
        UserPreferences.putLong("last_contacts_update_time", lastContactUpdateTime.getTime());
    }

    public void updateLastCityUpdateTime() {
        lastCityUpdateTime = Calendar.getInstance().getTime();
        UserPreferences.putLong("last_city_update_time", lastCityUpdateTime.getTime());
    }

    public void invalidContact() {
        lastContactUpdateTime = null;
        UserPreferences.remove("last_contacts_update_time");
    }

    public boolean isContactShouldUpdate() {
        // Three days is 259,200,000 ms and five days is 432,000,000 ms, both within int range.
        return lastContactUpdateTime == null || Calendar.getInstance().getTime().getTime() - lastContactUpdateTime.getTime() > 3 * 24 * 3600 * 1000;
    }

    public boolean isCityShouldUpdate() {
        return lastCityUpdateTime == null || Calendar.getInstance().getTime().getTime() - lastCityUpdateTime.getTime() > 5 * 24 * 3600 * 1000;
    }

    // call services
    public boolean isValidService() {
        // True if updateCallServiceTime was never called or was called more than 60,000 ms ago.
        return lastUpdateCallService == null || Calendar.getInstance().getTime().getTime() - lastUpdateCallService.getTime() > 60 * 1000;
    }

    public void updateCallServiceTime() {
        lastUpdateCallService = Calendar.getInstance().getTime();
    }

    // reactivex
    public Subject<Integer> getSmsCountdownSubject() {
        return smsCountdownSubject;
    }

    /**
     * Cancelling first makes a restart begin again at 60. Ticks emit whole seconds left (59,400 ms
     * gives 59) and onFinish emits 0. Late subscribers get the latest value, and the default 0
     * means idle.
     */
    public void beginSmsCountdown() {
        if (smsCountdownTimer != null) {
            smsCountdownTimer.cancel();
        }

        smsCountdownSubject.onNext(60);

        smsCountdownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int seconds = (int) (millisUntilFinished / 1000);
                smsCountdownSubject.onNext(seconds);
            }

            @Override
            public void onFinish() {
                smsCountdownSubject.onNext(0);
            }
        };

        smsCountdownTimer.start();
    }

    /**
     * Plain in-memory holders; they are not stored in preferences.
     */
    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public H5PagesModel getH5PagesModel() {
        return h5PagesModel;
    }

    public void setH5PagesModel(H5PagesModel h5PagesModel) {
        this.h5PagesModel = h5PagesModel;
    }
}
