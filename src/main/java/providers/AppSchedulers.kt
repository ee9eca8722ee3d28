/*
 * Shared RxJava threading rules: each transformer subscribes on io() and observes on ui(), and
 * callers apply one with compose, as OrderCardsProvider does for its Single.
 */
package providers

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.CompletableTransformer
import io.reactivex.rxjava3.core.FlowableTransformer
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.schedulers.Schedulers

/** Work runs on the io scheduler and results arrive on the main thread. */
object AppSchedulers {

    fun io(): Scheduler = Schedulers.io()

    fun ui(): Scheduler = AndroidSchedulers.mainThread()

    /**
     * An alias of single(), returning the same io-then-main transformer.
     */
    fun <T> applySchedulers(): SingleTransformer<T, T> = single()

    fun <T> single(): SingleTransformer<T, T> =
        SingleTransformer { it.subscribeOn(io()).observeOn(ui()) }

    fun <T> observable(): ObservableTransformer<T, T> =
        ObservableTransformer { it.subscribeOn(io()).observeOn(ui()) }

    fun <T> flowable(): FlowableTransformer<T, T> =
        FlowableTransformer { it.subscribeOn(io()).observeOn(ui()) }

    /**
     * A Completable emits no items, so only its completion or error moves to the main thread.
     */
    fun completable(): CompletableTransformer =
        CompletableTransformer { it.subscribeOn(io()).observeOn(ui()) }
}
