/*
 * Robolectric tests that drive the app's attachments tab from start to finish. Each test starts a
 * stub server and logs in through AndroidHost, then opens the first project and switches to the
 * Attachments tab. It then taps rows and checks which activity or outgoing intent follows and what
 * lands in the local database. The fields set in start are shared by all helpers: row and
 * clickText search main's view tree, download and openDrawing build on row, and stroke feeds touch
 * events to the canvas that openDrawing returns. A file must go through download before it is
 * opened, because an undownloaded row shows the download prompt instead of a viewer.
 */
package de.dorvibex.mm.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import de.dorvibex.ScribbleViewAndroid.ImageDrawView;
import de.dorvibex.ScribbleViewAndroid.ImageDrawViewActivity;
import de.dorvibex.ScribbleViewAndroid.MySubsampleDrawingImageView;
import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.Attachment;
import de.dorvibex.mm.data.models.AttachmentDao;
import de.dorvibex.mm.data.models.AttachmentScribbleLayer;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.Scribble;
import de.dorvibex.mm.data.models.ScribbleDao;
import de.dorvibex.mm.host.AndroidHost;
import de.dorvibex.mm.stubs.server.MmServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** The files of the attachments tab: opening an image, a PDF and another file; drawing on an image. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FileViewTest {
    /**
     * Set afresh in start for every test and released in stop; main is the activity returned by
     * logging in and is the root every row lookup searches.
     */
    private MmServer server;
    private AndroidHost host;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        server = MmServer.start();
        // Beside the project's PDF, an image and a text file hang on its root structure.
        synchronized (server.lock()) {
            // The edits are made while holding server.lock() and before logging in, so the new
            // entries are already there when the app first talks to the server.
            JsonArray attachments = server.state().getAsJsonArray("projects").get(0).getAsJsonObject().getAsJsonArray("structureAttachments");
            // Ids 9003 and 9004 are the ones the tests later look up by MmId; the MIME type is
            // what the tests show deciding the viewer.
            attachments.add(attachment(attachments, 9003, "Maengelliste.txt", "text/plain", 1, "Maengelliste"));
            attachments.add(attachment(attachments, 9004, "Eingang.jpg", "image/jpeg", 0, "Eingang"));
        }
        host = new AndroidHost();
        main = host.logIn(server, "ben", "ben-pw", null);
        host.openProject("Schule am Park - Neubau");
        // Going back leaves main on top; row only accepts rows that are actually shown, so main's
        // window must be the visible one.
        host.back();
        clickText("Attachments");
    }

    @After
    public void stop() {
        // The host is closed before the server it talks to.
        host.close();
        server.close();
    }

    /**
     * A tap on a file not downloaded yet offers its download; once it is there, a tap opens a PDF
     * in the PDF viewer, an image in the drawing view and any other file in another app, handed
     * over through the file provider with the right to read it.
     */
    @Test
    public void opensAnImageAPdfAndAnotherFile() throws Exception {
        File pdf = download("Baubeschreibung", 9002);
        // The original size was chosen in download, so the stored bytes must equal the server's
        // file exactly.
        assertArrayEquals(server.file(9002), Files.readAllBytes(pdf.toPath()));
        row("Baubeschreibung").performClick();
        host.settle();
        assertTrue(host.top() instanceof PDFViewerActivity);
        // The PDF viewer is handed only the file name, while the drawing view below gets the
        // absolute path.
        assertEquals(pdf.getName(), host.top().getIntent().getStringExtra("ATTACHMENT_PATH"));
        host.back();

        File image = download("Eingang", 9004);
        row("Eingang").performClick();
        host.settle();
        assertTrue(host.top() instanceof ImageDrawViewActivity);
        assertEquals(image.getAbsolutePath(), host.top().getIntent().getStringExtra(ImageDrawViewActivity.PATH_KEY));
        host.back();

        File text = download("Maengelliste", 9003);
        row("Maengelliste").performClick();
        host.settle();
        // main stays on top because the file went to another app; host.sentOut() records outgoing
        // intents and the last one is the one just sent.
        assertEquals(main, host.top());
        Intent view = host.sentOut().get(host.sentOut().size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        // The URI is the provider authority, then files/attachments/, then the stored file name.
        assertEquals("content://de.dorvibex.mm.data.files/files/attachments/" + text.getName(), view.getData().toString());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /**
     * A stroke drawn on an image is kept, when the drawing view closes, as a scribble on a new
     * layer of the user's for that attachment; opened again, the view gets the layer and shows
     * the stored strokes.
     */
    @Test
    public void keepsAndShowsAScribbleOnAnImage() throws Exception {
        File image = download("Eingang", 9004);
        MySubsampleDrawingImageView canvas = openDrawing("Eingang");
        ImageDrawViewActivity draw = (ImageDrawViewActivity) host.top();
        // enableDrawButton is private, so reflection reaches it; clicking it turns drawing on
        // before the stroke.
        Field pen = ImageDrawView.class.getDeclaredField("enableDrawButton");
        pen.setAccessible(true);
        ((View) pen.get(draw.findViewById(R.id.drawView))).performClick();
        // The line runs across the middle, for example on an 800 × 600 canvas from (200, 300) to
        // (600, 300); the stored path starts with that start point as fractions, 0.25 and 0.5.
        stroke(canvas, canvas.getWidth() / 4f, canvas.getHeight() / 2f, canvas.getWidth() * 3 / 4f, canvas.getHeight() / 2f);
        host.back();

        DaoSession session = AppState.getInstance().getDaoSession();
        // unique() expects exactly one layer, which holds because each test starts with a fresh
        // database.
        AttachmentScribbleLayer layer = session.getAttachmentScribbleLayerDao().queryBuilder().unique();
        List<Scribble> scribbles = session.getScribbleDao().queryBuilder().where(ScribbleDao.Properties.LayerId.eq(layer.getId())).list();
        assertEquals(image.getName(), session.getAttachmentDao().load(layer.getAttachmentId()).getPath());
        assertEquals("ben_Layer", layer.getLayer_name());
        // get() throws when no scribble matches, which fails the test.
        Scribble line = scribbles.stream().filter(s -> s.getPath().startsWith("0.25000,0.50000")).findFirst().get();
        assertEquals("#FFF44336", line.getColor());

        openDrawing("Eingang");
        // A default of -1 makes a missing layer extra fail the comparison.
        assertEquals(layer.getId().longValue(), host.top().getIntent().getLongExtra(ImageDrawViewActivity.LAYER_ID_KEY, -1));
        // The shown strokes' paths are compared as strings with the stored path.
        assertTrue(((ImageDrawView) host.top().findViewById(R.id.drawView)).getTranslatedPaintList().stream()
                .anyMatch(shown -> line.getPath().equals(shown.getPaths())));
    }

    /**
     * A finished stroke is kept when a pinch follows with drawing still on, its first finger
     * landing beside the image.
     */
    @Test
    public void keepsAStrokeWhenAPinchFollows() throws Exception {
        download("Eingang", 9004);
        MySubsampleDrawingImageView canvas = openDrawing("Eingang");
        Field pen = ImageDrawView.class.getDeclaredField("enableDrawButton");
        pen.setAccessible(true);
        ((View) pen.get(host.top().findViewById(R.id.drawView))).performClick();
        stroke(canvas, canvas.getWidth() / 4f, canvas.getHeight() / 2f, canvas.getWidth() * 3 / 4f, canvas.getHeight() / 2f);
        // The pinch starts at y = 1, the top edge of the canvas, in the middle horizontally.
        float x = canvas.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 1, 0));
        // The second finger's pointer index 1 is shifted into the action, as Android encodes
        // pointer actions.
        canvas.dispatchTouchEvent(AndroidHost.twoFingers(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, 1, 100));
        canvas.dispatchTouchEvent(AndroidHost.twoFingers(down, MotionEvent.ACTION_MOVE, x, 1, 200));
        canvas.dispatchTouchEvent(AndroidHost.twoFingers(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, 1, 200));
        // The first finger lifts 100 pixels left of where it landed, ending the gesture.
        canvas.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x - 100, 1, 0));
        host.settle();
        host.back();

        DaoSession session = AppState.getInstance().getDaoSession();
        // anyMatch rather than a count, since only the earlier stroke has to survive the pinch.
        assertTrue(session.getScribbleDao().loadAll().stream().anyMatch(s -> s.getPath().startsWith("0.25000,0.50000")));
    }

    /**
     * An image only looked at in the drawing view (opened and closed without a stroke) gets no
     * scribble, so nothing is left to upload for it.
     */
    @Test
    public void anImageOnlyViewedGetsNoScribble() throws Exception {
        download("Eingang", 9004);
        openDrawing("Eingang");
        host.back();

        assertEquals(main, host.top());
        assertEquals(0, AppState.getInstance().getDaoSession().getScribbleDao().count());
    }

    /**
     * An image tapped in the attachments tab before it is downloaded comes in the size picked in
     * the size chooser (small: 300 × 400), and only the attachments tab asks for it (not the plans
     * tab beside it, which would fetch the original).
     */
    @Test
    public void aTappedImageDownloadsInTheChosenSize() {
        // Rows can appear after the tab opens, so the lookup is polled until the row exists.
        host.waitFor(() -> row("Eingang") != null);
        row("Eingang").performClick();
        host.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        ListView sizes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // performItemClick needs the row's view, so it is built from the adapter for position 0.
        sizes.performItemClick(sizes.getAdapter().getView(0, null, sizes), 0, 0);
        AttachmentDao dao = AppState.getInstance().getDaoSession().getAttachmentDao();
        // Waits until the status leaves 0, then settles before checking the final value.
        host.waitFor(() -> dao.queryBuilder().where(AttachmentDao.Properties.MmId.eq(9004)).unique().getDownloadStatus() != 0);
        host.settle();

        assertEquals(2, dao.queryBuilder().where(AttachmentDao.Properties.MmId.eq(9004)).unique().getDownloadStatus());
        assertTrue(server.requests().contains("GET /mm/attachments/9004?height=300&width=400"));
        // The request list holds whole request lines, so a line without the query means the full
        // file was never asked for.
        assertFalse(server.requests().contains("GET /mm/attachments/9004"));
    }

    /** Taps the image's row; returns the drawing view once it has drawn the image. */
    private MySubsampleDrawingImageView openDrawing(String title) {
        row(title).performClick();
        host.settle();
        return host.drawingView();
    }

    /** Draws a line with the finger from one place to another. */
    private void stroke(View view, float fromX, float fromY, float toX, float toY) {
        // All times are offsets from one down time: move points at 20 to 110 ms, the lift at 200
        // ms.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        MotionEvent move = MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, fromX, fromY, 0);
        // Ten batched points split the line evenly; point k lies at from + (to − from) · k / 10,
        // so from 200 to 600 point 5 is at 400.
        for (int step = 1; step <= 10; step++) {
            move.addBatch(down + 10 + step * 10, fromX + (toX - fromX) * step / 10, fromY + (toY - fromY) * step / 10, 1, 1, 0);
        }
        view.dispatchTouchEvent(move);
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, toX, toY, 0));
        host.settle();
    }

    /** Taps the row, agrees to download the file in its original size and waits until it is stored. */
    private File download(String title, long mmId) {
        host.waitFor(() -> row(title) != null);
        row(title).performClick();
        host.settle();
        assertTrue(host.texts().contains("The attachment has not been downloaded yet. Download it now?"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        ListView sizes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 3 of the size list is the original size.
        sizes.performItemClick(sizes.getAdapter().getView(3, null, sizes), 3, 3);
        AttachmentDao dao = AppState.getInstance().getDaoSession().getAttachmentDao();
        // Polls until the attachment's status reaches 9, which this helper takes as stored.
        host.waitFor(() -> dao.queryBuilder().where(AttachmentDao.Properties.MmId.eq(mmId)).unique().getDownloadStatus() == 9);
        Attachment attachment = dao.queryBuilder().where(AttachmentDao.Properties.MmId.eq(mmId)).unique();
        // The attachment's path is a file name relative to the attachments directory.
        return new File(AppState.getInstance().getDirectories().getAttachmentsDirectory(), attachment.getPath());
    }

    /**
     * Copies the second existing entry as a template so the new one has every field the server
     * sends; deepCopy keeps the template itself unchanged. The array needs at least two entries.
     */
    private static JsonObject attachment(JsonArray attachments, long id, String fileName, String mimeType, int type, String description) {
        JsonObject attachment = attachments.get(1).getAsJsonObject().deepCopy();
        attachment.addProperty("id", id);
        attachment.addProperty("fileName", fileName);
        attachment.addProperty("mimeType", mimeType);
        attachment.addProperty("type", type);
        attachment.addProperty("description", description);
        return attachment;
    }

    /**
     * Looks through every RecyclerView in main's window and returns the first row with the text
     * that is shown, so a hidden list with the same title, such as a neighbouring tab, is skipped.
     * Returns null when nothing matches, which lets waitFor poll it.
     */
    private View row(String text) {
        List<View> lists = new ArrayList<>();
        collect(main.getWindow().getDecorView(), lists);
        for (View list : lists) {
            View row = AndroidHost.rowOf((RecyclerView) list, text);
            if (row != null && row.isShown()) {
                return row;
            }
        }
        return null;
    }

    /**
     * Walks the view tree depth first, so lists nested inside other groups are found too.
     */
    private static void collect(View view, List<View> found) {
        if (view instanceof RecyclerView) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private void clickText(String text) {
        // The matched view may be a label inside a larger item, so the loop climbs to the nearest
        // clickable ancestor before tapping.
        View view = AndroidHost.find(main.getWindow().getDecorView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        host.settle();
    }
}
