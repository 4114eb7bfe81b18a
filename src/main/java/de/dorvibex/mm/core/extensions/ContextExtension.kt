/*
 * Context helpers that tolerate a null receiver. Toasts then do nothing, and color and drawable
 * lookups return null. Dependency injection picks the matching inject overload of the application
 * component by the runtime type of the target. A few properties cover inflating, checking whether
 * an Activity is finishing, and locating the external pictures directory.
 */
package de.dorvibex.mm.core.extensions

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Environment
import android.view.LayoutInflater
import android.widget.Toast

import androidx.core.content.ContextCompat

import de.dorvibex.mm.core.MMApplication
import de.dorvibex.mm.data.loaders.AttachmentListLoader
import de.dorvibex.mm.pinview.tilepinlib.ui.activities.TilePinViewActivity
import de.dorvibex.mm.repositories.AttachmentRepository
import de.dorvibex.mm.repositories.FaultRepository
import de.dorvibex.mm.services.DeleteService
import de.dorvibex.mm.ui.FaultEntryActivity
import de.dorvibex.mm.ui.FaultEntryFragment
import de.dorvibex.mm.ui.FaultFilterActivity
import de.dorvibex.mm.ui.FieldSettingsListActivity
import de.dorvibex.mm.ui.MainActivity
import de.dorvibex.mm.ui.PoolEditFragment
import de.dorvibex.mm.ui.PoolListFragment
import de.dorvibex.mm.ui.ProjectListFragment
import de.dorvibex.mm.ui.StructureListFragment
import de.dorvibex.mm.ui.StructureListFragmentKt
import de.dorvibex.mm.ui.adapters.dialog.LocationDialogViewModel
import de.dorvibex.mm.ui.controls.FilterControl

import java.io.File

@JvmOverloads
fun Context?.toast(message: String, length: Int = Toast.LENGTH_SHORT) =
        this?.run { Toast.makeText(this, message, length).show() }

@JvmOverloads
fun Context?.toast(messageResId: Int, length: Int = Toast.LENGTH_SHORT) =
        this?.run { Toast.makeText(this, messageResId, length).show() }

/**
 * Returns null for a null context, otherwise the resolved color int.
 */
fun Context?.getColorCompat(id: Int): Int? {
    return this?.run {
        ContextCompat.getColor(this, id)
    }
}

fun Context?.getDrawableCompat(id: Int): Drawable? {
    return this?.run {
        ContextCompat.getDrawable(this, id)
    }
}

/**
 * Injects the given object into the DI container if its type is supported.
 *
 * The parameters have to be defined in the modules of DI Container.
 */
inline fun <T> Context?.inject(clazz: T?) {
    // Requires the application context to be an MMApplication, because otherwise this cast throws.
    this?.run { (applicationContext as MMApplication).applicationComponent }
        ?.run {
            // The first branch whose type matches the runtime class wins. A null clazz or a type
            // that is not listed falls through and is not injected.
            when (clazz) {
                is MainActivity -> inject(clazz)
                is StructureListFragment -> inject(clazz)
                is PoolListFragment -> inject(clazz)
                is AttachmentListLoader -> inject(clazz)
                is FilterControl -> inject(clazz)
                is FaultFilterActivity -> inject(clazz)
                is ProjectListFragment -> inject(clazz)
                is PoolEditFragment -> inject(clazz)
                is FaultEntryActivity -> inject(clazz)
                is FaultEntryFragment -> inject(clazz)
                is FieldSettingsListActivity -> inject(clazz)
                is LocationDialogViewModel -> inject(clazz)
                is DeleteService -> inject(clazz)
                is StructureListFragmentKt -> inject(clazz)
                is TilePinViewActivity -> inject(clazz)
                is FaultRepository -> inject(clazz)
                is AttachmentRepository -> inject(clazz)
            }
        }
}

/**
 * Each access creates a fresh LayoutInflater.from lookup.
 */
val Context.inflater: LayoutInflater
    get() = LayoutInflater.from(this)

/**
 * Yields true for a null context or a Context that is not an Activity. For an Activity it yields
 * that Activity's isFinishing value.
 */
val Context?.isFinishingSafe
    get() = this?.run { this as? Activity }?.isFinishing ?: true

/**
 * Null when the context is null or when getExternalFilesDir finds no available storage.
 */
val Context?.externalPictureDir: File?
    get() = this?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
