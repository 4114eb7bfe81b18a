/*
 * Backs up app data from a settings screen. Five preferences start a database copy, a log copy, a
 * full log copy, an export of the current project's attachments, and a support mail carrying log
 * and database copies. File writes go through DataExportUtil. For the log and project-file
 * actions, devices at API level 29 or lower need WRITE_EXTERNAL_STORAGE first; when it is missing,
 * the request is sent with a per-action code and onRequestPermissionsResult re-runs the matching
 * action after a grant. The project export counts and sizes the attachments on disk, asks for
 * confirmation, and then runs an export task that drives a progress dialog.
 */
package de.dorvibex.mm.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.Attachment;
import de.dorvibex.mm.data.models.AttachmentDao;
import de.dorvibex.mm.data.models.Pool;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.models.User;
import de.dorvibex.mm.util.DataExportUtil;
import de.dorvibex.mm.util.Logging;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SettingBackupFragment extends PreferenceFragmentCompat {

    private static final Logger LOG = LoggerFactory.getLogger(SettingBackupFragment.class);

    /**
     * Each request code is distinct so that onRequestPermissionsResult can tell which action to
     * run again once the write permission is granted.
     */
    private static final int REQUEST_WRITE_PERMISSION_DB = 120;
    private static final int REQUEST_WRITE_PERMISSION_FOR_LOG = 122;
    private static final int REQUEST_WRITE_PERMISSION_FOR_PROJECT_FILES = 123;
    private static final int REQUEST_WRITE_PERMISSION_FOR_FULL_LOG = 121;
     @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before addPreferencesFromResource so the inflated preferences read and
        // persist their values in this named file rather than in the default one.
        getPreferenceManager().setSharedPreferencesName("de.dorvibex.mm.shared_preferences");

        // Inflation passes through the overridden setPreferenceScreen, which strips icon space
        // from the whole tree. The findPreference calls below need these keys to exist in the XML.
        addPreferencesFromResource(R.xml.preferences_backup);

        // Passing true lets the export show its own toast, and returning true marks the click as
        // handled.
        getPreferenceManager().findPreference("BACKUP_DB").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(final Preference preference) {
                createDbBackup(true);
                return true;
            }
        });

        getPreferenceManager().findPreference("BACKUP_LOG").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(final Preference preference) {
                createLogBackup(true);
                return true;
            }
        });

        getPreferenceManager().findPreference("BACKUP_MAIL").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(final Preference preference) {
                // Builds log and database copies and hands them to a mail app, without toasts.
                sendSupportMail();
                return true;
            }
        });

        getPreferenceManager().findPreference("BACKUP_PROJECT_FILES").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(final Preference preference) {
                exportProjectFiles();
                return true;
            }
        });
        getPreferenceManager().findPreference("BACKUP_FULL_LOG").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(final Preference preference) {
                createFullLogBackup(true);
                return true;
            }
        });
    }

    // Remove the reserved icon space from all preferences of the screen
    @Override
    public void setPreferenceScreen(PreferenceScreen preferenceScreen) {
        super.setPreferenceScreen(preferenceScreen);
        setAllPreferencesToAvoidHavingExtraSpace(preferenceScreen);
    }

    /**
     * Walks the preference tree depth-first, clearing the icon space on every node and recursing
     * into each group's children.
     */
    private void setAllPreferencesToAvoidHavingExtraSpace(Preference preference) {
        preference.setIconSpaceReserved(false);
        if (PreferenceGroup.class.isInstance(preference)) {
            PreferenceGroup group = (PreferenceGroup) preference;
            for (int i = 0; i < group.getPreferenceCount(); i++) {
                setAllPreferencesToAvoidHavingExtraSpace(group.getPreference(i));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Nested scrolling is turned off for the list that hosts the preferences. getListView only
        // works after super.onCreateView has built that list.
        getListView().setNestedScrollingEnabled(false);
        return view;
    }

    @Override
    public void onRequestPermissionsResult(
            final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // A denial under any request code only shows the toast, and nothing is retried.
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getActivity(), R.string.pref_backup_write_permission_toast, Toast.LENGTH_LONG).show();
            return;
        }
        // After a grant, the request code picks the action to run again. The backups pass true so
        // their result toast appears.
        switch (requestCode) {
            case REQUEST_WRITE_PERMISSION_DB:
                createDbBackup(true);
                break;
            case REQUEST_WRITE_PERMISSION_FOR_FULL_LOG:
                createFullLogBackup(true);
                break;
            case REQUEST_WRITE_PERMISSION_FOR_LOG:
                createLogBackup(true);
                break;
            case REQUEST_WRITE_PERMISSION_FOR_PROJECT_FILES:
                exportProjectFiles();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Exports straight away without a permission check and returns the path reported by
     * DataExportUtil. sendSupportMail attaches that path when it is not null.
     */
    private String createDbBackup(boolean showToast) {
        Logging.INSTANCE.debug(LOG, "Checking write permission for db backup");
        Logging.INSTANCE.debug(LOG, "Backing up database");
        return DataExportUtil.exportDatabase(getActivity(), showToast);
    }
    private String createFullLogBackup(boolean showToast) {
        Logging.INSTANCE.debug(LOG, "Checking write permission for complete log backup");
        Logging.INSTANCE.debug(LOG, "Backing up logfile");
        return DataExportUtil.exportLogFull(getActivity(), showToast);
    }

    /**
     * Returns null without exporting when it has just issued the permission request, and
     * sendSupportMail reads that null as a signal to stop. Otherwise it returns the exported log's
     * path.
     */
    private String createLogBackup(boolean showToast) {
        Logging.INSTANCE.debug(LOG, "Checking write permission for log backup");
        // Only API level 29 and below check the storage permission. On newer levels the export
        // runs directly.
        if (Build.VERSION.SDK_INT <= 29 && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION_FOR_LOG);
         return null;
        }
        Logging.INSTANCE.debug(LOG, "Backing up logfile");
        return DataExportUtil.exportLog(getActivity(), showToast);
    }

    private void exportProjectFiles() {
        // Attachments are scoped to the session's current project, so nothing can be exported
        // without one.
        Project project = AppState.getInstance().getSession().getProject();
        if(project == null)
        {
            Toast.makeText(getContext(), R.string.pref_backup_project_files_no_project_selected, Toast.LENGTH_LONG).show();
            return;
        }
        Logging.INSTANCE.debug(LOG, "Checking write permission for project files backup");
        if (Build.VERSION.SDK_INT <= 29 && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION_FOR_PROJECT_FILES);
            return;
        }
        Logging.INSTANCE.debug(LOG, "Backing up project files");
        // Loads only those attachments of the project that have a stored path, since the path is
        // needed to find the file under the attachments directory.
        List<Attachment> attList = AppState.getInstance().getDaoSession().getAttachmentDao().queryBuilder().where(AttachmentDao.Properties.ProjectId.eq(project.getId())).where(AttachmentDao.Properties.Path.isNotNull()).list();
        List<Attachment> attListForExport = new ArrayList<Attachment>();
        long totalDownloadSize = 0;
        File attachmentDirectory = AppState.getInstance().getDirectories().getAttachmentsDirectory();
        for(Attachment att: attList)
        {
            // Paths are resolved relative to the attachments directory. Missing files are logged
            // and left out of both the export list and the size total.
            File f = new File(attachmentDirectory, att.getPath());
            if (!f.exists()) {
                Logging.INSTANCE.warn(LOG, "Attachment not found with path " + f.getAbsolutePath());
            }
            else
            {
               // File sizes are summed in bytes. The total is converted to MB only when the
               // message is built.
               totalDownloadSize += f.length();
                attListForExport.add(att);
            }
        }
        StringBuilder msg = new StringBuilder();
        // A count mismatch means at least one file was missing, so the message leads with a
        // warning. For example, 5 records with 4 files on disk adds it.
        if(attListForExport.size() != attList.size()) {
            msg.append(getString(R.string.pref_backup_not_all_attachments_found));
            msg.append("\n\n");
        }
        // Integer division by 1024000 truncates: 2,500,000 bytes appear as 2, and any total under
        // 1,024,000 bytes shows as 0.
        msg.append(String.format(getString(R.string.pref_backup_amount_attachments_found), String.valueOf(attListForExport.size()), String.valueOf(totalDownloadSize/1024000)));
        msg.append("\n\n");
        msg.append(getString(R.string.pref_backup_confirm_question));
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        // The maximum equals the number of files handed to the task, so one progress step per
        // exported file fills the bar.
        progressDialog.setMax(attListForExport.size());
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The callback keeps its own count of exported files and pushes it to the dialog. It
        // closes the dialog when the task finishes.
        DataExportUtil.AttachmentListExportTask.IProgressCallback progressCallback = new DataExportUtil.AttachmentListExportTask.IProgressCallback() {
            int counter = 0;
            @Override
            public void onPostExecute() {
                progressDialog.dismiss();
            }

            @Override
            public void onProgressUpdate(String currentFileName) {
                counter++;
                Logging.INSTANCE.info(LOG, "Exported file " + currentFileName);
                progressDialog.setProgress(counter);

            }
        };

        // Keeps only ASCII letters, digits and spaces before the name goes to the export task, so
        // "Bau-Projekt #1" becomes "BauProjekt 1".
        String projectDescription = project.getName1().replaceAll("[^a-zA-Z0-9 ]", "");
        // The task is created now but only executed if the user confirms. Cancelling leaves it
        // unused.
        DataExportUtil.AttachmentListExportTask exportTask = new DataExportUtil.AttachmentListExportTask(getContext(), progressCallback, projectDescription);

        new AlertDialog.Builder(getContext()).setTitle("Backup Project Files").setMessage(msg.toString())
                .setPositiveButton(R.string.pref_backup_project_files_dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The export list is copied into an array because the task receives the
                        // attachments in that form.
                        Attachment[] attachmentArray = new Attachment[attListForExport.size()];
                        attListForExport.toArray(attachmentArray);
                        // The dialog is shown before the task starts so the first progress update
                        // has a visible target.
                        progressDialog.show();
                        exportTask.execute(attachmentArray);
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        }).create().show();
    }


    private void sendSupportMail() {
        // A null log path means a permission request was just made, so the mail is abandoned. The
        // later permission result runs only the log backup, not this method.
        final String logPath = createLogBackup(false);
        if (logPath == null) {
            return;
        }
        // The database copy is optional: when its path is null, the mail carries the log alone.
        String dbPath =createDbBackup(false);
        ArrayList<Uri> uris = new ArrayList<Uri>();
        // Each file is wrapped in a content URI from the app's FileProvider authority. The path
        // must lie in a location that provider shares, or getUriForFile throws.
        uris.add(FileProvider.getUriForFile(getContext(), getString(R.string.file_provider_authority), new File(logPath)));
        if(dbPath != null){
            uris.add(FileProvider.getUriForFile(getContext(), getString(R.string.file_provider_authority), new File(dbPath)));

        }

        StringBuilder sb = new StringBuilder();
        // The body starts with the app version. It then adds schema, user, project and pool lines
        // only for the session values that are set.
        sb.append("Supportanfrage aus MM Mobile (Android) ").append(AppState.getInstance().getAppVersion()).append("\n\n");
        User user  = AppState.getInstance().getSession().getLoggedInUser();
        Project project  = AppState.getInstance().getSession().getProject();
        Pool pool  = AppState.getInstance().getSession().getPool();

        if(user != null)
        {
            sb.append("Schema: ").append(user.getSchemaDescription()).append("\n");
            sb.append("User: ").append(user.getId()).append(": ").append(user.getAccount()).append("\n");
        }
        if(project != null)
            sb.append("Project: ").append(project.getDisplayName()).append("\n");
        if(pool != null)
            sb.append("Pool: ").append(pool.getName()).append("\n");

        // ACTION_SEND_MULTIPLE with an ArrayList of URIs in EXTRA_STREAM carries both files, and
        // the message/rfc822 type narrows the choice to mail apps.
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, uris);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Supportanfrage");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@vendor.example"});
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, sb.toString());
        String title = getString(R.string.pref_backup_mail_chooser_title);

        // Checking resolveActivity first avoids the ActivityNotFoundException that startActivity
        // throws when no app accepts the intent. In that case the user gets a dialog instead.
        if (emailIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(emailIntent);
        } else {
            Logging.INSTANCE.debug(LOG, "No activity for ACTION_SEND_MULTIPLE found");
            new AlertDialog.Builder(getContext()).setMessage(R.string.no_app_found_for_system_report).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {}
            }).create().show();
        }
    }

}
