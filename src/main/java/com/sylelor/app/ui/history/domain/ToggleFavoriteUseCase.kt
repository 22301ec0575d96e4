/*
 * Flips the favorite flag of one history item by handing its id to the repository's toggleFavorite
 * and returning that result as a Flowable.
 */
package com.sylelor.app.ui.history.domain

import com.sylelor.app.domain.RxUseCase
import com.sylelor.app.domain.SimpleDropUseCase
import com.sylelor.app.repository.HistoryRepository
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Use case for toggling the favorite state of a particular History item by id
 */
class ToggleFavoriteUseCase @Inject constructor(
    private val historyRepository: HistoryRepository
) : SimpleDropUseCase<ToggleFavoriteUseCase.RequestValues, ToggleFavoriteUseCase.ResponseValues>(
    Schedulers.io(),
    AndroidSchedulers.mainThread()
) {

    override fun buildUseCase(requestValues: RequestValues): Flowable<ResponseValues> {
        // The id is forwarded unchanged and the result is not mapped, so subscribers receive
        // exactly what toggleFavorite signals.
        return historyRepository.toggleFavorite(requestValues.id)
            .toFlowable()
    }

    data class RequestValues(val id: String) : RxUseCase.RequestValues

    class ResponseValues : RxUseCase.ResponseValues
}
