/*
 * Stores and reads text history through HistoryDao, keyed by the MD5 of the text. addOnlineAware
 * uses the voice state and two preference flags to decide whether to record, and emits the locale
 * only after that write finishes. The other methods each wrap a single DAO call in a Completable
 * or Single.
 */
package com.sylelor.app.repository

import com.sylelor.app.md5
import com.sylelor.app.data.prefs.PreferenceStorage
import com.sylelor.engine.data.model.History
import com.sylelor.engine.data.model.Locale
import com.sylelor.engine.data.model.SimpleHistory
import com.sylelor.engine.data.model.Voice
import com.sylelor.engine.db.HistoryDao
import com.sylelor.engine.db.VoiceDao
import com.sylelor.engine.vo.State

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

class HistoryRepository @Inject constructor(
    private val historyDao: HistoryDao,
    private val voiceDao: VoiceDao,
    private val preferenceStorage: PreferenceStorage
) {
    fun addOnlineAware(text: String, locale: Locale): Single<Locale> {
        // Runs on the calling thread when the method is called, not when the result is subscribed.
        val voice: Voice = voiceDao.findVoiceByVariant(locale.variant)
        val completable: Completable = when {
            text.isBlank() -> Completable.complete()
            // For an available voice, history is stored only with historyApp on and historyAll
            // off. With both flags on, an available voice stores nothing, while the next branch
            // still stores for an unavailable one.
            voice.state >= State.AVAILABLE -> add(text)
            preferenceStorage.historyApp -> add(text.md5(), text)
            else -> Completable.complete()
        }
        return completable.andThen(Single.just(locale))
    }

    private fun add(text: String): Completable {
        val id = text.md5()
        return if (preferenceStorage.historyApp && !preferenceStorage.historyAll) {
            add(id, text)
        } else {
            Completable.complete()
        }
    }

    /**
     * When an entry is found, update receives its count plus one and the current time. A lookup
     * error triggers an insert of a new History and is then swallowed, so the returned Completable
     * completes instead of failing.
     */
    private fun add(id: String, text: String): Completable {
        return historyDao
            .findHistory(id = id)
            .map { history ->
                history.copy(count = history.count + 1, timestamp = System.currentTimeMillis())
            }
            .map { history -> historyDao.update(history.id, history.count, history.timestamp) }
            .doOnError { historyDao.insert(History.create(id, text)) }
            .ignoreElement()
            .onErrorComplete()
    }

    fun delete(id: String) = Completable.fromCallable { historyDao.delete(id) }!!

    fun deleteAll() = Completable.fromCallable { historyDao.deleteAll() }!!

    fun getHistory() = historyDao.getHistory()

    fun getHistoryToUpload(): Single<List<SimpleHistory>> = historyDao.getHistoryToUpload()

    fun getSuggestions(text: String): Single<List<History>> {
        return if (text.isNotBlank()) {
            // A trailing asterisk is appended, so "hel" becomes "hel*"; blank text uses the
            // no-argument query instead.
            historyDao.findBestHistory("$text*")
        } else {
            historyDao.findBestHistory()
        }
    }

    fun toggleFavorite(id: String) = Completable.fromCallable {
        historyDao.toggleFavorite(id)
    }!!

    fun updateActive(id: String, active: Boolean) = Single.fromCallable { historyDao.updateActive(id, active) }!!

    fun updateActiveAll(active: Boolean) = Single.fromCallable { historyDao.updateActiveAll(active) }!!
}
