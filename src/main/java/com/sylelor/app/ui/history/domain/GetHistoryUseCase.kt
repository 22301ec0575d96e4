/*
 * Gives callers the repository's history list, wrapping each list that getHistory emits in a
 * ResponseValues. The IO and Android main-thread schedulers are handed to the base class.
 */
package com.sylelor.app.ui.history.domain

import com.sylelor.app.domain.RxUseCase
import com.sylelor.app.domain.SimpleDropUseCase
import com.sylelor.app.repository.HistoryRepository
import com.sylelor.engine.data.model.History
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Use case for loading history items
 */
class GetHistoryUseCase @Inject constructor(
    private val historyRepository: HistoryRepository
) : SimpleDropUseCase<GetHistoryUseCase.RequestValues, GetHistoryUseCase.ResponseValues>(
    Schedulers.io(),
    AndroidSchedulers.mainThread()
) {

    override fun buildUseCase(requestValues: RequestValues): Flowable<ResponseValues> {
        // Each list that getHistory emits becomes its own ResponseValues, so this stream emits as
        // often as the repository's stream does.
        return historyRepository.getHistory().map(::ResponseValues)
    }

    class RequestValues : RxUseCase.RequestValues

    data class ResponseValues(
        val history: List<History>
    ) : RxUseCase.ResponseValues
}
