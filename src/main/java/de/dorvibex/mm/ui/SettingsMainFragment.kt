/*
 * Runs the main settings screen for the logged-in user, whose values live in a SharedPreferences
 * file named by the session's user preference key. onCreate loads the XML screen into that file,
 * clears icon space, shows the database summary, registers the fragment as change listener and
 * starts setupPreferences in the lifecycle scope. setupPreferences fills labels, date previews,
 * visibility and checkbox states. setLabel reads stored values on the IO dispatcher and applies
 * summaries on Main. Later edits reach onSharedPreferenceChanged, which sends the timestamp toggle
 * to setVisibilityForSubsettings and every other key to setLabel.
 */
package de.dorvibex.mm.ui

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.preference.CheckBoxPreference
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import de.dorvibex.mm.R
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.extensions.HasSession
import de.dorvibex.mm.core.extensions.findPref
import de.dorvibex.mm.core.extensions.findPrefAndSetup
import de.dorvibex.mm.core.extensions.nullIfEmpty
import de.dorvibex.mm.data.models.User
import de.dorvibex.mm.repositories.HasSettingsRepository
import de.dorvibex.mm.util.LoginUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class SettingsMainFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener,
    HasSettingsRepository, HasSession {

    /**
     * Left empty because onCreate loads the XML only after it has pointed the preference manager
     * at the user's file.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a user key nothing is loaded, no listener is registered and no setup runs, so
        // the screen stays empty.
        val userPreferenceKey = session.userPreferenceKey ?: return
        // Must come before addPreferencesFromResource so the inflated preferences read and write
        // the per-user file rather than the default one.
        preferenceManager.sharedPreferencesName = userPreferenceKey
        addPreferencesFromResource(R.xml.preferences_main)
        preferenceScreen?.let {
            setAllPreferencesToAvoidHavingExtraSpace(it)
            view?.invalidate()
        }
        setDbSummary(session.loggedInUser)
        session.getUserPreferences(context).registerOnSharedPreferenceChangeListener(this)
        prefDb?.setOnPreferenceClickListener {
            // With no logged-in user the click is still reported as handled, but no dialog opens.
            val current = session.loggedInUser ?: return@setOnPreferenceClickListener true
            SchemaListFragment.showDialog(
                fragmentManager,
                { user ->
                    LoginUtil.loginUser(activity, user)
                    // After the picked user is logged in, the summary and all dependent labels are
                    // refreshed for that user.
                    setDbSummary(user)
                    lifecycleScope.launch {
                        setupPreferences()
                    }
                },
                current.account
            )
            true
        }
        lifecycleScope.launch { setupPreferences() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // listView exists only after super.onCreateView has built the layout, so nested scrolling
        // is turned off after that call.
        listView.isNestedScrollingEnabled = false
        return view
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Putting the constant first keeps this comparison valid when key is null.
        if ("TIMESTAMP_NEW_PICTURES" == key) {
            lifecycleScope.launch {
                val mainPreference = findPref<Preference>(key)
                setVisibilityForSubsettings(mainPreference)
            }
        } else lifecycleScope.launch {
            val preference = findPref<Preference>(key!!)
            setLabel(preference)
        }
    }

    private fun setDbSummary(user: User?) {
        if (user == null) return
        // Falls back to schemaName when nullIfEmpty gives null for the description, e.g. dbName
        // "prod" with schemaName "main" shows "prod - main".
        prefDb?.summary = "${user.dbName} - ${user.schemaDescription.nullIfEmpty() ?: user.schemaName}"
    }

    private suspend fun setLabel(preference: Preference?) {
        if (preference == null) return
        withContext(Dispatchers.IO) {
            if (context == null) return@withContext
            val sp = session.getUserPreferences(context) ?: return@withContext
            // Each list value is stored as a string index into a string array. The size keys
            // default to "3", which picks the fourth entry, and a value that does not parse picks
            // entry 0. Keys not listed get an empty summary.
            val summary = when (preference.key) {
                "GENERAL_IMAGE_DOWNLOAD_SIZE" -> resources.getStringArray(R.array.file_download_sizes)[sp.getString(preference.key, "3")?.toIntOrNull() ?: 0]
                "GENERAL_IMAGE_UPLOAD_SIZE" -> resources.getStringArray(R.array.file_download_sizes)[sp.getString(preference.key, "3")?.toIntOrNull() ?: 0]
                "PICTURE_EDIT_MODE_OPEN_AUTOMATICALLY" -> resources.getStringArray(R.array.Picture_edit_mode_automatically_open)[sp.getString(preference.key, "")?.toIntOrNull() ?: 0]
                "TIMESTAMP_DATE_FORMAT" -> getDateLabel(sp, preference)
                "AUTOMATIC_IMAGE_DOWNLOAD" -> resources.getStringArray(R.array.automatic_image_downLoad)[sp.getString(preference.key, "")?.toIntOrNull() ?: 0]
                else -> ""
            }
            // The summary is a view-bound property, so it is set back on the main dispatcher after
            // the IO read.
            withContext(Dispatchers.Main) { preference.summary = summary }
        }
    }

    private fun getDateLabel(userPreference: SharedPreferences, preference: Preference): String {
        // The stored string is an index into dateFormats, "0" when unset. The pattern at that
        // index is what gets rendered.
        val dateFormat = resources.getStringArray(R.array.dateFormats)[userPreference.getString(preference.key, "0")?.toIntOrNull() ?: 0]
        // Shows the chosen pattern applied to currentTime, so the summary previews a real date
        // rather than the raw pattern.
        return SimpleDateFormat(dateFormat).format(currentTime)
    }

    /**
     * Looked up on every access and null until the XML screen has been loaded.
     */
    private val prefDb: Preference?
        get() {
            return findPreference("DATABASE")
        }

    /**
     * Captured once when the fragment is constructed, so every preview on this screen renders the
     * same moment.
     */
    private val currentTime: Date = Calendar.getInstance().time

    private suspend fun setVisibilityForSubsettings(mainPreference: Preference?) {
        if (mainPreference == null) return
        withContext(Dispatchers.IO) {
            if (context == null) return@withContext
            val sp = session.getUserPreferences(context)
            when (mainPreference.key) {
                "TIMESTAMP_NEW_PICTURES" -> {
                    // The date format option is shown only while the timestamp toggle is on. An
                    // unset toggle counts as off and hides it.
                    val enabled = sp.getBoolean(mainPreference.key, false)
                    findPref<Preference>("TIMESTAMP_DATE_FORMAT")?.isVisible = enabled
                }

                else -> return@withContext
            }
        }
    }

    /**
     * Runs inside lifecycleScope from onCreate and again after a schema change, so it must be safe
     * to repeat. Each step only re-reads stored values and reassigns views.
     */
    internal suspend fun setupPreferences() {
        findPrefAndSetup("GENERAL_FAULT_DOWNLOAD_LIMIT", AppState.getString(R.string.pref_general_fault_download_limit), AppState.getString(R.string.pref_general_fault_download_limit_summary))
        findPrefAndSetup("GENERAL_FAULT_GENERATE_DESC11", AppState.getString(R.string.pref_general_generate_desc11_title), AppState.getString(R.string.pref_general_generate_desc11_summary))
        findPrefAndSetup("GENERAL_FAULT_OPEN_KEYBOARD", AppState.getString(R.string.pref_general_open_keyboard_title), AppState.getString(R.string.pref_general_open_keyboard_summary))
        findPrefAndSetup("GENERAL_FAULT_DELETE_AFTER_UPLOAD", AppState.getString(R.string.pref_general_delete_faults_after_upload_title), AppState.getString(R.string.pref_general_delete_faults_after_upload_summary))
        findPref<Preference>("GENERAL_FIELD_SETTINGS")?.setOnPreferenceClickListener {
            startActivity(Intent(activity, FieldSettingsListActivity::class.java))
            true
        }
        setLabel(findPref<Preference>("GENERAL_IMAGE_UPLOAD_SIZE"))
        setLabel(findPref<Preference>("GENERAL_IMAGE_DOWNLOAD_SIZE"))
        setLabel(findPref<Preference>("TIMESTAMP_DATE_FORMAT"))
        findPref<ListPreference>("TIMESTAMP_DATE_FORMAT")?.let { timeFormatPreference ->
            val displayEntries = timeFormatPreference.entries
            val formattedDateArray = arrayOfNulls<CharSequence>(displayEntries.size)
            var i = 0
            while (i < displayEntries.size) {
                // An entry that contains a digit is kept as shown. Any other entry is treated as a
                // pattern such as "dd.MM.yyyy" and replaced by currentTime rendered in it.
                if (displayEntries[i].toString().contains("[0-9]".toRegex())) formattedDateArray[i] = displayEntries[i] else {
                    formattedDateArray[i] = SimpleDateFormat(displayEntries[i].toString()).format(currentTime)
                }
                i += 1
            }
            // Only the displayed entries change. The entry values stay the same, so the index
            // stored in the user file still selects the same format.
            withContext(Dispatchers.Main) { timeFormatPreference.entries = formattedDateArray }
        }
        setLabel(findPref<Preference>("AUTOMATIC_IMAGE_DOWNLOAD"))
        setLabel(findPref<Preference>("PICTURE_EDIT_MODE_OPEN_AUTOMATICALLY"))
        // Applied once at setup because the change listener fires only when the toggle is edited
        // later.
        setVisibilityForSubsettings(findPref<Preference>("TIMESTAMP_NEW_PICTURES"))
        findPref<EditTextPreference>("API_URL")?.let { urlPreference ->
            withContext(Dispatchers.Main) {
                urlPreference.showApiUrlSummary(this@SettingsMainFragment)
            }
        }
        findPref<CheckBoxPreference>("FAULT_EDITING_ENABLED")?.let { faultEditing ->
            withContext(Dispatchers.Main) {
                // Re-reads the checkbox from the user file, keeping the current checked state as
                // the default when no value is stored.
                faultEditing.isChecked = session.getUserPreferences(context).getBoolean(faultEditing.key, faultEditing.isChecked)
            }
        }
        findPref<CheckBoxPreference>("COPY_CT_NUMBER")?.let { copyCtNumber ->
            withContext(Dispatchers.Main) {
                // Same reload as the fault-editing box, for the copy-number checkbox.
                copyCtNumber.isChecked = session.getUserPreferences(context).getBoolean(copyCtNumber.key, copyCtNumber.isChecked)
            }
        }
    }

    private fun setAllPreferencesToAvoidHavingExtraSpace(preference: Preference) {
        // Clears the reserved icon gap on this preference. For a group, it then recurses into each
        // child, so nested categories at any depth are cleared too.
        preference.isIconSpaceReserved = false
        if (preference is PreferenceGroup) {
            val groupCount = preference.preferenceCount
            var i = 0
            while (i < groupCount) {
                val preference1 = preference.getPreference(i)
                setAllPreferencesToAvoidHavingExtraSpace(preference1)
                i += 1
            }
        }
    }

    companion object {
        internal val LOG: Logger = LoggerFactory.getLogger(SettingsMainFragment::class.java)
    }
}
