/*
 * Loads the voice list and pairs it with the engine's default locale, so that the voice matching
 * that locale is flagged as default and listed first. The locale is fetched on the io scheduler.
 * Only successful resources go through setSystemFlag, and other resource states pass through
 * unchanged.
 */
package com.sylelor.app.ui.voices.domain

import com.sylelor.app.domain.RxUseCase
import com.sylelor.app.domain.SimpleDropUseCase
import com.sylelor.app.repository.VoicesRepository
import com.sylelor.app.tts.TextToSpeechService
import com.sylelor.app.vo.Resource
import com.sylelor.engine.data.model.Voice
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import javax.inject.Inject

class GetVoicesUseCase @Inject constructor(
    private val textToSpeechService: TextToSpeechService,
    private val voicesRepository: VoicesRepository
) : SimpleDropUseCase<GetVoicesUseCase.RequestValues, GetVoicesUseCase.ResponseValues>(
        Schedulers.io(), AndroidSchedulers.mainThread()) {

    data class RequestValues(
            val reload: Boolean
    ) : RxUseCase.RequestValues

    data class ResponseValues(
            val voices: Resource<List<Voice>>
    ) : RxUseCase.ResponseValues

    override fun buildUseCase(requestValues: RequestValues): Flowable<ResponseValues> {

        dispose()

        // combineLatest emits a Pair once both sources have emitted and again whenever either
        // emits, so every new voices resource is matched against the latest locale.
        return voicesRepository.getVoices(requestValues.reload)
                .combineLatest(
                        textToSpeechService.defaultLocale
                                .subscribeOn(Schedulers.io())
                                .toFlowable())

                .map {
                    if (it.first is Resource.Success) {
                        setSystemFlag(it)
                    }
                    else {
                        it.first
                    }
                }.map { ResponseValues(it) }

    }

    // Marks the voice matching the system locale as default and moves it to the front.
    private fun setSystemFlag(voicesAndLocale: Pair<Resource<List<Voice>>, Locale>): Resource<List<Voice>> {

        val success = voicesAndLocale.first as Resource.Success<List<Voice>>
        // The cast keeps the same list object, so the removal and insertion below reorder the list
        // held by the incoming resource before toList copies it.
        val voices = success.data as MutableList<Voice>
        val systemLocale = voicesAndLocale.second
        // Matching compares only the locale variant, and the first matching voice wins.
        val pos = voices
                .withIndex()
                .indexOfFirst { it.value.image.variant == systemLocale.variant }

        return when {
            pos < 0 -> success
            pos == 0 -> {
                voices[0].isDefault = true //primaryVoice

                Resource.success(data = voices.toList())
            }
            else -> {
                // For voices [A, B, C] with C matching, C is removed, flagged and reinserted,
                // giving [C, A, B]; with no match (pos -1) the original resource returns with no
                // flag set.
                val systemVoice = voices.removeAt(pos)
                systemVoice.isDefault = true
                voices.add(0, systemVoice)
                Resource.success(data = voices.toList())
            }
        }
    }
}
