package com.sylelor.app.domain

import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subscribers.ResourceSubscriber

/**
 * Use case that subscribes to [buildUseCase] on [subscribeOn], delivers the result to a [ResourceSubscriber]
 * on [observeOn] and keeps the subscriptions so that they can be dropped with [dispose].
 */
abstract class SimpleDropUseCase<Q : RxUseCase.RequestValues, P : RxUseCase.ResponseValues>(private val subscribeOn: Scheduler,
                                                                                 private val observeOn: Scheduler) : RxUseCase<Q, P>() {

    private var disposables : CompositeDisposable = CompositeDisposable()

    fun dispose() {
        if (!disposables.isDisposed)
            disposables.dispose()

        disposables = CompositeDisposable()
    }

    fun execute(observer: ResourceSubscriber<P>, requestValues: Q) {
        val disposable: Disposable = buildUseCase(requestValues)
                .subscribeOn(subscribeOn)
                .observeOn(observeOn)
                .subscribeWith(observer)

        addDisposable(disposable)
    }

    private fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }
}
