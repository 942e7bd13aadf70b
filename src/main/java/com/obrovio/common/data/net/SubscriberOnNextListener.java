/*
 * Single-method callback that receives each value of type T.
 */
package com.obrovio.common.data.net;

public interface SubscriberOnNextListener<T> {
    void onNext(T t);

}
