package com.sylelor.app.tts

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener

import androidx.annotation.RequiresApi

import com.sylelor.app.Utils
import com.sylelor.app.util.RetryWithDelay

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Flowable
import io.reactivex.Single

import java.util.HashMap
import java.util.Locale
import java.util.UUID

import javax.inject.Inject

import org.slf4j.Logger
import org.slf4j.LoggerFactory

// region [ Private properties ]
private val log: Logger = LoggerFactory.getLogger(TextToSpeechOffline::class.java)
// endregion

/**
 * Wrapper around Android [TextToSpeech] for offline synthesis with the
 * "com.sylelor.engine" engine.
 * @param context Application context.
 */
// region [ TextToSpeechOffline class ]
class TextToSpeechOffline @Inject constructor(private val context: Context) :
        TextToSpeech.OnInitListener {

    // region [ Private properties ]
    private var isInitialized = false

    // The synthesis whose utterance the engine speaks; a newer one completes it.
    private var utterance: CompletableEmitter? = null

    // Bound to the "com.sylelor.engine" package; isReady replaces this instance when the engine
    // is not ready.
    private var textToSpeech =
        TextToSpeech(context, this, "com.sylelor.engine")

    // endregion

    // region [ Overrides ]
    override fun onInit(status: Int) {
        // Any status other than SUCCESS leaves the wrapper uninitialized, and isReady will rebuild
        // the engine.
        isInitialized = status == TextToSpeech.SUCCESS
    }
    // endregion

    private fun stop() {
        // Called when the synthesis of the utterance being spoken ends or is disposed; it also
        // drops anything else queued on the engine.
        textToSpeech.stop()
    }

    companion object {
        const val PARAM_LOCALE = "param_locale"
        /**
         * Bundle for synthesize; doSynthesis casts PARAM_LOCALE to Locale, so a bundle without it
         * fails there.
         */
        fun getBundle(locale: Locale): Bundle {
            return Bundle().apply {
                putSerializable(PARAM_LOCALE, locale)
            }
        }
    }
    // region [ Read only values ]
    val defaultLocale: Single<Locale>
        get() = Single.fromCallable {
            // API 21 and later reads the locale from the default voice; that voice may be null
            // until init finishes, and the retry covers that.
            return@fromCallable if (Utils.isLollipop()) {
                textToSpeech.defaultVoice
                    .locale
            } else {
                @Suppress("DEPRECATION")
                if (Utils.isJellyBeanMR1()) textToSpeech.defaultLanguage else textToSpeech.language
            }
        }
                .retryWhen(RetryWithDelay(5, 1000))
                .doOnError { error -> isInitialized = false }
                .onErrorReturn { Locale("lang", "country", "variant") }

    // endregion

    // region [ Methods ]
    fun isDefault() =
            Flowable.just(
                textToSpeech.defaultEngine == "com.sylelor.engine"
            )

    // Waits for readiness, then speaks; any error marks the engine uninitialized so the next
    // isReady rebuilds it.
    fun synthesize(text: String, params: Bundle): Completable {
        log.info("synthesize - text:$text")
        return isReady()
                .andThen(doSynthesis(text, params))
                .doOnError { error -> isInitialized = false }
    }
    // endregion

    // region [ Private methods ]
    private fun doSynthesis(text: String, params: Bundle): Completable {
        // A fresh id per call ties listener callbacks to this utterance.
        val id = UUID.randomUUID().toString()
        // Read before branching, so a missing locale fails on every API level.
        val locale = params.getSerializable(PARAM_LOCALE) as Locale
        return if (Utils.isLollipop()) doSynthesisLollipop(id, text, params)
        else doSynthesisBeforeLollipop(id, text, locale)
    }

    @Suppress("DEPRECATION")
    private fun doSynthesisBeforeLollipop(id: String, text: String, locale: Locale) =
            Completable.create { emitter ->
                takeOver(emitter)
                textToSpeech.setOnUtteranceProgressListener(
                        getUtteranceProgressListener(id, emitter))

                // The listener is already attached, so an early error still goes through the same
                // emitter.
                if (!isInitialized) {
                    TextToSpeechException.generic()
                            .let {
                                log.warn("doSynthesisBeforeLollipop - isn't initialized", it)
                                emitter.onError(it)
                            }
                    return@create
                }

                // Pre-Lollipop speak takes utterance params as a string map; without the id no
                // progress callbacks arrive.
                val map = HashMap<String, String>()
                map[TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID] = id

                // Language is changed only when it differs, which avoids a needless engine switch.
                if (textToSpeech.language != locale) {
                    textToSpeech.language = locale
                }

                @Suppress("DEPRECATION")
                textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, map)

            }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun doSynthesisLollipop(id: String, text: String, params: Bundle) =
            Completable.create { emitter ->
                takeOver(emitter)
                textToSpeech.setOnUtteranceProgressListener(
                        getUtteranceProgressListener(id, emitter))

                // isReady checked this already, but initialization can be lost before
                // subscription.
                if (!isInitialized) {
                    TextToSpeechException.initialization()
                            .let { ex ->
                                log.warn("doSynthesisLollipop - isn't initialized", ex)
                                emitter.onError(ex)
                            }

                    return@create
                } else if (textToSpeech.voice == null) {
                    // A null voice is reported as an initialization failure, matching the isReady
                    // condition.
                    TextToSpeechException.initialization()
                            .let { ex ->
                                log.warn("doSynthesisLollipop - voice is null", ex)
                                emitter.onError(ex)
                            }

                    return@create
                }

                val locale = params.getSerializable(PARAM_LOCALE) as Locale

                // If no installed voice has the requested locale, the current voice stays and
                // speech uses it.
                if (textToSpeech.voice.locale != locale) {
                    textToSpeech.voices
                            .firstOrNull {
                                it.locale == locale
                            }
                            ?.let { newVoice -> textToSpeech.voice = newVoice }
                }

                // QUEUE_FLUSH drops any pending utterance; takeOver has completed its synthesis.
                textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, params, id)

            }

    // Not ready: the old engine is shut down and a new one started, then an error triggers a retry
    // after 2000 ms, up to 2 retries, giving onInit time to run.
    private fun isReady() = Completable.create { emitter ->
        if (Utils.isLollipop() && isInitialized && textToSpeech.voice != null) emitter.onComplete()
        else if (!Utils.isLollipop() && isInitialized) emitter.onComplete()
        else {
            textToSpeech.shutdown()

            textToSpeech =
                    TextToSpeech(context, this, "com.sylelor.engine")

            TextToSpeechException.generic().let { ex ->
                log.warn("isReady - not ready", ex)
                emitter.onError(ex)
            }
        }
    }.retryWhen(RetryWithDelay(2, 2000))

    // The earlier synthesis still speaking ends here, complete; the engine is stopped when this one
    // ends or is disposed, unless a newer one speaks by then.
    private fun takeOver(emitter: CompletableEmitter) {
        utterance?.onComplete()
        utterance = emitter
        emitter.setCancellable { if (utterance === emitter) stop() }
    }

    // One listener per synthesis; setting it replaces the previous one, and callbacks for another
    // utterance id are ignored, so only the latest emitter ends with its own utterance.
    private fun getUtteranceProgressListener(id: String, emitter: CompletableEmitter) =
            object : UtteranceProgressListener() {

                override fun onStart(utteranceId: String) {}

                // The legacy callback has no error code, so the generic ERROR code is used.
                override fun onError(utteranceId: String) {
                    if (utteranceId != id) return
                    TextToSpeechException.synthesis(utteranceId, TextToSpeech.ERROR).let { ex ->
                        log.warn("UtteranceProgressListener.onError", ex)
                        emitter.onError(ex)
                    }
                }

                override fun onError(
                        utteranceId: String,
                        errorCode: Int
                ) {
                    if (utteranceId != id) return
                    TextToSpeechException.synthesis(utteranceId, errorCode).let { ex ->
                        log.warn("UtteranceProgressListener.onError - errorCode:$errorCode", ex)
                        emitter.onError(ex)
                    }
                }

                override fun onDone(utteranceId: String) {
                    if (utteranceId == id) emitter.onComplete()
                }
            }
    // endregion
}
// endregion
