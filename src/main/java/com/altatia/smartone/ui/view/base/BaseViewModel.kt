/*
 * Base ViewModel offering subclasses coroutine scopes on the main, IO and default dispatchers,
 * which are cancelled in onCleared, plus an RxJava CompositeDisposable for subscriptions.
 */
package com.altatia.smartone.ui.view.base

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

open class BaseViewModel: ViewModel() {

    val uiContext = Dispatchers.Main
    val ioContext = Dispatchers.IO
    val defaultContext = Dispatchers.Default

    val uiScope = CoroutineScope(uiContext)
    val ioScope = CoroutineScope(ioContext)
    val defaultScope = CoroutineScope(defaultContext)

    override fun onCleared() {
        // A cancelled scope stops its running coroutines and cannot launch new ones afterward.
        uiScope.cancel()
        ioScope.cancel()
        defaultScope.cancel()
        super.onCleared()
    }

    var compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Add disposable
     */
    fun addComposite(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    /**
     * Dispose all disposables
     */
    fun disposeAll() {
        // Once disposed, this container immediately disposes anything added later, so subsequent
        // workMainThread work will not run unless compositeDisposable is reassigned.
        compositeDisposable.dispose()
        compositeDisposable.clear()
    }

    /**
     * Dispatch to MainThread
     */
    fun workMainThread(worker: () -> Unit) {
        // The single dummy item exists only so observeOn posts worker to the main thread
        // asynchronously, even when called from it.
        val disposable = Observable.just("")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                worker()
            }, {
                // Exceptions thrown by worker are caught and printed here, not rethrown.
                it.printStackTrace()
            })
        compositeDisposable.add(disposable)
    }


}
