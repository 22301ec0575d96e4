/*
 * Exposes the history list, delete events and a delete-hint event to the UI as LiveData, and
 * drives each user action through a use case. Construction subscribes to the history stream. Each
 * emission is filtered to active entries, grouped under favorite headers and posted, and a
 * non-empty result triggers a hint check. Deletions post an Event as soon as they start, and
 * undoDelete disposes the matching use case. Subscriber errors are logged to Crashlytics, and a
 * history error also posts an empty list.
 */
package com.sylelor.app.ui.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.crashlytics.android.Crashlytics
import com.sylelor.app.ui.history.domain.CheckShowDeleteHintUseCase
import com.sylelor.app.ui.history.domain.DeleteAllHistoryUseCase
import com.sylelor.app.ui.history.domain.DeleteHistoryUseCase
import com.sylelor.app.ui.history.domain.GetHistoryUseCase
import com.sylelor.app.ui.history.domain.SetShowDeleteHintPrefenceUseCase
import com.sylelor.app.ui.history.domain.ToggleFavoriteUseCase
import com.sylelor.app.ui.shared.Event
import com.sylelor.app.ui.shared.ListItem
import com.sylelor.engine.data.model.History

import io.reactivex.subscribers.ResourceSubscriber

import javax.inject.Inject

class HistoryViewModel @Inject constructor(
    private val checkShowDeleteHintUseCase: CheckShowDeleteHintUseCase,
    private val deleteAllHistoryUseCase: DeleteAllHistoryUseCase,
    private val deleteHistoryUseCase: DeleteHistoryUseCase,
    private val getHistoryUseCase: GetHistoryUseCase,
    private val setShowDeleteHintPrefenceUseCase: SetShowDeleteHintPrefenceUseCase,
    private val toggleFavoriteUseCase: ToggleFavoriteUseCase
) : ViewModel() {

    private val _history = MutableLiveData<List<ListItem>>()
    val history: LiveData<List<ListItem>>
        get() = _history

    private val _delete = MutableLiveData<Event<DeleteType>>()
    val delete: LiveData<Event<DeleteType>>
        get() = _delete

    private val _hint = MutableLiveData<Event<Unit>>()
    val hint: LiveData<Event<Unit>>
        get() = _hint

    /**
     * Subscribing here loads the list once per ViewModel, before any observer attaches. postValue
     * later delivers the results to the main thread.
     */
    init {
        getHistoryUseCase.execute(HistorySubscriber(), GetHistoryUseCase.RequestValues())
    }

    /**
     * Only the history and hint-check use cases are disposed here.
     */
    override fun onCleared() {
        getHistoryUseCase.dispose()
        checkShowDeleteHintUseCase.dispose()
    }

    fun delete(id: String) {
        deleteHistoryUseCase.execute(DeleteSubscriber(), DeleteHistoryUseCase.RequestValues(id))
        // The event is posted as soon as the deletion starts, without waiting for DeleteSubscriber
        // to report.
        _delete.postValue(Event(DeleteType.SINGLE))
    }

    fun deleteAll() {
        deleteAllHistoryUseCase.execute(DeleteAllSubscriber(), DeleteAllHistoryUseCase.RequestValues())
        _delete.postValue(Event(DeleteType.ALL))
    }

    fun finishHint() {
        setShowDeleteHintPrefenceUseCase.execute(SetHintPreferenceSubscriber(),
            SetShowDeleteHintPrefenceUseCase.RequestValues(false))
    }

    fun toggle(id : String) {
        toggleFavoriteUseCase.execute(ToggleSubscriber(), ToggleFavoriteUseCase.RequestValues(id))
    }

    /**
     * Disposes the use case started by delete or deleteAll, matching the DeleteType the UI
     * received in the delete event.
     */
    fun undoDelete(type: DeleteType) {
        when (type) {
            DeleteType.SINGLE -> deleteHistoryUseCase.dispose()
            DeleteType.ALL -> deleteAllHistoryUseCase.dispose()
        }
    }

    private fun createListItems(history: List<History>) {
        // Entries marked inactive are being deleted (undo still possible): hidden at once.
        val historyItems = history.filter { it.active }.map { HistoryItem(it) }
        val listWithHeaders: MutableList<ListItem> = mutableListOf()

        // A header is inserted wherever the favorite flag changes
        var currentFav = false
        historyItems.forEach { historyItem ->
            if (currentFav != historyItem.data.favorite) {
                listWithHeaders.add(HeaderItem(historyItem.data.favorite))
                currentFav = historyItem.data.favorite
            }
            listWithHeaders.add(historyItem)
        }

        _history.postValue(listWithHeaders)
    }

    /**
     * Ignores values and completion and only logs errors. The toggle, delete, delete-all and
     * hint-preference subscribers add nothing to this.
     */
    open inner class BaseSubscriber<T> : ResourceSubscriber<T>() {
        override fun onNext(response: T) {
        }

        override fun onComplete() {
        }

        override fun onError(e: Throwable) {
            Crashlytics.logException(e)
        }
    }

    inner class ToggleSubscriber : BaseSubscriber<ToggleFavoriteUseCase.ResponseValues>()
    inner class DeleteSubscriber : BaseSubscriber<DeleteHistoryUseCase.ResponseValues>()
    inner class DeleteAllSubscriber : BaseSubscriber<DeleteAllHistoryUseCase.ResponseValues>()
    inner class SetHintPreferenceSubscriber : BaseSubscriber<SetShowDeleteHintPrefenceUseCase.ResponseValues>()
    inner class HistorySubscriber : BaseSubscriber<GetHistoryUseCase.ResponseValues>() {
        override fun onNext(response: GetHistoryUseCase.ResponseValues) {
            super.onNext(response)
            createListItems(response.history)

            // This is checked on the unfiltered list, so the hint check runs even when every entry
            // is inactive and the posted list is empty.
            if (response.history.isNotEmpty()) {
                checkShowDeleteHintUseCase.execute(ShowDeleteHintSubscriber(),
                    CheckShowDeleteHintUseCase.RequestValues())
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // Observers get an empty list, which replaces any earlier list.
            _history.postValue(emptyList())
        }
    }

    inner class ShowDeleteHintSubscriber : BaseSubscriber<CheckShowDeleteHintUseCase.ResponseValues>() {
        override fun onNext(response: CheckShowDeleteHintUseCase.ResponseValues) {
            super.onNext(response)

            // The hint event is posted only when the use case reports show; finishHint sends false
            // to the preference use case.
            if (response.show) {
                _hint.postValue(Event(Unit))
            }
        }
    }
}
