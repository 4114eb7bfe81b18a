/*
 * Tests selecting a project or structure from the drawer list, the search field, the drawer tree,
 * StructureListActivity and a scanned code. Setup edits the stub server's state under its lock
 * before logging in, so the downloads already see the change. It then downloads both projects,
 * inserts three local faults and opens the drawer. Each test acts as a user would and checks the
 * main title, the faults shown (through shownFaults) or the stored fault. The static fault helper
 * resolves server ids to local ones and is shared with PoolTest.
 */
package de.dorvibex.mm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.events.ProjectSyncStatusChanged;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.FaultDao;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.models.ProjectDao;
import de.dorvibex.mm.data.models.StructureDao;
import de.dorvibex.mm.data.models.User;
import de.dorvibex.mm.host.AndroidHost;
import de.dorvibex.mm.stubs.server.MmServer;

import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * Selecting a project (drawer list, search), a structure (drawer tree, StructureListActivity) and both
 * by a scanned code; the fault list follows the selection. Two projects are downloaded, with local faults in
 * EG \ 001 and OG \ 101 of project 101 and one in project 102.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProjectSelectionTest {
    /**
     * "Tuer quietscht" is only created by the form test; the other three come from setup.
     */
    private static final List<String> FAULTS = Arrays.asList("Steckdose lose", "Fenster klemmt", "Riss in der Wand", "Tuer quietscht");

    private MmServer server;
    private AndroidHost host;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        server = MmServer.start();
        host = new AndroidHost();
        // Project 102 is a plan-service project; here it is an ordinary one with a plan pin field.
        synchronized (server.lock()) {
            JsonObject p101 = server.state().getAsJsonArray("projects").get(0).getAsJsonObject();
            JsonObject p102 = server.state().getAsJsonArray("projects").get(1).getAsJsonObject();
            // Sets the "setting" property of the second entry in project 102's settings to "MM".
            p102.getAsJsonArray("settings").get(1).getAsJsonObject().addProperty("setting", "MM");
            // deepCopy gives project 102 its own copy of the pin field rather than an element
            // shared with project 101.
            p102.add("pinField", p101.get("pinField").deepCopy());
        }
        // Logging in only after the edit makes the download use the changed state.
        main = host.logIn(server, "anna", "anna-pw", "Region Nord");
        host.downloadProjects("Schule am Park - Neubau", "Buerohaus Hafen - Umbau");
        fault(101, 1003, "Steckdose lose");
        fault(101, 1005, "Fenster klemmt");
        fault(102, 1102, "Riss in der Wand");
        host.openDrawer();
    }

    @After
    public void stop() {
        host.close();
        server.close();
    }

    /** A project tapped in the drawer's list; the drawer's path leads back to the projects. */
    @Test
    public void selectsAProjectFromTheList() {
        host.clickRow(list(), "Buerohaus Hafen - Umbau");
        host.passUntil(() -> shownFaults().equals("Riss in der Wand"));
        assertEquals("Buerohaus Hafen - Umbau", main.getTitle().toString());

        // Lets a second of host time pass before the path is tapped.
        host.pass(Duration.ofSeconds(1));
        // Tapping the path goes back up from the project to the project list.
        drawer().findViewById(R.id.path).performClick();
        host.passUntil(() -> AndroidHost.rowOf(list(), "Schule am Park - Neubau") != null);
        host.clickRow(list(), "Schule am Park - Neubau");
        host.passUntil(() -> shownFaults().equals("Steckdose lose,Fenster klemmt"));
        assertEquals("Schule am Park - Neubau", main.getTitle().toString());
    }

    /** A name typed in the drawer's search field offers only the matching projects; the one picked opens. */
    @Test
    public void selectsAProjectBySearch() {
        AutoCompleteTextView search = drawer().findViewById(R.id.acTextView);
        // The lower-case "hafen" still matches "Buerohaus Hafen", so matching ignores case.
        host.type(search, "hafen");
        host.waitFor(() -> search.isPopupShowing() && search.getAdapter().getCount() == 1);
        // A project download ending meanwhile reloads the list under the search field.
        RecyclerView.Adapter<?> shown = list().getAdapter();
        // Posting the event directly stands for a project download ending while the drop-down is
        // open.
        AppState.getInstance().getEventBus().post(new ProjectSyncStatusChanged(1, 1));
        host.waitFor(() -> list().getAdapter() != shown);
        // The reload must not disturb the search: one offer remains, named by name1 without the "
        // - Umbau" part the title shows.
        assertEquals(1, search.getAdapter().getCount());
        assertEquals("Buerohaus Hafen", ((Project) search.getAdapter().getItem(0)).getName1());
        ListView offered = popupList(search);
        // Clicking child 0 at position 0 picks the only offered project.
        offered.performItemClick(offered.getChildAt(0), 0, 0);
        host.passUntil(() -> shownFaults().equals("Riss in der Wand"));
        assertEquals("Buerohaus Hafen - Umbau", main.getTitle().toString());
    }

    /** A structure tapped in the drawer's tree filters the list to it and below; the path goes up to the next. */
    @Test
    public void selectsAStructureInTheDrawerTree() {
        host.clickRow(list(), "Schule am Park - Neubau");
        // Project and structure rows appear in the same list; the tap on the project moves the
        // list down to its structures.
        host.clickRow(list(), "EG - Erdgeschoss");
        host.pass(Duration.ofSeconds(1));
        host.passUntil(() -> shownFaults().equals("Steckdose lose"));

        // From EG the path goes up to the level that lists OG beside it.
        drawer().findViewById(R.id.path).performClick();
        host.passUntil(() -> AndroidHost.rowOf(list(), "OG - Obergeschoss") != null);
        host.clickRow(list(), "OG - Obergeschoss");
        host.pass(Duration.ofSeconds(1));
        host.passUntil(() -> shownFaults().equals("Fenster klemmt"));
    }

    /**
     * The fault form's structure field opens StructureListActivity: the structure picked there
     * comes back to the form and is saved as the fault's structure.
     */
    @Test
    public void picksTheFaultsStructureInStructureListActivity() {
        host.clickRow(list(), "Schule am Park - Neubau");
        host.back();
        main.findViewById(R.id.fab).performClick();
        host.settle();
        main.findViewById(R.id.create_from_description).performClick();
        // Waits for the fault form to open before reading the top activity.
        FaultListTest.awaitForm(host);
        Activity form = host.top();
        ((TextView) form.findViewById(R.id.desc11)).setText("Tuer quietscht");
        // shown finds the structure_container that is actually visible in the form.
        AndroidHost.shown(form.getWindow().getDecorView(), R.id.structure_container).performClick();
        host.settle();
        Activity structures = host.top();
        assertEquals(StructureListActivity.class, structures.getClass());
        RecyclerView tree = structures.findViewById(R.id.list);
        host.clickRow(tree, "OG - Obergeschoss");
        // The pick holds once the list has gone down to the structure's rooms.
        host.waitFor(() -> AndroidHost.rowOf(tree, "101 - Lehrerzimmer") != null);
        // The select item sends the chosen structure back to the form, which is on top again
        // afterwards.
        shadowOf(structures).clickMenuItem(R.id.select);
        host.settle();
        assertEquals(form, host.top());
        host.waitFor(() -> host.texts().contains("OG - Obergeschoss"));
        shadowOf(form).clickMenuItem(R.id.save);
        host.settle();
        DaoSession db = AppState.getInstance().getDaoSession();
        // 1004 is stored for the fault, so the picked OG itself is saved and not one of its rooms.
        assertEquals(1004, db.getStructureDao().load(db.getFaultDao().queryBuilder()
                .where(FaultDao.Properties.Desc11.eq("Tuer quietscht")).unique().getStructureId()).getMmId());
    }

    /**
     * A scanned code of a structure of the other project selects that project and the structure;
     * a code of another schema is refused with the code in the message.
     */
    @Test
    public void selectsWhatAScannedCodeNamesAndRefusesAnotherSchemasCode() {
        // Starting in project 102 means the scan has to switch the project.
        host.clickRow(list(), "Buerohaus Hafen - Umbau");
        User user = AppState.getInstance().getSession().getLoggedInUser();
        // The code uses the user's own dbid and schema; structure 1003 is where "Steckdose lose"
        // lies.
        scan("edrsmm://structure?dbid=" + user.getDbId() + "&schema=" + user.getSchemaName() + "&project=101&structure=1003&display=001");
        host.passUntil(() -> shownFaults().equals("Steckdose lose"));
        assertEquals("Schule am Park - Neubau", main.getTitle().toString());

        // Same project and structure, but the schema SUED differs from the user's, so the app must
        // refuse it.
        String foreign = "edrsmm://structure?dbid=" + user.getDbId() + "&schema=SUED&project=101&structure=1003&display=EG";
        scan(foreign);
        // The refusal message contains the full scanned code; the title and the list stay as
        // before.
        assertEquals(main.getString(R.string.structure_scan_failed, foreign), ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .<android.widget.TextView>findViewById(android.R.id.message).getText().toString());
        assertEquals("Schule am Park - Neubau", main.getTitle().toString());
        assertEquals("Steckdose lose", shownFaults());
    }

    /**
     * A scanned project code (the code of the project's top structure) from the drawer's project
     * list opens that project: the title, the fault list and the drawer's structure tree follow.
     */
    @Test
    public void opensTheProjectAScannedProjectCodeNames() {
        User user = AppState.getInstance().getSession().getLoggedInUser();
        scan("edrsmm://structure?dbid=" + user.getDbId() + "&schema=" + user.getSchemaName() + "&project=102&structure=1101&display=Buerohaus");
        // The "Haus A - " row shows that the drawer's structure tree has moved into project 102 as
        // well.
        host.passUntil(() -> shownFaults().equals("Riss in der Wand") && AndroidHost.rowOf(list(), "Haus A - ") != null);
        assertEquals("Buerohaus Hafen - Umbau", main.getTitle().toString());
    }

    /** Scans the code with the drawer's scan button (the scanner answers with it). */
    private void scan(String code) {
        // The scanner's result is registered before the click, so starting the capture activity
        // returns this code.
        host.answerActivity("com.journeyapps.barcodescanner.CaptureActivity", Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        // shown returns null while the scan button is not visible, so the drawer is opened first.
        if (AndroidHost.shown(main.getWindow().getDecorView(), R.id.btnScanQr) == null) {
            host.openDrawer();
        }
        AndroidHost.shown(main.getWindow().getDecorView(), R.id.btnScanQr).performClick();
        host.pass(Duration.ofSeconds(1));
    }

    /** The list the search field's drop-down shows. */
    private ListView popupList(AutoCompleteTextView search) {
        try {
            // The drop-down list is only reachable through the private mPopup field; a missing
            // field becomes an IllegalStateException.
            java.lang.reflect.Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            return ((android.widget.ListPopupWindow) popup.get(search)).getListView();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private View drawer() {
        return main.findViewById(R.id.drawer_content);
    }

    private RecyclerView list() {
        return drawer().findViewById(R.id.list);
    }

    /** The faults the fault list shows, in its order. */
    private String shownFaults() {
        return host.texts().stream().filter(FAULTS::contains).collect(Collectors.joining(","));
    }

    /**
     * Both ids are looked up by their MmId from the downloaded data; unique() finds nothing when
     * the project or structure was not downloaded, and the helper then fails before inserting.
     */
    static void fault(long projectMmId, long structureMmId, String description) {
        DaoSession db = AppState.getInstance().getDaoSession();
        Fault fault = new Fault();
        fault.setProjectId(db.getProjectDao().queryBuilder().where(ProjectDao.Properties.MmId.eq(projectMmId)).unique().getId());
        fault.setStructureId(db.getStructureDao().queryBuilder().where(StructureDao.Properties.MmId.eq(structureMmId)).unique().getId());
        fault.setDesc11(description);
        fault.setSyncOn(new Date());
        db.getFaultDao().insert(fault);
    }
}
