/*
 * Checks the main screen's attachments tab for a logged-in user with the project opened. A long
 * click starts the list's selection. The selection bar's items download the selected attachment in
 * a size chosen from a dialog and share it. The result is checked in three places: the attachment
 * table's download status, the server's request log and the file in the attachments directory. The
 * helpers find rows by their text across every RecyclerView in main's window. They reach the
 * selection bar through the fragment's private actionMode field, so they depend on that field name
 * and on the texts shown in the rows.
 */
package de.dorvibex.mm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.Attachment;
import de.dorvibex.mm.data.models.AttachmentDao;
import de.dorvibex.mm.host.AndroidHost;
import de.dorvibex.mm.stubs.server.MmServer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's attachments tab: the project's structure attachments and their actions. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AttachmentListTest {
    private MmServer server;
    private AndroidHost host;
    /**
     * Kept because row and clickActionItem search this activity's window and fragments, whatever
     * is on top.
     */
    private MainActivity main;

    @Before
    public void start() throws Exception {
        server = MmServer.start();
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
     * The attachments tab lists the project's structure attachment; selected, it downloads in the
     * size picked in the size chooser (original: no size asked of the server) and is then stored
     * as downloaded; select all and share hand its file to the chooser.
     */
    @Test
    public void downloadsAndSharesTheSelectedAttachments() {
        clickText("Attachments");
        // One second of clock time lets work the tab posts with a delay run before the row is
        // awaited.
        host.pass(Duration.ofSeconds(1));
        host.waitFor(() -> row("Baubeschreibung") != null);
        row("Baubeschreibung").performLongClick();
        host.settle();
        clickActionItem(R.id.download);
        AlertDialog sizes = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(host.texts().containsAll(List.of("Download size", "Small (300 × 400)", "Original")));
        ListView items = sizes.getListView();
        // Clicks the fourth entry of the size list through its adapter's view, position and id;
        // with that choice the download request checked below asks the server for no size.
        items.performItemClick(items.getAdapter().getView(3, null, items), 3, 3);
        AttachmentDao attachments = AppState.getInstance().getDaoSession().getAttachmentDao();
        // The test polls the table until the row with MmId 9002 has DownloadStatus 9, rather than
        // waiting on a view.
        host.waitFor(() -> attachments.queryBuilder().where(AttachmentDao.Properties.MmId.eq(9002), AttachmentDao.Properties.DownloadStatus.eq(9)).count() == 1);
        assertTrue(server.requests().contains("GET /mm/attachments/9002"));
        Attachment attachment = attachments.queryBuilder().where(AttachmentDao.Properties.MmId.eq(9002)).unique();
        // The stored path is relative, so the file is resolved under the attachments directory.
        assertTrue(new File(AppState.getInstance().getDirectories().getAttachmentsDirectory(), attachment.getPath()).isFile());

        // A fresh long click starts the selection again for select all and share.
        row("Baubeschreibung").performLongClick();
        host.settle();
        clickActionItem(R.id.select_all);
        clickActionItem(R.id.share);
        // The share goes out as a chooser that wraps the send intent, so the last intent sent is
        // unwrapped through EXTRA_INTENT.
        Intent chooser = host.sentOut().get(host.sentOut().size() - 1);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        // Only one attachment is selected, so the stream list has one file-provider URI and prints
        // as that URI in brackets.
        assertEquals("[content://de.dorvibex.mm.data.files/files/attachments/" + attachment.getPath() + "]",
                String.valueOf(share.getParcelableArrayListExtra(Intent.EXTRA_STREAM)));
    }

    /**
     * Tries every RecyclerView in main's window and takes only a row that is shown, so a match in
     * a hidden list is skipped; null when no list has a shown match.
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

    /** Taps the item of the attachment list's selection bar (its action mode's menu). */
    private void clickActionItem(int id) {
        // Works only on a visible AttachmentListFragment whose private actionMode is set and runs
        // the item through the mode's MenuBuilder as a tap on the bar would. Field access problems
        // come back as IllegalStateException; no active selection gives an AssertionError.
        try {
            for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof AttachmentListFragment && fragment.isVisible()) {
                    java.lang.reflect.Field field = AttachmentListFragment.class.getDeclaredField("actionMode");
                    field.setAccessible(true);
                    androidx.appcompat.view.ActionMode mode = (androidx.appcompat.view.ActionMode) field.get(fragment);
                    if (mode == null) {
                        continue;
                    }
                    ((androidx.appcompat.view.menu.MenuBuilder) mode.getMenu()).performItemAction(mode.getMenu().findItem(id), 0);
                    host.settle();
                    return;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new AssertionError("no selection");
    }

    /**
     * Depth-first walk that adds each RecyclerView and still descends into it, so nested lists are
     * found too.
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

    /**
     * Climbs from the view with the text to its nearest clickable ancestor, since the text's own
     * view may not be the one taking clicks.
     */
    private void clickText(String text) {
        View view = AndroidHost.find(main.getWindow().getDecorView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        host.settle();
    }
}
