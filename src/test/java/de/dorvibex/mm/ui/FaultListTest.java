package de.dorvibex.mm.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.Status;
import de.dorvibex.mm.data.models.StatusDao;
import de.dorvibex.mm.host.AndroidHost;
import de.dorvibex.mm.stubs.server.MmServer;
import de.dorvibex.mm.ui.views.activities.ActivityEditActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The fault list of MainActivity and the fault form it opens, as ben (subcontractor of project
 * 101) uses them after the project's download.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FaultListTest {
    private MmServer server;
    private AndroidHost host;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        server = MmServer.start();
        // The project grants attachments (2), editing (3), activities (6) and both groups (9, 10).
        synchronized (server.lock()) {
            JsonArray actions = server.state().getAsJsonArray("projects").get(0).getAsJsonObject().getAsJsonArray("actions");
            for (int action : new int[] {2, 6, 9, 10}) {
                actions.add(action);
            }
        }
        host = new AndroidHost();
        main = host.logIn(server, "ben", "ben-pw", null);
        host.downloadProjects("Schule am Park - Neubau");
        host.openDrawer();
        host.clickRow(main.findViewById(R.id.drawer_content).findViewById(R.id.list), "Schule am Park - Neubau");
        host.back();
    }

    @After
    public void stop() {
        host.close();
        server.close();
    }

    /** Creates a fault through the FAB sheet's description entry and the form's save item. */
    private void createFault(String description) {
        main.findViewById(R.id.fab).performClick();
        host.settle();
        main.findViewById(R.id.create_from_description).performClick();
        host.settle();
        ((TextView) host.top().findViewById(R.id.desc11)).setText(description);
        shadowOf(host.top()).clickMenuItem(R.id.save);
        host.settle();
    }

    private RecyclerView list() {
        return main.findViewById(R.id.pager).findViewById(R.id.list);
    }

    /** The descriptions the list shows, top first. */
    private List<String> rows() {
        host.settle();
        List<String> rows = new ArrayList<>();
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.description)).getText().toString());
        }
        return rows;
    }

    /** Waits until the list shows the descriptions, top first. */
    private void assertRows(String... descriptions) {
        host.waitFor(() -> rows().equals(List.of(descriptions)));
    }

    /**
     * The list shows the project's faults newest first; the sort options reorder it (description
     * descending, reversed ascending), and the small layout hides company and date which the
     * large one shows.
     */
    @Test
    public void listShowsTheFaultsInTheChosenLayoutAndOrder() {
        createFault("Beta");
        createFault("Alpha");
        assertRows("Alpha", "Beta");
        shadowOf(main).clickMenuItem(R.id.fault_list_sort_description);
        assertRows("Beta", "Alpha");
        shadowOf(main).clickMenuItem(R.id.fault_list_sort_reverse);
        assertRows("Alpha", "Beta");
        shadowOf(main).clickMenuItem(R.id.fault_list_sort_creation_date);
        assertRows("Beta", "Alpha");

        shadowOf(main).clickMenuItem(R.id.fault_list_small);
        host.settle();
        View row = list().getChildAt(0);
        assertEquals(List.of(View.GONE, View.GONE), List.of(row.findViewById(R.id.tvCompany).getVisibility(), row.findViewById(R.id.tvDate).getVisibility()));
        shadowOf(main).clickMenuItem(R.id.fault_list_large);
        host.settle();
        row = list().getChildAt(0);
        assertEquals(List.of(View.VISIBLE, View.VISIBLE), List.of(row.findViewById(R.id.tvCompany).getVisibility(), row.findViewById(R.id.tvDate).getVisibility()));
    }

    /**
     * The form shows the fields the project grants (not the hidden costs); a fault saved without
     * its mandatory description is kept but marked invalid (validation bit 2), one with it valid,
     * both in the project at its root structure.
     */
    @Test
    public void createsAFaultFromTheDescriptionEntryAndMarksAMissingMandatoryField() {
        main.findViewById(R.id.fab).performClick();
        host.settle();
        main.findViewById(R.id.create_from_description).performClick();
        host.settle();
        List<String> form = host.texts();
        assertEquals(List.of(true, true, true, false), List.of(form.contains("Mangel"), form.contains("Firma"), form.contains("Schule - "), form.contains("Kosten")));
        shadowOf(host.top()).clickMenuItem(R.id.save);
        host.settle();
        createFault("Kabel");

        List<Fault> faults = AppState.getInstance().getDaoSession().getFaultDao().loadAll();
        long project = AppState.getInstance().getSession().getProject().getId();
        long root = AppState.getInstance().getSession().getProjectStructure().getId();
        assertEquals(2, faults.size());
        for (Fault fault : faults) {
            assertEquals(fault.getDesc11() == null || fault.getDesc11().isEmpty() ? 2 : 0, fault.getValidationStatus());
            assertEquals(List.of(project, root), List.of(fault.getProjectId(), fault.getStructureId()));
        }
        assertRows("Kabel", "");
    }

    /**
     * The row menu offers the project's shortcuts (status 401 under its status name, 403 under its
     * description, and the photo); a status shortcut opens the activity editor for the fault with
     * the shortcut's status.
     */
    @Test
    public void aStatusShortcutOpensAnActivityWithItsStatus() {
        createFault("Kabel");
        host.waitFor(() -> AndroidHost.rowOf(list(), "Kabel") != null);
        AndroidHost.rowOf(list(), "Kabel").findViewById(R.id.btnMenu).performClick();
        host.settle();
        ListView menu = (ListView) shadowOf(host.application()).getLatestPopupWindow().getContentView();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(((MenuItem) menu.getAdapter().getItem(i)).getTitle()));
        }
        assertEquals(List.of("Offen ", "Erledigt melden", "Foto"), titles);
        menu.performItemClick(null, 1, 1);
        host.settle();

        Intent opened = host.top().getIntent();
        Fault fault = AppState.getInstance().getDaoSession().getFaultDao().loadAll().get(0);
        Status status = AppState.getInstance().getDaoSession().getStatusDao().queryBuilder().where(StatusDao.Properties.MmId.eq(403)).unique();
        assertEquals(List.of(ActivityEditActivity.class, fault.getId(), status.getId()),
                List.of(host.top().getClass(), opened.getLongExtra("ARG_FAULT_ID", 0), opened.getLongExtra("ARG_STATUS_ID", 0)));
    }
}
