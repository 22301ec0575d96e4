/*
 * Hides a history item by clearing its active flag, waits three seconds, then deletes it.
 * Disposing the returned stream before it finishes, or any error along the way, sets the flag
 * back, which gives callers an undo window.
 */
package com.sylelor.app.ui.history.domain

import com.sylelor.app.domain.RxUseCase
import com.sylelor.app.domain.SimpleDropUseCase
import com.sylelor.app.repository.HistoryRepository
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Use case for deleting a History item. Also makes the History item invisible in [[History.active]]
 */
class DeleteHistoryUseCase @Inject constructor(
    private val historyRepository: HistoryRepository
) : SimpleDropUseCase<DeleteHistoryUseCase.RequestValues, DeleteHistoryUseCase.ResponseValues>(
    Schedulers.io(),
    AndroidSchedulers.mainThread()
) {

    override fun buildUseCase(requestValues: RequestValues): Flowable<ResponseValues> {

        // The chain ends as a Completable, so the resulting Flowable never emits a ResponseValues;
        // subscribers see only completion or an error.
        return historyRepository.updateActive(requestValues.id, false)
            .delay(3000, TimeUnit.MILLISECONDS)
            .flatMapCompletable {
                // Runs only after the 3000 ms delay, and only if nothing disposed the stream
                // during that wait.
                historyRepository.delete(requestValues.id)
            }.doOnDispose {
                undo(requestValues.id)
            }.doOnError {
                undo(requestValues.id)
            }.toFlowable()
    }

    /**
     * Restores the item on the IO scheduler without keeping the subscription, so no caller learns
     * whether the restore succeeded.
     */
    private fun undo(id: String) {
        historyRepository.updateActive(id, true)
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    data class RequestValues(val id: String) : RxUseCase.RequestValues

    class ResponseValues : RxUseCase.ResponseValues
}
