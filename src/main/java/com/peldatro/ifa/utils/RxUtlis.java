/*
 * Reusable RxJava transformers that pick the threads for a stream: work runs on an io or
 * computation scheduler and results arrive on the Android main thread. The ResponseModel variant
 * also turns any error into a response object. One method wraps RxJava 1 observables.
 */
package com.peldatro.ifa.utils;

import com.peldatro.ifa.services.entity.ResponseModel;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class RxUtlis {
    /**
     * Both branches set rc to -1986. The three network exceptions get a fixed message, and any
     * other error passes on its own message, which may be null.
     */
    private static ResponseModel somethingError(Throwable t, ResponseModel response) {
        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException || t instanceof ConnectException) {
            response.setRc(-1986);
            response.setRs("Không tìm thấy máy chủ! Vui lòng kiểm tra kết nối mạng");
        } else {
            response.setRc(-1986);
            response.setRs(t.getMessage());
        }
        return response;
    }

    public static <T> ObservableTransformer<ResponseModel<T>, ResponseModel<T>> applyScheduler() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(throwable -> {
                    // Because the error becomes a normal item, subscribers see a ResponseModel
                    // followed by completion and never reach onError. Since this step comes after
                    // observeOn, the mapping runs on the main thread.
                    return somethingError(throwable, new ResponseModel<>());
                });
    }

    public static <T> ObservableTransformer<T, T> applySchedulerComComputer() {
        return observable -> observable.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> applySchedulerMain() {
        return observable -> observable.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the rx.Observable.Transformer type with io and main thread schedulers for streams
     * written against the rx package.
     */
    public static <T> rx.Observable.Transformer<T, T> applySchedulers() {
        return observable -> observable.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
