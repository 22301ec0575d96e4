/*
 * Turns each Resource emitted by VoicesRepository.getVoices(true) into a ResponseValues, run as a
 * use case with the I/O and Android main-thread schedulers.
 */
package com.sylelor.app.ui.onboarding.domain

import com.sylelor.app.domain.RxUseCase
import com.sylelor.app.domain.SimpleDropUseCase
import com.sylelor.app.repository.VoicesRepository
import com.sylelor.app.vo.Resource
import com.sylelor.engine.data.model.Voice
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class FetchUseCase @Inject constructor(
    private val voicesRepository: VoicesRepository
) : SimpleDropUseCase<FetchUseCase.RequestValues, FetchUseCase.ResponseValues>(Schedulers.io(), AndroidSchedulers.mainThread()) {

    override fun buildUseCase(requestValues: RequestValues): Flowable<ResponseValues> {
        // The base class dispose is called each time, before the next repository stream is built
        // and returned.
        dispose()
        return voicesRepository.getVoices(true).map { ResponseValues(it) }
    }

    class RequestValues : RxUseCase.RequestValues

    data class ResponseValues(val voices: Resource<List<Voice>>) : RxUseCase.ResponseValues
}
