package de.dorvibex.mm.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.exifinterface.media.ExifInterface;

import com.google.gson.JsonObject;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.Preferences;
import de.dorvibex.mm.core.events.FaultListRefreshRequestedEvent;
import de.dorvibex.mm.data.controllers.DataFaultController;
import de.dorvibex.mm.data.models.Attachment;
import de.dorvibex.mm.data.models.AttachmentDao;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.host.AndroidHost;
import de.dorvibex.mm.stubs.server.MmServer;
import de.dorvibex.mm.ui.LoginActivity;
import de.dorvibex.mm.ui.MainActivity;
import de.dorvibex.mm.ui.controllers.FaultController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

/** Notifications of the upload, the location of pictures and the server's API version. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BackgroundWorkTest {
    private MmServer server;
    /**
     * Drives the app's activities, waits and time for one test. Its calls take the test from login
     * to the screen that is checked.
     */
    private AndroidHost host;

    @Before
    public void start() throws Exception {
        // A new server per test means state edits and forced answers, such as the 401 or 500
        // below, never leak into the next test.
        server = MmServer.start();
        host = new AndroidHost();
    }

    @After
    public void stop() {
        host.close();
        server.close();
    }

    /**
     * An upload the server refuses as unauthorized leaves an error notification, on a channel the
     * app created, whose logout action ends the session and brings the login back.
     */
    @Test
    public void uploadRefusedOffersLogout() throws Exception {
        MainActivity main = openProject();
        // A fault recorded on the device, as the fault form creates it.
        DataFaultController.createAndSaveNewFault(AppState.getInstance());
        // The refresh event makes the fault list pick up the fault just created, so the upload
        // button has something local to send.
        AppState.getInstance().getEventBus().post(new FaultListRefreshRequestedEvent());
        host.settle();
        // Every request to the faults path now gets 401. This is the case the app must report as
        // "not authorized" with a logout action.
        server.answer("faults", 401);
        main.findViewById(R.id.create_from_local_fault_upload).performClick();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) host.application().getSystemService(Context.NOTIFICATION_SERVICE));
        // The upload runs as background work, so the test polls until notification 118948 (the
        // error notification) appears instead of asserting right after the click.
        host.waitFor(() -> notifications.getNotification(118948) != null);
        Notification error = notifications.getNotification(118948);
        assertEquals("Synchronization failed", error.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Not authorized. Please log in again.", error.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Log out", error.actions[0].title.toString());
        // Android shows a notification only on a channel the app created.
        assertNotNull(((NotificationManager) host.application().getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(error.getChannelId()));

        // Firing the notification's action PendingIntent is what a user's tap does. The app must
        // then close the session, clear this notification and show LoginActivity.
        error.actions[0].actionIntent.send();
        host.waitFor(() -> host.top() instanceof LoginActivity);
        assertNull(notifications.getNotification(118948));
        assertNull(AppState.getInstance().getSession().getLoggedInUser());
    }

    /**
     * The upload and the fault download show their progress notifications while they wait for the
     * server and take them down when done; an upload that cannot reach the server leaves the error
     * notification.
     */
    @Test
    public void progressAndErrorNotifications() throws Exception {
        MainActivity main = openProject();
        DataFaultController.createAndSaveNewFault(AppState.getInstance());
        NotificationManager manager = (NotificationManager) host.application().getSystemService(Context.NOTIFICATION_SERVICE);
        // The server is held back until upload notification 118947 is up, so the progress
        // notification is seen while the upload is still waiting, not after it has ended.
        Notification upload = shownWhileServerWaits(118947, () -> main.findViewById(R.id.create_from_local_fault_upload).performClick());
        assertEquals("Synchronizing", upload.extras.getString(Notification.EXTRA_TITLE));
        // Once the held answers go out, the upload ends and must take its progress notification
        // down again.
        host.waitFor(() -> shadowOf(manager).getNotification(118947) == null);

        main.findViewById(R.id.create_from_download).performClick();
        host.settle();
        ((EditText) host.top().findViewById(R.id.numberField)).setText("1");
        // Clicks the menu item with id 1 on the top activity; the confirmation dialog it opens is
        // answered below.
        shadowOf(host.top()).clickMenuItem(1);
        host.settle();
        // The confirm button starts the fault download, and 705500 is the download's progress
        // notification that must show while the server is held.
        Notification download = shownWhileServerWaits(705500, () -> ((AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        assertEquals("Fault download started", download.extras.getString(Notification.EXTRA_TEXT));
        // After shownWhileServerWaits settles the host, the download has finished and its
        // notification must already be gone. No waitFor is needed.
        assertNull(shadowOf(manager).getNotification(705500));

        // A change to the downloaded fault the list shows.
        de.dorvibex.mm.data.models.Fault shown = AppState.getInstance().getDaoSession().getFaultDao().queryBuilder()
                .where(de.dorvibex.mm.data.models.FaultDao.Properties.MmId.eq(7001)).unique();
        // Changing a field of the downloaded fault gives the next upload a local change to send.
        shown.setDesc12("Abdeckung fehlt");
        FaultController.saveFault(AppState.getInstance().getDaoSession(), shown);
        // Closing the server makes the next upload fail to connect. This tests the network-failure
        // text rather than an HTTP error code.
        server.close();
        main.findViewById(R.id.create_from_local_fault_upload).performClick();
        host.waitFor(() -> shadowOf(manager).getNotification(118948) != null);
        Notification error = shadowOf(manager).getNotification(118948);
        assertEquals("Synchronization failed", error.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(main.getString(R.string.error_network_failure), error.extras.getString(Notification.EXTRA_TEXT));
    }

    /**
     * A photo taken for a fault starts the location service, which writes the device's fix into
     * the stored picture and keeps it as the last known location.
     */
    @Test
    public void photoGetsTheLocation() throws Exception {
        MainActivity main = openProject();
        // Camera and both location permissions are granted up front. Without them the photo and
        // location steps would go to permission requests instead.
        shadowOf(host.application()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(53.5);
        fix.setLongitude(10.25);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) host.application().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The fix is given as the GPS provider's last known location, so the location service can
        // answer without waiting for an update.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        // A resolvable camera activity must exist for ACTION_IMAGE_CAPTURE; otherwise the app has
        // nothing to send the capture intent to.
        shadowOf(host.application().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        main.findViewById(R.id.create_from_description).performClick();
        host.settle();
        host.top().findViewById(R.id.add_photo).performClick();
        host.settle();
        // The first intent the app sent out is the capture request, and its EXTRA_OUTPUT says
        // where the photo must be written.
        Intent capture = host.sentOut().get(0);
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The camera writes the photo to the file behind the content URI (file_paths.xml's roots).
        Uri uri = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The first path segment names the FileProvider root. For example, with path
        // /external_files/Pictures/a.jpg the root is external_files (14 characters), and
        // substring(16) leaves Pictures/a.jpg under the app's external files directory.
        String root = uri.getPathSegments().get(0);
        File base = root.equals("external_files") ? host.application().getExternalFilesDir(null) : Environment.getExternalStorageDirectory();
        try (OutputStream out = new FileOutputStream(new File(base, uri.getPath().substring(root.length() + 2)))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Only after the file holds a real JPEG does the test answer the capture with RESULT_OK.
        // The app then stores the attachment and adds the location.
        host.answer(capture, Activity.RESULT_OK, null);

        // The newest attachment is the one with the highest id, so ordering by id descending and
        // taking one row gives the photo just taken.
        Attachment stored = AppState.getInstance().getDaoSession().getAttachmentDao().queryBuilder().orderDesc(AttachmentDao.Properties.Id).limit(1).unique();
        // getLatLong reads the GPS tags back from the stored file, proving the fix was written
        // into the picture and not only kept in memory.
        double[] position = new ExifInterface(new File(AppState.getInstance().getDirectories().getAttachmentsDirectory(), stored.getPath()).getAbsolutePath()).getLatLong();
        assertEquals(53.5, position[0], 1e-6);
        assertEquals(10.25, position[1], 1e-6);
        // The fix must also be kept in the location preferences file, read back through
        // Preferences.Location.
        Location kept = Preferences.Location.getLocation(host.application().getSharedPreferences("de.dorvibex.mm.shared_preferences.location", Context.MODE_PRIVATE));
        assertEquals(53.5, kept.getLatitude(), 1e-6);
    }

    /**
     * The server's version decides the legacy flags the download goes by: 2.4.0 is a legacy API,
     * so no key words, plan pin field or attributes are asked for. When the version cannot be
     * read, the flags stay as they were.
     */
    @Test
    public void serverVersionSetsTheLegacyFlags() {
        setVersion(4);
        host.logIn(server, "anna", "anna-pw", "Region Nord");
        host.downloadProjects("Schule am Park - Neubau");
        SharedPreferences app = host.application().getSharedPreferences("de.dorvibex.mm.shared_preferences", Context.MODE_PRIVATE);
        assertTrue(app.getBoolean("IS_USING_LEGACY_API", false));
        assertEquals("2.4.0", app.getString("API_VERSION", null));
        // The prefix check in asked() covers any query string too, so none of these three lists
        // may have been requested for project 101 in any form.
        assertFalse(asked(101, "keywords") || asked(101, "fields/planpinfield") || asked(101, "attributes"));

        // The server now would report 2.7.0, but the version request fails with 500. The stored
        // flag and minor version 4 must therefore stay unchanged.
        setVersion(7);
        server.answer("version", 500);
        host.downloadProjects("Buerohaus Hafen - Umbau");
        assertTrue(app.getBoolean("IS_USING_LEGACY_API", false));
        assertEquals(4, app.getLong("API_VERSION_MINOR", 0));
    }

    /**
     * A project download the app's end interrupted runs again when the app starts; it validates
     * the project's faults, so one left without its mandatory description is marked invalid.
     */
    @Test
    public void downloadAtStartMarksInvalidFaults() {
        openProject();
        Fault fault = DataFaultController.createAndSaveNewFault(AppState.getInstance());
        Project project = AppState.getInstance().getSession().getProject();
        // Sync status 2 on the stored project is what the restart takes as a download left
        // unfinished.
        project.setSyncStatus(2);
        project.update();
        host.restart();
        // Bit 2 of the validation status: a mandatory field is empty.
        assertEquals(2, AppState.getInstance().getDaoSession().getFaultDao().load(fault.getId()).getValidationStatus());
        // When the download at start completes, the project is back to sync status 1.
        assertEquals(1, AppState.getInstance().getDaoSession().getProjectDao().load(project.getId()).getSyncStatus());
    }

    /**
     * Both the numeric minor and the informational string are set, so the server reports a
     * consistent version, e.g. minor 7 gives "2.7.0". This is done under the lock because the
     * server reads this state while answering.
     */
    private void setVersion(int minor) {
        synchronized (server.lock()) {
            JsonObject service = server.state().getAsJsonObject("version").getAsJsonObject("service");
            service.addProperty("minor", minor);
            service.addProperty("informationalVersion", "2." + minor + ".0");
        }
    }

    /** Whether the app asked the server for the path of the project. */
    private boolean asked(long project, String path) {
        return server.requests().stream().anyMatch(r -> r.startsWith("GET /mm/projects/" + project + "/" + path));
    }

    /**
     * Runs the step while the stand-in holds back its answers until the notification with the id
     * is up (or half a minute passed); returns that notification.
     */
    private Notification shownWhileServerWaits(int id, Runnable step) throws InterruptedException {
        ShadowNotificationManager notifications = shadowOf((NotificationManager) host.application().getSystemService(Context.NOTIFICATION_SERVICE));
        Notification[] shown = new Notification[1];
        // The latch makes the step wait until holder really owns the lock. Without it, the step
        // could reach the server first and get its answer before the notification shows.
        CountDownLatch held = new CountDownLatch(1);
        Thread holder = new Thread(() -> {
            synchronized (server.lock()) {
                held.countDown();
                long end = System.currentTimeMillis() + 30_000;
                while (shown[0] == null && System.currentTimeMillis() < end) {
                    shown[0] = notifications.getNotification(id);
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        // On interrupt the thread returns at once; the synchronized block still
                        // releases the lock.
                        return;
                    }
                }
            }
        });
        holder.start();
        held.await();
        step.run();
        // Settling after the step lets the work finish once holder lets go of the lock. join then
        // makes sure shown[0] is final before it is read. It stays null if the 30 s ran out.
        host.settle();
        holder.join();
        return shown[0];
    }

    /**
     * ben logs in with no region, and the host then opens the project by its list name.
     */
    private MainActivity openProject() {
        MainActivity main = host.logIn(server, "ben", "ben-pw", null);
        host.openProject("Schule am Park - Neubau");
        return main;
    }
}
