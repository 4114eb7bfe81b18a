/*
 * Logging and threading helpers for RxJava Observable, Single and Completable streams. debug adds
 * a log call for each lifecycle event. The runInThread variants put both subscription and
 * downstream delivery on one scheduler, while runInUiThread moves only delivery to the Android
 * main thread.
 */
package de.dorvibex.mm.core.extensions

import android.util.Log
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Extension functions for rxJava */

private val TAG = "ObservableExt."

/** log */
fun <T> Observable<T>.debug(): Observable<T> = doOnDispose { Log.v(TAG, "disposed") }
        .doOnComplete { Log.v(TAG, "completed") }
        .doOnNext { Log.d(TAG, "onNext: $it") }
        .doOnError { Log.e(TAG, "onError: $it") }
        .doOnSubscribe { Log.d(TAG, "subscribed: $it") }
        .doOnTerminate { Log.w(TAG, "terminated") }

/**  Scheduler types: io(), computation(), newThread() */
fun <T> Observable<T>.runInThread(type: Scheduler = Schedulers.newThread()): Observable<T>  =
        subscribeOn(type).observeOn(type)

/**
 * Only downstream delivery switches to the main thread, and upstream work keeps the scheduler that
 * subscribeOn set.
 */
fun <T> Observable<T>.runInUiThread(): Observable<T> = observeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.runInThread(type: Scheduler = Schedulers.newThread()): Single<T>  =
    subscribeOn(type).observeOn(type)

fun <T> Single<T>.runInUiThread(): Single<T> = observeOn(AndroidSchedulers.mainThread())

fun Completable.runInThread(type: Scheduler = Schedulers.newThread()): Completable =
    subscribeOn(type).observeOn(type)

fun Completable.runInUiThread(): Completable = observeOn(AndroidSchedulers.mainThread())

/**
 * A call with no argument resolves to this overload, because Kotlin prefers a candidate that needs
 * no default values; each call creates a fresh new-thread scheduler.
 */
fun <T> Observable<T>.runInThread(): Observable<T> {
    val scheduler = Schedulers.newThread()
    return subscribeOn(scheduler).observeOn(scheduler)
}

fun <T> Single<T>.runInThread(): Single<T> {
    val scheduler = Schedulers.newThread()
    return subscribeOn(scheduler).observeOn(scheduler)
}

fun Completable.runInThread(): Completable {
    // The scheduler is passed explicitly, so this call resolves to the overload with a default
    // parameter rather than to itself.
    return runInThread(Schedulers.newThread())
}
