/*
 * Handles a menu choice for a fault. Five item ids open the activity editor with the fault and
 * status ids, and a sixth starts a camera capture. The capture asks for camera permissions,
 * creates an empty JPEG file in the app's external pictures folder and records its path on the
 * activity and in shared preferences. It then hands a FileProvider URI to the camera app, and the
 * result returns under REQUEST_TAKE_PICTURE.
 */
package de.dorvibex.mm.pinview.tilepinlib.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import de.dorvibex.mm.R
import de.dorvibex.mm.core.constants.ActivityRequests
import de.dorvibex.mm.ui.views.activities.ActivityEditActivity
import de.dorvibex.mm.util.PermissionUtil
import java.io.File
import java.util.UUID

class FaultMenuItemListener(private val activity: TilePinViewActivity): Function3<MenuItem, Long, Long, Unit>{
    override fun invoke(menuItem: MenuItem, faultId: Long, statusId: Long) {
        // Any other item id falls through both branches and does nothing.
        if (arrayOf(
                R.id.item1,
                R.id.item2,
                R.id.item3,
                R.id.item4,
                R.id.item5
            ).contains(menuItem.itemId)
        ) {
            val intent = Intent(activity.context, ActivityEditActivity::class.java)
            intent.putExtra("ARG_FAULT_ID", faultId)
            intent.putExtra("ARG_STATUS_ID", statusId)
            activity.startActivity(intent)
        } else if (menuItem.itemId == R.id.item6) {
            val compatActivity = activity as AppCompatActivity
            val defaultPermissions = PermissionUtil.CAMERA_PERMISSIONS
            // API level 29 and below use the older permission set.
            val permissions = if (Build.VERSION.SDK_INT <= 29) PermissionUtil.CAMERA_PERMISSIONS_OLD else defaultPermissions
            // Request code 6 goes to the permission helper, and nothing is started here when the
            // helper returns false.
            if (PermissionUtil.requestPermissionForCameraWithLocation(compatActivity, permissions, 6)) {
                val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // Skips the capture when no installed app can handle ACTION_IMAGE_CAPTURE.
                if (takePictureIntent.resolveActivity(compatActivity.packageManager) != null) {
                    var photoFile: File? = null
                    try {
                        // createTempFile adds its own random digits between this UUID prefix and
                        // the .jpg suffix.
                        val fileName = UUID.randomUUID().toString()
                        val storageDir = compatActivity?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                        photoFile = File.createTempFile(fileName, ".jpg", storageDir)
                    } catch (ex: Exception) {
                        // no photo file, the capture is skipped
                    }
                    // photoFile stays null when createTempFile threw, so no camera is launched.
                    if (photoFile != null) {
                        activity.currentPhotoPath = photoFile.absolutePath
                        activity.currenFaultId = faultId
                        val prefs =
                            compatActivity.getSharedPreferences("de.dorvibex.mm.shared_preferences", Context.MODE_PRIVATE)
                        // The path is kept in shared preferences as well as on the activity, so it
                        // outlives the activity instance.
                        prefs.edit().putString("LAST_PICTURE_CAPTURE_PATH", photoFile.absolutePath)
                            .apply()
                        // The camera app writes the picture to this content URI, and the authority
                        // must match a FileProvider the app declares.
                        val photoURI = FileProvider.getUriForFile(
                            compatActivity,
                            compatActivity.getString(R.string.file_provider_authority),
                            photoFile
                        )
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                        compatActivity.startActivityForResult(takePictureIntent, ActivityRequests.REQUEST_TAKE_PICTURE)
                    }
                }
            }

        }

    }

}
