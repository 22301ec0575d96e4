/*
 * Downloads voice image files, checks them against a stored MD5 and removes them, publishing each
 * id's status through one shared processor. downloadImage runs download, which looks up the image
 * info, fetches the file through the API and streams it to disk while posting progress. It then
 * zips the written file with a second lookup so the file can be verified. Each id's subscription
 * is kept in a map, so cancelDownloading can dispose it and the write loop can stop. clean drops
 * the per-id entries once a download ends.
 */
package com.sylelor.app.data.model

import com.sylelor.app.verify
import com.sylelor.app.api.SyleLorApi
import com.sylelor.app.vo.DownloadStatus
import com.sylelor.app.vo.Pending
import com.sylelor.engine.data.model.ImageEngine
import com.sylelor.engine.data.model.ImageInfo
import com.sylelor.engine.data.model.Locale
import com.sylelor.engine.db.VoiceDao
import com.sylelor.engine.vo.State
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.rxkotlin.zipWith
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.zip.DataFormatException
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.ResponseBody
import retrofit2.Response
import timber.log.Timber

@Singleton
class ImageRepository @Inject constructor(
        private val syleLorApi: SyleLorApi,
        private val voiceDao: VoiceDao
) {
    /**
     * Holds the live subscription for each id; cancelDownloading disposes it and toFile polls it
     * while writing.
     */
    private val idDisposableHashMap = ConcurrentHashMap<String, Disposable>()
    /**
     * Last published progress for each id; every batch update sends all of its values, so
     * concurrent downloads are reported together.
     */
    private val idProgressHashMap = ConcurrentHashMap<String, DownloadStatus.Progress>()
    /**
     * Keeps the last status so late subscribers see the current state; serialized, since
     * downloads and cancels publish from several threads.
     */
    private val progressPublisher = BehaviorProcessor.create<DownloadStatus>().toSerialized()

    /**
     * Drops statuses a slow subscriber can't take and emits at most one every 100 ms, keeping the
     * latest, so per-chunk progress doesn't flood subscribers.
     */
    val progress: Flowable<DownloadStatus>
        get() = progressPublisher.onBackpressureDrop().throttleLatest(100, TimeUnit.MILLISECONDS)

    /**
     * Seconds since the epoch, stamped on each published status.
     */
    private val timestamp: Long
        get() = System.currentTimeMillis() / 1000

    /**
     * Disposing the stored subscription triggers download's doOnDispose cleanup; an id with no
     * entry still publishes CANCELING and then success.
     */
    fun cancelDownloading(id: String): Single<String> {
        return Single.fromCallable {
            idDisposableHashMap[id]?.dispose()
            id
        }
        .doOnSubscribe { progressPublisher.onNext(DownloadStatus.pending(id, Pending.CANCELING, timestamp)) }
        .doAfterSuccess { progressPublisher.onNext(DownloadStatus.success(id, timestamp)) }
    }

    fun downloadImage(id: String, destination: String): Completable {
        // download subscribes internally and returns at once, so this completes before the file is
        // fetched; results arrive only through progress.
        return Completable.fromAction{ download(id, destination) }
    }

    fun getImageEngineByVariant(variant: String): Single<ImageEngine> {
        return Single.fromCallable { voiceDao.findImageEngineByVariant(variant) }
    }

    fun getLocaleById(id: String): Single<Locale> {
        return voiceDao.findLocaleByVoiceId(id)
    }

    /**
     * doOnEvent fires whether or not the file exists, so the voice goes back to TO_DOWNLOAD even
     * when nothing was on disk; the file is deleted only if present.
     */
    fun uninstallVoice(id: String, destination: String): Completable {
        return voiceDao.findImageInfoByVoiceId(id)
                .subscribeOn(Schedulers.io())
                .map { File(destination, it.filename) }
                .filter(File::exists)
                .doOnEvent { _, _ -> voiceDao.updateVoiceState(id, State.TO_DOWNLOAD) }
                .doOnSuccess(File::delete)
                .ignoreElement()
    }

    /**
     * Reached from both the download's terminal event and eraseData, so it can run twice for one
     * id; removing an absent key does nothing.
     */
    private fun clean(id: String) {
        idDisposableHashMap.remove(id)
        idProgressHashMap.remove(id)
    }

    private fun download(id: String, destination: String) {
        // Names the saved file by the last path segment of the response's request URL.
        val download: Flowable<File> = voiceDao.findImageInfoByVoiceId(id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { progressPublisher.onNext(DownloadStatus.pending(id, Pending.WAITING, timestamp)) }
                .flatMapPublisher { image: ImageInfo -> syleLorApi.getImage(image.imageUrl) }
                .map { writeResponseToDisk(id, File(destination, it.raw().request.url.pathSegments.last()), it) }
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.computation())
                .doOnNext { progressPublisher.onNext(DownloadStatus.pending(id, Pending.CHECKING, timestamp)) }
        // A second lookup supplies the expected MD5; zipWith pairs it with the single written
        // file.
        val imageInfoFlowable: Flowable<ImageInfo> = voiceDao.findImageInfoByVoiceId(id).subscribeOn(Schedulers.io()).toFlowable()
        // doOnDispose and doOnError both erase the file, while doOnEvent clears the maps only on
        // completion or error; on dispose, eraseData's own clean does it.
        val disposable: Disposable = download.zipWith(imageInfoFlowable)
                .flatMapCompletable { (image, imageInfo) -> checkImage(image, imageInfo.md5) }
                .doOnComplete { voiceDao.updateVoiceState(id, State.AVAILABLE) }
                .doOnDispose { eraseData(id, destination) }
                .doOnError { eraseData(id, destination) }
                .doOnEvent { clean(id) }
                .subscribe(
                        {
                            progressPublisher.onNext(DownloadStatus.Success(id, timestamp))
                        },
                        {
                            progressPublisher.onNext(DownloadStatus.Error(id, it, timestamp))
                        }
                )
        // Stored only after subscribe returns, so a cancel issued before this point finds nothing
        // to dispose.
        idDisposableHashMap[id] = disposable
    }

    /**
     * A mismatch fails with DataFormatException, which reaches doOnError and erases the file.
     */
    private fun checkImage(image: File, md5: String): Completable =
            if (image.verify(md5))
                Completable.complete()
            else
                Completable.error(DataFormatException())

    /**
     * Runs as its own subscription, deletes the file only if it exists, and calls clean whether or
     * not a file was found.
     */
    private fun eraseData(id: String, destination: String) {
        voiceDao.findImageInfoByVoiceId(id).subscribeOn(Schedulers.io())
                .map { image -> File(destination, image.filename) }
                .filter(File::exists)
                .doOnEvent { _, _ -> clean(id) }
                .subscribe(File::delete, { progressPublisher.onNext(DownloadStatus.Error(id, it, timestamp)) })
    }

    private fun writeResponseToDisk(id: String, destination: File, response: Response<ResponseBody>): File {
        // A non-2xx response throws here, which ends the download through doOnError.
        if (!response.isSuccessful) {
            throw Throwable(response.errorBody().toString())
        }

        if (destination.exists()) {
            destination.delete()
        }

        val body = response.body()!!
        return destination.also { body.toFile(id, it) }
    }

    private fun ResponseBody.toFile(id: String, file: File) {
        // contentLength is -1 when the server sends no length; in that case no progress is
        // published.
        val length = contentLength().toFloat()
        var fileSizeDownloaded: Long = 0

        byteStream().use { inputStream ->
            FileOutputStream(file).use { outputStream ->
                val data = ByteArray(8 * 1024)
                var read = inputStream.read(data)
                // Looked up for each chunk: the entry is stored only once the download has
                // subscribed, and a later download of this id replaces an earlier, disposed one.
                // Stop writing once the download has been cancelled
                while (read >= 0 && idDisposableHashMap[id]?.isDisposed != true) {
                    outputStream.write(data, 0, read)

                    fileSizeDownloaded += read
                    val last = idProgressHashMap[id]

                    if(length > 0)  {
                        val progress = DownloadStatus.progress(id, fileSizeDownloaded, length)
                        // Publishes only when progress is more than one unit past the last sent
                        // value: after 3.0, a value of 4.0 is skipped and 4.5 is sent.
                        if(last == null || last.value + 1 < progress.value){
                            idProgressHashMap[id] = progress
                            Timber.d("Sending progress: %s", idProgressHashMap)
                            // Sends the latest progress for every active id in one status.
                            progressPublisher.onNext(DownloadStatus.batchProgress(idProgressHashMap.values.toList(), timestamp))
                        }
                    }

                    read = inputStream.read(data)
                }
            }
        }
    }
}
