package de.dorvibex.mm.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkManager;

import com.google.android.material.tabs.TabLayout;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.ErrorReporting;
import de.dorvibex.mm.core.constants.Preferences;
import de.dorvibex.mm.data.models.AttachmentDao;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.Field;
import de.dorvibex.mm.data.models.FieldDao;
import de.dorvibex.mm.host.AndroidHost;
import de.dorvibex.mm.stubs.server.MmServer;
import de.dorvibex.mm.workers.AttachmentsDownloadWorker;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen of the main menu: each preference in the user's own file, read by the code. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsTest {
    private static final String DIALOG = "androidx.preference.PreferenceFragment.DIALOG";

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
     * Download limit, image download size, timestamps and fault editing set on the settings screen
     * land in ben's own preferences file, not in the app's; the labels follow the stored values, the
     * date format shows only while timestamps are on, and the server address is the one the app uses.
     */
    @Test
    public void storesEachSettingForTheUser() {
        MainActivity main = host.logIn(server, "ben", "ben-pw", null);
        PreferenceFragmentCompat settings = open(main, R.id.action_settings);
        Preference size = settings.findPreference("GENERAL_IMAGE_DOWNLOAD_SIZE");
        Preference dateFormat = settings.findPreference("TIMESTAMP_DATE_FORMAT");
        Preference url = settings.findPreference("API_URL");
        host.waitFor(() -> url.getSummary() != null && !dateFormat.isVisible());
        assertEquals("Medium (600 × 800)", size.getSummary());
        assertEquals("mm_nord - Region Nord", settings.findPreference("DATABASE").getSummary());
        assertEquals(server.apiUrl(), url.getSummary());
        assertFalse(url.isEnabled());

        dialogOf(settings, "GENERAL_FAULT_DOWNLOAD_LIMIT");
        EditText limit = ((DialogFragment) settings.getParentFragmentManager().findFragmentByTag(DIALOG)).getDialog().findViewById(android.R.id.edit);
        limit.setText("20");
        ((AlertDialog) ((DialogFragment) settings.getParentFragmentManager().findFragmentByTag(DIALOG)).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        dialogOf(settings, "GENERAL_IMAGE_DOWNLOAD_SIZE").getListView().performItemClick(null, 2, 2);
        click(settings, "TIMESTAMP_NEW_PICTURES");
        click(settings, "FAULT_EDITING_ENABLED");
        host.waitFor(() -> "Large (900 × 1200)".equals(String.valueOf(size.getSummary())) && dateFormat.isVisible());

        SharedPreferences ben = host.application().getSharedPreferences(Preferences.getUserPreferenceName("ben"), Context.MODE_PRIVATE);
        assertEquals("20", ben.getString("GENERAL_FAULT_DOWNLOAD_LIMIT", null));
        assertEquals("2", ben.getString("GENERAL_IMAGE_DOWNLOAD_SIZE", null));
        assertTrue(ben.getBoolean("TIMESTAMP_NEW_PICTURES", false));
        assertTrue(ben.getBoolean("FAULT_EDITING_ENABLED", false));
        SharedPreferences app = host.application().getSharedPreferences("de.dorvibex.mm.shared_preferences", Context.MODE_PRIVATE);
        assertFalse(app.contains("GENERAL_FAULT_DOWNLOAD_LIMIT"));
    }

    /**
     * The field settings open from the settings screen and from the fault form: a switch there
     * changes the project's field in the database, and the fault form, given the result, hides a
     * field made invisible.
     */
    @Test
    public void fieldSettingsFromSettingsAndFaultForm() {
        MainActivity main = host.logIn(server, "ben", "ben-pw", null);
        host.openProject("Schule am Park - Neubau");
        PreferenceFragmentCompat settings = open(main, R.id.action_settings);
        host.waitFor(() -> settings.findPreference("GENERAL_FIELD_SETTINGS").getOnPreferenceClickListener() != null);
        click(settings, "GENERAL_FIELD_SETTINGS");
        toggle("Firma", R.id.pin_setting);
        host.back();
        assertTrue(company().getIsPinActive());
        host.back();

        main.findViewById(R.id.create_from_description).performClick();
        host.settle();
        assertTrue(host.texts().contains("Firma"));
        shadowOf(host.top()).clickMenuItem(R.id.field_settings);
        host.settle();
        toggle("Firma", R.id.visibility_setting);
        host.back();
        assertTrue(host.top() instanceof FaultEntryActivity);
        host.waitFor(() -> !host.texts().contains("Firma"));
        assertFalse(company().getIsVisible());
    }

    /** Flips the switch in the field's row of the field settings list. */
    private void toggle(String field, int setting) {
        RecyclerView fields = host.top().findViewById(R.id.list);
        host.waitFor(() -> AndroidHost.rowOf(fields, field) != null);
        AndroidHost.rowOf(fields, field).findViewById(setting).performClick();
        host.settle();
    }

    private static Field company() {
        return AppState.getInstance().getDaoSession().getFieldDao().queryBuilder()
                .where(FieldDao.Properties.DefaultName.eq("Company_Name1"), FieldDao.Properties.ProjectId.eq(AppState.getInstance().getSession().getProject().getId())).unique();
    }

    /**
     * The backups copy the database and the log into the backup folder; the project files need a
     * project. The system report goes to a mail app with the log and the database attached, and
     * without one a message says so.
     */
    @Test
    public void backsUpAndMailsTheReport() throws Exception {
        MainActivity main = host.logIn(server, "ben", "ben-pw", null);
        PreferenceFragmentCompat backup = open(main, R.id.action_backup);
        File folder = ErrorReporting.getBackupFolder();
        click(backup, "BACKUP_DB");
        File[] db = folder.listFiles((dir, name) -> name.startsWith("db_"));
        assertEquals(1, db.length);
        assertArrayEquals(Files.readAllBytes(host.application().getDatabasePath("docmaMM").toPath()), Files.readAllBytes(db[0].toPath()));
        click(backup, "BACKUP_LOG");
        click(backup, "BACKUP_FULL_LOG");
        File[] log = folder.listFiles((dir, name) -> name.startsWith("log_"));
        assertTrue(log[0].length() > 0);
        assertTrue(new String(Files.readAllBytes(Paths.get(ErrorReporting.LOG_FILE))).startsWith(new String(Files.readAllBytes(log[0].toPath()))));
        click(backup, "BACKUP_PROJECT_FILES");
        assertEquals("Please select a project first.", ShadowToast.getTextOfLatestToast());

        click(backup, "BACKUP_MAIL");
        assertTrue(host.texts().contains("No app found to send the report."));
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "mail.app";
        mail.activityInfo.name = "mail.app.Compose";
        shadowOf(host.application().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("message/rfc822"), mail);
        click(backup, "BACKUP_MAIL");
        Intent sent = host.sentOut().get(0);
        List<Uri> files = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, files.size());
        assertTrue(files.get(0).getPath().endsWith(".txt"));
        assertTrue(files.get(1).getPath().contains("/db_"));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(": ben\n"));
    }

    /**
     * With a project open, the project files export asks first, naming how many of the project's
     * attachments it found on the device, then copies their files into the backup folder under the
     * project's name.
     */
    @Test
    public void exportsTheProjectFiles() throws Exception {
        MainActivity main = host.logIn(server, "ben", "ben-pw", null);
        host.openProject("Schule am Park - Neubau");
        host.back();
        DaoSession db = AppState.getInstance().getDaoSession();
        long id = downloadProjectFile(main);

        PreferenceFragmentCompat backup = open(main, R.id.action_backup);
        click(backup, "BACKUP_PROJECT_FILES");
        assertTrue(host.texts().contains("1 attachments found (0).\n\nStart the backup?"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File exported = new File(new File(ErrorReporting.getBackupFolder(), "Schule am Park"), db.getAttachmentDao().load(id).getPath());
        host.waitFor(() -> exported.length() == server.file(9002).length);
        assertArrayEquals(server.file(9002), Files.readAllBytes(exported.toPath()));
    }

    /** Downloads the project's attachment 9002 as the attachments tab does; returns its local id. */
    private long downloadProjectFile(MainActivity main) {
        DaoSession db = AppState.getInstance().getDaoSession();
        long id = db.getAttachmentDao().queryBuilder().where(AttachmentDao.Properties.MmId.eq(9002)).unique().getId();
        WorkManager.getInstance(main).enqueue(AttachmentsDownloadWorker.create(new AttachmentsDownloadWorker.Companion.Params(id, null, null, null,
                AppState.getInstance().getSession().getUserPreferences(main).getString("SELECTED_SCHEMA_NAME", ""))));
        host.waitFor(() -> {
            db.clear();
            return db.getAttachmentDao().load(id).getDownloadStatus() == 9;
        });
        return id;
    }

    /**
     * A project files export that fails (a file stands where the backup folder should be, so the
     * project's folder cannot be made in it) says so.
     */
    @Test
    public void aFailedProjectFilesExportSaysSo() throws Exception {
        MainActivity main = host.logIn(server, "ben", "ben-pw", null);
        host.openProject("Schule am Park - Neubau");
        host.back();
        downloadProjectFile(main);
        File folder = ErrorReporting.getBackupFolder();
        folder.delete();
        Files.write(folder.toPath(), new byte[] {1});

        PreferenceFragmentCompat backup = open(main, R.id.action_backup);
        click(backup, "BACKUP_PROJECT_FILES");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.waitFor(() -> host.texts().contains("The project files backup failed."));
    }

    /** About shows the app's version; its tabs show the privacy statement and the licences. */
    @Test
    public void showsAboutPrivacyAndLicences() throws Exception {
        MainActivity main = host.logIn(server, "ben", "ben-pw", null);
        shadowOf(main).clickMenuItem(R.id.action_about);
        host.settle();
        assertTrue(host.texts().contains(AppState.getInstance().getAppVersion()));
        TabLayout tabs = host.top().findViewById(R.id.sliding_tabs);
        tabs.getTabAt(1).select();
        host.settle();
        assertTrue(host.texts().contains(asset("privacy_statement")));
        tabs.getTabAt(2).select();
        host.settle();
        assertTrue(host.texts().contains(asset("licenses")));
    }

    /**
     * The support call takes the user name; the screen-sharing service answers that no session
     * came, which the app leaves unshown: the dialog closes and the main screen stays.
     */
    @Test
    public void supportCallClosesWhenNoSessionComes() {
        MainActivity main = host.logIn(server, "ben", "ben-pw", null);
        shadowOf(main).clickMenuItem(R.id.action_support_call);
        host.settle();
        DialogFragment support = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("SupportCallDialogFragment");
        ((EditText) support.getDialog().findViewById(R.id.user)).setText("ben");
        ((AlertDialog) support.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("SupportCallDialogFragment"));
        assertSame(main, host.top());
    }

    private String asset(String name) throws IOException {
        try (InputStream in = host.application().getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void click(PreferenceFragmentCompat screen, String key) {
        screen.findPreference(key).performClick();
        host.settle();
    }

    private PreferenceFragmentCompat open(MainActivity main, int menuItem) {
        shadowOf(main).clickMenuItem(menuItem);
        host.settle();
        return (PreferenceFragmentCompat) ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Clicks the preference and returns the dialog it opens. */
    private AlertDialog dialogOf(PreferenceFragmentCompat settings, String key) {
        settings.findPreference(key).performClick();
        host.settle();
        return (AlertDialog) ((DialogFragment) settings.getParentFragmentManager().findFragmentByTag(DIALOG)).getDialog();
    }

}
