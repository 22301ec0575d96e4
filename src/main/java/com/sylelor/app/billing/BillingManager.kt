/*
 * Wraps the Play billing client in Rx streams and keeps purchases checked by the backend and the
 * SKU details from the last query. Construction builds the client and starts a connection. Once
 * setup ends, purchases on the device are queried and sent through the same `onPurchasesUpdated`
 * path as new purchases. That path verifies them in one batch with `syleLorApi` before storing
 * them. `mBillingClientResponseCode` is shared connection state: it is set to -1 while connecting
 * and to OK once purchases are processed, and `checkConnection` waits on it. `querySkuDetails`
 * fills the details map, and `launchPurchaseFlow` reads SKUs from that map.
 */
package com.sylelor.app.billing

import android.app.Activity
import android.content.Context
import android.util.Log

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.crashlytics.android.Crashlytics
import com.sylelor.app.api.SyleLorApi
import com.sylelor.app.data.model.PurchaseToken
import com.sylelor.app.data.model.VerifyRequest
import com.sylelor.app.data.model.VerifyResponse
import com.sylelor.app.util.RetryWithDelay

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.CompletableSubject

import java.util.HashMap

import javax.inject.Inject
import javax.inject.Singleton

import retrofit2.Response

import timber.log.Timber

@Singleton
class BillingManager @Inject constructor(
    private val context: Context,
    private val syleLorApi: SyleLorApi
) : PurchasesUpdatedListener {
    /**
     * These codes are stored in `mBillingClientResponseCode` next to library codes such as OK, so
     * their values must not clash with the codes that are checked.
     */
    companion object {
        const val BILLING_MANAGER_NOT_INITIALIZED = -1
        const val BILLING_MANAGER_SETUP_ERROR = 1
        const val BILLING_MANAGER_DISCONNECT_ERROR = 2
        const val BILLING_MANAGER_QUERY_DETAILS_ERROR = 3
        const val BILLING_MANAGER_MISSING_DETAIL_ERROR = 4
    }

    private var mBillingClient: BillingClient
    /**
     * -1 means a connection is starting, OK means purchases were processed, and 2 means
     * `disconnect` replaced the client. `isReady` branches on these values.
     */
    private var mBillingClientResponseCode = BILLING_MANAGER_NOT_INITIALIZED
    /**
     * Result of the purchase dialog now open. `onPurchasesUpdated` and `processPurchases` end it
     * with complete or error.
     */
    private var mCurrentPurchaseFlowSubject: CompletableSubject = CompletableSubject.create()
    /**
     * Holds the verification subscriptions so that `disconnect` can drop any that are still
     * pending.
     */
    private val mDisposables = CompositeDisposable()
    /**
     * Holds only purchases the backend reported as valid.
     */
    private val mPurchases = mutableListOf<Purchase>()
    private val mSkuDetailsMap = HashMap<String, SkuDetails>()

    /**
     * The manager registers itself as listener, so dialog results and replayed query results both
     * reach `onPurchasesUpdated`.
     */
    init {
        mBillingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases()
            .setListener(this)
            .build()
        startServiceConnection().subscribe({}, { Crashlytics.logException(it) })
    }

    override fun onPurchasesUpdated(
        result: BillingResult?,
        purchases: MutableList<Purchase>?
    ) {
        // Codes -1 and 2 are matched through this class's own constants, so any library code with
        // the same value goes into those branches.
        when (result?.responseCode) {
            BillingResponseCode.OK -> processPurchases(purchases)
            BillingResponseCode.USER_CANCELED -> mCurrentPurchaseFlowSubject
                .onError(PurchaseException.canceled())
            BillingResponseCode.BILLING_UNAVAILABLE -> mCurrentPurchaseFlowSubject
                .onError(PurchaseException.unavailable())
            BillingResponseCode.ITEM_UNAVAILABLE -> mCurrentPurchaseFlowSubject
                .onError(PurchaseException.itemUnavailable())
            BillingResponseCode.ITEM_ALREADY_OWNED -> mCurrentPurchaseFlowSubject
                .onError(PurchaseException.alreadyOwned())
            BILLING_MANAGER_NOT_INITIALIZED -> mCurrentPurchaseFlowSubject
                .onError(PurchaseException.disconnected())
            BILLING_MANAGER_DISCONNECT_ERROR -> mCurrentPurchaseFlowSubject
                .onError(PurchaseException.unavailable())
            else -> mCurrentPurchaseFlowSubject
                .onError(PurchaseException.unknown(
                    "Unknown error during the purchase flow",
                    result!!.responseCode
                ))
        }
    }

    /**
     * Both disconnect paths run this: the public call and the client's disconnect callback. It
     * runs on the main thread, and the rebuilt client has the same listener.
     */
    fun disconnect(): Completable {
        return Completable.fromAction {
            mBillingClient.endConnection()
            mBillingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(this)
                .build()
            // Clearing cancels any verification still in progress and empties the cached purchases
            // and details, so no data survives from the old client.
            mDisposables.clear()
            mPurchases.clear()
            mSkuDetailsMap.clear()
            // A connection still running was on the old client, so the next check connects anew.
            mBillingClientResponseCode = BILLING_MANAGER_DISCONNECT_ERROR
        }.subscribeOn(AndroidSchedulers.mainThread())
    }

    fun getPurchase(sku: String): Purchase? {
        // A linear scan that returns the first verified purchase whose sku matches. It returns
        // null before verification ends or after `disconnect`.
        mPurchases.forEach { if (it.sku == sku) return it }
        return null
    }

    /**
     * Only SKUs returned by the most recent `querySkuDetails` are present, because each query
     * clears the map when it starts.
     */
    fun getSkuDetail(sku: String): SkuDetails {
        if (!mSkuDetailsMap.containsKey(sku)) {
            throw BillingException.missingDetail(sku)
        }

        return mSkuDetailsMap[sku]!!
    }

    /**
     * Returns the map's live key view, so a later clear or query changes what the caller sees.
     */
    fun getSkuIds(): Set<String> {
        return mSkuDetailsMap.keys
    }

    /**
     * The returned Completable ends when `mCurrentPurchaseFlowSubject` ends, which depends on the
     * dialog result that `onPurchasesUpdated` handles.
     */
    fun initiatePurchaseFlow(activity: Activity, skuId: String) = checkConnection()
        .observeOn(AndroidSchedulers.mainThread())
        .andThen(launchPurchaseFlow(activity, skuId))

    /**
     * The connection is checked first. The result pairs each requested SKU with its details, or
     * with null if Play returned none for it.
     */
    fun querySkuDetails(itemType: String, skuList: List<String>) =
        querySkuDetailsAsync(itemType, skuList)
            .doOnSubscribe { mSkuDetailsMap.clear() }
            .subscribeOn(Schedulers.io())
            .let { checkConnection().andThen(it) }

    /**
     * Returns whether subscriptions are supported.
     */
    private fun areSubscriptionsSupported(): Boolean {
        // The result is only used for a log message. Subscriptions are never queried.
        val responseCode = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)?.responseCode
        return (responseCode == BillingResponseCode.OK)
    }

    /**
     * Checks that the billing client is ready, retrying on failure.
     */
    private fun checkConnection() = Completable
        .create { isReady(it) }
        .subscribeOn(Schedulers.io())
        .doOnError { Timber.d("check connection error: %s", it.message) }
        .retryWhen(RetryWithDelay(6, 5000))

    /**
     * For now a simple recheck if the client is ready
     */
    private fun isReady(emitter: CompletableEmitter) = when {
        // A ready client alone is not enough: while the code is -1 the purchase query is still
        // running, so the check keeps failing and the retry asks again.
        mBillingClient.isReady && mBillingClientResponseCode != BILLING_MANAGER_NOT_INITIALIZED -> {
            emitter.onComplete()
        }
        mBillingClientResponseCode == -1 -> emitter.onError(BillingException.notInitialized())
        else -> {
            // Reached after `disconnect`, when the code is 2. A new connection starts, and this
            // check fails so that a retry can see the result.
            startServiceConnection().subscribe({}, { Crashlytics.logException(it) })
            emitter.onError(BillingException.notInitialized())
        }
    }

    /**
     * Starts the connection to Google Play and reports the setup result to [emitter].
     */
    private fun createStartConnectionEmitter(emitter: CompletableEmitter) {
        // A disconnect first fails the pending start, if anyone still listens. It then rebuilds
        // the client through `disconnect`, which sets the code to 2 so the next `isReady`
        // reconnects.
        mBillingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                Crashlytics.log(Log.WARN, BillingManager::class.java.name, "Billing service disconnected")
                if (!emitter.isDisposed) emitter.onError(BillingException.disconnected())
                disconnect().subscribe({}, { Crashlytics.logException(it) })
            }

            override fun onBillingSetupFinished(result: BillingResult?) {
                when (result?.responseCode) {
                    BillingResponseCode.OK -> emitter.onComplete()
                    else -> {
                        // The setup response code is carried in the error.
                        // `startServiceConnection` swallows it and still queries purchases.
                        val error = BillingException.setup(result!!.responseCode)
                        emitter.onError(error)
                    }
                }
            }
        })
    }

    /**
     * Starts a new purchase flow subject if the current one has completed, then verifies
     * the batch with the backend.
     */
    private fun batchHandlePurchase(verifyRequest: VerifyRequest): Flowable<List<VerifyResponse>> {
        // Only a completed subject is replaced, so this batch reports to a fresh subject. A
        // subject that ended in error is kept.
        if (mCurrentPurchaseFlowSubject.hasComplete()) {
            mCurrentPurchaseFlowSubject = CompletableSubject.create()
        }
        return syleLorApi.verifyBatch(verifyRequest)
            .subscribeOn(Schedulers.io())
            .map { it.body() }
    }

    private val mCheckVerifyResponse = FlowableTransformer<Response<Boolean>, Response<Boolean>> {
        it.flatMap { response ->
            when {
                (response.isSuccessful && response.body() == true) -> it
                (response.isSuccessful && response.body() == false) ->
                    Flowable.error(PurchaseException.notVerified())
                else -> Flowable.error(PurchaseException.verification())
            }
        }
    }

    private val mCheckBatchVerifyResponse = FlowableTransformer<Response<List<VerifyResponse>>, Response<List<VerifyResponse>>> {
        it.flatMap { response ->
            when {
                (response.isSuccessful) -> it
                else -> Flowable.error(PurchaseException.verification())
            }
        }
    }

    /**
     * Forward the user action result stream when the purchase dialog finish.
     */
    private fun launchPurchaseFlow(activity: Activity, skuId: String): Completable {
        // Create a new subject reference so the subscribers can be aware of the new purchase flow
        mCurrentPurchaseFlowSubject = CompletableSubject.create()
        // Reads details from the map filled by `querySkuDetails`, so that query has to run for
        // this SKU first.
        val params = BillingFlowParams.newBuilder().setSkuDetails(mSkuDetailsMap[skuId]).build()
        mBillingClient.launchBillingFlow(activity, params)
        return mCurrentPurchaseFlowSubject
    }

    /**
     * Launch synchronously a query about already purchased items.
     */
    private fun launchQueryPurchases(): Purchase.PurchasesResult {
        // Synchronous call, which is why `queryPurchases` runs it on the io scheduler. Only in-app
        // purchases are asked for.
        val result: Purchase.PurchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP)
        if (!areSubscriptionsSupported()
            && result.responseCode == BillingResponseCode.OK) {
            Timber.d("Skipping subscription purchases query since they are not supported")
        }
        return result
    }

    /**
     * Handle a result from querying of purchases
     */
    private fun onQueryPurchasesFinished(result: Purchase.PurchasesResult) {
        // Quit on a bad result code
        if (result.responseCode != BillingResponseCode.OK) return
        // The list is emptied before the replay, so purchases no longer returned by Play drop out.
        // A synthetic OK result sends the list through the normal verification path.
        mPurchases.clear()
        onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(),
            result.purchasesList
        )
    }

    /**
     * Handle a callback that purchases were updated from the Billing library
     */
    private fun processPurchases(purchases: List<Purchase>?) {
        when {
            // A null list only ends the flow. It leaves `mBillingClientResponseCode` unchanged, so
            // a connection still at -1 stays not ready.
            purchases == null -> mCurrentPurchaseFlowSubject.onComplete()
            purchases.isEmpty() -> {
                mBillingClientResponseCode = BillingResponseCode.OK
                mCurrentPurchaseFlowSubject.onComplete()
            }
            else -> mDisposables.add(Flowable
                .just(purchases)
                .map {
                    // All purchases go in one request under the first purchase's package name, for
                    // example two purchases A and B give one request with two tokens.
                    val packageName = purchases.first().packageName
                    val tokens = purchases.map { PurchaseToken(it.sku, it.purchaseToken) }
                    VerifyRequest(packageName, tokens)
                }.concatMapDelayError { batchHandlePurchase(it) }
                .flatMap { Flowable.fromIterable(it) }
                .filter { it.valid }
                .map { verifyResponse ->
                    purchases.first { it.sku == verifyResponse.id }
                }.subscribe({ purchase ->
                    mPurchases.add(purchase)
                }, {
                    // Any failure, including a valid response whose id matches no purchase, fails
                    // the flow. It still marks the connection as usable.
                    mCurrentPurchaseFlowSubject.onError(PurchaseException.verification())
                    mBillingClientResponseCode = BillingResponseCode.OK
                }, {
                    // Example: if the backend marks A valid and B invalid, only A is stored, and
                    // then the flow completes and the code becomes OK.
                    mCurrentPurchaseFlowSubject.onComplete()
                    mBillingClientResponseCode = BillingResponseCode.OK
                })
            )
        }
    }

    /**
     * Query for purchases on device.
     */
    private fun queryPurchases(): Completable = Single
        .fromCallable { launchQueryPurchases() }
        .subscribeOn(Schedulers.io())
        .doOnSuccess { onQueryPurchasesFinished(it) }
        .ignoreElement()

    /**
     * Queries Google Play for the details of the given SKUs and pairs each requested SKU
     * with its details, if found.
     */
    private fun querySkuDetailsAsync(
        @BillingClient.SkuType itemType: String,
        skuList: List<String>
    ): Single<List<Pair<String, SkuDetails?>>> {
        // The same item type covers every SKU in one request.
        val params = SkuDetailsParams
            .newBuilder()
            .setSkusList(skuList)
            .setType(itemType)

        // The map is cleared on subscription, so a failed query leaves no details.
        return Single
            .create<List<Pair<String, SkuDetails?>>> {
                mBillingClient.querySkuDetailsAsync(params.build()) { result, skuDetailsList ->
                    if (result.responseCode != BillingResponseCode.OK) {
                        // The library's response code is kept in the error.
                        it.onError(BillingException.details(result.responseCode))
                    } else {
                        // Details are cached under their own sku. The emitted list keeps the
                        // request order, so a request of [a, b] with only a found gives [(a,
                        // details), (b, null)].
                        skuDetailsList.forEach { details -> mSkuDetailsMap[details.sku] = details }

                        it.onSuccess(skuList.map { sku ->
                            Pair(sku, skuDetailsList.firstOrNull { it.sku == sku })
                        })
                    }
                }
            }
            .doOnSubscribe { mSkuDetailsMap.clear() }
            .doOnSuccess { Timber.d("Querying async finished: %s", it) }
    }

    /**
     * Notifies when the startup is complete.
     */
    private fun startServiceConnection(): Completable = Completable
        .create { createStartConnectionEmitter(it) }
        .subscribeOn(Schedulers.io())
        .onErrorComplete()
        .doOnSubscribe { mBillingClientResponseCode = BILLING_MANAGER_NOT_INITIALIZED }
        .andThen(queryPurchases())

}
