/*
 * Drives a load from a local Flowable, optionally refreshed over the network, and publishes each
 * stage as a Resource. Loading starts during construction: START is emitted, and the first
 * database value decides through shouldFetch whether to fetch or load locally. A successful
 * response is saved and the database is then streamed; an unsuccessful one ends the stream with an
 * error. mDisposable holds the current stage's subscription and is cleared before each new stage
 * begins.
 */
package com.sylelor.app.repository

import com.sylelor.app.vo.LoadingState
import com.sylelor.app.vo.Resource

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor

import retrofit2.Response

abstract class NetworkBoundResource<ResultType, RequestType> {
    private val mDisposable = CompositeDisposable()

    /**
     * As a BehaviorProcessor, it replays the latest state to getAsFlowable subscribers that arrive
     * after construction has already emitted.
     */
    private val mPublisher: BehaviorProcessor<Resource<ResultType>> = BehaviorProcessor.create()

    init {

        mPublisher.onNext(Resource.loading(LoadingState.START))

        val dbSource = loadFromDb()

        mDisposable.add(dbSource.take(1)
                .subscribe({ data ->
                    mDisposable.clear()

                    if (shouldFetch(data)) {
                        fetchFromNetwork(dbSource)
                    } else {
                        loadLocalData(dbSource)
                    }
                }, { mPublisher.onError(it) }))
    }

    private fun fetchFromNetwork(dbSource: Flowable<ResultType>) {
        val apiResponse = createCall()
        mDisposable.add(apiResponse
                .doOnSubscribe { mPublisher.onNext(Resource.loading(LoadingState.LOADING_NETWORK)) }
                .doOnError { mDisposable.clear() }
                .subscribe({
                    fetchOnNext(dbSource, it)
                }, {
                    mPublisher.onError(it)
                }))
    }

    private fun fetchOnNext(dbSource: Flowable<ResultType>, response: Response<RequestType>) {
        mDisposable.clear()

        if (response.isSuccessful) {
            mPublisher.onNext(Resource.loading(LoadingState.SAVING))
            saveCallResult(processResponse(response))
            loadLocalData(dbSource)
        } else {
            // For example, status 404 with message "Not Found" yields the error "404 - Not Found".
            val msg = "${response.code()} - ${response.message()}"
            mPublisher.onError(Throwable(msg))
        }
    }

    internal fun loadLocalData(dbSource: Flowable<ResultType>, skipCheck: Boolean = false) {
        mDisposable.clear()
        // The recursive calls pass skipCheck as true, so checkData runs once per load. A checkData
        // failure is published as Resource.failure, and local loading still follows.
        if (shouldCheck() && !skipCheck) {
            mDisposable.add(dbSource.take(1)
                    .subscribe({ data ->
                        mDisposable.clear()

                        checkData(data)
                            .subscribe({
                                loadLocalData(dbSource, true)
                            }, {
                                mPublisher.onNext(Resource.failure(it))
                                loadLocalData(dbSource, true)
                            })

                    }, { mPublisher.onError(it) }))
        } else {
            // LOADING_LOCAL is published on subscribe. Each database emission then publishes
            // COMPLETED, followed by success with the post-processed data.
            mDisposable.add(dbSource.doOnSubscribe { mPublisher.onNext(Resource.loading(LoadingState.LOADING_LOCAL)) }
                    .map { data -> postProcess(data) }
                    .doOnNext { mPublisher.onNext(Resource.loading(LoadingState.COMPLETED)) }
                    .subscribe({
                        mPublisher.onNext(Resource.success(it))
                    }, {
                        mPublisher.onError(it)
                    }))
        }
    }

    protected abstract fun checkData(data: ResultType): Completable

    protected abstract fun postProcess(data: ResultType): ResultType

    protected abstract fun shouldCheck(): Boolean

    protected abstract fun shouldFetch(data: ResultType): Boolean

    protected abstract fun createCall(): Flowable<Response<RequestType>>

    protected abstract fun loadFromDb(): Flowable<ResultType>

    protected fun emit(resource: Resource<ResultType>) {
        mPublisher.onNext(resource)
    }

    protected abstract fun saveCallResult(data: RequestType)

    protected fun processResponse(response: Response<RequestType>): RequestType {
        // The !! throws NullPointerException when a successful response has no body.
        return response.body()!!
    }

    fun getAsFlowable(): Flowable<Resource<ResultType>> {
        return mPublisher
                .distinctUntilChanged()!!
                .doOnCancel { mDisposable.clear() }!!
    }
}
