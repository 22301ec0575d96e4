/*
 * Serves the voice catalogue as Resource streams read from the local voice database, refreshed
 * from the SyleLor API and re-checked against billing purchases and files on disk. getVoices
 * builds a NetworkBoundResource whose checkData runs check(), which resets each voice to DISABLED
 * and then raises it to TO_BUY, TO_DOWNLOAD, TO_UPDATE or AVAILABLE before saving it. mShouldCheck
 * and preferenceStorage.lastCheck are shared state: a reload forces a new check and hashing of
 * every file, and a finished check clears the flag and stamps lastCheck. Before emission,
 * postProcess fills in gender, image, language and price from the DAO and billing manager.
 */
package com.sylelor.app.repository

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.crashlytics.android.Crashlytics
import com.sylelor.app.Constants
import com.sylelor.app.api.SyleLorApi
import com.sylelor.app.billing.BillingManager
import com.sylelor.app.billing.PurchaseException
import com.sylelor.app.data.model.ApiResponse
import com.sylelor.app.data.prefs.PreferenceStorage
import com.sylelor.app.verify
import com.sylelor.app.vo.LoadingState
import com.sylelor.app.vo.Resource
import com.sylelor.engine.data.model.Locale
import com.sylelor.engine.data.model.Voice
import com.sylelor.engine.db.VoiceDao
import com.sylelor.engine.vo.State
import com.sylelor.engine.vo.State.AVAILABLE
import com.sylelor.engine.vo.State.DISABLED
import com.sylelor.engine.vo.State.TO_BUY
import com.sylelor.engine.vo.State.TO_DOWNLOAD
import com.sylelor.engine.vo.State.TO_UPDATE
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody
import retrofit2.Response

@Singleton
class VoicesRepository @Inject constructor(
    private val billingManager: BillingManager,
    private val preferenceStorage: PreferenceStorage,
    private val syleLorApi: SyleLorApi,
    private val voiceDao: VoiceDao
) {

    /**
     * Starts true, so the first getVoices call in the process runs check(); only a completed check
     * sets it back to false.
     */
    private var mShouldCheck = true

    /**
     * Reads one voice from voiceDao alone: shouldFetch and shouldCheck return false, and
     * createCall only yields a canned 404 response with an empty body.
     */
    fun getVoice(id: String): Flowable<Resource<Voice>> = object : NetworkBoundResource<Voice, Voice>() {

        override fun saveCallResult(data: Voice) {
        }

        override fun checkData(data: Voice): Completable {
            return Completable.complete()
        }

        override fun shouldFetch(data: Voice): Boolean {
            return false
        }

        override fun shouldCheck(): Boolean {
            return false
        }

        override fun loadFromDb(): Flowable<Voice> {
            return voiceDao.findVoiceById(id).distinctUntilChanged()
        }

        override fun createCall(): Flowable<Response<Voice>> {
            return Flowable.just(Response.error<Voice>(404, ResponseBody.create("".toMediaType(), "")))
        }

        override fun postProcess(data: Voice): Voice {
            // Same enrichment as postProcessData for a single voice, except DISABLED voices are
            // not filtered out; price is looked up only for TO_BUY voices, using the SKU of the
            // voice's image.
            data.gender = voiceDao.findGenderById(data.genderId)
            data.image = voiceDao.findImageById(data.imageId)
            data.image.language = voiceDao.findLanguageById(data.image.languageId)
            if (data.state == State.TO_BUY) {
                data.price = billingManager.getSkuDetail(data.image.getSku()).price
            }
            return data
        }

    }.getAsFlowable()

    fun getVoices(reload: Boolean): Flowable<Resource<List<Voice>>> {
        val uid = preferenceStorage.account ?: ""
        if (reload) {
            // The disconnect is subscribed and not awaited, so getVoices returns before it
            // finishes.
            billingManager.disconnect().subscribe()

            // With lastCheck at 0, a file's lastModified is normally not below it, so
            // checkDownloadState hashes every existing file instead of trusting old ones.
            preferenceStorage.lastCheck = 0

        }
        // The OR keeps a pending check alive: a later call with reload false cannot cancel a check
        // that has not completed yet.
        mShouldCheck = mShouldCheck or reload

        return object : NetworkBoundResource<List<Voice>, ApiResponse>() {

            override fun saveCallResult(data: ApiResponse) {
                voiceDao.updateData(data.genders, data.images, data.languages, data.voices)
            }

            override fun checkData(data: List<Voice>): Completable {
                // Passing emit lets check() push CHECKING_PURCHASES and CHECKING_DATA loading
                // states into this resource's stream.
                return check(data, this::emit)
            }

            override fun shouldFetch(data: List<Voice>): Boolean {
                // Fetches when the database holds no voices yet, or on every reload.
                return data.isEmpty() || reload
            }

            override fun shouldCheck(): Boolean {
                return mShouldCheck
            }

            override fun loadFromDb(): Flowable<List<Voice>> {
                return voiceDao.getVoices()
            }

            override fun createCall(): Flowable<Response<ApiResponse>> {
                return syleLorApi.getData(uid, Constants.IMAGE_VERSION)

            }

            override fun postProcess(data: List<Voice>): List<Voice> {
                return postProcessData(data)
            }

        }.getAsFlowable()
    }

    fun getSku(id: String): Single<Locale> {
        return voiceDao.findLocaleByVoiceId(id)
    }

    fun updateVoiceState(id: String, state: State): Single<Int> {
        return Single.fromCallable { voiceDao.updateVoiceState(id, state) }
    }

    /**
     * Recomputes every voice's state, saves the list and completes; a billing error aborts it and
     * leaves mShouldCheck true.
     */
    private fun check(data: List<Voice>, emitter: (Resource<List<Voice>>) -> Unit): Completable {
        // Voices are paired with SKU results purely by position, so data must be in the same order
        // as findAllSkus.
        val voicesFlowable = Flowable.fromIterable(data)

        // zipWith stops at the shorter stream: with 3 voices and 2 SKU pairs, only the first 2
        // voices are checked and saved. Each voice is set to DISABLED first, so later steps only
        // raise it. checkBuyState runs before checkDownloadState, so a TO_BUY voice is never
        // checked on disk.
        return voiceDao.findAllSkus()
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { emitter(Resource.loading(LoadingState.CHECKING_PURCHASES)) }
            .map { it.map(Locale::toSkuString) }
            .flatMap { billingManager.querySkuDetails(BillingClient.SkuType.INAPP, it) }
            .doOnError(this::checkPurchaseError)
            .flatMapPublisher { Flowable.fromIterable(it) }
            .doOnNext { emitter(Resource.loading(LoadingState.CHECKING_DATA)) }
            .zipWith(voicesFlowable, BiFunction { skuPair: Pair<String, SkuDetails?>, voice: Voice -> Pair(voice, skuPair.second) })
            .observeOn(Schedulers.io())
            .map { it.apply { first.state = DISABLED } }
            .map { checkBuyState(it) }
            .map { addImage(it) }
            .observeOn(Schedulers.computation())
            .map { checkDownloadState(it) }
            .observeOn(Schedulers.io())
            .map { checkAvailableState(it) }
            .toList()
            .doOnSuccess(this::checkSuccess)
            .ignoreElement()
            .doOnComplete { mShouldCheck = false }
    }

    /**
     * checkDownloadState needs the image's filename and md5, so the image is loaded before it.
     */
    private fun addImage(voice: Voice): Voice {
        voice.image = voiceDao.findImageById(voice.imageId)
        return voice
    }

    /**
     * Runs last, so a voice is AVAILABLE only if it is not TO_BUY, TO_DOWNLOAD or TO_UPDATE and
     * isAvailable() agrees.
     */
    private fun checkAvailableState(voice: Voice): Voice {
        if (voice.state != DISABLED) return voice
        voice.state = if (voice.isAvailable()) AVAILABLE else DISABLED
        return voice
    }

    /**
     * A null SkuDetails leaves the voice DISABLED; a SKU with details but no recorded purchase
     * becomes TO_BUY.
     */
    private fun checkBuyState(pair: Pair<Voice, SkuDetails?>): Voice {
        if (pair.second != null && billingManager.getPurchase(pair.second!!.sku) == null) {
            pair.first.state = TO_BUY
        }
        return pair.first
    }

    /**
     * Checks run in order. A missing file gives TO_DOWNLOAD. A file modified before lastCheck is
     * trusted without hashing: with lastCheck 1000 and lastModified 900, realMd5 is set directly.
     * Any other file is hashed, and a mismatch gives TO_UPDATE.
     */
    private fun checkDownloadState(voice: Voice): Voice {
        if (voice.state != DISABLED) return voice

        val file = File(preferenceStorage.dataDir, voice.image.filename)
        if (!file.exists()) {
            voice.state = TO_DOWNLOAD
            return voice
        }

        if (file.lastModified() < preferenceStorage.lastCheck) {
            voice.realMd5 = voice.image.md5
            return voice
        }

        if (file.verify(voice.image.md5)) {
            voice.realMd5 = voice.image.md5
        } else {
            voice.state = TO_UPDATE
        }
        return voice
    }

    /**
     * doOnError does not swallow the error, so check() still fails after this reset.
     */
    private fun checkPurchaseError(throwable: Throwable) {
        if (throwable is PurchaseException.Verification) {
            resetToBuyStateBySku()
        }
    }

    /**
     * Voices left DISABLED are dropped. sortedBy on the enum orders the groups by their
     * declaration order in State.
     */
    private fun postProcessData(data: List<Voice>): List<Voice> {
        return data.asSequence()
            .map {
                it.gender = voiceDao.findGenderById(it.genderId)
                it.image = voiceDao.findImageById(it.imageId)
                it.image.language = voiceDao.findLanguageById(it.image.languageId)
                if (it.state == TO_BUY) {
                    it.price = billingManager.getSkuDetail(it.image.getSku()).price
                }
                it
            }.filter { it.state != DISABLED }
            // The list shows one header per state, so voices of one state stay together.
            .sortedBy { it.state }
            .toMutableList()
    }

    /**
     * Puts the voices of all known SKUs back into the TO_BUY state.
     */
    private fun resetToBuyStateBySku() {
        // The text after the last underscore of each SKU id is used as the voice variant. The
        // update runs on its own subscription, and errors are only logged to Crashlytics.
        Flowable.fromIterable(billingManager.getSkuIds())
            .subscribeOn(Schedulers.io())
            .map { it.split("_").last() }
            .map { voiceDao.findVoiceByVariant(it) }
            .map { it.id }
            .toList()
            .doOnSuccess { voiceDao.batchUpdateState(it, TO_BUY) }
            .ignoreElement()
            .subscribe({}, { Crashlytics.logException(it) })
    }

    private fun checkSuccess(voices: List<Voice>) {
        // Stamped before the insert, so only files modified after this moment are hashed on the
        // next check.
        preferenceStorage.lastCheck = System.currentTimeMillis()
        voiceDao.insertVoices(voices)
    }
}
