/*
 * Fetches one voice by id from the voices repository and wraps each emitted Resource in
 * ResponseValues. The base class is given the io scheduler and the Android main-thread scheduler.
 */
package com.sylelor.app.ui.detail.domain

import com.sylelor.app.domain.RxUseCase
import com.sylelor.app.domain.SimpleDropUseCase
import com.sylelor.app.repository.VoicesRepository
import com.sylelor.app.vo.Resource
import com.sylelor.engine.data.model.Voice
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class GetVoiceUseCase @Inject constructor(private val voicesRepository: VoicesRepository) :
    SimpleDropUseCase<GetVoiceUseCase.RequestValues, GetVoiceUseCase.ResponseValues>(
        Schedulers.io(),
        AndroidSchedulers.mainThread()
    ) {
    data class RequestValues(val id: String) : RxUseCase.RequestValues
    data class ResponseValues(val voice: Resource<Voice>) : RxUseCase.ResponseValues

    override fun buildUseCase(requestValues: GetVoiceUseCase.RequestValues): Flowable<GetVoiceUseCase.ResponseValues> {

        // Runs on every buildUseCase call, before the repository stream for the new id is created.
        dispose()
        return voicesRepository.getVoice(requestValues.id)
            .map(::ResponseValues)
    }
}
