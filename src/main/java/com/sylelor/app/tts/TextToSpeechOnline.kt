/*
 * Turns text into speech through a remote service. It resolves the variant to an engine through
 * the image repository on the io scheduler, asks the API to synthesize, turns unsuccessful
 * responses into errors, and plays the returned URI with a MediaPlayer. The mediaPlayer and
 * playback fields are shared across calls, so only the latest synthesis holds a player and each
 * new one first completes the previous Completable.
 */
package com.sylelor.app.tts

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import com.sylelor.app.Utils
import com.sylelor.app.api.SyleLorTtsApi
import com.sylelor.app.data.model.ImageRepository
import com.sylelor.app.data.model.TtsServerResponse
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.schedulers.Schedulers
import org.slf4j.LoggerFactory
import retrofit2.Response
import timber.log.Timber
import javax.inject.Inject

private val log = LoggerFactory.getLogger(TextToSpeechOnline::class.java)!!

class TextToSpeechOnline @Inject constructor(
  private val imageRepository: ImageRepository,
  private val syleLorTtsApi: SyleLorTtsApi
) {

  /**
   * Player of the most recent synthesis, or null after stop. The cancel action compares it by
   * identity, so an older synthesis never releases a newer one's player.
   */
  private var mediaPlayer: MediaPlayer? = null

  /**
   * The playback that mediaPlayer belongs to; a newer synthesis completes it.
   */
  private var playback: CompletableEmitter? = null

  /**
   * Called only from a cancel action whose player is still current. Clearing the field afterwards
   * keeps the released player from being touched again.
   */
  private fun stop() {
    mediaPlayer?.stop()
    mediaPlayer?.reset()
    mediaPlayer?.release()
    mediaPlayer = null
  }

  /**
   * Looks up the engine for the variant, requests synthesis, then plays the returned URI; the
   * Completable finishes when playback completes or a newer synthesis takes the player over.
   */
  fun synthesize(text: String, variant: String) : Completable {
    log.info("synthesize - text:$text,variant:$variant")
    return imageRepository.getImageEngineByVariant(variant)
      .subscribeOn(Schedulers.io())
      .doAfterSuccess { engine -> Timber.d("image: %s (variant=%s)", engine, variant) }
      .flatMapPublisher { engine -> syleLorTtsApi.synthesize(text, engine.engine, true) }
      .compose(checkResponse)
      .doOnNext { response -> Timber.d("received: ${response.body()}") }
      .flatMapCompletable { response -> playFromUri(response) }
  }

  private fun playFromUri(response: Response<TtsServerResponse>) =
    Completable.create { emitter ->
      // The earlier synthesis still playing ends here and releases its player.
      playback?.onComplete()
      playback = emitter
      val player = getMediaPlayer(emitter)
      mediaPlayer = player
      // Released when this synthesis ends or is disposed, unless a newer one holds the player.
      emitter.setCancellable { if (mediaPlayer === player) stop() }
      // The body is asserted non-null, so a successful response without a body throws here, and
      // Completable.create turns that into an error of this Completable.
      player.setDataSource(response.body()!!.uri)
      player.prepare()
      player.start()
    }

  private fun getMediaPlayer(emitter: CompletableEmitter): MediaPlayer {
      return MediaPlayer().apply {
        setOnCompletionListener(getOnCompletionListener(emitter))
        // From Oreo on, the output is described by attributes marking media usage and speech
        // content; older releases use the music stream instead.
        if (Utils.isOreo()) {
          setAudioAttributes(
            AudioAttributes.Builder()
              .setUsage(AudioAttributes.USAGE_MEDIA)
              .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
              .build()
          )
        } else {
          @Suppress("DEPRECATION")
          setAudioStreamType(AudioManager.STREAM_MUSIC)
        }
      }
  }

  private fun getOnCompletionListener(emitter: CompletableEmitter) =
    MediaPlayer.OnCompletionListener {
      emitter.onComplete()
    }

  /**
   * Passes successful responses through unchanged and turns any other into a TextToSpeechException
   * connection error, so no playback is attempted for it.
   */
  private val checkResponse = FlowableTransformer<Response<TtsServerResponse>, Response<TtsServerResponse>> { upstream ->
    upstream.flatMap { response ->
      if (response.isSuccessful) {
        Flowable.just(response)
      } else {
        val code = if (Utils.isLollipop()) -6 else -1
        val error = TextToSpeechException.connection(code)
        log.warn("FlowableTransformer flatMap init", error)
        Flowable.error(error)
      }
    }
  }

  companion object {
    const val PARAM_ENGINE = "engine"
  }
}
