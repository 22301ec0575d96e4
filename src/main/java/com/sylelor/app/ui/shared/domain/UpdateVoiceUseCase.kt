/*
 * Sets a voice's state to the requested value and emits the repository's Int result once, wrapped
 * in ResponseValues.
 */
package com.sylelor.app.ui.shared.domain

import com.sylelor.app.domain.RxUseCase
import com.sylelor.app.domain.SimpleDropUseCase
import com.sylelor.app.repository.VoicesRepository
import com.sylelor.engine.vo.State

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class UpdateVoiceUseCase @Inject constructor(
        private val voicesRepository: VoicesRepository
) : SimpleDropUseCase<UpdateVoiceUseCase.RequestValues, UpdateVoiceUseCase.ResponseValues>(Schedulers.io(), AndroidSchedulers.mainThread()) {

    override fun buildUseCase(requestValues: RequestValues): Flowable<ResponseValues> {
        // The new state is written at once, with no delay or undo path.
        return voicesRepository.updateVoiceState(requestValues.id, requestValues.state)
                .map(::ResponseValues)
                .toFlowable()
    }

    data class RequestValues(val id: String, val state: State) : RxUseCase.RequestValues

    /**
     * ret carries the Int from updateVoiceState unchanged; its meaning is set by the repository.
     */
    data class ResponseValues(val ret: Int) : RxUseCase.ResponseValues

}
