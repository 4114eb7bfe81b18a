/*
 * Lets the user edit the two web service URLs, reset each one to its enterprise-config default,
 * export database and log copies, and pick which installed browser is stored as the default. Both
 * URL preferences get the same kind of change listener from setupEditTextPreference, which rejects
 * empty or invalid input and stores a sanitized form. The reset buttons write the default after a
 * confirmation dialog. The browser choice is stored under "DEFAULT_BROWSER" in the same
 * shared-preferences file the screen uses, as a package name taken from the fixed browsers table.
 * Its summary is refreshed from that key after every save.
 */
package de.dorvibex.mm.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Patterns;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.AndroidEnterpriseConfig;
import de.dorvibex.mm.core.events.GeneralNotificationReceivedEvent;
import de.dorvibex.mm.util.DataExportUtil;
import de.dorvibex.mm.util.Logging;
import de.dorvibex.mm.util.UrlUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SettingsLoginFragment extends PreferenceFragmentCompat {

    private static final Logger LOG = LoggerFactory.getLogger(SettingsLoginFragment.class);

    /**
     * There is only one request code here, and a grant for it re-runs the log backup.
     */
    private static final int REQUEST_WRITE_PERMISSION = 120;
    private EditTextPreference prefUrl;
    private Preference prefDefaultBrowser;
    private EditTextPreference prefMydocmaUrl;


     @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the file name before inflation makes every preference on this screen read and
        // persist in that same file, which the browser code also reads directly.
        getPreferenceManager().setSharedPreferencesName("de.dorvibex.mm.shared_preferences");

        addPreferencesFromResource(R.xml.preferences_login);

         // These fields must be set before setupResetPreference, which captures them in its click
         // listeners.
         prefUrl = setupEditTextPreference("API_URL");

         prefMydocmaUrl = setupEditTextPreference("API_MYDOCMA_URL");

         // Each reset button is bound to its own field and to the default URL read from the
         // enterprise config at this point.
         setupResetPreference(getPreferenceManager().findPreference("API_URL_RESET"), prefUrl, AndroidEnterpriseConfig.INSTANCE.getDefaultURL());
         setupResetPreference(getPreferenceManager().findPreference("API_MYDOCMA_URL_RESET"), prefMydocmaUrl, AndroidEnterpriseConfig.INSTANCE.getDefaultMyDocmaURL());



        getPreferenceManager().findPreference("BACKUP_DB").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(final Preference preference) {
                createDbBackup();
                return true;
            }
        });

        getPreferenceManager().findPreference("BACKUP_LOG").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(final Preference preference) {
                createLogBackup();
                return true;
            }
        });

        prefDefaultBrowser = getPreferenceManager().findPreference("DEFAULT_BROWSER");
        prefDefaultBrowser.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(final Preference preference) {
                showBrowserList();
                // Returning false leaves the click unconsumed, so default handling for the
                // preference still runs after the dialog opens.
                return false;
            }
        });
        // The summary starts from the stored package name, so it is correct before any dialog is
        // opened.
        setPrefDefaultBrowserSummary();
    }

    private void setPrefDefaultBrowserSummary() {
        // A missing key yields an empty string, which maps to "Default Browser" through the first
        // table entry.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("de.dorvibex.mm.shared_preferences", Context.MODE_PRIVATE);
        String defaultBrowserPackageName = sharedPreferences.getString("DEFAULT_BROWSER", "");
        prefDefaultBrowser.setSummary(getBrowserNameFromList(defaultBrowserPackageName));
    }



    /**
     * Each pair is a display name and a package name. The order fixes the indexes returned by
     * getIdOfBrowserList, and the first entry doubles as the fallback.
     */
    private List<Pair<String, String>> browsers = Arrays.asList(
            new Pair<String, String>("Default Browser", ""), //Empty package name, only matched by an empty stored value
            new Pair<String, String>("Firefox", "org.mozilla.firefox"),
            new Pair<String, String>("Google Chrome", "com.android.chrome"),
            new Pair<String, String>("Microsoft Edge", "com.microsoft.emmx"));


    /**
     * Index into the list shown by the last dialog. It is kept across dialog openings and is not
     * derived from the stored browser.
     */
    int selectedBrowserItem = 0;
    private void showBrowserList() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        alert.setTitle(getString(R.string.default_browser_prompt_title));

        PackageManager pm = getContext().getPackageManager();
        // Asks the package manager for every activity that can open an http link. MATCH_ALL
        // includes apps that are not marked as default handlers.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://www.google.com"));
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);

        List<String> browserList = new ArrayList<String>();
        browserList.add(browsers.get(0).first);
        // Only installed apps whose package appears in the browsers table are listed. Any other
        // package gets an empty name from getBrowserNameFromList and is skipped, and the default
        // entry is always first.
        for(ResolveInfo ri: resolveInfos)
        {
            String name = getBrowserNameFromList(ri.activityInfo.packageName);
            if(!name.equals(""))
                browserList.add(name);
        }
        CharSequence[] modeItems = browserList.toArray(new CharSequence[browserList.size()]);
        alert.setSingleChoiceItems(modeItems, selectedBrowserItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedBrowserItem = which;
            }
        });
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Maps the chosen display name back to its table entry and stores that entry's
                // package name. commit writes synchronously, so the summary refresh that follows
                // reads the new value.
                getContext().getSharedPreferences("de.dorvibex.mm.shared_preferences", Context.MODE_PRIVATE)
                        .edit().putString("DEFAULT_BROWSER", browsers.get(getIdOfBrowserList(browserList.get(selectedBrowserItem))).second).commit();
                setPrefDefaultBrowserSummary();
            }
        });
        alert.setNegativeButton("Cancel", null);
        alert.create().show();
    }

    /**
     * Matches by substring of the display name and falls back to index 0, the default entry, when
     * nothing matches. For example, "Firefox" gives 1.
     */
    private int getIdOfBrowserList(String name) {
        for(int i=0; i < browsers.size(); i++)
            if(browsers.get(i).first.contains(name))
                return i;
        return 0;
    }

    /**
     * Matches when the table's package name contains the given one. "com.android.chrome" returns
     * "Google Chrome", an unknown package returns an empty string, and an empty input matches the
     * first entry.
     */
    private String getBrowserNameFromList(String packageName)
    {
        for(Pair<String, String> browser: browsers)
            if(browser.second.contains(packageName))
                return browser.first;
        return "";
    }

    private void setupResetPreference(Preference findPreference, EditTextPreference editTextPreference, String defaultURL) {
        findPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(final Preference preference) {
                showResetConfirmDialog(editTextPreference, defaultURL);
                return true;
            }
        });

    }

    /**
     * Looks up the EditTextPreference by key, shows its stored text as the summary and installs
     * the validating listener. The key must exist in the inflated XML.
     */
    private EditTextPreference setupEditTextPreference(String prefApiUrl) {
        EditTextPreference editPreference = getPreferenceManager().findPreference(prefApiUrl);

        editPreference.setSummary(editPreference.getText());
        editPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                String newText = newValue.toString();
                // Empty input is refused without a message, so the old value stays.
                if (TextUtils.isEmpty(newText)) {
                    return false;
                }
                // Validation runs on the sanitized form, so input that only passes after
                // sanitizing is accepted.
                newText = UrlUtils.sanitizeUrl(newText);
                if (!Patterns.WEB_URL.matcher(newText).matches()) {
                    // An invalid URL is reported as a persistent error through the event bus and
                    // rejected.
                    AppState.getInstance().getEventBus().post(GeneralNotificationReceivedEvent.errorPersistent("Webservice url was invalid"));
                    return false;
                }
                editPreference.setSummary(newText);
                // Store the sanitized url instead of the entered one
                if(!newText.equals(newValue.toString())){
                    ((EditTextPreference) preference).setText(newText);
                    // Returning false keeps the raw input from overwriting the sanitized text that
                    // setText has just stored.
                    return false;
                }
               // Input that sanitizing leaves unchanged is persisted as entered by returning true.
               return true;
            }
        });

        return editPreference;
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
    public void onRequestPermissionsResult(
            final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        // Other request codes go to the superclass untouched.
        if (requestCode != REQUEST_WRITE_PERMISSION) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            createLogBackup();
        } else {
            Toast.makeText(getActivity(), R.string.pref_backup_write_permission_toast, Toast.LENGTH_LONG).show();
        }
    }

    private void createDbBackup() {
        Logging.INSTANCE.debug(LOG, "Checking write permission for db backup");

        Logging.INSTANCE.debug(LOG, "Backing up database");
        // Exports without a permission check; only the log backup below requests one.
        DataExportUtil.exportDatabase(getActivity());
    }

    private void createLogBackup() {
        Logging.INSTANCE.debug(LOG, "Checking write permission for log backup");
        // The write permission is only requested up to API level 29

        if (Build.VERSION.SDK_INT <= 29 && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The result arrives in onRequestPermissionsResult, which calls this method again
            // after a grant.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
            return;
        }

        Logging.INSTANCE.debug(LOG, "Backing up logfile");
        DataExportUtil.exportLog(getActivity());
    }


    private void showResetConfirmDialog(final EditTextPreference editTextPreference, final String defaultUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.pref_reset_api_url_question);
        builder.setPositiveButton(R.string.reset, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // setText persists the default directly without passing through the change
                // listener, so the summary is set by hand alongside it.
                editTextPreference.setText(defaultUrl);
                editTextPreference.setSummary(defaultUrl);
            }
        });

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

}
