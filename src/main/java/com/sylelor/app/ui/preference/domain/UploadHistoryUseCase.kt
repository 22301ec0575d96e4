/*
 * Uploads pending history. Each list from the history repository becomes a HistoryRequest stamped
 * with the current time and a hashed account name, waits one second, and is sent through the API's
 * uploadHistory completable. The result is a Flowable that emits no ResponseValues and completes
 * only after every upload completes, failing on the first error.
 */
package com.sylelor.app.ui.preference.domain

import com.sylelor.app.api.SyleLorApi
import com.sylelor.app.data.model.HistoryRequest
import com.sylelor.app.data.prefs.PreferenceStorage
import com.sylelor.app.domain.RxUseCase
import com.sylelor.app.domain.SimpleDropUseCase
import com.sylelor.app.md5
import com.sylelor.app.repository.HistoryRepository
import com.sylelor.app.sha512
import com.sylelor.engine.data.model.SimpleHistory

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Inject

class UploadHistoryUseCase @Inject constructor(
        private val historyRepository: HistoryRepository,
        private val preferenceStorage: PreferenceStorage,
        private val syleLorApi: SyleLorApi)
    : SimpleDropUseCase<UploadHistoryUseCase.RequestValues, UploadHistoryUseCase.ResponseValues>(
        Schedulers.io(),
        AndroidSchedulers.mainThread()
) {

    override fun buildUseCase(requestValues: RequestValues): Flowable<ResponseValues> {
        return historyRepository.getHistoryToUpload()
                .map (::convertToRequest)
                .delay(1, TimeUnit.SECONDS)
                .flatMapCompletable(syleLorApi::uploadHistory)
                .toFlowable()
    }

    private fun convertToRequest(items: List<SimpleHistory>): HistoryRequest {
        // Gives a timestamp of four-digit year, month and day, an underscore, then 24-hour hours,
        // minutes and seconds, formatted in the device's default locale.
        val format = "yyyyMMdd_HHmmss"
        val locale = Locale.getDefault()
        val sdf = SimpleDateFormat(format, locale)
        val timeStamp = sdf.format(System.currentTimeMillis())

        // The account is sent only as a hash, never in plain form
        val account = preferenceStorage.account
        // Falls back to the literal name unknown when no account is stored.
        val name = account?.sha512()?.md5() ?: "unknown"
        return HistoryRequest(timeStamp, items, name)
    }

    class RequestValues : RxUseCase.RequestValues {
    }

    class ResponseValues : RxUseCase.ResponseValues {
    }
}
