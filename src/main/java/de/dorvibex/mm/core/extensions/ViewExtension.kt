/*
 * Null-tolerant Kotlin extensions for Android views: most accept a null receiver and then do
 * nothing. They cover keyboard hiding, visibility toggling, padding and size changes, colour and
 * tint setting, spinner selection, snackbars and Glide image loading. Spinner helpers hand the
 * actual selection to the main thread, either by posting to its looper or by switching coroutine
 * dispatchers. Colour helpers that go through getColorCompat use 0 as the colour when that call
 * returns null.
 */
package de.dorvibex.mm.core.extensions

import android.content.Context.INPUT_METHOD_SERVICE
import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.SearchView
import android.widget.Spinner
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.ImageViewCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.snackbar.Snackbar
import de.dorvibex.mm.R
import de.dorvibex.mm.data.models.Structure
import de.dorvibex.mm.ui.controllers.SpinnerUtil
import de.dorvibex.mm.ui.widgets.ExtendedSpinner
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun EditText?.closeKeyboardOnFocusLost() {
    // The id check makes the keyboard hide only when this field itself loses focus; flags 0
    // request a plain hide.
    this?.setOnFocusChangeListener { v, hasFocus ->
        if (v.id == this.id && !hasFocus) {
            val imm = v.context.getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }
}

/**
 * A true condition shows trueString, and a false one shows falseString.
 */
fun <T : EditText> T?.setTextWithCondition(
    condition: Boolean,
    trueString: String,
    falseString: String
) = this?.setText(if (condition.not()) falseString else trueString)

/**
 * Kotlin's nullable toString turns a null receiver into the string "null", not an empty string.
 */
fun EditText?.getValue(): String =
    this?.text.toString()

fun SearchView?.closeKeyboardOnFocusLost() {
    // Uses the query-text focus listener, so the keyboard hides once the search field's text box
    // loses focus.
    this?.setOnQueryTextFocusChangeListener { v, hasFocus ->
        if (v.id == this.id && !hasFocus) {
            val imm = v.context.getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }
}

fun AutoCompleteTextView?.hideKeyboard() {
    this?.let {
        val imm = it.context.getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(it.windowToken, 0)
    }
}

@JvmOverloads
fun AutoCompleteTextView?.clear(hideKeyboard: Boolean = true) {
    this?.also {
        // Focus is cleared before the text is emptied, and the keyboard is hidden only when
        // requested.
        it.clearFocus()
        it.setText("")
        if (hideKeyboard) {
            this.hideKeyboard()
        }
    }
}

fun <T : AutoCompleteTextView> T?.setDisplayText(text: String) = this?.run {
    setText(text)
    val listAdapter = adapter
    if (listAdapter is ArrayAdapter<*>) {
        // Setting text on an AutoCompleteTextView can start filtering; a null constraint clears it
        // so the dropdown is not left narrowed to the displayed text.
        listAdapter.filter.filter(null)
    }
}

@JvmOverloads
fun View?.setPaddingWithDp(
    left: Float = 0f,
    top: Float = 0f,
    right: Float = 0f,
    bottom: Float = 0f
) {
    // Each dp value is multiplied by the screen density and rounded half-up, e.g. 5dp at density
    // 1.5 gives 7.5 + 0.5 = 8.0, so 8 px.
    this?.also { view ->
        view.context.resources.displayMetrics.let { metrics ->
            view.setPadding(
                (left * metrics.density + 0.5).toInt(),
                (top * metrics.density + 0.5).toInt(),
                (right * metrics.density + 0.5).toInt(),
                (bottom * metrics.density + 0.5).toInt()
            )
        }
    }
}

fun View?.show() {
    if (this == null) return
    // Skipping the assignment when the view is already VISIBLE avoids redundant visibility
    // changes.
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
}

fun View?.hide() {
    if (this == null) return
    if (visibility != View.GONE || visibility != View.INVISIBLE) {
        visibility = View.GONE
    }
}

fun View?.toggle() {
    if (this == null) return
    // Both INVISIBLE and GONE count as hidden here, so either one makes the view visible again.
    if (visibility != View.VISIBLE) {
        show()
    } else {
        hide()
    }
}

fun View?.toggleWithCondition(shouldVisible: Boolean) {
    if (this == null) return
    if (shouldVisible) {
        show()
    } else {
        hide()
    }
}

fun <T : View> T?.setBackgroundColorFromResource(resourceId: Int) = this?.run {
    setBackgroundColor(ContextCompat.getColor(context, resourceId))
}

/**
 * Switches to the main dispatcher so coroutines running elsewhere can change visibility.
 */
suspend fun View?.toggleWithConditionInUI(shouldVisible: Boolean) =
    withContext(Dispatchers.Main) {
        toggleWithCondition(shouldVisible)
    }

fun <T : View> T?.setBackgroundColorCompat(id: Int) = this?.run {
    setBackgroundColor(context.getColorCompat(id) ?: 0)
}

fun <T : View> T?.setWidth(value: Int) {
    this?.apply {
        // When the view has no layout params yet, nothing is changed.
        layoutParams?.apply {
            width = value.dp
            // Reassigning the params (the parent's own type, with margins) makes the view request a
            // new layout so the new width takes effect.
            layoutParams = this
        }
    }
}

fun View?.setHeight(value: Int) {
    this?.apply {
        layoutParams?.apply {
            height = value.dp
            // Reassigning the params makes the view request a new layout, as in setWidth.
            layoutParams = this
        }
    }
}

fun View?.resize(width: Int, height: Int) {
    this?.apply {
        layoutParams?.apply {
            this.height = height.dp
            this.width = width.dp
            layoutParams = this
        }
    }
}

fun <T : TextView> T?.setTint(resourceId: Int) = this?.run {
    try {
        // Exceptions thrown while tinting are caught and ignored, so a failed tint leaves the
        // drawables unchanged.
        compoundDrawables.forEach {
            // Sides without a drawable are skipped
            val drawable = it ?: return@forEach
            DrawableCompat.setTint(
                DrawableCompat.wrap(drawable),
                ContextCompat.getColor(this.context, resourceId)
            )
        }
    } catch (ex: Exception) {
    }
}

inline fun <reified T : View> T.click(crossinline block: (T) -> Unit) {
    // The clicked view is cast back to T, so the block receives the concrete subtype without
    // casting it itself.
    setOnClickListener { block(it as T) }
}

//
// TextView extension
//
fun <T : TextView> T?.setTextColorCompat(id: Int) = this?.run {
    setTextColor(context.getColorCompat(id) ?: 0)
}

fun <T : TextView> T?.setBackgroundColorCompat(id: Int) = this?.run {
    setBackgroundColor(context.getColorCompat(id) ?: 0)
}

fun <T : TextView> T?.setRating(rating: Double) = this?.run {
    // Formats with no decimals plus a percent sign, e.g. 72.4 becomes "72%".
    text = String.format(Locale.getDefault(), "%1$2.0f%%", rating)
    // The rating is truncated before the ranges are checked, and the first matching branch wins:
    // 50 is red, 50.9 truncates to 50 and is also red, 85.9 truncates to 85 and is yellow, and 86
    // is green.
    when (rating.toInt()) {
        in 0..50 -> {
            setBackgroundColor(context.getColorCompat(R.color.rating_red) ?: 0)
            setTextColor(context.getColorCompat(R.color.white) ?: 0)
        }
        in 50..85 -> {
            setBackgroundColor(context.getColorCompat(R.color.rating_yellow) ?: 0)
            setTextColor(context.getColorCompat(android.R.color.black) ?: 0)
        }
        else -> {
            setBackgroundColor(context.getColorCompat(R.color.rating_green) ?: 0)
            setTextColor(context.getColorCompat(R.color.white) ?: 0)
        }
    }
}

fun <T : TextView> T?.setStructureName(structure: Structure?) = this?.run {
    if (structure != null) {
        // Removed structures get the deleted marker around their name, and every "null" substring
        // is then stripped from the result.
        text = (if (structure.isRemoved.not()) structure.displayName else context.getString(
            R.string.is_deleted_marker,
            structure.displayName
        ))
            .replace("null", "")
    }
}

fun <T : TextView> T?.setRightDrawableComponent(id: Int) =
    this?.setCompoundDrawablesWithIntrinsicBounds(0, 0, id, 0)

@JvmOverloads
fun Spinner?.setSelectionInUI(itemId: Long, isAnimated: Boolean = false) = this?.run {
    // An itemId of -1 is never searched for. When no adapter row has the id, nothing is selected.
    if (itemId != -1L) {
        GlobalScope.launch {
            val position = withContext(Dispatchers.Default) {
                (0 until adapter.count).firstOrNull { adapter.getItemId(it) == itemId } ?: -1
            }
            if (position != -1) {
                withContext(Dispatchers.Main) {
                    // The 250 ms wait happens on Main before selecting.
                    delay(250L)
                    setSelection(position, isAnimated)
                }
            }
        }
    }
}

@JvmOverloads
fun Spinner?.setSelectionSafe(id: Int, isAnimated: Boolean = false) =
    this?.let {
        // Posting to the main looper defers the selection until work already queued there has run.
        Handler(Looper.getMainLooper()).post {
            it.setSelection(id, isAnimated)
        }
    }

@JvmOverloads
fun Spinner?.setSelectionSafeWithDelay(id: Long, delay: Long = 10) =
    this?.let {
        Handler(Looper.getMainLooper()).postDelayed({
            SpinnerUtil.selectItem(it, id)
        }, delay)
    }

/**
 * A null id is passed on as 0. Only exceptions raised while scheduling are caught; the selection
 * itself runs later, outside this try.
 */
fun Spinner?.trySetSelectionSafeWithDelay(id: Long?, delay: Long = 10) = try {
    this?.setSelectionSafeWithDelay(id ?: 0, delay)
} catch (ex: Exception) {
}

fun Spinner?.getCurrentSelectedItemId() =
    this?.let { SpinnerUtil.getSelectedItemId(it) }

fun ExtendedSpinner?.setSelectionSafe(id: Long) =
    this?.let {
        Handler(Looper.getMainLooper()).post {
            SpinnerUtil.selectItem(it, id)
        }
    }

fun ExtendedSpinner?.getSelectedItemIdSafe() = this?.selectedItemId

@JvmOverloads
fun View?.snackbar(
    @StringRes messageId: Int,
    duration: Int = Snackbar.LENGTH_INDEFINITE,
    action: Snackbar.() -> Unit
) = this?.let {
    Snackbar.make(it, messageId, duration).let {
        // The action configures the snackbar before it is shown.
        action(it)
        it.show()
    }
}

val RadioButton?.statusCategory: Int
    get() = this?.let { if (it.isChecked) 1 else 2 } ?: 0

fun ImageView?.loadWithGlide(fromFile: File?) = this?.run {
    // A null file skips loading and leaves the current image in place; a failed load shows
    // ic_error.
    if (fromFile != null) {
        Log.w("ImageView.Ext", "loadWithGlide($fromFile)")
        Glide.with(context)
            .load(fromFile)
            .error(R.drawable.ic_error)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(this)
    }
}

fun <T : ImageView> T?.setTintColor(resourceId: Int) = this?.run {
    ImageViewCompat.setImageTintList(
        this,
        ColorStateList.valueOf(ContextCompat.getColor(context, resourceId))
    )
}

fun <T : ImageView> T?.setTintColorWithCondition(
    condition: Boolean,
    resourceIdForTrueCondition: Int,
    resourceIdForFalseCondition: Int
) = this?.run {
    // Builds a single-colour tint list from whichever resource the condition selects.
    ImageViewCompat.setImageTintList(
        this,
        ColorStateList.valueOf(
            ContextCompat.getColor(
                context,
                if (condition) resourceIdForTrueCondition else resourceIdForFalseCondition
            )
        )
    )
}
