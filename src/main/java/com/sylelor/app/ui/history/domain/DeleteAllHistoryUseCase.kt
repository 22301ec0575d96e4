/*
 * Clears all history in two stages through HistoryRepository. Entries are first marked inactive
 * and deleted only three seconds later, leaving a window in which disposing the stream marks them
 * active again. The request and response types carry no data.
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

class DeleteAllHistoryUseCase @Inject constructor(private val historyRepository: HistoryRepository) :
        SimpleDropUseCase<DeleteAllHistoryUseCase.RequestValues, DeleteAllHistoryUseCase.ResponseValues>(Schedulers.io(), AndroidSchedulers.mainThread()) {

    // Hides all entries first, deletes them after a delay; restores them if disposed or failed before that
    override fun buildUseCase(requestValues: RequestValues): Flowable<ResponseValues> {
        // The chain ends as a Completable turned into a Flowable, so subscribers receive only
        // completion or an error, never a ResponseValues item.
        return historyRepository.updateActiveAll(false)
                .delay(3000, TimeUnit.MILLISECONDS)
                .flatMapCompletable { historyRepository.deleteAll() }
                .doOnDispose { undo() }
                .doOnError { undo() }
                .toFlowable()

    }

    /**
     * undo subscribes independently of the disposed chain, so re-activation still runs after the
     * caller's subscription is gone.
     */
    private fun undo() {
        historyRepository.updateActiveAll(true)
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    class RequestValues : RxUseCase.RequestValues

    class ResponseValues : RxUseCase.ResponseValues
}
