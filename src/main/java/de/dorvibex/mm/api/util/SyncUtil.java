/*
 * Sets the sync status of an Activity, Fault, Attachment or Scribble back to 0 and then saves it
 * through that entity's update(). Each overload does these same two steps for its own type.
 */
package de.dorvibex.mm.api.util;

import de.dorvibex.mm.data.models.Activity;
import de.dorvibex.mm.data.models.Attachment;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.Scribble;

public class SyncUtil {

    public static void resetSyncStatus(Activity activity) {
        activity.setSyncStatus(0);
        activity.update();
    }

    public static void resetSyncStatus(Fault fault) {
        fault.setSyncStatus(0);
        fault.update();
    }

    public static void resetSyncStatus(Attachment attachment) {
        attachment.setSyncStatus(0);
        attachment.update();
    }

    public static void resetSyncStatus(Scribble scribble) {
        scribble.setSyncStatus(0);
        scribble.update();
    }

}
