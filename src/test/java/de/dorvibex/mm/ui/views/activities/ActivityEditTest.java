package de.dorvibex.mm.ui.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.Activity;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.host.AndroidHost;
import de.dorvibex.mm.stubs.server.MmServer;
import de.dorvibex.mm.ui.MainActivity;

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

/**
 * Activities of a fault (its history) from the fault form and from the fault list's selection.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ActivityEditTest {
    private MmServer server;
    private AndroidHost host;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        server = MmServer.start();
        // The project grants activities (6) and both groups' activities (9, 10).
        synchronized (server.lock()) {
            JsonArray actions = server.state().getAsJsonArray("projects").get(0).getAsJsonObject().getAsJsonArray("actions");
            for (int action : new int[] {6, 9, 10}) {
                actions.add(action);
            }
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
     * A new fault's form adds an activity: the form offers the project's allowed statuses of the
     * chosen view point and refuses to save without one; a status tapped in the list typed down is
     * taken; the activity keeps status, description and due date. The next activity offers the
     * fault's current status; the activities tab lists the activity and a tap edits it (Save shows,
     * the lock does not).
     */
    @Test
    public void addsAndEditsAnActivityOfAFault() {
        newFault("Steckdose lose");
        host.click(host.top().findViewById(R.id.fab));
        host.click(host.top().findViewById(R.id.add_activity));
        assertEquals("No status|Hinweis - |Offen - ", offered());
        AutoCompleteTextView status = host.top().findViewById(R.id.status);
        assertEquals("No status", status.getText().toString());
        save();
        assertTrue(host.top() instanceof ActivityEditActivity);
        assertEquals(0, activities().size());

        // Typed down to "Offe", the drop-down offers "Offen - " alone: the tapped entry is taken.
        host.type(status, "Offe");
        host.waitFor(() -> status.isPopupShowing() && offered().equals("Offen - "));
        status.setListSelection(0);
        status.performCompletion();
        ((TextView) host.top().findViewById(R.id.description)).setText("Bitte pruefen");
        host.top().findViewById(R.id.due).performClick();
        host.settle();
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) ((FragmentActivity) host.top()).getSupportFragmentManager()
                .findFragmentByTag("DATE_PICKER_DIALOG_TAG")).requireDialog();
        picker.updateDate(2027, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        save();
        Fault fault = AppState.getInstance().getDaoSession().getFaultDao().loadAll().get(0);
        assertEquals("[Steckdose lose/401/Bitte pruefen/Fri Jan 15 00:00:00 UTC 2027]", activities().toString());

        host.click(host.top().findViewById(R.id.fab));
        host.click(host.top().findViewById(R.id.add_activity));
        host.waitFor(() -> "Offen - ".equals(((TextView) host.top().findViewById(R.id.status)).getText().toString()));
        host.top().finish();
        host.settle();

        host.clickText("Activities");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The database is busy while the activity opens: its lookup ends after the menu is shown.
        android.database.sqlite.SQLiteDatabase db = (android.database.sqlite.SQLiteDatabase) AppState.getInstance().getDaoSession().getDatabase().getRawDatabase();
        db.beginTransaction();
        host.clickRow(activityList(), "Bitte pruefen");
        db.endTransaction();
        host.waitFor(() -> ((TextView) host.top().findViewById(R.id.description)).getText().toString().equals("Bitte pruefen"));
        assertEquals("Offen - ", ((TextView) host.top().findViewById(R.id.status)).getText().toString());
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) host.top().findViewById(R.id.toolbar)).getMenu();
        assertEquals(List.of(true, false), List.of(menu.findItem(R.id.save).isVisible(), menu.findItem(R.id.locked).isVisible()));
        ((TextView) host.top().findViewById(R.id.description)).setText("Bitte bis Freitag pruefen");
        save();
        assertEquals("[Steckdose lose/401/Bitte bis Freitag pruefen/Fri Jan 15 00:00:00 UTC 2027]", activities().toString());
        assertEquals(fault.getId(), activitiesOf().get(0).getFaultId());
    }

    /**
     * Two faults picked in the list get one activity each from the selection's "add activity"
     * (the multi-activity screen's result reaches the main screen).
     */
    @Test
    public void addsOneActivityToSeveralFaults() {
        openMultiActivityForTwoFaults();
        assertTrue(host.top() instanceof de.dorvibex.mm.ui.MultiActivityEditActivity);
        choose("Hinweis - ");
        ((TextView) host.top().findViewById(R.id.description)).setText("Begehung");
        save();
        assertEquals("[Fenster klemmt/406/Begehung/null, Steckdose lose/406/Begehung/null]",
                activities().stream().sorted().collect(Collectors.toList()).toString());
    }

    /**
     * The activity for several faults reaches them also when the main screen was made anew
     * (turned, say) behind the multi-activity screen.
     */
    @Test
    public void addsOneActivityToSeveralFaultsAfterTheMainScreenWasMadeAnew() {
        openMultiActivityForTwoFaults();
        main = (MainActivity) host.recreate(main);
        choose("Hinweis - ");
        ((TextView) host.top().findViewById(R.id.description)).setText("Begehung");
        save();
        assertEquals("[Fenster klemmt/406/Begehung/null, Steckdose lose/406/Begehung/null]",
                activities().stream().sorted().collect(Collectors.toList()).toString());
    }

    /** Saves two new faults, selects both in the list and taps the selection's "add activity". */
    private void openMultiActivityForTwoFaults() {
        for (String description : new String[] {"Steckdose lose", "Fenster klemmt"}) {
            newFault(description);
            save();
        }
        RecyclerView faults = main.findViewById(R.id.pager).findViewById(R.id.list);
        host.waitFor(() -> AndroidHost.rowOf(faults, "Fenster klemmt") != null && AndroidHost.rowOf(faults, "Steckdose lose") != null);
        // A tap's selection is written on a worker thread; the action mode's title counts it then.
        AndroidHost.rowOf(faults, "Steckdose lose").performLongClick();
        host.waitFor(() -> "1".equals(selectionTitle()));
        AndroidHost.rowOf(faults, "Fenster klemmt").performClick();
        host.waitFor(() -> "2".equals(selectionTitle()));
        clickActionItem(R.id.add_activity);
    }

    /** The title of the fault list's selection bar (the action mode), or null when none shows. */
    private String selectionTitle() {
        View bar = AndroidHost.shown(main.getWindow().getDecorView(), androidx.appcompat.R.id.action_mode_bar);
        return bar == null ? null : String.valueOf(((androidx.appcompat.widget.ActionBarContextView) bar).getTitle());
    }

    /** Taps the item of the fault list's selection bar (the action mode's menu). */
    private void clickActionItem(int id) {
        try {
            for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof de.dorvibex.mm.ui.FaultItemListFragment) {
                    java.lang.reflect.Field field = fragment.getClass().getDeclaredField("actionMode");
                    field.setAccessible(true);
                    androidx.appcompat.view.ActionMode mode = (androidx.appcompat.view.ActionMode) field.get(fragment);
                    ((androidx.appcompat.view.menu.MenuBuilder) mode.getMenu()).performItemAction(mode.getMenu().findItem(id), 0);
                    host.settle();
                    return;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new AssertionError("no fault list");
    }

    /** The activity list shown (the fault form's activities tab). */
    private RecyclerView activityList() {
        List<View> lists = new ArrayList<>();
        collect(host.top().getWindow().getDecorView(), RecyclerView.class, lists);
        for (View list : lists) {
            if (list.isShown()) {
                return (RecyclerView) list;
            }
        }
        throw new AssertionError("no list shown");
    }

    private static void collect(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** Opens the fault form from the FAB sheet with the description typed in. */
    private void newFault(String description) {
        main.findViewById(R.id.fab).performClick();
        host.settle();
        main.findViewById(R.id.create_from_description).performClick();
        // What is typed before the form has loaded its values is overwritten.
        de.dorvibex.mm.ui.FaultListTest.awaitForm(host);
        ((TextView) host.top().findViewById(R.id.desc11)).setText(description);
    }

    /** The statuses the activity form's dropdown offers. */
    private String offered() {
        ListAdapter adapter = ((AutoCompleteTextView) host.top().findViewById(R.id.status)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(String.valueOf(adapter.getItem(i)));
        }
        return String.join("|", names);
    }

    /** Picks the status from the dropdown as a user does. */
    private void choose(String statusName) {
        AutoCompleteTextView status = host.top().findViewById(R.id.status);
        status.requestFocus();
        status.showDropDown();
        host.settle();
        status.setListSelection(List.of(offered().split("\\|")).indexOf(statusName));
        status.performCompletion();
        host.settle();
    }

    private void save() {
        shadowOf(host.top()).clickMenuItem(R.id.save);
        host.settle();
    }

    private static List<Activity> activitiesOf() {
        return AppState.getInstance().getDaoSession().getActivityDao().loadAll();
    }

    /** The stored activities as fault description/status id/description/due date. */
    private static List<String> activities() {
        return activitiesOf().stream().map(a -> a.getFault().getDesc11() + "/" + a.getStatus().getMmId() + "/"
                + a.getDescription() + "/" + a.getDeadlineDate()).collect(Collectors.toList());
    }
}
