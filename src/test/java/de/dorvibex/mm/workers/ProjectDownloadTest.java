package de.dorvibex.mm.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.AttachmentDao;
import de.dorvibex.mm.data.models.ClassificationDao;
import de.dorvibex.mm.data.models.CompanyDao;
import de.dorvibex.mm.data.models.ContactDao;
import de.dorvibex.mm.data.models.CraftDao;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.FieldDao;
import de.dorvibex.mm.data.models.KeyWordDao;
import de.dorvibex.mm.data.models.LayoutDao;
import de.dorvibex.mm.data.models.OrderDao;
import de.dorvibex.mm.data.models.PoolDao;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.models.ProjectDao;
import de.dorvibex.mm.data.models.SettingDao;
import de.dorvibex.mm.data.models.ShortcutsDao;
import de.dorvibex.mm.data.models.StatusDao;
import de.dorvibex.mm.data.models.StructureDao;
import de.dorvibex.mm.data.models.User;
import de.dorvibex.mm.data.models.UserDefinedDao;
import de.dorvibex.mm.data.models.AttributeGroupDao;
import de.dorvibex.mm.host.AndroidHost;
import de.dorvibex.mm.stubs.server.MmServer;
import de.dorvibex.mm.ui.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The project list and project download through the download dialog (the ProjectDownloadWorker
 * chain under WorkManager) against the server stand-in, and the resync from the drawer.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProjectDownloadTest {

    private MmServer server;
    /**
     * The driver for login, downloads, drawer, dialogs and waiting.
     */
    private AndroidHost host;

    @Before
    public void start() throws Exception {
        server = MmServer.start();
        host = new AndroidHost();
        // Project 102 is a plan-service project; here it is an ordinary one with a plan pin field.
        synchronized (server.lock()) {
            JsonObject p101 = server.state().getAsJsonArray("projects").get(0).getAsJsonObject();
            JsonObject p102 = server.state().getAsJsonArray("projects").get(1).getAsJsonObject();
            // Sets the "setting" value of project 102's second settings entry to MM. It then shows
            // up as 10700=MM in held(102).
            p102.getAsJsonArray("settings").get(1).getAsJsonObject().addProperty("setting", "MM");
            // deepCopy gives 102 its own pin field object. The pin tests below edit 101's
            // pinField, and a shared object would move 102's pin too.
            p102.add("pinField", p101.get("pinField").deepCopy());
        }
    }

    @After
    public void stop() {
        host.close();
        server.close();
    }

    /**
     * The download dialog that opens after the first login lists the account's projects; the two
     * ticked ones download while the drawer shows the progress, and the local database then holds
     * what the stand-in served for each.
     */
    @Test
    public void downloadsTheProjectListAndTwoProjects() {
        MainActivity main = host.logIn(server, "anna", "anna-pw", "Region Nord");
        TextView detail = main.findViewById(R.id.project_sync_detail);
        // The detail text's parent is the whole progress area, so its visibility is what the
        // drawer shows.
        View progress = (View) detail.getParent();
        List<Integer> progressShown = new ArrayList<>();
        // Recording the progress area's visibility at every detail text change lets the test prove
        // afterwards that the progress was on screen when the first detail text was set.
        detail.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                progressShown.add(progress.getVisibility());
            }
        });
        host.downloadProjects("Schule am Park - Neubau", "Buerohaus Hafen - Umbau");

        // The first recorded change came while the downloads ran, and the area was visible then.
        assertEquals(View.VISIBLE, (int) progressShown.get(0));
        RecyclerView drawerList = main.findViewById(R.id.drawer_content).findViewById(R.id.list);
        host.openDrawer();
        // Both project rows must appear in the drawer list, which fills only after the downloads
        // are stored.
        host.waitFor(() -> AndroidHost.rowOf(drawerList, "Schule am Park - Neubau") != null
                && AndroidHost.rowOf(drawerList, "Buerohaus Hafen - Umbau") != null);
        // Reading held(): fields are defaultName:permission with "pin" on the plan pin field.
        // Statuses get L when they lock the fault and - when not allowed. Settings list only ids
        // above 10400. Every line is sorted as text.
        assertEquals("structures 1001,1002,1003,1004,1005\n"
                + "fields Company_Name1:1,Costs1:-1,Craft_Name1:1,Date1:1,Description1:2pin,Number:0,Order_Name1:1,STRNR1:2\n"
                + "statuses 401,402,403,404,405L,406\n"
                + "companies 1,2,3,4\ncrafts 501,502,503\ncontacts 551,552,553\norders 521,522\n"
                + "classifications 1:561,1:562,2:563\nuserdefineds 1:571,1:572,2:573\n"
                + "pools 601:Begehung Maerz,602:Meine Liste\nlayouts 301,302\n"
                + "settings 10401=Bitte bis Freitag beheben,10501=true,10502=false,10503=false,10600=true,10700=MM\n"
                + "shortcuts 1:401,2:403\nattachments 9001:Plan EG:Plan,9002:Baubeschreibung:Protokoll\n"
                + "keywords de:Mangelbeschreibung,en:Defect description\nattributeGroups 801", held(101));
        // Project 102 served far less, so most of its lines are empty after the label. Its
        // statuses 402, 405 and 406 are stored but marked not allowed.
        assertEquals("structures 1101,1102\nfields Description1:2pin,STRNR1:2\n"
                + "statuses 401,402-,403,404,405-,406-\n"
                + "companies 1\ncrafts 504\ncontacts \norders \nclassifications \nuserdefineds \npools \nlayouts 303\n"
                + "settings 10600=true,10700=MM\nshortcuts \nattachments \nkeywords \nattributeGroups ", held(102));
        // Attributes are not tied to a project in held(), so they are checked across the whole
        // database.
        assertEquals("811,812", AppState.getInstance().getDaoSession().getAttributeDao().loadAll().stream()
                .map(a -> String.valueOf(a.getMmId())).sorted().collect(Collectors.joining(",")));
    }

    /**
     * The resync from the drawer downloads the selected project again: what changed on the
     * stand-in since the first download arrives.
     */
    @Test
    public void resyncFromTheDrawerBringsTheServersChanges() {
        downloadAndSelectSchule();
        synchronized (server.lock()) {
            JsonObject p101 = server.state().getAsJsonArray("projects").get(0).getAsJsonObject();
            // Adds craft 505 to project 101 on the server, to be found after the resync.
            JsonObject craft = new JsonObject();
            craft.addProperty("id", 505);
            craft.addProperty("name1", "Fliesen");
            craft.addProperty("name2", "");
            p101.getAsJsonArray("crafts").add(craft);
            // Renames pool 601 so the resync must update an existing row, not only add new ones.
            p101.getAsJsonArray("pools").get(0).getAsJsonObject().addProperty("name", "Begehung April");
        }
        resync();
        String held = held(101);
        assertTrue(held, held.contains("\ncrafts 501,502,503,505\n") && held.contains("\npools 601:Begehung April,602:Meine Liste\n"));
        // The plan positions of structures 1002 and 1003 and of fault 7001's pin, once each.
        assertEquals("1002,1003,1003:7001", AppState.getInstance().getDaoSession().getPlanStructureCoordinateDao().loadAll().stream()
                .map(c -> AppState.getInstance().getDaoSession().getStructureDao().load(c.getStructureId()).getMmId() + (c.getFaultMmId() == null ? "" : ":" + c.getFaultMmId()))
                .sorted().collect(Collectors.joining(",")));
    }

    /**
     * A 403 on an optional list (crafts) deletes the project's local crafts, but for those that
     * orders name, which stay marked as removed; the chain goes on (the pools that come later
     * arrive).
     */
    @Test
    public void a403OnTheCraftsDeletesTheLocalCraftsAndTheChainGoesOn() {
        downloadAndSelectSchule();
        // From now on, every request for project 101's crafts gets 403.
        server.answer("projects/101/crafts", 403);
        synchronized (server.lock()) {
            server.state().getAsJsonArray("projects").get(0).getAsJsonObject()
                    .getAsJsonArray("pools").get(0).getAsJsonObject().addProperty("name", "Begehung April");
        }
        resync();
        String held = held(101);
        // Companies are downloaded with no change, showing the chain did not stop at the crafts.
        assertTrue(held, held.contains("\npools 601:Begehung April,602:Meine Liste\n") && held.contains("\ncompanies 1,2,3,4\n"));
        // Before the resync the crafts were 501, 502 and 503. Afterwards only 501 and 502 remain,
        // both flagged removed, so 503, which no order names, was deleted.
        assertEquals("501 removed,502 removed", AppState.getInstance().getDaoSession().getCraftDao().loadAll().stream()
                .map(c -> c.getMmId() + (c.getIsRemoved() ? " removed" : "")).sorted().collect(Collectors.joining(",")));
    }

    /**
     * A resync that moves the plan pin to a field listed before the old pin field leaves only the
     * new one marked.
     */
    @Test
    public void aResyncThatMovesThePlanPinToAnEarlierFieldMarksOnlyThatField() {
        // Before the first download, the pin field is moved from Description1 to STRNR1.
        synchronized (server.lock()) {
            JsonObject pin = server.state().getAsJsonArray("projects").get(0).getAsJsonObject().getAsJsonObject("pinField");
            pin.addProperty("id", "STRNR1");
            pin.addProperty("defaultName", "STRNR1");
        }
        downloadAndSelectSchule();
        String held = held(101);
        // After the first download, only STRNR1 carries the pin mark; STRNR1 is the last field, so
        // its entry ends the line.
        assertTrue(held, held.contains(",Description1:2,") && held.contains(",STRNR1:2pin\n"));
        synchronized (server.lock()) {
            JsonObject pin = server.state().getAsJsonArray("projects").get(0).getAsJsonObject().getAsJsonObject("pinField");
            // Moves the pin back to Description1, which sorts before STRNR1. The resync must clear
            // the old mark instead of keeping both.
            pin.addProperty("id", "Description1");
            pin.addProperty("defaultName", "Description1");
        }
        resync();
        held = held(101);
        assertTrue(held, held.contains(",Description1:2pin,") && held.contains(",STRNR1:2\n"));
    }

    /** An order the server now serves without a company, and that no fault names, is deleted at the resync. */
    @Test
    public void aResyncDeletesAnOrderTheServerServesWithoutACompany() {
        downloadAndSelectSchule();
        synchronized (server.lock()) {
            // Removes the company from the first order in 101's server list. After the resync,
            // only 522 of the former 521 and 522 is left.
            server.state().getAsJsonArray("projects").get(0).getAsJsonObject()
                    .getAsJsonArray("orders").get(0).getAsJsonObject().remove("company");
        }
        resync();
        String held = held(101);
        assertTrue(held, held.contains("\norders 522\n"));
    }

    /**
     * A server without plan positions (before API 2.4) answers their list with 404: the download
     * goes on without them and ends synced.
     */
    @Test
    public void a404OnTheCoordinatesStillEndsTheDownloadSynced() {
        // From now on, every request for 101's coordinates gets 404.
        server.answer("projects/101/coordinates", 404);
        downloadAndSelectSchule();
        assertEquals(1, AppState.getInstance().getDaoSession().getProjectDao().queryBuilder()
                .where(ProjectDao.Properties.MmId.eq(101)).unique().getSyncStatus());
    }

    /**
     * A plan position of a structure the device does not hold is passed over; the project's other
     * positions are stored.
     */
    @Test
    public void aPositionOfAStructureNotHeldLeavesTheOthersStored() {
        synchronized (server.lock()) {
            // Structure 1099 is not among 101's structures 1001–1005, so this position has no
            // local structure to attach to.
            server.state().getAsJsonArray("projects").get(0).getAsJsonObject().getAsJsonArray("coordinates")
                    .add(JsonParser.parseString("{\"structureId\": 1099, \"planId\": 9001, \"posX\": 10.0, \"posY\": 10.0}"));
        }
        downloadAndSelectSchule();
        // Polls until the stored positions are exactly the three valid ones. The extra position
        // must not block them or add a row.
        host.waitFor(() -> AppState.getInstance().getDaoSession().getPlanStructureCoordinateDao().loadAll().stream()
                .map(c -> AppState.getInstance().getDaoSession().getStructureDao().load(c.getStructureId()).getMmId() + (c.getFaultMmId() == null ? "" : ":" + c.getFaultMmId()))
                .sorted().collect(Collectors.joining(",")).equals("1002,1003,1003:7001"));
    }

    /** The project anna downloaded before her logout is downloaded by ben too: his download ends synced. */
    @Test
    public void aSecondUserDownloadsTheProjectOfTheFirst() {
        downloadAndSelectSchule();
        // Logs anna out through the menu, so ben signs in on the same device that still holds her
        // project row.
        shadowOf(host.top()).clickMenuItem(R.id.action_logout);
        host.settle();
        host.logIn(server, "ben", "ben-pw", null);
        host.downloadProjects("Schule am Park - Neubau");
        // The project is looked up by ben's user id. Each user gets a row of their own, and ben's
        // must end synced.
        long ben = AppState.getInstance().getSession().getLoggedInUser().getId();
        assertEquals(1, AppState.getInstance().getDaoSession().getProjectDao().queryBuilder()
                .where(ProjectDao.Properties.UserId.eq(ben)).unique().getSyncStatus());
    }

    /**
     * A scanned code of a project the user has not downloaded offers its download; it downloads
     * her own row of the project, not the one another user of the device downloaded before.
     */
    @Test
    public void aScannedCodeOfAProjectNotDownloadedDownloadsTheUsersOwnRow() {
        host.logIn(server, "ben", "ben-pw", null);
        host.downloadProjects("Schule am Park - Neubau");
        shadowOf(host.top()).clickMenuItem(R.id.action_logout);
        host.settle();
        MainActivity main = host.logIn(server, "anna", "anna-pw", "Region Nord");
        host.downloadProjects("Buerohaus Hafen - Umbau");
        User anna = AppState.getInstance().getSession().getLoggedInUser();
        // The answer for the barcode scanner is registered before the click. It carries a code
        // with anna's own database and schema for project 101, which only ben has downloaded.
        host.answerActivity("com.journeyapps.barcodescanner.CaptureActivity", Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT",
                "edrsmm://structure?dbid=" + anna.getDbId() + "&schema=" + anna.getSchemaName() + "&project=101&structure=1005&display=101"));
        // The scan button may sit in the closed drawer. The drawer is opened only when the button
        // is not shown already.
        if (AndroidHost.shown(main.getWindow().getDecorView(), R.id.btnScanQr) == null) {
            host.openDrawer();
        }
        AndroidHost.shown(main.getWindow().getDecorView(), R.id.btnScanQr).performClick();
        // After a second the app has offered the download, and yes() accepts it.
        host.pass(Duration.ofSeconds(1));
        host.yes();
        // Success means anna's own row for project 101 ends synced; ben's earlier row does not
        // count.
        host.waitFor(() -> AppState.getInstance().getDaoSession().getProjectDao().queryBuilder()
                .where(ProjectDao.Properties.UserId.eq(anna.getId()), ProjectDao.Properties.MmId.eq(101)).unique().getSyncStatus() == 1);
    }

    private void downloadAndSelectSchule() {
        MainActivity main = host.logIn(server, "anna", "anna-pw", "Region Nord");
        host.openProject("Schule am Park - Neubau");
    }

    /**
     * The drawer's resync button; the app posts its requests a moment later, and the download
     * chain marks the project synced (1) again at its end.
     */
    private void resync() {
        // Clicks the drawer's refresh button for the project on the top activity's window. The two
        // seconds give the app time to send its requests before the wait starts.
        AndroidHost.shown(host.top().getWindow().getDecorView(), R.id.project_refresh).performClick();
        host.pass(Duration.ofSeconds(2));
        // Blocks until project 101 reports sync status 1, which ends the download chain.
        host.waitFor(() -> AppState.getInstance().getDaoSession().getProjectDao().queryBuilder()
                .where(ProjectDao.Properties.MmId.eq(101)).unique().getSyncStatus() == 1);
    }

    /** What the local database holds for the project with the server id: the server ids, mostly. */
    static String held(long mmId) {
        // held() fails the test at once if the project is not synced or has no last sync date.
        // Every caller therefore also checks that the download finished.
        DaoSession db = AppState.getInstance().getDaoSession();
        Project project = db.getProjectDao().queryBuilder().where(ProjectDao.Properties.MmId.eq(mmId)).unique();
        assertEquals(1, project.getSyncStatus());
        assertNotNull(project.getLastSyncDate());
        long id = project.getId();
        // Each line is the entity name, a space, and that project's keys from ids(). Shortcuts and
        // attachments are resolved to their status's server id and their document type's name.
        return "structures " + ids(db.getStructureDao(), StructureDao.Properties.ProjectId, id, s -> s.getMmId())
                + "\nfields " + ids(db.getFieldDao(), FieldDao.Properties.ProjectId, id, f -> f.getDefaultName() + ":" + f.getPermission() + (f.getIsPlanPinField() ? "pin" : ""))
                + "\nstatuses " + ids(db.getStatusDao(), StatusDao.Properties.ProjectId, id, s -> s.getMmId() + (s.getLocksFault() ? "L" : "") + (s.getIsAllowed() ? "" : "-"))
                + "\ncompanies " + ids(db.getCompanyDao(), CompanyDao.Properties.ProjectId, id, c -> c.getMmId())
                + "\ncrafts " + ids(db.getCraftDao(), CraftDao.Properties.ProjectId, id, c -> c.getMmId())
                + "\ncontacts " + ids(db.getContactDao(), ContactDao.Properties.ProjectId, id, c -> c.getMmId())
                + "\norders " + ids(db.getOrderDao(), OrderDao.Properties.ProjectId, id, o -> o.getMmId())
                + "\nclassifications " + ids(db.getClassificationDao(), ClassificationDao.Properties.ProjectId, id, c -> c.getType() + ":" + c.getMmId())
                + "\nuserdefineds " + ids(db.getUserDefinedDao(), UserDefinedDao.Properties.ProjectId, id, u -> u.getType() + ":" + u.getMmId())
                + "\npools " + ids(db.getPoolDao(), PoolDao.Properties.ProjectId, id, p -> p.getMmId() + ":" + p.getName())
                + "\nlayouts " + ids(db.getLayoutDao(), LayoutDao.Properties.ProjectId, id, l -> l.getMmId())
                // The settings the project served (ids from 10400 on; those below are field defaults).
                + "\nsettings " + ids(db.getSettingDao(), SettingDao.Properties.ProjectId, id, s -> s.getIdentifier() > 10400 ? s.getIdentifier() + "=" + s.getData() : null)
                + "\nshortcuts " + ids(db.getShortcutsDao(), ShortcutsDao.Properties.ProjectId, id, s -> s.getMmId() + ":" + db.getStatusDao().load(s.getStatusId()).getMmId())
                + "\nattachments " + ids(db.getAttachmentDao(), AttachmentDao.Properties.ProjectId, id, a -> a.getMmId() + ":" + a.getTitle() + ":" + db.getDocumentTypeDao().load(a.getDocumentTypeId()).getName1())
                + "\nkeywords " + ids(db.getKeyWordDao(), KeyWordDao.Properties.ProjectId, id, k -> k.getLanguage() + ":" + k.getValue())
                + "\nattributeGroups " + ids(db.getAttributeGroupDao(), AttributeGroupDao.Properties.ProjectId, id, g -> g.getMmId());
    }

    /**
     * Loads the project's rows, maps each through key, and drops null keys, which is how the
     * settings filter leaves rows out. The keys are sorted as strings, so "10401=…" comes before
     * "10501=…" and an empty list gives "".
     */
    private static <T> String ids(AbstractDao<T, Long> dao, Property projectId, long project, Function<T, Object> key) {
        return dao.queryBuilder().where(projectId.eq(project)).list().stream().map(key)
                .filter(k -> k != null).map(String::valueOf).sorted().collect(Collectors.joining(","));
    }
}
