package de.dorvibex.mm.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.FaultDao;
import de.dorvibex.mm.host.AndroidHost;
import de.dorvibex.mm.stubs.server.MmServer;
import de.dorvibex.mm.ui.FaultDownloadActivity;
import de.dorvibex.mm.ui.MainActivity;

import java.util.Date;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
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
        confirm();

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
        confirm();
        assertEquals("7001:Steckdose lose,7002:Wand streichen", localFaults());

        download("9");
        assertEquals("No faults match the filter.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, AppState.getInstance().getDaoSession().getFaultDao().count());
    }

    /**
     * Faults changed on the stand-in are updated locally by the refresh; when a local fault has
     * changes not uploaded yet, the refresh asks to upload first and updates nothing.
     */
    @Test
    public void refreshesLocalFaults() {
        download("");
        confirm();
        server.editFault(7001, change("desc1_1", "Steckdose befestigt"));
        fab(R.id.create_from_local_fault_refresh);
        host.waitFor(() -> localFaults().contains("7001:Steckdose befestigt"));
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

    /** Opens the fault download screen from the FAB sheet, enters the numbers and asks for the count. */
    private void download(String numbers) {
        fab(R.id.create_from_download);
        FaultDownloadActivity screen = (FaultDownloadActivity) host.top();
        ((EditText) screen.findViewById(R.id.numberField)).setText(numbers);
        shadowOf(screen).clickMenuItem(1);
        host.settle();
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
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

    /** The local faults as serverId:description, by server id. */
    private static String localFaults() {
        return AppState.getInstance().getDaoSession().getFaultDao().loadAll().stream()
                .sorted((a, b) -> Long.compare(a.getMmId(), b.getMmId()))
                .map(f -> f.getMmId() + ":" + f.getDesc11()).collect(Collectors.joining(","));
    }
}
