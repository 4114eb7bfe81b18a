package de.dorvibex.mm.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.ActionMenuView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.constants.AttachmentType;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.controllers.DataFaultFilterController;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.FaultDao;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.models.Status;
import de.dorvibex.mm.data.models.StatusDao;
import de.dorvibex.mm.host.AndroidHost;
import de.dorvibex.mm.stubs.server.MmServer;
import de.dorvibex.mm.ui.controllers.FaultFilterSelection;
import de.dorvibex.mm.ui.views.activities.ActivityEditActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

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
        host.openProject("Schule am Park - Neubau");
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
        awaitForm(host);
        ((TextView) host.top().findViewById(R.id.desc11)).setText(description);
        shadowOf(host.top()).clickMenuItem(R.id.save);
        host.settle();
    }

    /** Waits until the form has put the fault's values in (what is typed before is overwritten). */
    public static void awaitForm(AndroidHost host) {
        host.waitFor(() -> {
            for (Fragment fragment : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof FaultEntryFragment) {
                    try {
                        Field loaded = FaultEntryFragment.class.getDeclaredField("afterLoadFinishedInitialized");
                        loaded.setAccessible(true);
                        return loaded.getBoolean(fragment);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            return false;
        });
    }

    /** The titles of the menu popup shown last. */
    private List<String> popupTitles() {
        ListView menu = (ListView) shadowOf(host.application()).getLatestPopupWindow().getContentView();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(((MenuItem) menu.getAdapter().getItem(i)).getTitle()));
        }
        return titles;
    }

    private void clickPopupItem(String title) {
        int position = popupTitles().indexOf(title);
        ((ListView) shadowOf(host.application()).getLatestPopupWindow().getContentView()).performItemClick(null, position, position);
        host.settle();
    }

    /** Clicks the action mode's item: on its bar, or else in its overflow. */
    private void clickActionItem(int id) {
        View decor = main.getWindow().getDecorView();
        if (AndroidHost.shown(decor, id) != null) {
            AndroidHost.shown(decor, id).performClick();
            host.settle();
            return;
        }
        ActionMenuView bar = (ActionMenuView) find(decor.findViewById(androidx.appcompat.R.id.action_mode_bar), ActionMenuView.class);
        bar.showOverflowMenu();
        host.settle();
        clickPopupItem(main.getString(id == R.id.edit ? R.string.edit : R.string.delete));
    }

    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
        waitFor(() -> rows().equals(List.of(descriptions)));
    }

    /** Waits for the condition while time passes (the app posts some changes delayed). */
    private void waitFor(BooleanSupplier condition) {
        host.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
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
        awaitForm(host);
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

    /** Tapping a row opens the fault in the form; the description changed there is saved. */
    @Test
    public void editsAFaultOpenedFromTheList() {
        createFault("Kabel");
        waitFor(() -> AndroidHost.rowOf(list(), "Kabel") != null);
        AndroidHost.rowOf(list(), "Kabel").performClick();
        awaitForm(host);
        TextView description = host.top().findViewById(R.id.desc11);
        assertEquals("Kabel", description.getText().toString());
        description.setText("Kabel lose");
        shadowOf(host.top()).clickMenuItem(R.id.save);
        assertRows("Kabel lose");
        assertEquals("Kabel lose", AppState.getInstance().getDaoSession().getFaultDao().loadAll().get(0).getDesc11());
    }

    /**
     * The filter screen (FAB sheet) with the number range "3-1" keeps it as 1 to 3, stores it as
     * the project's active default filter and narrows the list (a fault made here has no number
     * yet); the filter's chip removes it again.
     */
    @Test
    public void aNumberRangeFilterNarrowsTheListUntilItsChipIsRemoved() throws Exception {
        createFault("Kabel");
        assertRows("Kabel");
        main.findViewById(R.id.fab).performClick();
        host.settle();
        main.findViewById(R.id.create_from_local_fault_filter).performClick();
        host.settle();
        ((TextView) host.top().findViewById(R.id.numberField)).setText("3-1");
        host.click(host.top().findViewById(R.id.fab));
        assertRows();
        FaultFilterSelection selection = AppState.getInstance().getTemporaryState().faultFilterSelection;
        assertEquals(List.of(1, 3), List.of(selection.number.getNumberFrom(), selection.number.getNumberTo()));
        Project project = AppState.getInstance().getSession().getProject();
        assertEquals(true, DataFaultFilterController.getDefaultFilter(AppState.getInstance(), project).getIsActive());

        RecyclerView chips = main.findViewById(R.id.pager).findViewById(R.id.topFilterRecyclerView);
        // Both chips stand side by side, the filter's chip shown beside the first.
        waitFor(() -> chips.getChildCount() == 2 && AndroidHost.rowOf(chips, "Filter aktiv") != null);
        AndroidHost.rowOf(chips, "Filter aktiv").findViewById(R.id.btnClearItem).performClick();
        assertRows("Kabel");
        assertEquals(false, DataFaultFilterController.getDefaultFilter(AppState.getInstance(), project).getIsActive());
    }

    /** Downloads the stand-in's three faults through the FAB sheet's download screen. */
    private void downloadAllFaults() {
        main.findViewById(R.id.fab).performClick();
        host.settle();
        main.findViewById(R.id.create_from_download).performClick();
        host.settle();
        shadowOf(host.top()).clickMenuItem(1);
        host.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
    }

    /** The structure list (StructureListFragment, which no screen shows today) over the main screen; returns its list. */
    private RecyclerView showStructureList() {
        StructureListFragment structures = StructureListFragment.newInstance();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, structures).commitNow();
        host.settle();
        return structures.requireView().findViewById(R.id.list);
    }

    /** The structure list shows the project's floors. */
    @Test
    public void theStructureListShowsTheFloors() {
        RecyclerView structures = showStructureList();
        host.waitFor(() -> AndroidHost.rowOf(structures, "EG - Erdgeschoss") != null && AndroidHost.rowOf(structures, "OG - Obergeschoss") != null);
    }

    /** A floor tapped in the structure list opens its rooms and narrows the fault list to its faults. */
    @Test
    public void aFloorTappedInTheStructureListNarrowsTheList() {
        downloadAllFaults();
        RecyclerView structures = showStructureList();
        host.clickRow(structures, "OG - Obergeschoss");
        host.waitFor(() -> AndroidHost.rowOf(structures, "101 - Lehrerzimmer") != null);
        assertRows("Wand streichen");
    }

    /** Opens the list choice behind the click catcher and taps the row that shows the text, until the form shows it. */
    private void pick(int catcher, String text) throws ReflectiveOperationException {
        host.click(host.top().findViewById(catcher));
        RecyclerView choices = host.top().findViewById(R.id.list);
        host.waitFor(() -> rowContaining(choices, text) != null);
        rowContaining(choices, text).performClick();
        // The form selects the chosen item a moment later.
        host.waitFor(() -> host.texts().stream().anyMatch(shown -> shown.contains(text)));
    }

    private static View rowContaining(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.displayName) instanceof TextView
                    && ((TextView) row.findViewById(R.id.displayName)).getText().toString().contains(text)) {
                return row;
            }
        }
        return null;
    }

    /** Opens the filter screen from the FAB sheet and waits until its lists are filled. */
    private void openFilter() {
        main.findViewById(R.id.fab).performClick();
        host.settle();
        main.findViewById(R.id.create_from_local_fault_filter).performClick();
        host.waitFor(() -> ((android.widget.Spinner) host.top().findViewById(R.id.company)).getAdapter() != null);
    }

    /**
     * The filter screen's company (picked in its list) and status (of the CT view point, whose
     * list the view point switch loads) narrow the downloaded faults to the one of both; the
     * filter screen opened again shows them, the project's stored filter holds them, and the
     * filter's chip widens the list again.
     */
    @Test
    public void companyAndStatusFiltersNarrowTheListUntilTheChipIsRemoved() throws Exception {
        downloadAllFaults();
        waitFor(() -> list().getAdapter() != null && list().getAdapter().getItemCount() == 3);
        openFilter();
        pick(R.id.company_click_catcher, "Elektro Kurz");
        host.click(host.top().findViewById(R.id.filter_viewpoint_ct));
        android.widget.Spinner status = host.top().findViewById(R.id.status_spinner);
        host.waitFor(() -> indexOf(status, "Abgenommen") >= 0);
        status.setSelection(indexOf(status, "Abgenommen"));
        host.click(host.top().findViewById(R.id.fab));
        assertRows("Lichtschalter fehlt");

        Project project = AppState.getInstance().getSession().getProject();
        de.dorvibex.mm.data.models.FaultFilter stored = DataFaultFilterController.getDefaultFilter(AppState.getInstance(), project);
        de.dorvibex.mm.data.models.Company company = AppState.getInstance().getDaoSession().getCompanyDao().load(stored.getCompanyId());
        Status chosen = AppState.getInstance().getDaoSession().getStatusDao().load(stored.getStatusId());
        assertEquals(List.of(3L, 404L), List.of(company.getMmId(), chosen.getMmId()));
        openFilter();
        host.waitFor(() -> host.texts().containsAll(List.of("EK - Elektro Kurz", "Abgenommen - ")));
        host.back();

        RecyclerView chips = main.findViewById(R.id.pager).findViewById(R.id.topFilterRecyclerView);
        waitFor(() -> AndroidHost.rowOf(chips, "Filter aktiv") != null);
        AndroidHost.rowOf(chips, "Filter aktiv").findViewById(R.id.btnClearItem).performClick();
        waitFor(() -> list().getAdapter() != null && list().getAdapter().getItemCount() == 3);
    }

    /** The position of the spinner's status whose name (before " - " and the second name) it is, or -1. */
    private static int indexOf(android.widget.Spinner spinner, String name) {
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            Object item = spinner.getAdapter().getItem(i);
            if (item instanceof Status && String.valueOf(((Status) item).getDisplayName()).startsWith(name + " - ")) {
                return i;
            }
        }
        return -1;
    }

    /** The list's row that shows the text, scrolled into view (once the list has come). */
    private View scrolledTo(RecyclerView list, String text) {
        host.waitFor(() -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getItemCount() && AndroidHost.rowOf(list, text) == null; i++) {
            list.scrollToPosition(i);
            host.settle();
        }
        return AndroidHost.rowOf(list, text);
    }

    /** Opens the fault shown in the list under the description in the form. */
    private void openFault(String description) {
        waitFor(() -> scrolledTo(list(), description) != null);
        AndroidHost.rowOf(list(), description).performClick();
        awaitForm(host);
    }

    /**
     * A fault made here is editable, but its number (read permission) is not; a fault from the
     * server is locked while fault editing is off in the settings: the lock shows in the menu and
     * even its writable description stays read-only.
     */
    @Test
    public void lockedFaultsAndReadOnlyFieldsStayReadOnly() {
        createFault("Kabel");
        openFault("Kabel");
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) host.top().findViewById(R.id.toolbar)).getMenu();
        assertEquals(List.of(true, false, false), List.of(host.top().findViewById(R.id.desc11).isEnabled(),
                host.top().findViewById(R.id.number1_container).isEnabled(), menu.findItem(R.id.locked).isVisible()));
        host.back();

        downloadAllFaults();
        openFault("Steckdose lose");
        menu = ((androidx.appcompat.widget.Toolbar) host.top().findViewById(R.id.toolbar)).getMenu();
        assertEquals(List.of(false, true), List.of(host.top().findViewById(R.id.desc11).isEnabled(), menu.findItem(R.id.locked).isVisible()));
    }

    /**
     * The form's field settings hide the craft and pin the description: the form shows no craft
     * at once, and the next new fault shows no craft and starts with the last fault's description.
     */
    @Test
    public void fieldSettingsHideAndPinFields() {
        createFault("Kabel");
        openFault("Kabel");
        shadowOf(host.top()).clickMenuItem(R.id.field_settings);
        host.settle();
        RecyclerView fields = host.top().findViewById(R.id.list);
        scrolledTo(fields, "Mangel").findViewById(R.id.pin_setting).performClick();
        scrolledTo(fields, "Gewerk").findViewById(R.id.visibility_setting).performClick();
        host.back();
        host.waitFor(() -> !host.top().findViewById(R.id.craft).isShown());
        host.back();

        main.findViewById(R.id.fab).performClick();
        host.settle();
        main.findViewById(R.id.create_from_description).performClick();
        awaitForm(host);
        assertEquals(List.of("Kabel", false), List.of(((TextView) host.top().findViewById(R.id.desc11)).getText().toString(),
                host.top().findViewById(R.id.craft).isShown()));
    }

    /**
     * The one fault, once its form opened: its description starts with the text, and it has one
     * attachment of the type.
     */
    private void assertNewFault(String description, int attachmentType) {
        awaitForm(host);
        Fault fault = AppState.getInstance().getDaoSession().getFaultDao().loadAll().get(0);
        List<de.dorvibex.mm.data.models.AttachmentAssignment> assigned = AppState.getInstance().getDaoSession().getAttachmentAssignmentDao().queryBuilder()
                .where(de.dorvibex.mm.data.models.AttachmentAssignmentDao.Properties.FaultId.eq(fault.getId())).list();
        assertEquals(List.of(1L, true, 1, attachmentType),
                List.of(AppState.getInstance().getDaoSession().getFaultDao().count(), fault.getDesc11().startsWith(description),
                        assigned.size(), AppState.getInstance().getDaoSession().getAttachmentDao().load(assigned.get(0).getAttachmentId()).getType()));
    }

    /** A JPEG image written to the file. */
    private static void writeImage(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The FAB sheet's photo: the camera app writes the photo, a new fault gets it and opens. */
    @Test
    public void createsAFaultFromAPhoto() throws Exception {
        installCamera();
        host.fabItem(main, R.id.create_from_photo);
        host.answer(photoTaken(), Activity.RESULT_OK, null);
        assertNewFault("Photo of ", AttachmentType.IMAGE);
    }

    /**
     * The row menu's photo goes to the fault of the row, also when the main screen was made anew
     * (turned, say) while the camera was open.
     */
    @Test
    public void aRowsPhotoGoesToItsFaultAfterTheScreenWasMadeAnew() throws Exception {
        installCamera();
        createFault("Kabel");
        host.waitFor(() -> AndroidHost.rowOf(list(), "Kabel") != null);
        AndroidHost.rowOf(list(), "Kabel").findViewById(R.id.btnMenu).performClick();
        host.settle();
        clickPopupItem("Foto");
        Intent capture = photoTaken();
        main = (MainActivity) host.recreate(main);
        host.answer(capture, Activity.RESULT_OK, null);
        Fault fault = AppState.getInstance().getDaoSession().getFaultDao().loadAll().get(0);
        assertEquals(List.of(1L, "Kabel", 1L), List.of(AppState.getInstance().getDaoSession().getFaultDao().count(), fault.getDesc11(),
                AppState.getInstance().getDaoSession().getAttachmentAssignmentDao().queryBuilder()
                        .where(de.dorvibex.mm.data.models.AttachmentAssignmentDao.Properties.FaultId.eq(fault.getId())).count()));
    }

    /** A camera app is there, and the permissions it needs are granted. */
    private void installCamera() {
        shadowOf(host.application()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(host.application().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** The camera app, sent the capture intent last, writes its photo; returns that intent. */
    private Intent photoTaken() throws IOException {
        Intent capture = host.sentOut().get(host.sentOut().size() - 1);
        // The camera writes the photo to the file behind the content URI (file_paths.xml's roots).
        Uri uri = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        String root = uri.getPathSegments().get(0);
        File base = root.equals("external_files") ? host.application().getExternalFilesDir(null) : Environment.getExternalStorageDirectory();
        writeImage(new File(base, uri.getPath().substring(root.length() + 2)));
        return capture;
    }

    /** The FAB sheet's gallery: the picked image goes to a new fault, which opens. */
    @Test
    public void createsAFaultFromTheGallery() throws Exception {
        shadowOf(host.application()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The picker hands out a content URI of the image, served by the media provider.
        File picked = new File(host.application().getCacheDir(), "picked.jpg");
        writeImage(picked);
        Uri uri = Uri.parse("content://media/picker/0/1");
        org.robolectric.Robolectric.setupContentProvider(MediaStandIn.class, "media");
        shadowOf(host.application().getContentResolver()).registerInputStream(uri, new FileInputStream(picked));
        host.answerActivity(MediaStore.ACTION_PICK_IMAGES, Activity.RESULT_OK, new Intent().setData(uri));
        host.fabItem(main, R.id.create_from_gallery);
        assertNewFault("Photo of ", AttachmentType.IMAGE);
    }

    /** The media provider's part the gallery's answer needs: the picked image's type. */
    public static class MediaStandIn extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The FAB sheet's recording: the recorder's file goes to a new fault, which opens. */
    @Test
    public void createsAFaultFromARecording() throws Exception {
        shadowOf(host.application()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        host.fabItem(main, R.id.create_from_recording);
        host.top().findViewById(R.id.record).performClick();
        // What the microphone recorded.
        File recording = new File(host.top().getIntent().getStringExtra(AudioRecorderActivity.EXTRA_OUTPUT_PATH));
        java.nio.file.Files.write(recording.toPath(), new byte[] {0, 0, 0, 24});
        host.top().findViewById(R.id.record).performClick();
        host.settle();
        assertNewFault("Recording of ", AttachmentType.AUDIO);
    }

    /**
     * The structure hint of a fault pinned on the plan offers the structures whose plan positions
     * lie nearest to its pin, nearest first (not the fault's own pin); the chosen one is saved as
     * the fault's structure.
     */
    @Test
    public void theStructureSuggestionOffersTheNearestStructuresAndAppliesTheChosenOne() throws Exception {
        AppState.getInstance().getSession().getUserPreferences(main).edit().putBoolean("FAULT_EDITING_ENABLED", true).commit();
        downloadAllFaults();
        openFault("Steckdose lose");
        host.click(host.top().findViewById(R.id.structure_suggestion_hint));
        RecyclerView suggestions = ((FragmentActivity) host.top()).getSupportFragmentManager()
                .findFragmentByTag("PlanStructureCoordinatesSuggestionsDialog").requireView().findViewById(R.id.list);
        host.waitFor(() -> names(suggestions).equals(List.of("EG - Erdgeschoss", "001 - Klassenzimmer")));
        suggestions.getChildAt(0).performClick();
        host.settle();
        shadowOf(host.top()).clickMenuItem(R.id.save);
        host.settle();
        Fault fault = AppState.getInstance().getDaoSession().getFaultDao().queryBuilder()
                .where(de.dorvibex.mm.data.models.FaultDao.Properties.MmId.eq(7001)).unique();
        assertEquals(1002L, AppState.getInstance().getDaoSession().getStructureDao().load(fault.getStructureId()).getMmId());
    }

    /**
     * The company cleared in the form of a downloaded fault is unlinked on the stand-in by the
     * upload (the update sends it as null) and stays cleared on the device.
     */
    @Test
    public void aCompanyClearedInTheFormIsUnlinkedByTheUpload() {
        AppState.getInstance().getSession().getUserPreferences(main).edit().putBoolean("FAULT_EDITING_ENABLED", true).commit();
        downloadAllFaults();
        openFault("Lichtschalter fehlt");
        host.click(host.top().findViewById(R.id.company_clear));
        shadowOf(host.top()).clickMenuItem(R.id.save);
        host.settle();
        host.fabItem(main, R.id.create_from_local_fault_upload);
        // Each session reads the row afresh (a session keeps the entities it loaded).
        host.waitFor(() -> AppState.getInstance().getDaoSession().getFaultDao().queryBuilder().where(FaultDao.Properties.MmId.eq(7003)).unique().getSyncStatus() == 1);
        synchronized (server.lock()) {
            JsonObject onServer = server.state().getAsJsonArray("projects").get(0).getAsJsonObject().getAsJsonArray("faults").get(2).getAsJsonObject();
            assertEquals(List.of(false, "Lichtschalter fehlt"), List.of(onServer.has("company"), onServer.get("desc1_1").getAsString()));
        }
        assertEquals(null, AppState.getInstance().getDaoSession().getFaultDao().queryBuilder().where(FaultDao.Properties.MmId.eq(7003)).unique().getCompanyId());
    }

    /**
     * A downloaded fault the server placed on a plan the device does not have yet (added after the
     * project's download) is edited in the form and saved like any other.
     */
    @Test
    public void aFaultOnAPlanNotDownloadedIsSaved() {
        AppState.getInstance().getSession().getUserPreferences(main).edit().putBoolean("FAULT_EDITING_ENABLED", true).commit();
        JsonObject onNewPlan = new JsonObject();
        onNewPlan.addProperty("planId", 9003);
        server.editFault(7001, onNewPlan);
        downloadAllFaults();
        openFault("Steckdose lose");
        ((TextView) host.top().findViewById(R.id.desc11)).setText("Steckdose lose im Flur");
        shadowOf(host.top()).clickMenuItem(R.id.save);
        host.settle();
        assertEquals("Steckdose lose im Flur", AppState.getInstance().getDaoSession().getFaultDao().queryBuilder().where(FaultDao.Properties.MmId.eq(7001)).unique().getDesc11());
    }

    /** The structure names the suggestion rows show, top first. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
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
        assertEquals(List.of("Offen ", "Erledigt melden", "Foto"), popupTitles());
        clickPopupItem("Erledigt melden");

        Intent opened = host.top().getIntent();
        Fault fault = AppState.getInstance().getDaoSession().getFaultDao().loadAll().get(0);
        Status status = AppState.getInstance().getDaoSession().getStatusDao().queryBuilder().where(StatusDao.Properties.MmId.eq(403)).unique();
        assertEquals(List.of(ActivityEditActivity.class, fault.getId(), status.getId()),
                List.of(host.top().getClass(), opened.getLongExtra("ARG_FAULT_ID", 0), opened.getLongExtra("ARG_STATUS_ID", 0)));
    }
    /** Selects the rows by a long press on the first and taps on the others. */
    private void select(String first, String... others) {
        AndroidHost.rowOf(list(), first).performLongClick();
        host.settle();
        for (String other : others) {
            AndroidHost.rowOf(list(), other).performClick();
        }
        waitFor(() -> host.texts().contains(String.valueOf(1 + others.length)));
    }

    /**
     * A downloaded fault is copied to a structure ticked in the copy flow's structure list (its
     * first screen, opened by nothing in the app, is started with the fault's id): the copy is
     * stored there.
     */
    @Test
    public void copiesAFaultToATickedStructure() throws Exception {
        downloadAllFaults();
        FaultDao faults = AppState.getInstance().getDaoSession().getFaultDao();
        Fault fault = faults.queryBuilder().where(FaultDao.Properties.MmId.eq(7002)).unique();
        host.receive(new Intent(main, CopyFaultsOptionsActivity.class).putExtra("FAULT_ID", fault.getId()));
        host.click(host.top().findViewById(R.id.buttonCopyToMultipleStructures));
        RecyclerView structures = host.top().findViewById(R.id.list);
        host.waitFor(() -> AndroidHost.rowOf(structures, "101 - Lehrerzimmer") != null);
        AndroidHost.rowOf(structures, "101 - Lehrerzimmer").findViewById(R.id.checkBox).performClick();
        shadowOf(host.top()).clickMenuItem(R.id.menu_copy_faults_next_step);
        host.settle();
        // The attachments step: none picked.
        shadowOf(host.top()).clickMenuItem(R.id.menu_copy_faults_next_step);
        host.waitFor(() -> faults.queryBuilder().where(FaultDao.Properties.Desc11.eq(fault.getDesc11()),
                FaultDao.Properties.StructureId.eq(fault.getStructureId())).count() == 2);
    }

    /** Two new faults, Alpha and Beta, selected in the list and opened in the multi edit form. */
    private void openMultiEditOfTwoFaults() {
        createFault("Beta");
        createFault("Alpha");
        assertRows("Alpha", "Beta");
        select("Alpha", "Beta");
        clickActionItem(R.id.edit);
        awaitForm(host);
    }

    /**
     * The action mode's edit opens the form for both faults: the shared structure shows, the
     * differing descriptions show as various; the description entered reaches both.
     */
    @Test
    public void multiEditShowsSharedAndDiverseValuesAndChangesBoth() {
        openMultiEditOfTwoFaults();
        List<String> form = host.texts();
        assertEquals(List.of(true, true), List.of(form.contains("<various>"), form.contains("Schule - ")));
        ((TextView) host.top().findViewById(R.id.desc11)).setText("Neu");
        shadowOf(host.top()).clickMenuItem(R.id.save);
        assertRows("Neu", "Neu");
        for (Fault fault : AppState.getInstance().getDaoSession().getFaultDao().loadAll()) {
            assertEquals("Neu", fault.getDesc11());
        }
    }

    /** A project with a CT number prefix field: the multi edit form opens all the same. */
    @Test
    public void multiEditOpensWithACtNumberPrefixField() {
        de.dorvibex.mm.data.models.Field prefix = new de.dorvibex.mm.data.models.Field();
        prefix.setProjectId(AppState.getInstance().getSession().getProject().getId());
        prefix.setDefaultName("Number2Prefix");
        prefix.setGlobalName("CT-Präfix");
        prefix.setDisplayName("CT-Präfix");
        prefix.setPermission(2);
        AppState.getInstance().getDaoSession().insert(prefix);
        openMultiEditOfTwoFaults();
        assertEquals(true, host.texts().contains("<various>"));
    }

    /**
     * A long press starts the selection, a tap adds a row; the action mode's delete asks first
     * (the faults are not synced) and then removes both faults locally.
     */
    @Test
    public void deletesTheSelectedFaultsFromTheActionMode() {
        createFault("Beta");
        createFault("Alpha");
        assertRows("Alpha", "Beta");
        select("Alpha", "Beta");
        clickActionItem(R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertRows();
        assertEquals(0, AppState.getInstance().getDaoSession().getFaultDao().count());
    }
}
