package de.dorvibex.mm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.Attachment;
import de.dorvibex.mm.data.models.AttachmentDao;
import de.dorvibex.mm.data.models.FaultDao;
import de.dorvibex.mm.data.models.PlanStructureCoordinateDao;
import de.dorvibex.mm.host.AndroidHost;
import de.dorvibex.mm.stubs.server.MmServer;
import de.dorvibex.mm.pinview.tilepinlib.ui.TilePinActivity;
import de.dorvibex.mm.pinview.tilepinlib.ui.TileViewExtended;
import de.dorvibex.mm.pinview.tileview.geom.CoordinateTranslater;
import de.oblenia.docma.pinlib.ui.PlanMarkerActivity;
import de.oblenia.docma.pinlib.ui.widgets.PinImageView;
import de.oblenia.docma.pinlib.util.Vector;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import static org.robolectric.Shadows.shadowOf;

/** Plans from the fault list's "create from plan": the choice among several, the plan viewers. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlanViewTest {
    private MmServer server;
    private AndroidHost host;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        server = MmServer.start();
        // Beside the tiled plan of the ground floor, the upper floor has a PDF plan.
        synchronized (server.lock()) {
            JsonArray attachments = server.state().getAsJsonArray("projects").get(0).getAsJsonObject().getAsJsonArray("structureAttachments");
            JsonObject upper = attachments.get(0).getAsJsonObject().deepCopy();
            upper.addProperty("id", 9005);
            upper.addProperty("fileName", "OG.pdf");
            upper.addProperty("mimeType", "application/pdf");
            upper.addProperty("description", "Plan OG");
            upper.add("structure", JsonParser.parseString("{\"id\": 1004}"));
            attachments.add(upper);
            // A larger tiled plan of the ground floor, to zoom into.
            JsonObject large = attachments.get(0).getAsJsonObject().deepCopy();
            large.addProperty("id", 9006);
            large.addProperty("fileName", "UG.png");
            large.addProperty("description", "Plan UG");
            attachments.add(large);
            // The entrance's photo, a plan without tiles.
            JsonObject entrance = attachments.get(0).getAsJsonObject().deepCopy();
            entrance.addProperty("id", 9004);
            entrance.addProperty("fileName", "Eingang.jpg");
            entrance.addProperty("mimeType", "image/jpeg");
            entrance.addProperty("description", "Plan Eingang");
            attachments.add(entrance);
        }
        host = new AndroidHost();
        main = host.logIn(server, "ben", "ben-pw", null);
        host.openProject("Schule am Park - Neubau");
        host.back();
    }

    @After
    public void stop() {
        host.close();
        server.close();
    }

    /**
     * With two plans in the project, "create from plan" lets the user choose; a plan not
     * downloaded yet is offered for download first. The PDF plan (no tiles) opens in the marker
     * screen, which converts it through the PDF library: its licence is refused, the conversion
     * fails, the screen says so and stays without a plan.
     */
    @Test
    public void choosesAmongSeveralPlansAndReportsAPdfThatCannotBeConverted() {
        assertEquals(List.of("Plan Eingang", "Plan UG", "Plan OG", "Plan EG"), createFromPlan());
        choose("Plan OG");
        assertTrue(host.texts().contains("The plan has not been downloaded yet. Download it now?"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AttachmentDao attachments = AppState.getInstance().getDaoSession().getAttachmentDao();
        host.waitFor(() -> attachments.queryBuilder().where(AttachmentDao.Properties.MmId.eq(9005)).unique().getDownloadStatus() == 9);

        createFromPlan();
        choose("Plan OG");
        host.waitFor(() -> "The PDF could not be converted.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(host.top() instanceof PlanMarkerActivity);
        assertTrue(host.texts().contains("Plan OG"));
        assertNull(((ImageView) host.top().findViewById(R.id.gestureImageView)).getDrawable());
    }

    /**
     * A fault's pin is placed on the tiled plan from the fault form (the plan downloaded first)
     * and the fault and its plan coordinate keep the place; opened again, the plan shows the pin,
     * and a long press moves it there; the plan opened from the plans tab shows the fault's pin.
     */
    @Test
    public void placesAndMovesTheFaultsPin() {
        main.findViewById(R.id.fab).performClick();
        host.settle();
        main.findViewById(R.id.create_from_description).performClick();
        FaultListTest.awaitForm(host);
        ((TextView) host.top().findViewById(R.id.desc11)).setText("Steckdose lose");
        host.click(host.top().findViewById(R.id.fab));
        host.click(host.top().findViewById(R.id.set_plan_location));
        choose("Plan EG");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AttachmentDao attachments = AppState.getInstance().getDaoSession().getAttachmentDao();
        Attachment plan = attachments.queryBuilder().where(AttachmentDao.Properties.MmId.eq(9001)).unique();
        host.waitFor(() -> attachments.queryBuilder().where(AttachmentDao.Properties.Id.eq(plan.getId()), AttachmentDao.Properties.DownloadStatus.eq(9)).count() == 1);
        host.click(host.top().findViewById(R.id.set_plan_location));
        choose("Plan EG");
        host.click(host.top().findViewById(R.id.btnAddPin));
        host.click(host.top().findViewById(R.id.btnSave));
        host.waitFor(() -> host.top() instanceof FaultEntryActivity);
        shadowOf(host.top()).clickMenuItem(R.id.save);
        host.settle();
        assertEquals("[9001 50.0,50.0 on " + plan.getId() + " at 50.0,50.0]", placed());

        host.clickRow(main.findViewById(R.id.pager).findViewById(R.id.list), "Steckdose lose");
        FaultListTest.awaitForm(host);
        host.click(host.top().findViewById(R.id.fab));
        host.click(host.top().findViewById(R.id.set_plan_location));
        TileViewExtended tiles = host.top().findViewById(R.id.tileView);
        assertEquals("[1@50.0,50.0]", markers(tiles));
        // A long press at the place starts the pin anew there: the plan's right half, lower middle.
        longPress(tiles, tiles.getWidth() * 5 / 8f, tiles.getHeight() * 9 / 16f);
        assertEquals("[-1@70.83333134651184,68.27256679534912]", markers(tiles));
        host.click(host.top().findViewById(R.id.btnSave));
        host.waitFor(() -> host.top() instanceof FaultEntryActivity);
        assertEquals("[9001 70.83333,68.27257 on " + plan.getId() + " at 70.83333,68.27257]", placed());
        host.back();

        clickText("Plans");
        host.clickRow(shownList("Plan EG"), "Plan EG");
        host.waitFor(() -> markers(host.top().findViewById(R.id.tileView)).equals("[1@70.83332824707031,68.27256774902344]"));
    }

    /** "Create from plan" on Plan EG, not yet on the device, downloads it (the question's yes); returns the plan. */
    private Attachment downloadPlanEG() {
        createFromPlan();
        choose("Plan EG");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AttachmentDao attachments = AppState.getInstance().getDaoSession().getAttachmentDao();
        Attachment plan = attachments.queryBuilder().where(AttachmentDao.Properties.MmId.eq(9001)).unique();
        host.waitFor(() -> attachments.queryBuilder().where(AttachmentDao.Properties.Id.eq(plan.getId()), AttachmentDao.Properties.DownloadStatus.eq(9)).count() == 1);
        return plan;
    }

    /**
     * "Create from plan": the pin set on the chosen plan makes a new fault there, opened in the
     * fault form.
     */
    @Test
    public void aPinOnThePlanCreatesAFault() {
        Attachment plan = downloadPlanEG();
        createFromPlan();
        choose("Plan EG");
        host.click(host.top().findViewById(R.id.btnAddPin));
        host.click(host.top().findViewById(R.id.btnSave));
        host.waitFor(() -> host.top() instanceof FaultEntryActivity);
        assertEquals("[9001 50.0,50.0 on " + plan.getId() + " at 50.0,50.0]", placed());
    }

    /** The plan screen started with pins (TilePinActivity, which no screen starts today) shows them on the plan. */
    @Test
    public void thePlanScreenShowsThePinsItIsStartedWith() {
        Attachment plan = downloadPlanEG();
        File tiles = new File(AppState.getInstance().getDirectories().getAttachmentsDirectory(), String.valueOf(plan.getId()));
        new TilePinActivity.Builder(main).setTilesFolder(tiles.getAbsolutePath()).addPin(1, 40, 55).addPin(2, 80, 20).start(main);
        host.settle();
        assertEquals("[1@40.0,55.0, 2@80.0,20.0]", markers(host.top().findViewById(R.id.pin_tile_view)));
    }

    /**
     * The plan opens fitted to the view; a pinch about the middle zooms in by the fingers' spread
     * with the middle of the plan kept in place, a drag pans by its length, and the plan's edge
     * stops the pan.
     */
    @Test
    public void zoomsAndPansThePlan() {
        TileViewExtended tiles = openLargePlan();
        assertEquals("1.0 shows 25.0-75.0,7.1-93.1", shown(tiles));
        pinch(tiles, 960, 240);
        assertEquals("0.5 shows 0.0-100.0,0.0-100.0", shown(tiles));
        pinch(tiles, 240, 480);
        assertEquals("1.0 shows 25.0-75.0,7.3-93.3", shown(tiles));
        drag(tiles, -64, 48);
        assertEquals("1.0 shows 35.0-85.0,0.0-86.0", shown(tiles));
        pinch(tiles, 240, 240 * 30);
        assertEquals("12.0 shows 57.9-62.1,39.4-46.6", shown(tiles));
    }

    /**
     * Faults placed near each other on the plan show as one cluster with their count, their pins
     * hidden, while a pin far off stays alone; a tapped cluster lists its faults below the plan;
     * zoomed in, the cluster comes apart into its pins.
     */
    @Test
    public void clustersNearbyPinsUntilZoomedIn() {
        // The stand-in places the faults on the plan; the fault download brings their places.
        place(7001, 40, 55);
        place(7002, 80, 20);
        place(7003, 42, 56);
        main.findViewById(R.id.fab).performClick();
        host.settle();
        main.findViewById(R.id.create_from_download).performClick();
        host.settle();
        shadowOf(host.top()).clickMenuItem(1);
        host.waitFor(() -> host.texts().contains("3 faults found. Download them?"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PlanStructureCoordinateDao coordinates = AppState.getInstance().getDaoSession().getPlanStructureCoordinateDao();
        host.waitFor(() -> coordinates.queryBuilder().where(PlanStructureCoordinateDao.Properties.FaultId.isNotNull()).count() == 3);
        TileViewExtended tiles = openLargePlan();
        host.waitFor(() -> tiles.getMarkers().size() == 3);
        assertEquals("[1 hidden, 2, 3 hidden] clusters [2]", pins(tiles));
        host.click(clusters(tiles).get(0));
        RecyclerView listed = host.top().findViewById(R.id.faultRecyclerView);
        host.waitFor(() -> listed.isShown() && listed.getChildCount() == 2);
        assertTrue(host.texts().containsAll(List.of("1 - Steckdose lose", "3 - Lichtschalter fehlt")));
        pinch(tiles, 240, 480 * 4);
        assertEquals("[1, 2, 3] clusters []", pins(tiles));
    }

    /**
     * A downloaded fault keeps its pin through a refresh of the local faults, though the server
     * meanwhile placed a room not downloaded here on a plan (the coordinates then cannot be stored
     * anew): the stored pin is not taken for one the server dropped.
     */
    @Test
    public void aRefreshKeepsTheFaultsPinWhenTheServerPlacedANewRoom() {
        place(7001, 40, 55);
        host.fabItem(main, R.id.create_from_download);
        shadowOf(host.top()).clickMenuItem(1);
        host.waitFor(() -> host.texts().contains("3 faults found. Download them?"));
        host.yes();
        PlanStructureCoordinateDao coordinates = AppState.getInstance().getDaoSession().getPlanStructureCoordinateDao();
        host.waitFor(() -> coordinates.queryBuilder().where(PlanStructureCoordinateDao.Properties.FaultId.isNotNull()).count() == 1);
        synchronized (server.lock()) {
            JsonObject project = server.state().getAsJsonArray("projects").get(0).getAsJsonObject();
            project.getAsJsonArray("structures").add(JsonParser.parseString(
                    "{\"id\": 1006, \"uid\": \"s-1006\", \"name1\": \"002\", \"name2\": \"Werkraum\", \"level\": 2, \"low\": 3, \"high\": 4}"));
            project.getAsJsonArray("coordinates").add(JsonParser.parseString("{\"structureId\": 1006, \"planId\": 9001, \"posX\": 10.0, \"posY\": 10.0}"));
        }
        int loaded = coordinateLoads();
        host.fabItem(main, R.id.create_from_local_fault_refresh);
        host.waitFor(() -> coordinateLoads() > loaded);
        host.settle();
        TileViewExtended tiles = openLargePlan();
        host.waitFor(() -> markers(tiles).equals("[1@40.0,55.0]"));
    }

    private int coordinateLoads() {
        return (int) server.requests().stream().filter(r -> r.startsWith("GET /mm/projects/101/coordinates")).count();
    }

    /**
     * A plan without tiles (the entrance's photo) opens in the marker screen: the pin tapped there
     * and saved places the fault, and the fault's plan opened again from its form shows the pin there.
     */
    @Test
    public void placesTheFaultsPinOnAPlanWithoutTiles() {
        host.fabItem(main, R.id.create_from_description);
        FaultListTest.awaitForm(host);
        ((TextView) host.top().findViewById(R.id.desc11)).setText("Fenster klemmt");
        host.click(host.top().findViewById(R.id.fab));
        host.click(host.top().findViewById(R.id.set_plan_location));
        choose("Plan Eingang");
        host.yes();
        AttachmentDao attachments = AppState.getInstance().getDaoSession().getAttachmentDao();
        host.waitFor(() -> attachments.queryBuilder().where(AttachmentDao.Properties.MmId.eq(9004), AttachmentDao.Properties.DownloadStatus.eq(9)).count() == 1);
        host.click(host.top().findViewById(R.id.set_plan_location));
        choose("Plan Eingang");
        View image = awaitMarkedPlan();
        long down = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, image.getWidth() / 2f + 20, image.getHeight() / 2f - 15, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, image.getWidth() / 2f + 20, image.getHeight() / 2f - 15, 0));
        host.pass(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
        // The clipping saved with the pin is sized to the free memory (none, as Robolectric says).
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) host.application().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        host.clickText("Save");
        host.waitFor(() -> host.top() instanceof FaultEntryActivity);
        shadowOf(host.top()).clickMenuItem(R.id.save);
        host.settle();
        long plan = attachments.queryBuilder().where(AttachmentDao.Properties.MmId.eq(9004)).unique().getId();
        assertEquals("[9004 75.0,25.0 on " + plan + " at 75.0,25.0]", placed());

        host.clickRow(main.findViewById(R.id.pager).findViewById(R.id.list), "Fenster klemmt");
        FaultListTest.awaitForm(host);
        host.click(host.top().findViewById(R.id.fab));
        host.click(host.top().findViewById(R.id.set_plan_location));
        awaitMarkedPlan();
        assertEquals("75.0,25.0", pinOnPlan());
    }

    /** Waits for the marker screen's plan (drawn as the screen is, frame by frame); returns its view. */
    private View awaitMarkedPlan() {
        ImageView image = host.top().findViewById(R.id.gestureImageView);
        View window = host.top().getWindow().getDecorView();
        Canvas screen = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        host.waitFor(() -> {
            window.draw(screen);
            return image.getDrawable() != null;
        });
        host.pass(Duration.ofMillis(PlanMarkerActivity.VIEWFINDER_DELAY_MILLIS));
        return image;
    }

    /** The marker screen's pin, in percent of the plan. */
    private String pinOnPlan() {
        Vector pin = ((PinImageView) host.top().findViewById(R.id.imageView)).getAbsolutePinVector();
        Drawable plan = ((ImageView) host.top().findViewById(R.id.gestureImageView)).getDrawable();
        return pin == null ? "none" : String.format(java.util.Locale.ROOT, "%.1f,%.1f", pin.x * 100 / plan.getIntrinsicWidth(), pin.y * 100 / plan.getIntrinsicHeight());
    }

    /** The cluster bubbles on the plan. */
    private static List<View> clusters(View view) {
        List<View> found = new ArrayList<>();
        if (view.isShown() && view.getId() == R.id.pinCount) {
            found.add((View) view.getParent().getParent());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(clusters(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** Puts the stand-in's fault on the large plan at the place (percent of the plan). */
    private void place(long faultId, double x, double y) {
        synchronized (server.lock()) {
            for (com.google.gson.JsonElement f : server.state().getAsJsonArray("projects").get(0).getAsJsonObject().getAsJsonArray("faults")) {
                if (f.getAsJsonObject().get("id").getAsLong() == faultId) {
                    f.getAsJsonObject().addProperty("planId", 9006);
                    f.getAsJsonObject().addProperty("planPositionX", x);
                    f.getAsJsonObject().addProperty("planPositionY", y);
                }
            }
        }
    }

    /** The faults' pins as shown: id and visibility. */
    private static String pins(TileViewExtended tiles) {
        return tiles.getMarkers().stream().map(m -> m.getId() + (m.getView().getVisibility() == View.VISIBLE ? "" : " hidden"))
                .sorted().collect(Collectors.toList()) + " clusters "
                + clusters(tiles).stream().map(c -> ((TextView) c.findViewById(R.id.pinCount)).getText()).collect(Collectors.toList());
    }

    /** Downloads the large plan from "create from plan" and opens it from the plans tab. */
    private TileViewExtended openLargePlan() {
        createFromPlan();
        choose("Plan UG");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AttachmentDao attachments = AppState.getInstance().getDaoSession().getAttachmentDao();
        host.waitFor(() -> attachments.queryBuilder().where(AttachmentDao.Properties.MmId.eq(9006), AttachmentDao.Properties.DownloadStatus.eq(9)).count() == 1);
        clickText("Plans");
        host.clickRow(shownList("Plan UG"), "Plan UG");
        host.waitFor(() -> host.top().findViewById(R.id.tileView) != null);
        host.pass(Duration.ofMillis(500));
        return host.top().findViewById(R.id.tileView);
    }

    /** The scale and the part of the plan in view, in percent of its width and height. */
    private static String shown(TileViewExtended tiles) {
        float scale = tiles.getScale();
        int left = tiles.getScrollX() - tiles.getOffsetX();
        int top = tiles.getScrollY() - tiles.getOffsetY();
        int right = Math.min(left + tiles.getWidth(), tiles.getScaledWidth());
        int bottom = Math.min(top + tiles.getHeight(), tiles.getScaledHeight());
        CoordinateTranslater plan = tiles.getCoordinateTranslater();
        return String.format(java.util.Locale.ROOT, "%.1f shows %.1f-%.1f,%.1f-%.1f", scale,
                plan.translateAndScaleAbsoluteToRelativeX(Math.max(0, left), scale), plan.translateAndScaleAbsoluteToRelativeX(right, scale),
                plan.translateAndScaleAbsoluteToRelativeY(Math.max(0, top), scale), plan.translateAndScaleAbsoluteToRelativeY(bottom, scale));
    }

    /** Two fingers about the view's middle, spread from one distance to another and lifted. */
    private void pinch(View view, float fromSpan, float toSpan) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x - 100, y, 0));
        view.dispatchTouchEvent(AndroidHost.twoFingers(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, 200));
        view.dispatchTouchEvent(AndroidHost.twoFingers(down, MotionEvent.ACTION_MOVE, x, y, fromSpan));
        view.dispatchTouchEvent(AndroidHost.twoFingers(down, MotionEvent.ACTION_MOVE, x, y, toSpan));
        view.dispatchTouchEvent(AndroidHost.twoFingers(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, toSpan));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, x - toSpan / 2, y, 0));
        host.settle();
    }

    /** One finger moved over the view by the distance, held still and lifted (no fling). */
    private void drag(View view, float dx, float dy) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        host.settle();
    }

    /** The faults' plan and place, and their plan coordinates, as the database holds them. */
    private static String placed() {
        List<String> rows = new ArrayList<>();
        try (Cursor c = AppState.getInstance().getDaoSession().getDatabase().rawQuery("SELECT f." + FaultDao.Properties.PlanMmId.columnName
                + ", f." + FaultDao.Properties.PlanPositionX.columnName + ", f." + FaultDao.Properties.PlanPositionY.columnName
                + ", c." + PlanStructureCoordinateDao.Properties.PlanId.columnName + ", c." + PlanStructureCoordinateDao.Properties.Pos_x.columnName
                + ", c." + PlanStructureCoordinateDao.Properties.Pos_y.columnName + " FROM " + FaultDao.TABLENAME + " f JOIN "
                + PlanStructureCoordinateDao.TABLENAME + " c ON c." + PlanStructureCoordinateDao.Properties.FaultId.columnName + " = f."
                + FaultDao.Properties.Id.columnName, null)) {
            while (c.moveToNext()) {
                rows.add(c.getLong(0) + " " + c.getFloat(1) + "," + c.getFloat(2) + " on " + c.getLong(3) + " at " + c.getFloat(4) + "," + c.getFloat(5));
            }
        }
        return rows.toString();
    }

    private RecyclerView shownList(String text) {
        List<RecyclerView> lists = new ArrayList<>();
        collect(main.getWindow().getDecorView(), lists);
        host.waitFor(() -> lists.stream().anyMatch(l -> l.isShown() && AndroidHost.rowOf(l, text) != null));
        return lists.stream().filter(l -> l.isShown() && AndroidHost.rowOf(l, text) != null).findFirst().get();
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

    private static String markers(TileViewExtended tiles) {
        return tiles.getMarkers().stream().map(m -> m.getId() + "@" + m.getRelativePosX() + "," + m.getRelativePosY()).collect(Collectors.toList()).toString();
    }

    /** Holds a finger on the view at the place until the long press is recognised. */
    private void longPress(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        host.settle();
    }

    private void clickText(String text) {
        View view = AndroidHost.find(main.getWindow().getDecorView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        host.settle();
    }

    /** Opens the FAB sheet's "create from plan"; returns the plans the choice offers. */
    private List<String> createFromPlan() {
        main.findViewById(R.id.fab).performClick();
        host.settle();
        main.findViewById(R.id.create_from_plan).performClick();
        host.settle();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(items.getAdapter().getItem(i)));
        }
        return titles;
    }

    private void choose(String title) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                host.settle();
                return;
            }
        }
        throw new AssertionError("no plan " + title);
    }
}
