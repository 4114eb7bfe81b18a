package de.dorvibex.mm.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import de.dorvibex.ScribbleViewAndroid.ImageDrawViewActivity;
import de.dorvibex.ScribbleViewAndroid.Models.VectorPaintList;
import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.controllers.DataFaultTextController;
import de.dorvibex.mm.dagger.Injector;
import de.dorvibex.mm.data.models.Activity;
import de.dorvibex.mm.data.models.Attachment;
import de.dorvibex.mm.data.models.AttachmentDao;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.FaultDao;
import de.dorvibex.mm.data.models.FaultText;
import de.dorvibex.mm.data.models.Scribble;
import de.dorvibex.mm.data.models.ScribbleDao;
import de.dorvibex.mm.data.models.StatusDao;
import de.dorvibex.mm.data.models.SyncConflictDao;
import de.dorvibex.mm.host.AndroidHost;
import de.dorvibex.mm.stubs.server.MmServer;
import de.dorvibex.mm.ui.FaultDownloadActivity;
import de.dorvibex.mm.ui.FaultEntryActivity;
import de.dorvibex.mm.ui.controllers.FaultController;
import de.dorvibex.mm.ui.controllers.IntentController;
import de.dorvibex.mm.ui.MainActivity;
import de.dorvibex.mm.util.ImageViewUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Dispatchers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * Server sync from the fault list's FAB sheet against the server stand-in: download by filter,
 * refresh of the local faults, upload and sync conflicts.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FaultSyncTest {
    private static final String PROJECT = "Schule am Park - Neubau";

    private MmServer server;
    private AndroidHost host;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        server = MmServer.start();
        host = new AndroidHost();
        main = host.logIn(server, "ben", "ben-pw", null);
        host.downloadProjects(PROJECT);
        host.openDrawer();
        host.clickRow(main.findViewById(R.id.drawer_content).findViewById(R.id.list), PROJECT);
    }

    @After
    public void stop() {
        host.close();
        server.close();
    }

    /**
     * The numbers "1,3" ask the server for the count first; once the user confirmed it, the two
     * faults arrive with their attachments' thumbnails and scribbles, the coordinates are loaded
     * and the fault list shows them.
     */
    @Test
    public void downloadsFaultsByFilter() {
        download("1,3");
        assertTrue(lastDialogText().contains("2 faults found. Download them?"));
        host.yes();

        assertEquals("7001:Steckdose lose,7003:Lichtschalter fehlt", localFaults());
        DaoSession db = AppState.getInstance().getDaoSession();
        assertEquals(2, db.getPoolFaultDao().loadAll().size());
        assertEquals(1, db.getScribbleDao().loadAll().size());
        assertTrue(server.requests().containsAll(java.util.List.of(
                "GET /mm/faults?$top=0&$skip=0&number1=1.0,3.0,&structure=1001",
                "GET /mm/faults?$top=50&$skip=0&number1=1.0,3.0,&structure=1001",
                "GET /mm/attachments/8001?height=100&width=100",
                "GET /mm/files/8001/scribbles?$top=20&$skip=0",
                "GET /mm/projects/101/coordinates?$skip=0&$top=10000")));
        host.waitFor(() -> host.texts().containsAll(java.util.List.of("Steckdose lose", "Lichtschalter fehlt")));
    }

    /** The order picked in the download screen's list narrows the download to that order's faults. */
    @Test
    public void downloadsThePickedOrdersFaults() {
        fab(R.id.create_from_download);
        host.waitFor(() -> ((android.widget.Spinner) host.top().findViewById(R.id.order)).getAdapter() != null);
        host.click(host.top().findViewById(R.id.order_click_catcher));
        host.clickRow(host.top().findViewById(R.id.list), "Malerarbeiten");
        host.waitFor(() -> host.texts().contains("Malerarbeiten"));
        shadowOf(host.top()).clickMenuItem(1);
        host.settle();
        assertTrue(lastDialogText().contains("1 fault found. Download it?"));
        host.yes();
        assertEquals("7002:Wand streichen", localFaults());
    }

    /**
     * The fault number chosen again after the CT number stays chosen when the download screen
     * comes back from the order list, so the number is looked up as a fault number.
     */
    @Test
    public void numberTypeChosenAgainIsKeptAfterTheOrderList() {
        fab(R.id.create_from_download);
        FaultDownloadActivity screen = (FaultDownloadActivity) host.top();
        host.waitFor(() -> ((android.widget.Spinner) screen.findViewById(R.id.order)).getAdapter() != null);
        host.click(screen.findViewById(R.id.radioAgNumber));
        host.click(screen.findViewById(R.id.order_click_catcher));
        host.back();
        host.click(screen.findViewById(R.id.radioFaultNumber));
        host.click(screen.findViewById(R.id.order_click_catcher));
        host.back();
        assertTrue(((android.widget.RadioButton) screen.findViewById(R.id.radioFaultNumber)).isChecked());
        ((EditText) screen.findViewById(R.id.numberField)).setText("2");
        shadowOf(screen).clickMenuItem(1);
        host.settle();
        assertTrue(lastDialogText().contains("1 fault found. Download it?"));
        host.yes();
        assertEquals("7002:Wand streichen", localFaults());
    }

    /**
     * The download limit preference caps what one download loads, though the count shows all;
     * a filter that matches nothing stops after the count.
     */
    @Test
    public void downloadLimitCapsAndNoMatchStops() {
        AppState.getInstance().getSession().getUserPreferences(main).edit()
                .putString("GENERAL_FAULT_DOWNLOAD_LIMIT", "2").commit();
        download("");
        assertTrue(lastDialogText().contains("3 faults found. Download them?"));
        host.yes();
        assertEquals("7001:Steckdose lose,7002:Wand streichen", localFaults());

        download("9");
        assertEquals("No faults match the filter.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, AppState.getInstance().getDaoSession().getFaultDao().count());
    }

    /** Downloads all faults, changes 7001's description on the stand-in and refreshes until the change is here. */
    private void refreshAfterTheServerChangedFault7001() {
        download("");
        host.yes();
        server.editFault(7001, change("desc1_1", "Steckdose befestigt"));
        fab(R.id.create_from_local_fault_refresh);
        host.waitFor(() -> localFaults().contains("7001:Steckdose befestigt"));
    }

    /**
     * Faults changed on the stand-in are updated locally by the refresh; when a local fault has
     * changes not uploaded yet, the refresh asks to upload first and updates nothing.
     */
    @Test
    public void refreshesLocalFaults() {
        refreshAfterTheServerChangedFault7001();
        assertTrue(server.requests().contains("POST /mm/faults/search?$top=50&$skip=0"));

        Fault changed = local(7002);
        changed.setDesc12("Ecke vergessen");
        changed.setLocallyModifiedOn(new Date());
        AppState.getInstance().getDaoSession().getFaultDao().update(changed);
        server.editFault(7003, change("desc1_1", "Schalter gesetzt"));
        fab(R.id.create_from_local_fault_refresh);
        host.waitFor(() -> host.texts().contains("1 change is not uploaded yet. Synchronize now?"));
        assertEquals("7001:Steckdose befestigt,7002:Wand streichen,7003:Lichtschalter fehlt", localFaults());
    }

    /**
     * A second download of a fault whose image holds two scribbles keeps the stored scribbles:
     * none is stored twice, none is deleted and stored anew.
     */
    @Test
    public void aSecondDownloadKeepsTheStoredScribbles() {
        synchronized (server.lock()) {
            JsonArray scribbles = server.state().getAsJsonArray("projects").get(0).getAsJsonObject().getAsJsonArray("scribbles");
            JsonObject second = scribbles.get(0).getAsJsonObject().deepCopy();
            second.addProperty("Id", 8502);
            scribbles.add(second);
        }
        download("1");
        host.yes();
        String stored = localScribbles();
        assertEquals(2, AppState.getInstance().getDaoSession().getScribbleDao().count());
        download("1");
        host.yes();
        assertEquals(stored, localScribbles());
    }

    /**
     * A refresh that changes a fault's description to a text not used before links the field to
     * the new text; the old text, used by no other fault, leaves the user's texts.
     */
    @Test
    public void aRefreshedDescriptionReplacesItsText() {
        refreshAfterTheServerChangedFault7001();
        List<String> texts = userTexts();
        assertTrue(texts.toString(), texts.contains("Steckdose befestigt") && !texts.contains("Steckdose lose"));
    }

    /** The texts of the faults a second user of the device downloads are her texts too. */
    @Test
    public void aSecondUsersDownloadedTextsAreHers() {
        download("2");
        host.yes();
        shadowOf(main).clickMenuItem(R.id.action_logout);
        host.settle();
        main = host.logIn(server, "anna", "anna-pw", "Region Nord");
        host.downloadProjects(PROJECT);
        if (AndroidHost.shown(main.getWindow().getDecorView(), R.id.drawer_content) == null) {
            host.openDrawer();
        }
        host.clickRow(main.findViewById(R.id.drawer_content).findViewById(R.id.list), PROJECT);
        download("2");
        host.yes();
        assertTrue(userTexts().toString(), userTexts().contains("Wand streichen"));
    }

    /** A refresh while the server cannot be reached tells of the network error and keeps the local faults. */
    @Test
    public void aRefreshWithoutTheServerShowsTheNetworkError() {
        download("");
        host.yes();
        server.close();
        fab(R.id.create_from_local_fault_refresh);
        host.waitFor(() -> "Network error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("7001:Steckdose lose,7002:Wand streichen,7003:Lichtschalter fehlt", localFaults());
    }

    /**
     * The upload from the FAB sheet sends the new fault, the change of a downloaded one and its new
     * activity to the stand-in; the new fault takes the server's id and all are synced afterwards.
     */
    @Test
    public void uploadsNewAndChangedFaults() {
        download("");
        host.yes();
        Fault created = newFault("Fenster klemmt", null);
        Fault changed = local(7002);
        changed.setDesc12("Ecke vergessen");
        FaultController.saveFault(AppState.getInstance().getDaoSession(), changed);
        Activity activity = new Activity();
        activity.setFaultId(changed.getId());
        activity.setProjectId(changed.getProjectId());
        activity.setStatusId(AppState.getInstance().getDaoSession().getStatusDao().queryBuilder()
                .where(StatusDao.Properties.MmId.eq(404), StatusDao.Properties.ProjectId.eq(changed.getProjectId())).unique().getId());
        activity.setDescription("Nachgestrichen");
        activity.setActivityDate(new Date());
        AppState.getInstance().getDaoSession().getActivityDao().insert(activity);

        fab(R.id.create_from_local_fault_upload);
        host.waitFor(() -> uploaded(created) != null);
        host.settle();
        assertEquals("Fenster klemmt", serverFault(uploaded(created)).get("desc1_1").getAsString());
        JsonObject server7002 = serverFault(7002);
        assertEquals("Ecke vergessen", server7002.get("desc1_2").getAsString());
        assertEquals("Nachgestrichen", server7002.getAsJsonArray("activities").get(2).getAsJsonObject().get("description").getAsString());
        Fault createdNow = AppState.getInstance().getDaoSession().getFaultDao().load(created.getId());
        assertEquals(1, createdNow.getSyncStatus());
        assertEquals(null, createdNow.getLocallyModifiedOn());
        assertEquals(1, local(7002).getSyncStatus());
        assertEquals(null, local(7002).getLocallyModifiedOn());
    }

    /**
     * The upload service given a fault's id sends that fault to the stand-in, also when the
     * background threads are busy for a moment as it is called.
     */
    @Test
    public void uploadsTheFaultsGivenById() {
        Fault created = newFault("Fenster klemmt", null);
        CountDownLatch busy = new CountDownLatch(1);
        for (int i = 0; i < Math.max(2, Runtime.getRuntime().availableProcessors()); i++) {
            Dispatchers.getDefault().dispatch(EmptyCoroutineContext.INSTANCE, () -> {
                try {
                    busy.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
        }
        Injector.get().faultUploadService().upload(new long[] {created.getId()}).blockingAwait();
        busy.countDown();
        host.waitFor(() -> uploaded(created) != null);
        assertEquals("Fenster klemmt", serverFault(uploaded(created)).get("desc1_1").getAsString());
    }

    /**
     * An activity's due and reply dates go up as UTC like its date: in a zone ahead of UTC the
     * stand-in stores three equal dates alike, and the activity keeps them after the upload.
     */
    @Test
    public void uploadsAnActivitysDueAndReplyDatesAsUtc() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            download("");
            host.yes();
            Date day = new GregorianCalendar(2027, Calendar.JANUARY, 15).getTime();
            Activity activity = new Activity();
            activity.setFaultId(local(7002).getId());
            activity.setProjectId(local(7002).getProjectId());
            activity.setStatusId(AppState.getInstance().getDaoSession().getStatusDao().queryBuilder()
                    .where(StatusDao.Properties.MmId.eq(404), StatusDao.Properties.ProjectId.eq(local(7002).getProjectId())).unique().getId());
            activity.setDescription("Bis Freitag");
            activity.setActivityDate(day);
            activity.setDeadlineDate(day);
            activity.setReplyDeadlineDate(day);
            AppState.getInstance().getDaoSession().getActivityDao().insert(activity);

            fab(R.id.create_from_local_fault_upload);
            DaoSession db = AppState.getInstance().getDaoSession();
            host.waitFor(() -> { db.clear(); return db.getActivityDao().load(activity.getId()).getSyncStatus() == 1; });
            JsonObject sent = serverFault(7002).getAsJsonArray("activities").get(2).getAsJsonObject();
            assertEquals("Bis Freitag", sent.get("description").getAsString());
            assertEquals(sent.get("date"), sent.get("dueDate"));
            assertEquals(sent.get("date"), sent.get("replyUntil"));
            Activity synced = db.getActivityDao().load(activity.getId());
            assertEquals(day, synced.getDeadlineDate());
            assertEquals(day, synced.getReplyDeadlineDate());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * A new fault's picked image and the scribble drawn on it go up after the fault: the stand-in
     * holds the file and the scribble on it, and the local attachment and scribble take the
     * server's ids and count as synced.
     */
    @Test
    public void uploadsAttachmentsAndScribbles() throws Exception {
        Fault fault = newFault("Fenster klemmt", null);
        File image = new File(main.getCacheDir(), "picked.jpg");
        try (OutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // A picker hands over a content URI with its type (Robolectric cannot open a provider's file itself).
        Uri picked = FileProvider.getUriForFile(main, "de.dorvibex.mm.data.files", image);
        shadowOf(main.getContentResolver()).registerInputStream(picked, new FileInputStream(image));
        IntentController.handleGalleryPickerResult(main, List.of(picked), fault);
        Attachment attachment = AppState.getInstance().getDaoSession().getAttachmentDao().queryBuilder()
                .where(AttachmentDao.Properties.ProjectId.eq(fault.getProjectId()), AttachmentDao.Properties.MmId.eq(0)).unique();
        VectorPaintList stroke = new VectorPaintList(0xFFFF0000, 4f);
        stroke.setPaths("0.2,0.3 0.6,0.7");
        ImageViewUtil.processResult(new Intent()
                .putExtra(ImageDrawViewActivity.ATTACHMENT_ID_KEY, attachment.getId())
                .putParcelableArrayListExtra(ImageDrawViewActivity.VECTORPATH_KEY, new ArrayList<>(List.of(stroke))));

        fab(R.id.create_from_local_fault_upload);
        DaoSession db = AppState.getInstance().getDaoSession();
        host.waitFor(() -> { db.clear(); return db.getScribbleDao().queryBuilder().where(ScribbleDao.Properties.MmId.isNotNull()).count() == 1; });
        Attachment uploaded = db.getAttachmentDao().load(attachment.getId());
        assertEquals(1, uploaded.getSyncStatus());
        JsonObject serverFile = serverFault(uploaded(fault)).getAsJsonArray("files").get(0).getAsJsonObject();
        assertEquals(uploaded.getMmId(), serverFile.get("id").getAsLong());
        assertTrue(Arrays.equals(Files.readAllBytes(image.toPath()), server.file(uploaded.getMmId())));
        Scribble scribble = db.getScribbleDao().loadAll().get(0);
        assertEquals(1, scribble.getSyncStatus());
        assertTrue(serverScribblesText().contains("\"Id\":" + scribble.getMmId()));
        assertTrue(serverScribblesText().contains("[[0.2,0.3],[0.6,0.7]]"));
    }

    /**
     * With delete-after-upload set, an uploaded fault leaves the device; a fault the server refuses
     * (CT number taken) stays with the server's reason, shown on its fault screen. A refresh the
     * server answers with 401 offers to log in again.
     */
    @Test
    public void uploadErrorsAndDeleteAfterUpload() {
        AppState.getInstance().getSession().getUserPreferences(main).edit()
                .putBoolean("GENERAL_FAULT_DELETE_AFTER_UPLOAD", true).commit();
        download("1");
        host.yes();
        Fault good = newFault("Fenster klemmt", null);
        Fault refused = newFault("Tuer klemmt", "K-3");

        fab(R.id.create_from_local_fault_upload);
        host.waitFor(() -> AppState.getInstance().getDaoSession().getFaultDao().load(good.getId()) == null);
        assertTrue(serverFaultsText().contains("Fenster klemmt"));
        assertTrue(!serverFaultsText().contains("Tuer klemmt"));
        Fault kept = AppState.getInstance().getDaoSession().getFaultDao().load(refused.getId());
        assertEquals(3, kept.getSyncStatus());
        assertEquals("The CT number is already used by another fault.", kept.getLastError());
        FaultEntryActivity.startNewInstance(main, kept.getId());
        host.waitFor(() -> String.join("|", host.texts()).contains("The CT number is already used by another fault."));
        host.back();

        server.answer("faults/search", 401);
        fab(R.id.create_from_local_fault_refresh);
        host.waitFor(() -> host.texts().contains("You are no longer authorized. Please log in again."));
    }

    /**
     * With delete-after-upload set, a new fault with a new activity leaves the device only once
     * the activity went up after it: the stand-in holds both.
     */
    @Test
    public void deleteAfterUploadWaitsForTheNewActivity() {
        AppState.getInstance().getSession().getUserPreferences(main).edit()
                .putBoolean("GENERAL_FAULT_DELETE_AFTER_UPLOAD", true).commit();
        Fault created = newFault("Fenster klemmt", null);
        Activity activity = new Activity();
        activity.setFaultId(created.getId());
        activity.setProjectId(created.getProjectId());
        activity.setStatusId(AppState.getInstance().getDaoSession().getStatusDao().queryBuilder()
                .where(StatusDao.Properties.MmId.eq(403), StatusDao.Properties.ProjectId.eq(created.getProjectId())).unique().getId());
        activity.setDescription("Erledigt");
        activity.setActivityDate(new Date());
        AppState.getInstance().getDaoSession().getActivityDao().insert(activity);

        fab(R.id.create_from_local_fault_upload);
        host.waitFor(() -> AppState.getInstance().getDaoSession().getFaultDao().load(created.getId()) == null);
        assertTrue(serverFaultsText().contains("\"description\":\"Erledigt\""));
    }

    /**
     * Faults changed on the stand-in since their download answer the upload with 409: where the
     * changes do not overlap the server's are taken over and the local one is sent again; an overlapping change is stored as a
     * conflict, announced, and resolved on the conflict screen by the user's choice of the
     * server's value.
     */
    @Test
    public void resolvesSyncConflicts() {
        download("1,3");
        host.yes();
        server.editFault(7001, change("desc1_1", "Steckdose befestigt"));
        server.editFault(7003, change("desc1_1", "Schalter gesetzt"));
        Fault apart = local(7001);
        apart.setDesc12("Abdeckung fehlt");
        FaultController.saveFault(AppState.getInstance().getDaoSession(), apart);
        Fault overlapping = local(7003);
        overlapping.setDesc11("Schalter schief");
        FaultController.saveFault(AppState.getInstance().getDaoSession(), overlapping);

        fab(R.id.create_from_local_fault_upload);
        host.waitFor(() -> conflictsOf(overlapping) == 1);
        assertEquals("Steckdose befestigt|Abdeckung fehlt", local(7001).getDesc11() + "|" + local(7001).getDesc12());
        host.waitFor(() -> "Abdeckung fehlt".equals(serverFault(7001).get("desc1_2").getAsString()));
        assertEquals(1, local(7001).getSyncStatus());
        // The upload worker succeeds once it has queued the upload chain: the next upload announces the conflict.
        fab(R.id.create_from_local_fault_upload);
        host.waitFor(() -> host.texts().contains("Some faults were changed on the server too. Please resolve the conflicts."));

        FaultEntryActivity.startNewInstance(main, overlapping.getId());
        host.settle();
        shadowOf(host.top()).clickMenuItem(R.id.conflict);
        host.settle();
        host.top().findViewById(R.id.selection2_choice).performClick();
        shadowOf(host.top()).clickMenuItem(R.id.save);
        host.settle();
        assertEquals("Schalter gesetzt", local(7003).getDesc11());
        assertEquals(0, conflictsOf(overlapping));
    }

    /** Opens the fault download screen from the FAB sheet, enters the numbers and asks for the count. */
    private void download(String numbers) {
        fab(R.id.create_from_download);
        FaultDownloadActivity screen = (FaultDownloadActivity) host.top();
        ((EditText) screen.findViewById(R.id.numberField)).setText(numbers);
        shadowOf(screen).clickMenuItem(1);
        host.settle();
    }

    private String lastDialogText() {
        return String.join("|", host.texts());
    }

    /** Clicks the item of the fault list's FAB sheet. */
    private void fab(int item) {
        main.findViewById(item).performClick();
        host.settle();
    }

    private static JsonObject change(String field, String value) {
        JsonObject changes = new JsonObject();
        changes.addProperty(field, value);
        return changes;
    }

    private static Fault local(long mmId) {
        return AppState.getInstance().getDaoSession().getFaultDao().queryBuilder()
                .where(FaultDao.Properties.MmId.eq(mmId)).unique();
    }

    /** The stand-in's fault with the id (project 101). */
    private JsonObject serverFault(long id) {
        synchronized (server.lock()) {
            for (com.google.gson.JsonElement f : server.state().getAsJsonArray("projects").get(0).getAsJsonObject().getAsJsonArray("faults")) {
                if (f.getAsJsonObject().get("id").getAsLong() == id) {
                    return f.getAsJsonObject().deepCopy();
                }
            }
        }
        return null;
    }

    /** The server id the local fault took, or null (read in a fresh session: sessions cache entities). */
    private static Long uploaded(Fault fault) {
        return AppState.getInstance().getDaoSession().getFaultDao().load(fault.getId()).getMmId();
    }

    /** A new fault as the fault screen saves it: the project's defaults, a description, a CT number. */
    private Fault newFault(String description, String number2) {
        Fault fault = new Fault();
        FaultController.fillDefaultData(main, AppState.getInstance(), fault);
        fault.setDesc11(description);
        fault.setNumber2(number2);
        FaultController.saveFault(AppState.getInstance().getDaoSession(), fault);
        return fault;
    }

    private String serverScribblesText() {
        synchronized (server.lock()) {
            return server.state().getAsJsonArray("projects").get(0).getAsJsonObject().getAsJsonArray("scribbles").toString();
        }
    }

    private String serverFaultsText() {
        synchronized (server.lock()) {
            return server.state().getAsJsonArray("projects").get(0).getAsJsonObject().getAsJsonArray("faults").toString();
        }
    }

    private static long conflictsOf(Fault fault) {
        return AppState.getInstance().getDaoSession().getSyncConflictDao().queryBuilder()
                .where(SyncConflictDao.Properties.FaultId.eq(fault.getId())).count();
    }

    /** The local scribbles as id:serverId, by id. */
    private static String localScribbles() {
        return AppState.getInstance().getDaoSession().getScribbleDao().loadAll().stream()
                .map(s -> s.getId() + ":" + s.getMmId()).collect(Collectors.joining(","));
    }

    /** The fault texts of the logged-in user. */
    private static List<String> userTexts() {
        AppState state = AppState.getInstance();
        return DataFaultTextController.getTexts(state, state.getSession().getLoggedInUser().getId()).stream()
                .map(FaultText::getFaultText).collect(Collectors.toList());
    }

    /** The local faults as serverId:description, by server id. */
    private static String localFaults() {
        return AppState.getInstance().getDaoSession().getFaultDao().loadAll().stream()
                .sorted((a, b) -> Long.compare(a.getMmId(), b.getMmId()))
                .map(f -> f.getMmId() + ":" + f.getDesc11()).collect(Collectors.joining(","));
    }
}
