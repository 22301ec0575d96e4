package com.sylelor.app.domain

import io.reactivex.Flowable

/**
 * Use cases (application use cases) are the entry points to the domain layer.
 * The request and the response are passed through the use case using [RequestValues] / [ResponseValues]
 * models that are understood by the domain layer.
 */
abstract class RxUseCase<Q : RxUseCase.RequestValues, P : RxUseCase.ResponseValues> {
    interface RequestValues

    interface ResponseValues

    protected abstract fun buildUseCase(requestValues: Q): Flowable<P>
}
