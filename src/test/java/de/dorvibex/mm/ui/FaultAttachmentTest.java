package de.dorvibex.mm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuBuilder;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import de.dorvibex.ScribbleViewAndroid.ImageDrawView;
import de.dorvibex.ScribbleViewAndroid.ImageDrawViewActivity;
import de.dorvibex.ScribbleViewAndroid.MySubsampleDrawingImageView;
import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.AttachmentType;
import de.dorvibex.mm.data.models.Attachment;
import de.dorvibex.mm.data.models.AttachmentAssignment;
import de.dorvibex.mm.data.models.AttachmentAssignmentDao;
import de.dorvibex.mm.data.models.DocumentType;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.host.AndroidHost;
import de.dorvibex.mm.stubs.server.MmServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Photos, gallery images and their metadata on a fault's attachments tab, as ben (project 101,
 * allowed to add attachments) uses them from the fault form.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaultAttachmentTest {
    private MmServer server;
    private AndroidHost host;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        server = MmServer.start();
        // The project grants attachments (2), activities (6) and both groups (9, 10).
        synchronized (server.lock()) {
            JsonArray actions = server.state().getAsJsonArray("projects").get(0).getAsJsonObject().getAsJsonArray("actions");
            for (int action : new int[] {2, 6, 9, 10}) {
                actions.add(action);
            }
        }
        host = new AndroidHost();
        main = host.logIn(server, "ben", "ben-pw", null);
        host.openProject("Schule am Park - Neubau");
        host.back();
        shadowOf(host.application()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(host.application().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    @After
    public void stop() {
        host.close();
        server.close();
    }

    /**
     * Photos taken for a saved fault are stored as its attachments named "Photo_" and the time;
     * with the setting TIMESTAMP_NEW_PICTURES the time is drawn into the picture's lower right
     * corner, without it the picture stays as the camera took it. A gallery image picked for the
     * fault is stored as "Import_" and the time.
     */
    @Test
    public void photosAndAGalleryImageGoToTheFault() throws IOException {
        Fault fault = openSavedFault("Steckdose lose");
        Attachment plain = takePhoto();
        AppState.getInstance().getSession().getUserPreferences(host.application()).edit().putBoolean("TIMESTAMP_NEW_PICTURES", true).commit();
        Attachment stamped = takePhoto();
        assertEquals(0, stampedPixels(plain));
        assertTrue(stampedPixels(stamped) > 0);

        File picked = new File(host.application().getCacheDir(), "garden.jpg");
        writeWhiteJpeg(picked);
        Robolectric.setupContentProvider(Picker.class, "picker");
        host.top().findViewById(R.id.add_gallery_image).performClick();
        host.settle();
        Intent pick = host.sentOut().get(host.sentOut().size() - 1);
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.getAction());
        host.answer(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picker/" + picked.getAbsolutePath())));

        List<String> titles = attachmentsOf(fault).stream().map(Attachment::getTitle).collect(Collectors.toList());
        assertEquals(3, titles.size());
        assertTrue(titles.toString(), titles.get(0).startsWith("Photo_") && titles.get(1).startsWith("Photo_") && titles.get(2).startsWith("Import_"));
        assertTrue(attachmentFile(attachmentsOf(fault).get(2)).isFile());
    }

    /**
     * A photo of the fault (not synced yet, so editable) is edited from the attachments tab's
     * selection: title, comment and document type are stored and the list shows them. Deleted
     * from the selection, its assignment, the attachment (now orphaned) and its file are gone, and
     * so is the row.
     */
    @Test
    public void editsAndDeletesAPhotoOfTheFault() throws IOException {
        Fault fault = openSavedFault("Steckdose lose");
        Attachment photo = takePhoto();
        host.clickText("Attachments");
        awaitList();
        row(photo.getTitle()).performLongClick();
        host.settle();
        clickActionItem(R.id.edit);
        assertTrue(host.top() instanceof AttachmentEditActivity);
        Spinner types = host.top().findViewById(R.id.documentTypeSpinner);
        host.waitFor(() -> types.getAdapter() != null);
        ((TextView) host.top().findViewById(R.id.title)).setText("Steckdose Detail");
        ((TextView) host.top().findViewById(R.id.comment)).setText("links unten");
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            if ("Protokoll".equals(((DocumentType) types.getAdapter().getItem(i)).getName1())) {
                types.setSelection(i);
            }
        }
        shadowOf(host.top()).clickMenuItem(R.id.save);
        host.settle();
        Attachment edited = AppState.getInstance().getDaoSession().getAttachmentDao().load(photo.getId());
        assertEquals("Steckdose Detail/links unten/Protokoll", edited.getTitle() + "/" + edited.getComment() + "/"
                + AppState.getInstance().getDaoSession().getDocumentTypeDao().load(edited.getDocumentTypeId()).getName1());
        awaitList();
        assertTrue(host.texts().containsAll(List.of("Steckdose Detail", "links unten", "Protokoll - Begehung")));

        row("Steckdose Detail").performLongClick();
        host.settle();
        clickActionItem(R.id.delete);
        awaitList();
        assertEquals(null, row("Steckdose Detail"));
        assertEquals(List.of(), attachmentsOf(fault));
        assertEquals(null, AppState.getInstance().getDaoSession().getAttachmentDao().load(photo.getId()));
        assertFalse(attachmentFile(photo).exists());
    }

    /**
     * A stroke drawn on the photo from its metadata editor (menu "scribble") is kept, when the
     * drawing view closes, as a scribble on the photo's layer, and the editor shows the scribble
     * mark.
     */
    @Test
    public void keepsAScribbleDrawnFromTheMetadataEditor() throws Exception {
        openSavedFault("Steckdose lose");
        Attachment photo = takePhoto();
        host.clickText("Attachments");
        awaitList();
        row(photo.getTitle()).performLongClick();
        host.settle();
        clickActionItem(R.id.edit);
        Activity editor = host.top();
        shadowOf(editor).clickMenuItem(R.id.scribbleEdit);
        host.settle();
        drawAStroke();
        host.back();

        assertEquals(editor, host.top());
        assertTrue(scribbleCount(photo) > 0);
        assertTrue(editor.findViewById(R.id.imageViewScribbleIcon).isShown());
    }

    /**
     * With the setting PICTURE_EDIT_MODE_OPEN_AUTOMATICALLY "1" a new photo opens in the drawing
     * view at once; a stroke drawn there is kept as a scribble on the photo when the view closes.
     */
    @Test
    public void keepsAScribbleDrawnOnANewPhotoOpenedAutomatically() throws Exception {
        openSavedFault("Steckdose lose");
        AppState.getInstance().getSession().getUserPreferences(host.application()).edit().putString("PICTURE_EDIT_MODE_OPEN_AUTOMATICALLY", "1").commit();
        Activity form = host.top();
        Attachment photo = takePhoto();
        drawAStroke();
        host.back();

        assertEquals(form, host.top());
        assertTrue(scribbleCount(photo) > 0);
    }

    /** Draws a line across the drawing view on top, with its pen, once the view has drawn the image. */
    private void drawAStroke() throws ReflectiveOperationException {
        assertTrue(host.top() instanceof ImageDrawViewActivity);
        MySubsampleDrawingImageView canvas = host.drawingView();
        Field pen = ImageDrawView.class.getDeclaredField("enableDrawButton");
        pen.setAccessible(true);
        ((View) pen.get(host.top().findViewById(R.id.drawView))).performClick();
        long down = SystemClock.uptimeMillis();
        float y = canvas.getHeight() / 2f;
        canvas.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, canvas.getWidth() / 4f, y, 0));
        for (int step = 1; step <= 10; step++) {
            canvas.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, canvas.getWidth() / 4f + canvas.getWidth() * step / 20f, y, 0));
        }
        canvas.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, canvas.getWidth() * 3 / 4f, y, 0));
        host.settle();
    }

    /** The scribbles on the attachment's layer (none without a layer). */
    private static long scribbleCount(Attachment attachment) {
        de.dorvibex.mm.data.models.DaoSession session = AppState.getInstance().getDaoSession();
        de.dorvibex.mm.data.models.AttachmentScribbleLayer layer = session.getAttachmentScribbleLayerDao().queryBuilder()
                .where(de.dorvibex.mm.data.models.AttachmentScribbleLayerDao.Properties.AttachmentId.eq(attachment.getId())).unique();
        return layer == null ? 0 : session.getScribbleDao().queryBuilder()
                .where(de.dorvibex.mm.data.models.ScribbleDao.Properties.LayerId.eq(layer.getId())).count();
    }

    /**
     * A recording made from the form's FAB sheet (the microphone's sound written into the file the
     * recorder was given) is stored as the fault's audio attachment named "Audio_" and the time;
     * tapped in the attachments tab it opens in the player, which shows its length and, once play
     * is pressed, the time played.
     */
    @Test
    public void recordsAudioAndPlaysItBack() throws IOException {
        Fault fault = openSavedFault("Steckdose lose");
        host.top().findViewById(R.id.add_recording).performClick();
        host.settle();
        Activity recorder = host.top();
        assertEquals(AudioRecorderActivity.class, recorder.getClass());
        recorder.findViewById(R.id.record).performClick();
        host.settle();
        File output = new File(recorder.getIntent().getStringExtra(AudioRecorderActivity.EXTRA_OUTPUT_PATH));
        try (OutputStream out = new FileOutputStream(output)) {
            out.write("m4a sound".getBytes(StandardCharsets.US_ASCII));
        }
        recorder.findViewById(R.id.record).performClick();
        host.settle();

        List<Attachment> attachments = attachmentsOf(fault);
        assertEquals(1, attachments.size());
        Attachment audio = attachments.get(0);
        assertTrue(audio.getTitle(), audio.getTitle().startsWith("Audio_") && audio.getType() == AttachmentType.AUDIO);
        assertEquals("m4a sound", new String(Files.readAllBytes(attachmentFile(audio).toPath()), StandardCharsets.US_ASCII));

        // The device's media framework knows the file as 75 seconds of sound.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(attachmentFile(audio).getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(75_000, 0));
        host.clickText("Attachments");
        awaitList();
        row(audio.getTitle()).performClick();
        host.settle();
        assertTrue(host.texts().toString(), host.texts().containsAll(List.of("0:00", "1:15", "Play")));
        host.clickText("Play");
        host.pass(Duration.ofSeconds(2));
        assertTrue(host.texts().toString(), host.texts().containsAll(List.of("0:02", "1:15", "Pause")));
    }

    /**
     * A photo taken in the activity form of a downloaded fault belongs to the activity once it is
     * saved; the upload from the fault list's FAB sheet puts the activity and, under it, the photo
     * on the server, and the local rows take the server's ids and count as synced.
     */
    @Test
    public void uploadsAnActivityWithItsPhoto() throws IOException {
        newActivityOfDownloadedFault();
        Attachment photo = takePhoto();
        shadowOf(host.top()).clickMenuItem(R.id.save);
        host.settle();
        host.back();
        host.fabItem(main, R.id.create_from_local_fault_upload);
        host.waitFor(() -> serverActivity().getAsJsonArray("files").size() == 1);
        host.settle();

        AppState.getInstance().getDaoSession().clear();
        de.dorvibex.mm.data.models.Activity activity = AppState.getInstance().getDaoSession().getActivityDao().queryBuilder()
                .where(de.dorvibex.mm.data.models.ActivityDao.Properties.Description.eq("Abdeckung bestellt")).unique();
        Attachment uploaded = AppState.getInstance().getDaoSession().getAttachmentDao().load(photo.getId());
        JsonObject server = serverActivity();
        java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        iso.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        assertEquals(activity.getMmId() + "/401/" + iso.format(activity.getActivityDate()) + "/" + uploaded.getMmId(), server.get("id") + "/"
                + server.getAsJsonObject("status").get("id") + "/" + server.get("date").getAsString() + "/" + server.getAsJsonArray("files").get(0).getAsJsonObject().get("id"));
        assertEquals("1/1", activity.getSyncStatus() + "/" + uploaded.getSyncStatus());
    }

    /**
     * The activity form's photos, reopened with the activity: the row of a photo whose file is not
     * on the device still edits that photo.
     */
    @Test
    public void aPhotoWithoutItsFileIsEditedFromItsOwnRow() throws IOException {
        newActivityOfDownloadedFault();
        takePhoto();
        Attachment gone = takePhoto();
        shadowOf(host.top()).clickMenuItem(R.id.save);
        host.settle();
        assertTrue(attachmentFile(gone).delete());
        host.clickText("Activities");
        host.waitFor(() -> row("Abdeckung bestellt") != null);
        row("Abdeckung bestellt").performClick();
        host.settle();
        RecyclerView photos = host.top().findViewById(R.id.photoRecycler);
        host.waitFor(() -> photos.getChildCount() == 2);
        photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnEdit).performClick();
        host.settle();
        assertEquals(List.of(AttachmentEditActivity.class, gone.getId()),
                List.of(host.top().getClass(), host.top().getIntent().getLongExtra("ATTACHMENT_ID", 0)));
    }

    /** Downloads fault 7001 and opens a new activity of it in its form, described "Abdeckung bestellt". */
    private void newActivityOfDownloadedFault() {
        host.fabItem(main, R.id.create_from_download);
        ((TextView) host.top().findViewById(R.id.numberField)).setText("1");
        shadowOf(host.top()).clickMenuItem(1);
        host.settle();
        host.yes();
        host.clickRow(main.findViewById(R.id.pager).findViewById(R.id.list), "Steckdose lose");
        FaultListTest.awaitForm(host);
        host.click(host.top().findViewById(R.id.fab));
        host.click(host.top().findViewById(R.id.add_activity));
        host.waitFor(() -> "Offen - ".equals(((TextView) host.top().findViewById(R.id.status)).getText().toString()));
        ((TextView) host.top().findViewById(R.id.description)).setText("Abdeckung bestellt");
    }

    /** The stand-in's activity "Abdeckung bestellt" of fault 7001 (empty before it is uploaded). */
    private JsonObject serverActivity() {
        synchronized (server.lock()) {
            for (com.google.gson.JsonElement activity : server.state().getAsJsonArray("projects").get(0).getAsJsonObject()
                    .getAsJsonArray("faults").get(0).getAsJsonObject().getAsJsonArray("activities")) {
                if ("Abdeckung bestellt".equals(activity.getAsJsonObject().get("description").getAsString())) {
                    return activity.getAsJsonObject().deepCopy();
                }
            }
        }
        JsonObject none = new JsonObject();
        none.add("files", new JsonArray());
        return none;
    }

    /**
     * Lets the attachment list's refreshes come (the bus posts them delayed) and load: each load
     * puts in a new adapter, and the selection made in the old one is gone.
     */
    private void awaitList() {
        host.pass(Duration.ofSeconds(1));
        host.waitFor(() -> {
            for (Fragment fragment : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof AttachmentListFragment && LoaderManager.getInstance(fragment).hasRunningLoaders()) {
                    return false;
                }
            }
            return true;
        });
    }

    /** The shown row with the text, in any list of the top activity. */
    private View row(String text) {
        List<RecyclerView> lists = new ArrayList<>();
        collect(host.top().getWindow().getDecorView(), lists);
        for (RecyclerView list : lists) {
            View row = AndroidHost.rowOf(list, text);
            if (row != null && row.isShown()) {
                return row;
            }
        }
        return null;
    }

    private static void collect(View view, List<RecyclerView> found) {
        if (view instanceof RecyclerView) {
            found.add((RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Taps the item of the shown attachment list's selection bar (its action mode's menu). */
    private void clickActionItem(int id) {
        try {
            for (Fragment fragment : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof AttachmentListFragment && fragment.isVisible()) {
                    Field field = AttachmentListFragment.class.getDeclaredField("actionMode");
                    field.setAccessible(true);
                    ActionMode mode = (ActionMode) field.get(fragment);
                    if (mode != null) {
                        ((MenuBuilder) mode.getMenu()).performItemAction(mode.getMenu().findItem(id), 0);
                        host.settle();
                        return;
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new AssertionError("no selection");
    }

    /** The picker's content: the file named by the URI's path, an image/jpeg. */
    public static class Picker extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Creates the fault from the FAB sheet's description entry, saves it and opens it from the list. */
    private Fault openSavedFault(String description) {
        main.findViewById(R.id.fab).performClick();
        host.settle();
        main.findViewById(R.id.create_from_description).performClick();
        FaultListTest.awaitForm(host);
        ((TextView) host.top().findViewById(R.id.desc11)).setText(description);
        shadowOf(host.top()).clickMenuItem(R.id.save);
        host.settle();
        RecyclerView faults = main.findViewById(R.id.pager).findViewById(R.id.list);
        host.clickRow(faults, description);
        FaultListTest.awaitForm(host);
        return AppState.getInstance().getTemporaryState().getCurrentlyEditedFault();
    }

    /**
     * Takes a photo from the form's FAB sheet: the camera writes a white picture into the file
     * behind the URI it was given and answers OK. Returns the attachment stored last.
     */
    private Attachment takePhoto() throws IOException {
        host.top().findViewById(R.id.add_photo).performClick();
        host.settle();
        Intent capture = host.sentOut().get(host.sentOut().size() - 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The file behind the content URI (file_paths.xml's roots).
        Uri uri = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        String root = uri.getPathSegments().get(0);
        File base = root.equals("external_files") ? host.application().getExternalFilesDir(null) : Environment.getExternalStorageDirectory();
        writeWhiteJpeg(new File(base, uri.getPath().substring(root.length() + 2)));
        host.answer(capture, Activity.RESULT_OK, null);
        return AppState.getInstance().getDaoSession().getAttachmentDao().queryBuilder()
                .orderDesc(de.dorvibex.mm.data.models.AttachmentDao.Properties.Id).limit(1).unique();
    }

    private static void writeWhiteJpeg(File file) throws IOException {
        Bitmap photo = Bitmap.createBitmap(240, 180, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    /** The pixels of the stored picture's lower right quarter that are clearly not white. */
    private static int stampedPixels(Attachment attachment) {
        Bitmap stored = BitmapFactory.decodeFile(attachmentFile(attachment).getAbsolutePath());
        int count = 0;
        for (int x = stored.getWidth() / 2; x < stored.getWidth(); x++) {
            for (int y = stored.getHeight() / 2; y < stored.getHeight(); y++) {
                if (Color.blue(stored.getPixel(x, y)) < 160) {
                    count++;
                }
            }
        }
        return count;
    }

    private static File attachmentFile(Attachment attachment) {
        return new File(AppState.getInstance().getDirectories().getAttachmentsDirectory(), attachment.getPath());
    }

    /** The fault's attachments, oldest first. */
    private static List<Attachment> attachmentsOf(Fault fault) {
        List<Attachment> attachments = new ArrayList<>();
        for (AttachmentAssignment assignment : AppState.getInstance().getDaoSession().getAttachmentAssignmentDao().queryBuilder()
                .where(AttachmentAssignmentDao.Properties.FaultId.eq(fault.getId()))
                .orderAsc(AttachmentAssignmentDao.Properties.AttachmentId).list()) {
            attachments.add(assignment.getAttachment());
        }
        return attachments;
    }
}
