/*
 * Looks up the SKU for a voice id, starts a billing purchase flow with that SKU, then sets the
 * voice state to TO_DOWNLOAD. The integer result from that update is wrapped in ResponseValues.
 * Each step starts only after the one before it finishes, so an error from the lookup or from the
 * purchase skips the state update.
 */
package com.sylelor.app.ui.shared.domain

import android.app.Activity

import com.sylelor.app.billing.BillingManager
import com.sylelor.app.domain.RxUseCase
import com.sylelor.app.domain.SimpleDropUseCase
import com.sylelor.app.repository.VoicesRepository
import com.sylelor.engine.vo.State

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class BuyVoiceUseCase
@Inject constructor(
    private val billingManager: BillingManager,
    private val voicesRepository: VoicesRepository
) :
    SimpleDropUseCase<BuyVoiceUseCase.RequestValues, BuyVoiceUseCase.ResponseValues>(
        Schedulers.io(), AndroidSchedulers.mainThread()
    ) {

    override fun buildUseCase(requestValues: RequestValues): Flowable<ResponseValues> {
        return voicesRepository.getSku(requestValues.id)
            .map { it.toSkuString() }
            .flatMapCompletable {
                // The chain waits for the purchase Completable to complete before andThen
                // subscribes to the state update.
                billingManager.initiatePurchaseFlow(requestValues.activity, it)
            }
            .andThen(voicesRepository.updateVoiceState(requestValues.id, State.TO_DOWNLOAD))
            .map { ResponseValues(it) }
            .toFlowable()
    }

    // The same id drives both the SKU lookup and the state update. The activity is used only to
    // launch the purchase flow.
    data class RequestValues(val id: String, val activity: Activity) :
        RxUseCase.RequestValues

    data class ResponseValues(val ret: Int) :
        RxUseCase.ResponseValues
}
