package com.sylelor.app.util

import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

/**
 * Meant for retryWhen; the counter lives in the instance, so one instance shared by two
 * subscriptions or resubscriptions shares the count.
 */
class RetryWithDelay : Function<Flowable<Throwable>, Publisher<*>> {

    private val maxRetries: Int
    private val retryDelayMillis: Long
    private var retryCount: Int = 0

    constructor(maxRetries: Int, retryDelayMillis: Int) {
        this.maxRetries = maxRetries
        this.retryDelayMillis = retryDelayMillis.toLong()
    }

    override fun apply(throwableFlowable: Flowable<Throwable>): Publisher<*> {
        // With maxRetries 3 the first two errors each wait retryDelayMillis and resubscribe, and
        // the third error is passed on, so maxRetries counts the failing attempts including the
        // first.
        return throwableFlowable.flatMap { throwable ->
            // Incrementa o contatore ad ogni "errore"
            retryCount++

            // Se abbiamo un numero di tentativi inferiore al massimo
            if (retryCount < maxRetries) {
                // Crea un flusso che genera un evento dopo un lasso di tempo definito
                Flowable.timer(
                        retryDelayMillis,
                        TimeUnit.MILLISECONDS)
            }
            // Altrimenti occorre emettere l'errore per "notificare" il chiamante
            else Flowable.error(throwable)
        }
    }
}
