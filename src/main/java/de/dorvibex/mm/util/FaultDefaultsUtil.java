/*
 * Prepares Fault objects for storage and sync by stamping creation, modification and
 * local-modification times, setting the sync status to 0, assigning a random sync id and an epoch
 * sync time. fillCreationInfo overwrites all of these, while fillCreationInfoIfMissing keeps
 * values already set, except for the sync status. The newFault factories run a fresh object
 * through fillCreationInfo, and the description helpers insert the current readable time into
 * localized templates.
 */
package de.dorvibex.mm.util;

import android.content.Context;
import android.text.TextUtils;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.models.Structure;

import java.util.Date;
import java.util.UUID;

public class FaultDefaultsUtil {

    /**
     * One Date instance is shared by createdOn, modifiedOn and locallyModifiedOn, so all three
     * start out equal; syncOn is set to the epoch (0 ms).
     */
    public static Fault fillCreationInfo(Fault fault, boolean markAsNew) {
        fault.setCreatedOn(new Date());
        fault.setModifiedOn(fault.getCreatedOn());
        fault.setLocallyModifiedOn(null);
        fault.setIsNew(markAsNew);
        fault.setLocallyModifiedOn(fault.getCreatedOn());

        fault.setSyncStatus(0);
        fault.setSyncId(UUID.randomUUID().toString());
        fault.setSyncOn(new Date(0));

        return fault;
    }

    /**
     * Project and structure are attached only where the fault has no id yet, so existing ids are
     * kept; when an id is missing, a null project or structure throws NullPointerException at
     * getId.
     */
    public static Fault fillCreationInfo(Fault fault, Project project, Structure structure, boolean markAsNew) {
        fillCreationInfo(fault, markAsNew);

        if (fault.getProjectId() == null) {
            fault.setProject(project);
            fault.setProjectId(project.getId());
        }

        if (fault.getStructureId() == null) {
            fault.setStructure(structure);
            fault.setStructureId(structure.getId());
        }

        return fault;
    }

    public static Fault fillCreationInfoIfMissing(Fault fault) {
        if (fault.getCreatedOn() == null) {
            fault.setCreatedOn(new Date());
        }
        if (fault.getModifiedOn() == null) {
            fault.setModifiedOn(fault.getCreatedOn());
        }
        if (fault.getLocallyModifiedOn() == null) {
            fault.setLocallyModifiedOn(fault.getCreatedOn());
        }

        // Reset unconditionally, unlike the other fields in this method.
        fault.setSyncStatus(0);

        // An empty sync id counts as missing, just like null.
        if (TextUtils.isEmpty(fault.getSyncId())) {
            fault.setSyncId(UUID.randomUUID().toString());
        }
        if (fault.getSyncOn() == null) {
            fault.setSyncOn(new Date(0));
        }

        return fault;
    }

    public static String getDefaultDescription(Context context) {
        // The current time is formatted and passed as the template's argument.
        String date = DateUtil.formatDateToEasilyReadable(new Date());
        return AppState.getString(R.string.fault_entry_default_desc_template, date);
    }

    public static String getDefaultDescriptionForAudioRecording(Context context) {
        String date = DateUtil.formatDateToEasilyReadable(new Date());
        return AppState.getString(R.string.fault_entry_default_from_audio_template, date);
    }

    public static String getDefaultDescriptionForPhoto(Context context) {
        String date = DateUtil.formatDateToEasilyReadable(new Date());
        return AppState.getString(R.string.fault_entry_default_from_photo_template, date);
    }

    public static Fault newFault() {
        return fillCreationInfo(new Fault(), false);
    }

    public static Fault newFault(Project project, Structure structure, boolean markAsNew) {
        return fillCreationInfo(new Fault(), project, structure, markAsNew);
    }
}
