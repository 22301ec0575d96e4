/*
 * Runs an Android text-to-speech service on top of a native engine loaded from the ttsspeechtech
 * library. onCreate starts the native logger and requests a license check; the engine is built
 * from the current voice's image file once the license result in setResult and a language load in
 * onLoadLanguage allow it. Language queries map through EngineRepository to a Voice and a
 * TextToSpeech availability code, falling back from variant to country to language. Synthesis sets
 * rate and pruning parameters, passes text encoded in the engine's charset, and pulls 16-bit PCM
 * chunks until the engine returns null or onStop raises the shared stop flag. Engine creation and
 * the synthesis call sequence are serialized on mLock.
 */
package com.sylelor

import android.media.AudioFormat
import android.speech.tts.SynthesisCallback
import android.speech.tts.SynthesisRequest
import android.speech.tts.TextToSpeech
import android.speech.tts.TextToSpeechService
import android.widget.Toast

import com.sylelor.engine.R
import com.sylelor.engine.Utils
import com.sylelor.engine.data.model.Voice
import com.sylelor.engine.repository.EngineRepository
import com.sylelor.engine.util.LicensingUtils
import com.sylelor.engine.vo.State

import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

import kotlin.math.min

import org.slf4j.Logger
import org.slf4j.LoggerFactory

import timber.log.Timber

/**
 * File-level SLF4J logger, used next to Timber on the error paths below.
 */
internal val log: Logger = LoggerFactory.getLogger(SylelorTtsService::class.java)

class SylelorTtsService : TextToSpeechService(), LicenseCheckerCallback {
    init {
        // Runs at construction, before onCreate, so the external functions below resolve before
        // LoggerOn is first called.
        System.loadLibrary("ttsspeechtech")
    }

    inner class LogHandle(handle: Long) : Handle(handle) {
        /**
         * Passes the stored native logger value to LoggerOff when the handle is freed.
         */
        override fun freeHandle(handle: Long) {
            LoggerOff(handle)
        }
    }

    inner class TTSEngineHandle : Handle {
        /**
         * This form is mEngine's placeholder until initializeEngine creates a real engine; callers
         * check isSet or a zero handle before use.
         */
        constructor() : super() {}
        constructor(handle: Long) : super(handle) {}

        override fun freeHandle(handle: Long) {
            Delete(handle)
        }
    }

    private var mLog: Handle? = null
    private var mEngine: Handle = TTSEngineHandle()

    // Held around engine creation and around the whole synthesis sequence, so the two do not
    // interleave.
    private val mLock: Any = Any()
    // Cached result of the last onLoadLanguage lookup; it is returned as is while the requested
    // language does not change.
    private var mIsAvailableResult = TextToSpeech.LANG_MISSING_DATA
    private var mCurrentVoiceId: String? = null
    // Set together with the engine from its reported encoding and used to turn request text into
    // bytes.
    private var mCharset: String? = null
    // The last requested language, country and variant; all three are empty until the first
    // language load.
    private var mLang: String = ""
    private var mCountry: String = ""
    private var mVariant: String = ""
    // Set only by setResult; onLoadLanguage builds the engine only when it is true.
    private var mIsLicensed: Boolean = false

    override fun onCreate() {
        val logLevel: Short = LogLevel_Error()
        val logger = LoggerOn(Latin2(), logLevel)
        // The handle is kept so onDestroy can release the native logger.
        mLog = LogHandle(logger)

        // The service is passed as the callback; setResult handles the outcome and may build the
        // engine.
        LicensingUtils.getInstance(applicationContext).checkLicense(this)

        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any running synthesis is stopped before the engine is freed; the logger is released
        // last.
        if (mEngine.isSet) {
            Stop(mEngine.handle())
            mEngine.release()
        }
        mLog?.release()
    }

    override fun onGetLanguage(): Array<String>? {
        return arrayOf(mLang, mCountry, mVariant)
    }

    override fun onLoadLanguage(lang: String, country: String, variant: String): Int {
        // Example: with "eng","USA","" loaded, a request for "ENG","","" is treated as unchanged
        // and returns the cached code.
        if (!languageNeedUpdate(lang, country, variant)) {
            return mIsAvailableResult
        }

        // These are stored before the lookup, so a repeat request for the same language returns
        // the cached result without another lookup or engine build.
        mLang = lang
        mCountry = country
        mVariant = variant

        val (result, voice) = getLanguageAvailability(lang, country, variant)
        mIsAvailableResult = result
        mCurrentVoiceId = voice?.id

        // Only the available codes lead to an engine build; for missing or unsupported data the
        // code is returned and no engine is made.
        if (mIsLicensed && mIsAvailableResult != TextToSpeech.LANG_MISSING_DATA && mIsAvailableResult != TextToSpeech.LANG_NOT_SUPPORTED) {
            try {
                initializeEngine()
            } catch (e: Exception) {
                Timber.e(e, "Error during initialization of the SyleLor TTS engine.")
                log.error("onLoadLanguage", e)
                Toast.makeText(applicationContext, applicationContext.getString(R.string.error_message_tts_service), Toast.LENGTH_LONG).show()
                // On failure the engine is released and ERROR is returned instead of the
                // availability code.
                mEngine.release()
                return TextToSpeech.ERROR
            }
        }

        return mIsAvailableResult
    }

    override fun onIsLanguageAvailable(lang: String, country: String, variant: String): Int {
        // This is a query only; it leaves the loaded language and the engine untouched.
        return getLanguageAvailability(lang, country, variant).first
    }

    override fun onSynthesizeText(request: SynthesisRequest, callback: SynthesisCallback) {
        val engine = mEngine
        // A zero handle means no engine exists, so the default rate is reported.
        val sampleFreq = if (engine.handle() == 0L) {
            SAMPLE_FREQ
        } else {
            GetSmplFr(engine.handle())
        }

        // start is called even when no engine exists; the error then follows it.
        callback.start(sampleFreq, AudioFormat.ENCODING_PCM_16BIT, 1)

        if (!engine.isSet) {
            if (Utils.isLollipop) {
                callback.error(TextToSpeech.ERROR_SERVICE)
            } else {
                callback.error()
            }
            return
        }

        // When Utils.isLollipop is true the CharSequence form is read, otherwise the older String
        // form.
        val text: String = (if (Utils.isLollipop) {
            request.charSequenceText
        } else {
            request.text
        }).toString()
        if (text.isEmpty()) {
            // Empty text finishes with no audio and is not added to the history.
            callback.done()
            return
        }
        EngineRepository.getInstance(this.applicationContext).addHistory(text)
        val rate = request.speechRate

        mStopSynthesis = false

        val lck = LicensingUtils.getInstance(this.applicationContext).getLicenseHandle()

        synchronized(mLock) {
            try {
                val f0 = GetGlobShiftF0(mEngine.handle())
                val vol = GetGlobShiftVol(mEngine.handle())
                // The duration shift is 100 divided by the speech rate: rate 100 gives 1.0 and
                // rate 200 gives 0.5. The current F0 and volume shifts are passed back unchanged.
                NewGlobShift(mEngine.handle(), 100f / rate.toFloat(), f0, vol)
                NewPrunCoeffs(mEngine.handle(), 100L, 10.toShort(), 50L)
                // mCharset was set with the engine by initializeEngine; an unknown charset name
                // throws and is reported as ERROR_SYNTHESIS below.
                var t = text.toByteArray(charset(mCharset!!))
                SetText(mEngine.handle(), t, lck)
                // Each chunk is forwarded as soon as it arrives; the loop ends when GetSpeech
                // returns null or onStop sets the flag.
                while (!mStopSynthesis) {
                    val speech = GetSpeech(mEngine.handle(), lck) ?: break
                    haveSpeech(speech, callback)
                }
            } catch (e: Exception) {
                if (Utils.isLollipop) {
                    callback.error(TextToSpeech.ERROR_SYNTHESIS)
                } else {
                    callback.error()
                }
            } finally {
                // The flag is cleared and done is sent on every path, including after an error.
                mStopSynthesis = false
                callback.done()
            }
        }
    }

    override fun onStop() {
        try {
            Stop(mEngine.handle())
            // The flag is set after the native Stop, so if Stop throws, the loop is left to end on
            // its own.
            mStopSynthesis = true
        } catch (e: Exception) {
            Timber.e(e, "Error during stopping the synthesis")
            log.error("onStop", e)
        }
    }

    override fun onGetDefaultVoiceNameFor(lang: String, country: String, variant: String): String {
        // When the request matches the loaded language, the stored values are used, which may be
        // more specific than the ones requested.
        val voice = if (languageNeedUpdate(lang, country, variant)) {
            getLanguageAvailability(lang, country, variant).second
        } else {
            getLanguageAvailability(mLang, mCountry, mVariant).second
        }
        // With no matching voice, the base class decides the name.
        return voice?.name ?: super.onGetDefaultVoiceNameFor(lang, country, variant)
    }

    override fun onGetVoices(): MutableList<android.speech.tts.Voice> {
        return EngineRepository.getInstance(this.applicationContext).getAllSupportedLocale().asSequence().map {
            val features = onGetFeaturesForLanguage(
                it.lang
                , it.country
                , it.variant
            )
            // One Voice is built per supported locale, with normal quality and latency, no network
            // needed, and features from the base class for that locale.
            android.speech.tts.Voice(it.name, it.toLocale(), android.speech.tts.Voice.QUALITY_NORMAL, android.speech.tts.Voice.LATENCY_NORMAL, false, features)
        }.toMutableList()
    }

    override fun onIsValidVoiceName(voiceName: String): Int {
        return if (EngineRepository.getInstance(this.applicationContext).findVoiceByName(voiceName) != null) {
            TextToSpeech.SUCCESS
        } else {
            TextToSpeech.ERROR
        }
    }

    override fun onLoadVoice(voiceName: String): Int {
        // Resolves the name to a voice, then the voice id to a locale, and loads that locale; any
        // missing step gives ERROR.
        val voice = EngineRepository.getInstance(this.applicationContext).findVoiceByName(voiceName) ?: return TextToSpeech.ERROR
        val locale = EngineRepository.getInstance(this.applicationContext).findLocaleByVoiceId(voice.id)
        if (locale != null) {
            val result = onLoadLanguage(locale.lang, locale.country, locale.variant)
            return when (result) {
                // Missing data, unsupported and ERROR results all become ERROR.
                TextToSpeech.LANG_AVAILABLE, TextToSpeech.LANG_COUNTRY_AVAILABLE, TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE -> TextToSpeech.SUCCESS
                else -> TextToSpeech.ERROR
            }
        }
        return TextToSpeech.ERROR
    }

    @Throws(Exception::class)
    private fun getCharset(encoding: Short): String {
        // The branch values come from native calls, so they are compared at run time; an unknown
        // code throws, and the caller of initializeEngine catches it.
        return when (encoding) {
            Latin2() -> "latin2"
            Latin1() -> "latin1"
            i88595() -> "iso8859-5"
            UTF8() -> "utf8"
            CP1250() -> "cp1250"
            CP1251() -> "cp1251"
            CP1252() -> "cp1252"
            else -> throw Exception("Unknown image encoding: $encoding")
        }
    }

    private fun getLanguageAvailability(lang: String, country: String, variant: String): Pair<Int, Voice?> {
        val voice = EngineRepository.getInstance(this.applicationContext).findVoiceByLanguage(lang, country, variant)
        // Example: no voice for "eng","USA","x" retries "eng","USA","" and then "eng","",""; if
        // that also fails, LANG_MISSING_DATA is returned.
        if (voice == null && variant.isNotEmpty()) {
            return getLanguageAvailability(lang, country, "")
        } else if (voice == null && country.isNotEmpty()) {
            return getLanguageAvailability(lang, "", "")
        } else if (voice == null || lang.isEmpty()) {
            return Pair(TextToSpeech.LANG_MISSING_DATA, voice)
        }

        return Pair(
            when {
                // A voice that exists but is not AVAILABLE gives LANG_NOT_SUPPORTED and is still
                // returned. Otherwise the code reflects the level the match was found at.
                voice.state != State.AVAILABLE -> TextToSpeech.LANG_NOT_SUPPORTED
                variant.isNotEmpty() -> TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE
                country.isNotEmpty() -> TextToSpeech.LANG_COUNTRY_AVAILABLE
                else -> TextToSpeech.LANG_AVAILABLE
            }, voice
        )
    }

    private fun haveSpeech(speech: ShortArray, callback: SynthesisCallback) {
        val data = ByteArray(speech.size * 2)
        // Each 16-bit sample becomes two little-endian bytes, matching the PCM_16BIT format given
        // to start.
        val shortBuffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
        shortBuffer.put(speech)

        val bufferSize = callback.maxBufferSize
        var offset = 0
        // Example: 5000 samples make 10000 bytes; with a 4096-byte limit, writes of 4096, 4096 and
        // 1808 bytes are made.
        while (offset < data.size) {
            val bytesToWrite = min(bufferSize, data.size - offset)
            callback.audioAvailable(data, offset, bytesToWrite)
            offset += bytesToWrite
        }
    }

    private fun initializeEngine() {
        // Any previous engine is stopped and freed before a new one is made.
        if (this.mEngine.isSet) {
            Stop(this.mEngine.handle())
            this.mEngine.release()
        }
        // When setResult runs before any language load, this throws, and setResult logs the error.
        val voiceId = this.mCurrentVoiceId ?: throw NullPointerException("Current voice id is null, unable to find proper image.")
        val imagePath = EngineRepository.getInstance(this.applicationContext).getImagePath(voiceId)
        if (!File(imagePath).exists()) {
            // A missing image file returns quietly and leaves no engine, so later synthesis
            // reports an error.
            return
        }

        synchronized(this.mLock) {
            val t = imagePath.toByteArray()
            val locke = LicensingUtils.getInstance(this.applicationContext).getLicenseHandle()
            // The path bytes use the platform default charset; a zero handle is treated as
            // failure.
            val engineHandle = Create(t, locke)
            if (engineHandle != 0L) {
                mEngine = TTSEngineHandle(engineHandle)
                mCharset = getCharset(GetEncoding(mEngine.handle()))
            } else {
                throw IllegalStateException("Initialization of the engine failed, received handle=$engineHandle.")
            }
        }
    }

    private fun languageNeedUpdate(lang: String, country: String, variant: String): Boolean {
        return when {
            // All comparisons ignore case.
            lang.equals(mLang, true) && country.equals(mCountry, true) && variant.equals(mVariant, true) -> false
            // Example: with "eng","USA","" loaded, "eng","","" needs no update, but "eng","GBR",""
            // does.
            mLang.isNotEmpty() && lang.equals(mLang, true) && (country.equals(mCountry, true) || country.isEmpty()) && (variant.equals(mVariant, true) || variant.isEmpty()) -> false
            else -> true
        }
    }

    override fun setResult(result: String?, code: LicenseCheckerCallback.ErrCode?) {
        // When licensed, the engine is built if a voice is already chosen; a failure is only
        // logged.
        if (LicenseChecker.decode(result, code) == LicenseChecker.LICENSED) {
            mIsLicensed = true

            try {
                initializeEngine()
            } catch (e: Exception) {
                Timber.e(e, "Error during initialization of the SyleLor TTS engine.")
                log.error("setResult - initialization failed", e)
            }
        } else {
            Timber.e("SyleLor TTS engine is not licensed. Error code %s", code)
            log.error("setResult - TTS engine is not licensed", code)
            Toast.makeText(applicationContext, R.string.message_licensing_not_licensed, Toast.LENGTH_LONG).show()
        }
    }

    private external fun LoggerOn(encoding: Short, logLevel: Short): Long

    /** Engine calls */
    private external fun Create(iImgFName: ByteArray, lLCK: Long): Long

    private external fun LoggerOff(lLogger: Long)

    /** Engine calls */
    private external fun Delete(lEngineHandle: Long)

    /** Engine calls */
    private external fun GetEncoding(lEngineHandle: Long): Short

    // A null return ends the synthesis loop.
    private external fun GetSpeech(lEngineHandle: Long, lLCK: Long): ShortArray?

    private external fun GetSmplFr(lEngineHandle: Long): Int

    private external fun SetText(lEngineHandle: Long, iTxt: ByteArray, lLCK: Long)

    private external fun Stop(lEngineHandle: Long)

    private external fun GetGlobShiftDur(lEngineHandle: Long): Float

    private external fun NewGlobShift(lEngineHandle: Long, fNewDur: Float, fNewF0: Float, fNewVol: Float)

    private external fun GetGlobShiftF0(lEngineHandle: Long): Float

    private external fun GetGlobShiftVol(lEngineHandle: Long): Float

    private external fun GetPrun1stKeep(lEngineHandle: Long): Long

    private external fun GetPrun1stPlus(lEngineHandle: Long): Short

    private external fun GetPrun2ndKeep(lEngineHandle: Long): Long

    private external fun NewPrunCoeffs(lEngineHandle: Long, l1stKeep: Long, iDecr: Short, l2ndKeep: Long)

    private external fun AddDictItem(lEngineHandle: Long, tKey: ByteArray, tVal: ByteArray): Boolean

    /** Logger Calls  */
    private external fun LogLevel_None(): Short

    private external fun LogLevel_Critical(): Short

    private external fun LogLevel_Error(): Short

    private external fun LogLevel_Warning(): Short

    private external fun LogLevel_Info(): Short

    private external fun LogLevel_Debug(): Short

    private external fun LogLevel_SuperDebug(): Short

    // These encoding codes are the values getCharset compares against GetEncoding.
    private external fun Latin1(): Short

    private external fun Latin2(): Short

    private external fun i88595(): Short

    private external fun UTF8(): Short

    private external fun CP1250(): Short

    private external fun CP1251(): Short

    private external fun CP1252(): Short

    companion object {
        /**
         * Kept in the companion, so the flag is shared by every service instance; volatile, since
         * onStop sets it on another thread than the synthesis loop reads it.
         */
        @Volatile
        private var mStopSynthesis: Boolean = false

        /**
         * The sample rate in Hz reported when no engine handle exists.
         */
        const val SAMPLE_FREQ = 16000
    }
}
