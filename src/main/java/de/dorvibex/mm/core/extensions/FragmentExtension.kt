/*
 * Extension helpers for fragments: colors and drawables looked up through the host activity,
 * fragment-scoped ViewModels, snackbars, toasts, camera capture and gallery picking. Snackbars
 * need the fragment's view and toasts its context, and they silently do nothing when these are
 * missing. takePhoto checks permissions, creates a temp file in app storage, saves the file's path
 * and wraps the file in a FileProvider URI before starting the camera. It hands the path to its
 * callback before any result arrives.
 */
package de.dorvibex.mm.core.extensions

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import de.dorvibex.mm.R
import de.dorvibex.mm.util.PermissionUtil
import java.io.File
import java.lang.ref.WeakReference
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Calls block with the receiver, read back through a WeakReference made just before; block is
 * skipped only if get() yields null.
 */
inline fun <reified T : Fragment> T.weak(block: (T) -> Unit) {
    this@weak.let {
        val ctx = WeakReference(it).get()
        ctx?.let(block)
    }
}

/**
 * Falls back to 0 when the activity-level lookup yields null.
 */
@ColorInt
fun <T : Fragment> T.getColorCompat(@ColorRes id: Int): Int = activity.getColorCompat(id) ?: 0

infix fun <T : Fragment> T.getDrawableCompat(@DrawableRes id: Int): Drawable? = activity.getDrawableCompat(id)

/**
 * The provider is scoped to this fragment, so repeated calls return the same instance while the
 * fragment's ViewModel store lives.
 */
inline fun <reified T : ViewModel> androidx.fragment.app.Fragment.getViewModel(): T {
    val factory = ViewModelProvider(this)
    return factory.get(T::class.java)
}

/**
 * Does nothing when the fragment has no view, as before onCreateView or after onDestroyView.
 */
fun <T : Fragment> T.showSnackbar(message: String, length: Int = Snackbar.LENGTH_LONG) {
    view?.let { Snackbar.make(it, message, length).show() }
}

fun <T : Fragment> T.showSnackbar(@StringRes id: Int, length: Int = Snackbar.LENGTH_LONG) {
    view?.let { Snackbar.make(it, id, length).show() }
}

fun <T : Fragment> T.showSnackbar(
    @StringRes id: Int,
    @StringRes actionId: Int,
    action: (View) -> Unit,
    length: Int = Snackbar.LENGTH_LONG
) {
    // getString needs an attached fragment and runs even when view is null.
    val message = this@showSnackbar.getString(id)
    val actionTitle = this@showSnackbar.getString(actionId)
    view?.let { Snackbar.make(it, message, length).setAction(actionTitle) { view -> action(view) }.show() }
}

fun <T : Fragment> T.showSnackbar(
    message: String,
    actionMessage: String,
    action: (View) -> Unit,
    length: Int = Snackbar.LENGTH_LONG
) {
    view?.let { Snackbar.make(it, message, length).setAction(actionMessage) { view -> action(view) }.show() }
}

inline fun <reified T : Fragment> T.toast(@StringRes id: Int, duration: Int = Toast.LENGTH_LONG) {
    weak {
        it.context?.let { ctx -> Toast.makeText(ctx, id, duration).show() }
    }
}

/**
 * Switches to the main thread so the toast can be requested from any coroutine.
 */
suspend inline fun <reified T : Fragment> T.toastRoutine(@StringRes id: Int, duration: Int = Toast.LENGTH_LONG) {
    withContext(Dispatchers.Main) {
        toast(id, duration)
    }
}

fun <T : Fragment> T.takePhoto(requestCode: Int, callback: (path: String) -> Unit) {
    if (context == null) return
    // Android Q (API 29) and lower get the OLD permission set.
    val permissions = if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.Q) {
        PermissionUtil.CAMERA_PERMISSIONS_OLD
    } else {
        PermissionUtil.CAMERA_PERMISSIONS
    }
    // Stops here whenever the permission helper returns false.
    if (!PermissionUtil.requestPermissionForCameraWithLocation(activity, permissions, 6)) return
    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    // Goes on only if some app can handle the capture intent.
    if (intent.resolveActivity(context!!.packageManager) != null) {
        // Creates a file with a random UUID name in the app's external pictures directory; any
        // failure leaves photo null and nothing is launched.
        val photo: File? = try {
            File.createTempFile(
                UUID.randomUUID().toString(),
                ".jpg",
                context!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            )
        } catch (e: Exception) {
            null
        }
        if (photo != null) {

            // The callback gets the path before the camera starts, so the file is still empty at
            // this point.
            callback(photo.absolutePath)

            // commit writes synchronously, so the path is stored before the camera activity is
            // launched.
            activity?.getSharedPreferences("de.dorvibex.mm.shared_preferences", Context.MODE_PRIVATE)?.let {
                with(it.edit()) {
                    putString("LAST_PICTURE_CAPTURE_PATH", photo.absolutePath)
                    commit()
                }
            }

            val photoURI: Uri = FileProvider.getUriForFile(
                context!!,
                getString(R.string.file_provider_authority),
                photo
            )
            // With EXTRA_OUTPUT the camera writes the full image into the temp file, and the
            // result returns to this fragment's onActivityResult with requestCode.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            this@takePhoto.startActivityForResult(intent, requestCode)
        }
    }
}

fun <T : Fragment> T.choosePhoto(requestCode: Int) {
    // Started from the activity, so the result reaches the activity's onActivityResult rather than
    // the fragment's; skipped when detached.
    activity?.let {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        it.startActivityForResult(intent, requestCode)
    }
}
