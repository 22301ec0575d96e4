/*
 * Checks, when the stored preference asks for it, that the text-to-speech engine reports itself as
 * the system default, and turns a negative report into an error. The service's Boolean stream
 * passes through a transformer that fails on false, then each surviving value becomes an empty
 * ResponseValues; with the preference off the stream completes without emitting.
 */
package com.sylelor.app.ui.voices.domain

import com.sylelor.app.data.prefs.PreferenceStorage
import com.sylelor.app.domain.RxUseCase
import com.sylelor.app.domain.SimpleDropUseCase
import com.sylelor.app.tts.TextToSpeechException
import com.sylelor.app.tts.TextToSpeechService
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.slf4j.LoggerFactory
import timber.log.Timber
import javax.inject.Inject

private val log = LoggerFactory.getLogger(CheckEngineDefaultUseCase::class.java)

/**
 * Checks whether the text-to-speech engine is set as the system default.
 */
class CheckEngineDefaultUseCase @Inject constructor(
    private val preferenceStorage: PreferenceStorage,
    private val textToSpeechService: TextToSpeechService
) : SimpleDropUseCase<CheckEngineDefaultUseCase.RequestValues, CheckEngineDefaultUseCase.ResponseValues>(
        Schedulers.io(), AndroidSchedulers.mainThread()
) {

    class RequestValues : RxUseCase.RequestValues

    class ResponseValues : RxUseCase.ResponseValues

    // Any false value replaces the stream with a logged TextToSpeechException error; a true value
    // is flat-mapped to the upstream stream itself.
    private val mCheckTransformer = FlowableTransformer<Boolean, Boolean> { stream ->
        stream.flatMap { isDefault ->
            if (!isDefault) {
                val error = TextToSpeechException.isDefault()
                log.warn("CheckEngineDefaultUseCase FlowableTransformer flatMap init", error)
                Flowable.error<Boolean>(error)
            } else {
                stream
            }
        }
    }

    override fun buildUseCase(requestValues: RequestValues): Flowable<ResponseValues> {

        return with (preferenceStorage) {
            // With checkEngine off nothing is checked: the empty Completable converts to a
            // Flowable that only completes, so no ResponseValues is delivered.
            if (!checkEngine) {
                Completable.complete().toFlowable()
            } else {
                textToSpeechService.isDefault()
                        .compose(mCheckTransformer)
                        .map { ResponseValues() }
                        .doOnEach { Timber.d("Checking result: %s", it) }
            }
        }
    }
}
