/*
 * Tests the drawer's pool view and the download that fills a pool, under Robolectric against a
 * fresh stub server for each test. Setup logs in, downloads one project and inserts two local
 * faults with ProjectSelectionTest.fault. It then opens that project from the drawer and switches
 * the drawer to its pools. Each test acts through dialogs, the drawer list and the download
 * screen. Results are checked both on screen, through shownFaults, and in the DAO session that
 * AppState holds.
 */
package de.dorvibex.mm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.FaultDao;
import de.dorvibex.mm.data.models.Pool;
import de.dorvibex.mm.data.models.PoolDao;
import de.dorvibex.mm.data.models.PoolFault;
import de.dorvibex.mm.host.AndroidHost;
import de.dorvibex.mm.stubs.server.MmServer;

import java.time.Duration;
import java.util.Arrays;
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

/** The pools in the drawer: create, edit, pick to filter the fault list, delete. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PoolTest {
    /**
     * The descriptions shownFaults keeps from all visible texts; every other text on screen is
     * dropped, so only these can appear in its joined string.
     */
    private static final List<String> FAULTS = Arrays.asList("Steckdose lose", "Fenster klemmt");

    private MmServer server;
    private AndroidHost host;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        server = MmServer.start();
        host = new AndroidHost();
        main = host.logIn(server, "anna", "anna-pw", "Region Nord");
        host.downloadProjects("Schule am Park - Neubau");
        // Project 101 and structures 1003 and 1005 must exist in the downloaded data, or the id
        // lookups inside fault find nothing and the insert fails.
        ProjectSelectionTest.fault(101, 1003, "Steckdose lose");
        ProjectSelectionTest.fault(101, 1005, "Fenster klemmt");
        host.openDrawer();
        host.clickRow(list(), "Schule am Park - Neubau");
        // Both faults showing, in this order, proves the project is open before the drawer is
        // switched away from the project list.
        host.passUntil(() -> shownFaults().equals("Steckdose lose,Fenster klemmt"));
        // From here on, list() shows the pools rather than the projects.
        main.findViewById(R.id.selected_navigation_pool).performClick();
        host.settle();
    }

    @After
    public void stop() {
        host.close();
        server.close();
    }

    /**
     * A new pool is saved only with a name; its name and comment are edited (an emptied comment is
     * kept as none); picked, it filters the fault list to its faults; deleted, it is gone.
     */
    @Test
    public void createsEditsPicksAndDeletesAPool() {
        main.findViewById(R.id.create_pool).performClick();
        AlertDialog dialog = dialog();
        Button save = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        EditText name = dialog.findViewById(R.id.name);
        // Setting the name and then clearing it checks that saving is disabled again once the name
        // is empty, not just at first.
        assertFalse(save.isEnabled());
        name.setText("Rundgang");
        name.setText("");
        assertFalse(save.isEnabled());
        name.setText("Rundgang");
        ((EditText) dialog.findViewById(R.id.comment)).setText("Nachkontrolle");
        save.performClick();
        // Gives the save a second of host time before the database is read.
        host.pass(Duration.ofSeconds(1));
        // Kept so its id can be used after the rename; unique() expects at most one pool with this
        // name.
        Pool pool = pool("Rundgang");
        assertEquals("Nachkontrolle", pool.getComment());

        host.waitFor(() -> AndroidHost.rowOf(list(), "Rundgang") != null);
        // The long click selects the row, so edit_selected_pool and delete_all_pools act on this
        // pool.
        AndroidHost.rowOf(list(), "Rundgang").performLongClick();
        main.findViewById(R.id.edit_selected_pool).performClick();
        dialog = dialog();
        ((EditText) dialog.findViewById(R.id.name)).setText("Rundgang EG");
        ((EditText) dialog.findViewById(R.id.comment)).setText("");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.pass(Duration.ofSeconds(1));
        // The emptied comment is stored as null, not as an empty string.
        assertNull(pool("Rundgang EG").getComment());

        DaoSession db = AppState.getInstance().getDaoSession();
        // The fault is put into the pool directly in the database, using the id of the pool first
        // saved. This relies on the edit keeping that id.
        db.getPoolFaultDao().insert(new PoolFault(null, pool.getId(),
                db.getFaultDao().queryBuilder().where(FaultDao.Properties.Desc11.eq("Steckdose lose")).unique().getId()));
        host.clickRow(list(), "Rundgang EG");
        host.pass(Duration.ofSeconds(1));
        // Only the fault linked to the pool may remain, so the pick filters the fault list.
        host.passUntil(() -> shownFaults().equals("Steckdose lose"));

        AndroidHost.rowOf(list(), "Rundgang EG").performLongClick();
        main.findViewById(R.id.delete_all_pools).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.pass(Duration.ofSeconds(1));
        // Only this pool's id is checked to be gone.
        assertTrue(db.getPoolDao().queryBuilder().where(PoolDao.Properties.Id.eq(pool.getId())).list().isEmpty());
    }

    /**
     * A download that finds nothing (the server pool "Meine Liste" has no faults) makes no pool and
     * leaves the list as it was; one that finds faults ("Begehung Maerz") puts them into today's
     * pool, which is picked and shown as the list's chip.
     */
    @Test
    public void aDownloadTakesTodaysPoolOnlyWhenItFindsFaults() {
        download(2);
        // Position 2 finds no faults, so the app shows this toast; back then returns to the main
        // screen.
        host.waitFor(() -> "No faults match the filter.".equals(ShadowToast.getTextOfLatestToast()));
        host.back();
        host.passUntil(() -> shownFaults().equals("Steckdose lose,Fenster klemmt"));
        // Still two pools, so the empty download created none.
        assertEquals(2, AppState.getInstance().getDaoSession().getPoolDao().count());

        download(1);
        // Answers yes to the dialog the successful download raises.
        host.yes();
        RecyclerView chips = main.findViewById(R.id.pager).findViewById(R.id.topFilterRecyclerView);
        // Done once the main screen is on top again and a chip carries the name of the pool the
        // session now has picked.
        host.passUntil(() -> host.top() == main && AndroidHost.rowOf(chips, AppState.getInstance().getSession().getPool().getName()) != null);
    }

    /** Asks the download screen for the faults of the server pool at the position in its pool list. */
    private void download(int pool) {
        host.fabItem(main, R.id.create_from_download);
        android.widget.Spinner pools = host.top().findViewById(R.id.pool);
        // The spinner fills asynchronously; with three entries, positions 0 to 2 can be selected.
        host.waitFor(() -> pools.getAdapter() != null && pools.getAdapter().getCount() == 3);
        pools.setSelection(pool);
        // Menu item id 1 on the download screen starts the download.
        shadowOf(host.top()).clickMenuItem(1);
        host.settle();
    }

    private AlertDialog dialog() {
        // Settling first lets the dialog opened by the preceding click become the latest one.
        host.settle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static Pool pool(String name) {
        return AppState.getInstance().getDaoSession().getPoolDao().queryBuilder().where(PoolDao.Properties.Name.eq(name)).unique();
    }

    private RecyclerView list() {
        return main.findViewById(R.id.drawer_content).findViewById(R.id.list);
    }

    private String shownFaults() {
        // Joined in display order, so comparing with equals checks the order as well as the set.
        return host.texts().stream().filter(FAULTS::contains).collect(Collectors.joining(","));
    }
}
