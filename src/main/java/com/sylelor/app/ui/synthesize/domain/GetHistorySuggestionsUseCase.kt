/*
 * Looks up stored history entries matching a text and wraps them in a response. Repository work
 * runs on the io scheduler and results are delivered on the Android main thread, through the
 * schedulers handed to the base class.
 */
package com.sylelor.app.ui.synthesize.domain

import com.sylelor.app.domain.RxUseCase
import com.sylelor.app.domain.SimpleDropUseCase
import com.sylelor.app.repository.HistoryRepository
import com.sylelor.engine.data.model.History
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Use case to get history suggestions by text.
 */
class GetHistorySuggestionsUseCase @Inject constructor(private val historyRepository: HistoryRepository)
    : SimpleDropUseCase<GetHistorySuggestionsUseCase.RequestValues,
        GetHistorySuggestionsUseCase.ResponseValues>(
    Schedulers.io(), AndroidSchedulers.mainThread()) {

    override fun buildUseCase(requestValues: RequestValues): Flowable<ResponseValues> {
        // The repository result is mapped into a response and then converted with toFlowable,
        // because buildUseCase has to return a Flowable.
        return historyRepository.getSuggestions(requestValues.text)
            .map { ResponseValues(it) }
            .toFlowable()
    }

    data class RequestValues(val text: String) : RxUseCase.RequestValues

    /**
     * Holds the matches as the repository returns them, without filtering or reordering.
     */
    data class ResponseValues(val suggestions: List<History>) : RxUseCase.ResponseValues
}
