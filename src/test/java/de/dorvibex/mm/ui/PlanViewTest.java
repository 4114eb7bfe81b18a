package de.dorvibex.mm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.AttachmentDao;
import de.dorvibex.mm.host.AndroidHost;
import de.dorvibex.mm.stubs.server.MmServer;
import de.oblenia.docma.pinlib.ui.PlanMarkerActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
        assertEquals(List.of("Plan OG", "Plan EG"), createFromPlan());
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
