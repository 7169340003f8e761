// Replacement for RxLife (not served): turns an Observable into an ObservableLife that delivers
// on the main thread and is disposed when the owner is destroyed.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class RxLife {
    private RxLife() {
    }

    public static <T> Function<Observable<T>, ObservableLife<T>> toMain(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream, owner);
    }
}
