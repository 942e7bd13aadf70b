/*
 * A lazily created, process-wide object whose updateInfo fetches the logged-in user's profile and
 * saves a usable reply through GlobalData. Each call cancels the previous pending request, so only
 * the latest reply is applied.
 */
package cn.ixderex.safesite.data;

import android.content.Context;
import android.text.TextUtils;

import cn.ixderex.safesite.data.net.IUserService;

import com.obrovio.common.GlobalData;
import com.obrovio.common.data.model.UserModel;
import com.obrovio.common.data.net.BaseRequestModel;
import com.obrovio.common.data.net.BasicService;
import com.obrovio.common.data.net.CommonHandleObserver;
import com.obrovio.common.data.net.HttpResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

public class MeGlobal {

    private static MeGlobal instance;

    public static MeGlobal getInstance(){
        if(instance == null){
            synchronized (MeGlobal.class){
                if(instance == null){
                    instance = new MeGlobal();
                }
            }
        }
        return instance;
    }

    /**
     * 更新用户信息
     */
    private CommonHandleObserver<HttpResult<UserModel>> observerUpdateInfo;
    /**
     * Does nothing when no user is logged in. The request runs on the io scheduler and its result
     * is delivered on the main thread.
     */
    public void updateInfo(Context context) {
        if(!GlobalData.getInstance().isLogin()){
            return;
        }

        // Disposing the earlier observer drops a reply still in flight, so an older response
        // cannot overwrite a newer one.
        if(observerUpdateInfo != null && !observerUpdateInfo.isDisposed()){
            observerUpdateInfo.dispose();
        }

        observerUpdateInfo = new CommonHandleObserver<HttpResult<UserModel>>() {
            @Override
            public void onNext(@NonNull HttpResult<UserModel> value) {
                // Skips saving when the result is null or its user id is empty, which leaves the
                // stored user unchanged.
                if (value.getResult() != null && !TextUtils.isEmpty(value.getResult().getUserId())) {
                    //更新用户信息
                    GlobalData.getInstance().updateNSaveUser(context, value.getResult());
                }
            }
        };

        IUserService service = new BasicService<IUserService>(IUserService.class).method();

        Observable<HttpResult<UserModel>> observable = service.info(new BaseRequestModel());

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observerUpdateInfo);
    }
}
