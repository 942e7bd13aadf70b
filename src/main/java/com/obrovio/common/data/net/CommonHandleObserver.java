/*
 * Base RxJava observer that keeps its upstream Disposable in an atomic reference, runs onStart
 * once per accepted subscription, and disposes itself on completion or error. A SessionException
 * also shows a toast and, while a user is logged in, clears the stored user and posts a
 * RequireLoginBus event on RxBus.
 */
package com.obrovio.common.data.net;

import com.obrovio.common.BaseApplication;
import com.obrovio.common.GlobalData;
import com.obrovio.common.data.bus.RxBus;
import com.obrovio.common.data.bus.model.RequireLoginBus;
import com.obrovio.common.data.persistent.UserPreferences;
import com.obrovio.common.util.BaseUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.EndConsumerHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class CommonHandleObserver<T> implements Observer<T>, Disposable {

    final AtomicReference<Disposable> subscription = new AtomicReference<Disposable>();

    @Override
    public final void onSubscribe(@NonNull Disposable s) {
        // setOnce accepts only the first Disposable; a later one is disposed and reported, and
        // onStart is not run again.
        if (EndConsumerHelper.setOnce(this.subscription, s, getClass())) {
            onStart();
        }
    }

    @Override
    public final boolean isDisposed() {
        // True once dispose has swapped in the shared disposed marker.
        return subscription.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(subscription);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (e instanceof SessionException) {
            BaseUtils.showToast(BaseApplication.getInstance(), e.getLocalizedMessage());
            // Already logged out: the toast is shown but nothing is cleared or posted again.
            if (!GlobalData.getInstance().isLogin()) {
                return;
            }
            // Persisted user data is removed first, then the in-memory user, and only then is the
            // event posted.
            UserPreferences.remove("user_data");
            GlobalData.getInstance().setCurrentUser(null);
            RequireLoginBus bus = new RequireLoginBus();
            RxBus.getInstance().post(bus);
        }
        // Runs for every error type, after any session handling above.
        dispose();
    }

    @Override
    public void onComplete() {
        dispose();
    }

    protected void onStart() {

    }


}
