/*
 * Looks up a locale for a voice id, records the text through the history repository, speaks it
 * with the text-to-speech service, then reports the stored clearAfter preference. Each step starts
 * only after the previous one succeeds, so an error anywhere ends the stream with no response.
 */
package com.sylelor.app.ui.shared.domain

import com.sylelor.app.data.model.ImageRepository
import com.sylelor.app.data.prefs.PreferenceStorage
import com.sylelor.app.domain.RxUseCase
import com.sylelor.app.domain.SimpleDropUseCase
import com.sylelor.app.repository.HistoryRepository
import com.sylelor.app.tts.TextToSpeechService

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class SynthesizeUseCase @Inject constructor(
        private val historyRepository: HistoryRepository,
        private val imageRepository: ImageRepository,
        private val preferenceStorage: PreferenceStorage,
        private val textToSpeechService: TextToSpeechService
) : SimpleDropUseCase<SynthesizeUseCase.RequestValues, SynthesizeUseCase.ResponseValues>(Schedulers.io(), AndroidSchedulers.mainThread()) {

    override fun buildUseCase(requestValues: RequestValues): Flowable<ResponseValues> {
        dispose()

        return imageRepository.getLocaleById(requestValues.id)
                .flatMap { locale -> historyRepository.addOnlineAware(requestValues.text, locale) }
                .flatMapCompletable { locale -> textToSpeechService.synthesize(requestValues.text, locale) }
                .andThen(Flowable.just(preferenceStorage.clearAfter))
                .map(::ResponseValues)
    }

    data class RequestValues(val id: String, val text: String) : RxUseCase.RequestValues

    data class ResponseValues(val clear: Boolean) : RxUseCase.ResponseValues

}
