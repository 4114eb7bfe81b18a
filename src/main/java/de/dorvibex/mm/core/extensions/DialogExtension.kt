/*
 * Null-tolerant extensions dismiss a dialog only while it shows and slide a ProgressDialog's bar
 * to a target value; the suspend variant runs that animation on the main thread for coroutine
 * callers.
 */
package de.dorvibex.mm.core.extensions

import android.animation.ValueAnimator
import android.app.AlertDialog
import android.app.ProgressDialog
import android.view.animation.AccelerateDecelerateInterpolator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun ProgressDialog?.safeDismiss() {
    if (this != null && this.isShowing) {
        this.dismiss()
    }
}

fun AlertDialog?.safeDismiss() = this?.run {
    if (isShowing) {
        dismiss()
    }
}

@JvmOverloads
fun ProgressDialog?.setAnimatedProgress(progress: Int, withDuration: Long = 150L) {
    this?.apply dialog@{
        // Starts from the bar's current value, so moving from 20 to 80 eases through the values in
        // between over the duration.
        ValueAnimator.ofInt(this.progress, progress).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = withDuration
            addUpdateListener { animation -> this@dialog.progress = animation.animatedValue as Int }
            start()
        }
    }
}

suspend fun ProgressDialog?.setAnimatedProgressRoutine(progress: Int, withDuration: Long = 150L) {
    withContext(Dispatchers.Main) {
        setAnimatedProgress(progress, withDuration)
    }
}
