/*
 * Checks and requests Android runtime permissions for the gallery, camera, location and audio
 * recording. Each request carries a request code, so the activity's result callback can pass that
 * code and the grant results to isPermissionRequestSuccessful. The request helpers return true
 * when everything is already granted. Otherwise they start a system request and return false, so
 * the caller must carry on from the result callback. The two camera-with-location methods share a
 * boolean flag in the session's user preferences. The flag decides whether location is added to
 * the camera request, and each of them writes it back to false before returning.
 */
package de.dorvibex.mm.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PermissionUtil {

    private static final Logger LOG = LoggerFactory.getLogger(PermissionUtil.class);

    /**
     * Request codes are handed back in the permission result callback; only the gallery and camera
     * codes get a toast in isPermissionRequestSuccessful.
     */
    public static final int REQUEST_PERMISSION_GALLERY_READ = 1;
    public static final int REQUEST_PERMISSION_CAMERA = 2;
    public static final int REQUEST_PERMISSION_LOCATION = 3;
    public static final int REQUEST_PERMISSION_AUDIO_RECORDING = 4;
    public static final int REQUEST_PERMISSION_LOCATION_FOR_CAMERA = 5;
    public static final int REQUEST_PERMISSION_CAMERA_FOR_SHORTCUTS = 6;

    public static final String[] CAMERA_PERMISSIONS = new String[] { Manifest.permission.CAMERA};
    /**
     * Chosen by requestCamera and requestLocationAndCamera when SDK_INT is 29 or lower, adding
     * write access to external storage to the camera request.
     */
    public static final String[] CAMERA_PERMISSIONS_OLD = new String[] { Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] GALLERY_PERMISSIONS = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] LOCATION_PERMISSIONS = new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
    /**
     * This is the same array instance as LOCATION_PERMISSIONS, so both name the same two
     * permissions.
     */
    public static final String[] LOCATION_PERMISSIONS_FOR_CAMERA = LOCATION_PERMISSIONS;
    public static final String[] AUDIO_RECORDING_PERMISSIONS = new String[] {Manifest.permission.RECORD_AUDIO };

    /**
     * Checks every entry instead of stopping at the first missing one, so each status gets logged;
     * the result is true only if all are granted, and also true for an empty array.
     */
    public static boolean hasPermission(Activity activity, String[] permissions) {
        boolean hasPermission = true;
        for (String permission : permissions) {
            int permissionStatus = ActivityCompat.checkSelfPermission(activity, permission);
            if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                Logging.INSTANCE.info(LOG,"No permission for {}", permission);
                hasPermission = false;
            } else {
                Logging.INSTANCE.info(LOG,"Permission for {} available", permission);
            }
        }

        return hasPermission;
    }

    public static boolean isPermissionRequestSuccessful(Context context, int requestCode, String[] permissions, int[] grantResults) {

        // If request is cancelled, the result arrays are empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            // Request codes other than gallery and camera return false without showing a toast.
            switch (requestCode) {
                case PermissionUtil.REQUEST_PERMISSION_GALLERY_READ:
                    Toast.makeText(context, R.string.gallery_picker_read_permission_required, Toast.LENGTH_LONG).show();
                    break;
                case PermissionUtil.REQUEST_PERMISSION_CAMERA:
                    Toast.makeText(context, R.string.camera_read_permission_required, Toast.LENGTH_LONG).show();
                    break;
            }
            return false;
        }
    }

    public static boolean requestAudioRecording(Activity activity) {
        return requestPermissionIfNeeded(activity, AUDIO_RECORDING_PERMISSIONS, PermissionUtil.REQUEST_PERMISSION_AUDIO_RECORDING);
    }


    public static boolean requestCamera(BaseActivity activity) {
        // On SDK 29 or lower this asks for camera plus storage write; on SDK 30 it asks for CAMERA
        // alone.
        return  requestPermissionIfNeeded(activity, Build.VERSION.SDK_INT <= 29 ? PermissionUtil.CAMERA_PERMISSIONS_OLD : PermissionUtil.CAMERA_PERMISSIONS, PermissionUtil.REQUEST_PERMISSION_CAMERA);
    }

    public static boolean requestGallery(BaseActivity activity) {
        return requestPermissionIfNeeded(activity, PermissionUtil.GALLERY_PERMISSIONS, PermissionUtil.REQUEST_PERMISSION_GALLERY_READ);
    }

    public static boolean requestLocation(BaseActivity activity) {
        return requestPermissionIfNeeded(activity, PermissionUtil.LOCATION_PERMISSIONS, PermissionUtil.REQUEST_PERMISSION_LOCATION);
    }

    public static boolean requestLocationAndCamera(BaseActivity activity) {
        // Goes through the flag-driven path with the camera request code, so the result arrives as
        // REQUEST_PERMISSION_CAMERA rather than one of the location codes.
        return requestPermissionForCameraWithLocation(activity, Build.VERSION.SDK_INT <= 29 ? PermissionUtil.CAMERA_PERMISSIONS_OLD : PermissionUtil.CAMERA_PERMISSIONS, PermissionUtil.REQUEST_PERMISSION_CAMERA);
    }

    public static boolean requestPermissionForCameraWithLocation(Activity activity, String[] permissions, int requestCode){
        // A null or empty array counts as granted, and preferences are not touched.
        if(permissions == null || permissions.length == 0) {
            return true;
        }

        SharedPreferences prefs = AppState.getInstance().getSession().getUserPreferences(activity);

        // The flag decides whether the location permissions are requested together with the camera
        if(ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_DENIED
                || ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            // Forces the flag to true here, whatever value was stored before, so location will be
            // appended below.
            prefs.edit().putBoolean("LAST_PICTURE_TAKEN", true).apply();
        }

        // The default of true means location is also added when no flag has been stored yet; e.g.
        // [CAMERA] becomes [CAMERA, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION].
        if(prefs.getBoolean("LAST_PICTURE_TAKEN", true)){
            List<String> allPermissions = new ArrayList<>(Arrays.asList(permissions));
            allPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            allPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            permissions = allPermissions.toArray(new String[0]);
        }

        boolean hasPermissions = true;

        // The grant check covers only camera, plus storage write on SDK 29 or lower, so missing
        // location alone never triggers a request here.
        if (android.os.Build.VERSION.SDK_INT <= 29) {
            if(ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                hasPermissions = false;
            }
        } else {
            if(ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                hasPermissions = false;
            }
        }


        if (!hasPermissions) {
            // The request uses the possibly extended array, so any location permissions appended
            // above are asked for together with the camera.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
            // The flag is reset on both exits, so location is appended again only once the
            // location check above sets it back to true.
            prefs.edit().putBoolean("LAST_PICTURE_TAKEN", false).apply();
            return false;
        }

        prefs.edit().putBoolean("LAST_PICTURE_TAKEN", false).apply();
        return true;
    }

    /**
     * Like requestPermissionForCameraWithLocation, but when camera and storage are already granted
     * and the flag is set, location is requested on its own under
     * REQUEST_PERMISSION_LOCATION_FOR_CAMERA.
     */
    public static boolean requestPermissionForCameraAndAskForLocation(Activity activity, String[] permissions, int requestCode){
        if(permissions == null || permissions.length == 0) {
            return true;
        }

        SharedPreferences prefs = AppState.getInstance().getSession().getUserPreferences(activity);

        // While location is not granted, ask for it again
        if(ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            prefs.edit().putBoolean("LAST_PICTURE_TAKEN", true).apply();
        }

        // Read once into a local, so resetting the stored flag inside the next block does not stop
        // location being appended further down.
        boolean lastPictureTaken = prefs.getBoolean("LAST_PICTURE_TAKEN", true);
        if(lastPictureTaken) {
            if(ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                // After this request the method still reaches the final check and returns true, so
                // the caller proceeds while the location dialog is still open.
                ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS_FOR_CAMERA, PermissionUtil.REQUEST_PERMISSION_LOCATION_FOR_CAMERA);
                prefs.edit().putBoolean("LAST_PICTURE_TAKEN", false).apply();
            }
        }

        if(lastPictureTaken){
            List<String> allPermissions = new ArrayList<>(Arrays.asList(permissions));
            allPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            allPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            permissions = allPermissions.toArray(new String[0]);
        }

        // Storage write is checked here on every SDK level, unlike the SDK split in the sibling
        // method.
        if(ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
            prefs.edit().putBoolean("LAST_PICTURE_TAKEN", false).apply();
            return false;
        }

        // Both camera and storage are granted at this point, so the flag is cleared and the caller
        // may go ahead.
        prefs.edit().putBoolean("LAST_PICTURE_TAKEN", false).apply();
        return true;
    }

    public static boolean requestPermissionIfNeeded(Activity activity, String[] permissions, int requestCode) {
        // A null or empty array counts as granted and no request is made.
        if(permissions == null || permissions.length == 0) {
            return true;
        }
        Logging.INSTANCE.info(LOG,"Checking permissions for request {}",requestCode);
        boolean hasPermission = true;
        // Every entry is checked and logged, so the log shows each missing permission rather than
        // only the first.
        for(String permission : permissions){
            int permissionStatus = ActivityCompat.checkSelfPermission(activity, permission);
            if(permissionStatus != PackageManager.PERMISSION_GRANTED) {
                Logging.INSTANCE.info(LOG,"No permission for {}",permission);
                hasPermission = false;
            } else {
                Logging.INSTANCE.info(LOG,"Permission for {} available",permission);
            }
        }

        if(hasPermission){
            Logging.INSTANCE.debug(LOG,"All permissions granted");
            return true;
        } else {
            Logging.INSTANCE.debug(LOG,"Requesting permissions");
            // The whole array is requested, including entries already granted; false tells the
            // caller to wait for the result callback with this request code.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
            return false;
        }
    }
}
