/*
 * Gives presenters coroutine scopes on the main, IO and default dispatchers, plus one
 * CompositeDisposable collecting Rx subscriptions. Subscriptions enter through addComposite or
 * workMainThread and are released together by disposeAll.
 */
package com.peldatro.ifa.base

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

open class PresenterBase {

    val uiContext: MainCoroutineDispatcher = Dispatchers.Main
    val ioContext: CoroutineDispatcher = Dispatchers.IO
    val defaultContext: CoroutineDispatcher = Dispatchers.Default

    val uiScope: CoroutineScope = CoroutineScope(uiContext)
    val ioScope: CoroutineScope = CoroutineScope(ioContext)
    val defaultScope: CoroutineScope = CoroutineScope(defaultContext)

    /**
     * Holds rx subscriptions.
     * */
    var compositeDisposable: CompositeDisposable = CompositeDisposable()

    fun addComposite(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    /**
     * Dispose all rx subscription.
     * */
    fun disposeAll() {
        compositeDisposable.apply {
            // Once disposed, the container disposes anything added later at once, so
            // workMainThread calls after disposeAll never run their worker.
            dispose()
            clear()
        }
    }

    fun workMainThread(worker: () -> Unit) {
        // Emits one dummy item and hops to the main thread, so worker runs there asynchronously
        // even when called from the main thread; its errors are printed, not rethrown.
        val compositeDisposable = Observable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            worker()
                        }, {
                    it.printStackTrace()
                }
                )
        compositeDisposable.let {
            // this. is required because the local val shadows the field of the same name.
            this.compositeDisposable.add(it)
        }
    }
}
