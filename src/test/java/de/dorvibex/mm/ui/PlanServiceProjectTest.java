/*
 * Runs one whole flow for a plan-service project against an MmServer: single sign-on as anna,
 * choice of schema, project download and selection, then fault download. It goes on to plan
 * download and display with the fault's pin, and a new pinned fault saved and uploaded. Each step
 * waits on a visible result before the next, because downloads and uploads finish asynchronously.
 * Such a result is a list row, a database count, a marker string or the server's fault JSON.
 * Server and host are fresh per test and the host is closed first; helpers read the plans tab's
 * list, the server's stored faults and the plan view's markers.
 */
package de.dorvibex.mm.ui;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.AttachmentDao;
import de.dorvibex.mm.data.models.PlanStructureCoordinateDao;
import de.dorvibex.mm.host.AndroidHost;
import de.dorvibex.mm.pinview.tilepinlib.ui.TileViewExtended;
import de.dorvibex.mm.stubs.server.MmServer;
import de.dorvibex.mm.ui.adapters.MainFragmentPagerAdapter;

import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** A plan-service project ("Plan source" = BP): download, its plan with a fault's pin, a new pin uploaded. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlanServiceProjectTest {
    /**
     * The project is matched by this text, both as the drawer row and in the download.
     */
    private static final String PROJECT = "Buerohaus Hafen - Umbau";

    private MmServer server;
    private AndroidHost host;

    @Before
    public void start() throws Exception {
        server = MmServer.start();
        host = new AndroidHost();
    }

    @After
    public void stop() {
        host.close();
        server.close();
    }

    /**
     * Signed on in the browser (the token service then gives the project's token), the user
     * downloads the project from the drawer; the fault download brings its fault, whose pin the
     * plan service places on the plan shown in the plans tab. A new fault pinned on that plan is
     * uploaded, and the stand-in keeps its pin.
     */
    @Test
    public void downloadsThePlanServiceProjectShowsItsPinsAndUploadsANewOne() {
        // true: the launcher shows the sign-on button, clicked on the next line.
        host.pointAt(server, true);
        FragmentActivity launcher = (FragmentActivity) host.launch();
        ((DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("LoginFragment")).requireView().findViewById(R.id.loginMyDocma).performClick();
        host.settle();
        // The redirect for anna; with two schemas the schema list follows, where Region Nord is
        // picked.
        host.receive(new Intent(Intent.ACTION_VIEW, Uri.parse("mm-mobile://auth/callback?code=" + server.ssoCode("anna") + "&scope=mm")));
        host.clickRow(((DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("SchemaListFragment")).requireView().findViewById(R.id.list), "Region Nord");
        MainActivity main = (MainActivity) host.top();
        // The drawer row appears only after the download, hence the wait before the row is read.
        host.downloadProjects(PROJECT);
        host.openDrawer();
        RecyclerView projects = main.findViewById(R.id.drawer_content).findViewById(R.id.list);
        host.waitFor(() -> AndroidHost.rowOf(projects, PROJECT) != null);
        // The project's row shows no error indicator after the download.
        assertNull(AndroidHost.shown(AndroidHost.rowOf(projects, PROJECT), R.id.error_indicator));
        // Clicking the row selects the project; back then returns to the main screen.
        host.clickRow(projects, PROJECT);
        host.back();

        host.fabItem(main, R.id.create_from_download);
        // Menu item 1 of the screen the FAB item opened leads to the count question awaited next.
        shadowOf(host.top()).clickMenuItem(1);
        host.waitFor(() -> host.texts().contains("1 fault found. Download it?"));
        host.yes();
        PlanStructureCoordinateDao coordinates = AppState.getInstance().getDaoSession().getPlanStructureCoordinateDao();
        // A coordinate row with a fault id shows the fault download brought the fault's pin.
        host.waitFor(() -> coordinates.queryBuilder().where(PlanStructureCoordinateDao.Properties.FaultId.isNotNull()).count() == 1);
        ((TabLayout) main.findViewById(R.id.sliding_tabs)).getTabAt(MainFragmentPagerAdapter.POSITION_PLANS).view.performClick();
        // Tapping a plan not downloaded yet asks to download it; yes starts the download.
        host.clickRow(plans(main), "haus-a.png");
        host.yes();
        AttachmentDao attachments = AppState.getInstance().getDaoSession().getAttachmentDao();
        // Waits until the attachment of plan bp-plan-1 reaches download status 9.
        host.waitFor(() -> attachments.queryBuilder().where(AttachmentDao.Properties.PlanId.eq("bp-plan-1"), AttachmentDao.Properties.DownloadStatus.eq(9)).count() == 1);
        // The plan tapped before its download opens by itself once it is downloaded.
        host.waitFor(() -> host.top().findViewById(R.id.tileView) != null);
        TileViewExtended tiles = host.top().findViewById(R.id.tileView);
        // The fault's pin sits at 40,50 percent of the plan as marker 1.
        host.waitFor(() -> markers(tiles).equals("[1@40.0,50.0]"));
        host.back();

        // The project's one plan opens straight away.
        host.fabItem(main, R.id.create_from_plan);
        // The pin screen is ready once its add button exists.
        host.waitFor(() -> host.top().findViewById(R.id.btnAddPin) != null);
        // Adding without a tap and saving places the pin in the middle, which the upload later
        // carries as 0.5,0.5.
        host.click(host.top().findViewById(R.id.btnAddPin));
        host.click(host.top().findViewById(R.id.btnSave));
        host.waitFor(() -> host.top() instanceof FaultEntryActivity);
        // Waits until the fault form has loaded, with FaultListTest's helper.
        FaultListTest.awaitForm(host);
        ((TextView) host.top().findViewById(R.id.desc11)).setText("Tuer klemmt");
        shadowOf(host.top()).clickMenuItem(R.id.save);
        host.settle();
        // Uploads the local faults; the server's stored faults are polled until the new
        // description appears.
        host.fabItem(main, R.id.create_from_local_fault_upload);
        host.waitFor(() -> serverFaults().contains("\"desc1_1\":\"Tuer klemmt\""));
        // The pin goes up as a plan location on bp-plan-1, with x and y as fractions of the plan
        // and z 0.0.
        assertTrue(serverFaults().contains("\"pin\":{\"locations\":[{\"type\":\"plan\",\"modelId\":\"bp-plan-1\",\"x\":0.5,\"y\":0.5,\"z\":0.0}]}"));
    }

    /** The plans tab's list. */
    private static RecyclerView plans(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.pager);
        // requireView fails if the plans fragment has no view yet; the test calls this after the
        // plans tab was shown.
        return ((MainFragmentPagerAdapter) pager.getAdapter()).getFragmentByPosition(MainFragmentPagerAdapter.POSITION_PLANS).requireView().findViewById(R.id.list);
    }

    private String serverFaults() {
        // Under the server lock, the second project's faults as JSON text, so the test can match
        // substrings.
        synchronized (server.lock()) {
            return server.state().getAsJsonArray("projects").get(1).getAsJsonObject().getAsJsonArray("faults").toString();
        }
    }

    private static String markers(TileViewExtended tiles) {
        return tiles.getMarkers().stream().map(m -> m.getId() + "@" + m.getRelativePosX() + "," + m.getRelativePosY()).collect(Collectors.toList()).toString();
    }
}
