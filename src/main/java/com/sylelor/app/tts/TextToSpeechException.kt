package com.sylelor.app.tts

import android.speech.tts.TextToSpeech

import androidx.annotation.StringRes

import com.sylelor.app.R

import org.slf4j.Logger
import org.slf4j.LoggerFactory

// region [ Private properties ]
private val log: Logger = LoggerFactory.getLogger(TextToSpeechException::class.java)
// endregion

/**
 * Custom exceptions for text-to-speech failures.
 */
// region [ TextToSpeechException class ]
sealed class TextToSpeechException(
    message: String,
    val code: Int
) : Exception(message) {

    // region [ Factory methods ]
    companion object {
        /**
         * Creates a new instance of [Connection] class.
         * @param errorCode Engine internal error code.
         * @return Custom exception describing connection to the TTS engine failure.
         */
        fun connection(errorCode: Int) = Connection(errorCode)

        /**
         * Creates a new instance of [Generic] class.
         * @return Custom exception describing generic TTS engine failure.
         */
        fun generic() = Generic()

        /**
         * Creates a new instance of [IsDefault] class.
         * @return Custom exception thrown when TTS engine isn't set as default Android engine.
         */
        fun isDefault() = IsDefault()

        /**
         * Creates a new instance of [Initialization] class.
         * @return Custom exception thrown when TTS engine isn't successfully initialized.
         */
        fun initialization() = Initialization()

        /**
         * Creates a new instance of [Synthesis] class.
         * @param utteranceId Utterance id that TTS engine is processing while the exception is thrown.
         * @param errorCode Engine internal error code.
         * @return Custom exception thrown when TTS engine fails to successfully process the utterance.
         */
        fun synthesis(utteranceId: String, errorCode: Int) = Synthesis(utteranceId, errorCode)
    }
    // endregion

    // region [ Open properties ]
    /** Error message id. */
    @StringRes
    open val messageId = R.string.error_message_tts_generic
    // endregion

    /** Generic TTS engine exception. */
    // region [ Generic class ]
    class Generic : TextToSpeechException("Generic TextToSpeechException", -1)
    // endregion

    /** If connection to the TTS engine was not successful, this exception is thrown. */
    // region [ Connection class ]
    data class Connection(val errorCode: Int) :
            TextToSpeechException("Connection to the TTS server was not successful.", errorCode) {

        /**
         * Connection keeps the engine error code both as errorCode and as the base code.
         */
        override val messageId = R.string.error_message_tts_connection

    }
    // endregion

    /** If engine is not set as default, this exception is thrown. */
    // region [ IsDefault class ]
    class IsDefault : TextToSpeechException("Engine is not set as default.", -1)
    // endregion

    /** If engine is not successfully initialized, this exception is thrown. */
    // region [ Initialization class ]
    class Initialization :
            TextToSpeechException("TextToSpeech engine is not initialized. Reinitializing.", -4) {

        /**
         * Initialization always uses code -4, while Generic and IsDefault use -1.
         */
        override val messageId = R.string.error_message_tts_initialization

    }
    // endregion

    /** If processing of the utterance by the engine ended with an error, this exception is thrown. */
    // region [ Synthesis class ]
    data class Synthesis(val utteranceId: String, val errorCode: Int) :
            TextToSpeechException(
                "Synthesis of the utterance $utteranceId ended with an error $errorCode.",
                errorCode
            ) {

        /**
         * Computed on every read, so each access logs the mapping again.
         */
        override val messageId: Int
            get() =
                when (errorCode) {
                    // Generic error and any unknown code share the generic message.
                    TextToSpeech.ERROR -> R.string.error_message_tts_generic
                    TextToSpeech.ERROR_INVALID_REQUEST -> R.string.error_message_tts_invalid_request
                    // Engine data not installed yet maps to the missing-data message.
                    TextToSpeech.ERROR_NOT_INSTALLED_YET -> R.string.error_message_tts_missing_data
                    TextToSpeech.ERROR_OUTPUT -> R.string.error_message_tts_output
                    TextToSpeech.ERROR_SERVICE -> R.string.error_message_tts_service
                    TextToSpeech.ERROR_SYNTHESIS -> R.string.error_message_tts_synthesis
                    else -> R.string.error_message_tts_generic
                }.also { log.info("Synthesis.messageId:$errorCode,messageId:$it") }

    }
    // endregion
}
// endregion
