/*
 * Supplies static binding adapters for the layout attributes data, tint, imageFile and
 * imageResource. Each one handles an empty value first: a null list is ignored, color resource 0
 * leaves the tint as it is, and a null file or resource 0 clears the image. @JvmStatic makes them
 * static methods that the generated Java binding code can call.
 */
package de.dorvibex.mm.ui.adapters.dialog

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import java.io.File

/**
 * Binding adapters the generated binding classes call.
 */
object DataBindingAdapters {

    /**
     * Hands the bound list to the RecyclerView's adapter, when it is a BindableAdapter; nothing
     * happens before the adapter is set or while the list is null.
     */
    @JvmStatic
    @BindingAdapter("data")
    fun <T> setRecyclerViewProperties(recyclerView: RecyclerView, data: T?) {
        val adapter = recyclerView.adapter
        // The cast is unchecked, so a list of a type other than the adapter expects is only caught
        // when the adapter uses it.
        if (data != null && adapter is BindableAdapter<*>) {
            @Suppress("UNCHECKED_CAST")
            (adapter as BindableAdapter<T>).setData(data)
        }
    }

    /**
     * Tints the text view's drawables with the given color resource.
     */
    @JvmStatic
    @BindingAdapter("tint")
    fun tint(view: AppCompatTextView, colorResource: Int) {
        // 0 is not a valid color resource, and ContextCompat.getColor would throw on it, so the
        // current tint is kept.
        if (colorResource == 0) return
        TextViewCompat.setCompoundDrawableTintList(
            view, ColorStateList.valueOf(ContextCompat.getColor(view.context, colorResource))
        )
    }

    /**
     * Shows the image file; without a file the view is emptied.
     */
    @JvmStatic
    @BindingAdapter("imageFile")
    fun loadImage(view: AppCompatImageView, file: File?) {
        if (file == null) {
            view.setImageDrawable(null)
            return
        }
        // Glide loads and decodes the file off the main thread and ties the request to the
        // lifecycle of the view's context.
        Glide.with(view.context).load(file).into(view)
    }

    /**
     * Shows the drawable resource; 0 empties the view.
     */
    @JvmStatic
    @BindingAdapter("imageResource")
    fun setImageResource(view: ImageView, resource: Int) {
        if (resource == 0) {
            view.setImageDrawable(null)
        } else {
            view.setImageResource(resource)
        }
    }
}
