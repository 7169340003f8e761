// Replacement for RxLife (not served), under the name its callers use: turns an Observable into an
// f_2 that delivers on the main thread and is disposed when the owner is destroyed.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class h_2 {
    private h_2() {
    }

    public static <T> Function<Observable<T>, f_2<T>> c(LifecycleOwner owner) {
        return upstream -> new f_2<>(upstream, owner);
    }
}
