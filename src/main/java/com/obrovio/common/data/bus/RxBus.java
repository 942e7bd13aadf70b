/*
 * Process-wide event bus: post pushes any object into one shared subject, and toObserverable gives
 * subscribers a stream filtered to one event class.
 */
package com.obrovio.common.data.bus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {

    /**
     * Serialized so post may be called from several threads; a PublishSubject delivers only events
     * posted after subscribing.
     */
    private final Subject bus = PublishSubject.create().toSerialized();
    private static volatile RxBus mInstance;

    /**
     * Double-checked lazy singleton; the volatile field publishes the built instance to other
     * threads.
     */
    public static RxBus getInstance() {
        RxBus rxBus = mInstance;
        if (rxBus == null) {
            synchronized (RxBus.class) {
                rxBus = mInstance;
                if (rxBus == null) {
                    rxBus = mInstance = new RxBus();
                }
            }
        }
        return rxBus;
    }

    public void post(Object o) {
        bus.onNext(o);
    }


    public <T> Observable<T> toObserverable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
