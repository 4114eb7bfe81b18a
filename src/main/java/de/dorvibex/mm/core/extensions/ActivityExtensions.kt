/*
 * Helpers for AppCompatActivity: status-bar tinting, color lookup and launching camera capture.
 * takePhoto runs in a fixed order: it picks a permission list by SDK level and passes it to
 * PermissionUtil.requestPermissionForCameraWithLocation. Only when that returns true does it check
 * for a camera app and create a uniquely named JPEG in the app's external pictures folder. It then
 * hands the path to the callback, saves it in shared preferences and starts the capture with a
 * FileProvider URI as output. The result comes back through onActivityResult under requestCode.
 */
package de.dorvibex.mm.core.extensions

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.WindowManager

import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import de.dorvibex.mm.R
import de.dorvibex.mm.util.PermissionUtil

import java.io.File
import java.util.UUID

fun <T: AppCompatActivity> T.setStatusBarColor(@ColorRes id: Int) {
    //set status bar color for API LEVEL >= 21
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Translucent status must be cleared, or the window ignores statusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = ContextCompat.getColor(this, id)
    }
}

fun <T: AppCompatActivity> T.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun <T: AppCompatActivity> T.takePhoto(requestCode: Int, callback: (path: String?) -> Unit) {
    val permissions = PermissionUtil.CAMERA_PERMISSIONS
    // SDK 29 and below gets CAMERA_PERMISSIONS_OLD; for example, SDK 30 uses CAMERA_PERMISSIONS.
    when(android.os.Build.VERSION.SDK_INT <= 29) {
        true -> PermissionUtil.CAMERA_PERMISSIONS_OLD
        false -> permissions
    }.let {
        PermissionUtil.requestPermissionForCameraWithLocation(this, it, 6)
    }.takeIf {
        it
    }?.also { _ ->
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if(takePictureIntent.resolveActivity(this.packageManager) != null) {
            val photoFile: File? = try {
                File.createTempFile(java.util.UUID.randomUUID().toString(), ".jpg", this.getExternalFilesDir(Environment.DIRECTORY_PICTURES))
            } catch (e: Exception) {
                null
            }
            // If creating the file failed, no callback runs and no camera starts.
            photoFile?.also {
                callback.invoke(it.absolutePath)
                val prefs = this.getSharedPreferences("de.dorvibex.mm.shared_preferences", Context.MODE_PRIVATE)
                prefs.edit().putString("LAST_PICTURE_CAPTURE_PATH", it.absolutePath).apply()
                takePictureIntent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this, this.getString(R.string.file_provider_authority), it)
                )
                this.startActivityForResult(takePictureIntent, requestCode)
            }
        }
    }
}
