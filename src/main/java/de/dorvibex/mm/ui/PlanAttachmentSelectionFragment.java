/*
 * Shows a list dialog of plan titles and posts the tapped plan's id on the app's event bus as a
 * PlanAttachmentSelectedEvent. showDialog flattens the attachments into parallel id and title
 * arrays in the fragment arguments. onCreateDialog reads those arrays back, so the row index a
 * click reports maps a title to its id.
 */
package de.dorvibex.mm.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.events.PlanAttachmentSelectedEvent;
import de.dorvibex.mm.data.models.Attachment;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lets the user pick one of several plans. The choice is posted as a
 * {@link PlanAttachmentSelectedEvent} with the plan attachment's id.
 */
public class PlanAttachmentSelectionFragment extends BaseDialogFragment {

    private static final String DIALOG_TAG = "de.dorvibex.mm.plan_attachment_selection_dialog";
    private static final String ARG_PLAN_IDS = "plan_ids";
    private static final String ARG_PLAN_TITLES = "plan_titles";
    private static final Logger LOG = LoggerFactory.getLogger(PlanAttachmentSelectionFragment.class);

    /**
     * Ids and titles go into the arguments, so the dialog can be recreated by the framework.
     */
    public static void showDialog(FragmentManager fragmentManager, List<Attachment> plans) {
        // The arrays stay index-aligned. For plans A (id 7) and B (id 9), ids is {7, 9} and titles
        // is {A, B}, so a tap on row 1 posts 9.
        long[] ids = new long[plans.size()];
        String[] titles = new String[plans.size()];
        for (int i = 0; i < plans.size(); i++) {
            ids[i] = plans.get(i).getId();
            titles[i] = plans.get(i).getTitle();
        }
        Bundle args = new Bundle();
        args.putLongArray(ARG_PLAN_IDS, ids);
        args.putStringArray(ARG_PLAN_TITLES, titles);

        PlanAttachmentSelectionFragment fragment = new PlanAttachmentSelectionFragment();
        fragment.setArguments(args);
        // Each call creates and shows a new instance under the same tag.
        fragment.show(fragmentManager, DIALOG_TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws when the fragment was made without showDialog's arguments.
        final long[] ids = requireArguments().getLongArray(ARG_PLAN_IDS);
        final String[] titles = requireArguments().getStringArray(ARG_PLAN_TITLES);

        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.main_tab_title_plans)
                .setItems(titles, (dialog, which) -> {
                    // which is the tapped row's index in titles, the same position as its id in
                    // ids.
                    log().debug(LOG, "Plan {} selected", ids[which]);
                    AppState.getInstance().getEventBus().post(new PlanAttachmentSelectedEvent(ids[which]));
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    @Override
    Logger getLogger() {
        return LOG;
    }
}
