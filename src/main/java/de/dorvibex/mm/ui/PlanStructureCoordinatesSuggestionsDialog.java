/*
 * Shows a list of structure suggestions for a fault and, on a tap, hands the chosen structure id
 * to every FaultEntryFragment held by the parent fragment manager, then closes. startInstance puts
 * the fault id into the arguments. onCreateView loads the list once through loadSuggestions and
 * binds it, and the click listener indexes into that same list. Suggestions come first from the
 * app's temporary state; only when that holds none are they computed from the database for the
 * fault in the arguments.
 */
package de.dorvibex.mm.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.ActivityRequests;
import de.dorvibex.mm.data.controllers.DataPlanStructureCoordinatesController;
import de.dorvibex.mm.data.controllers.DataPlanStructureCoordinatesController.PlanStructureCoordinatesDistanceResult;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.PlanStructureCoordinateDao;
import de.dorvibex.mm.databinding.PlanStructureCoordinatesDialogBinding;
import de.dorvibex.mm.ui.adapters.PlanStructureCoordinatesAdapter;
import de.dorvibex.mm.util.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Offers the structures whose stored plan coordinates lie near the fault's plan position, best
 * rated first. The chosen structure goes to the fault form in the same way as the answer of
 * LocationDialogActivity (request REQUEST_STRUCTURE_SUGGESTION, extra "planStructureSuggestionId").
 */
public class PlanStructureCoordinatesSuggestionsDialog extends BaseDialogFragment {

    private static final Logger LOG = LoggerFactory.getLogger(PlanStructureCoordinatesSuggestionsDialog.class);

    private static final String TAG = "PlanStructureCoordinatesSuggestionsDialog";
    /**
     * Argument key. When it is absent, loadSuggestions returns an empty list unless the temporary
     * state already holds suggestions.
     */
    private static final String ARG_FAULT_ID = "FAULT_ID";

    public static void startInstance(FragmentManager fragmentManager, Long faultId) {
        final PlanStructureCoordinatesSuggestionsDialog dialog = new PlanStructureCoordinatesSuggestionsDialog();
        final Bundle args = new Bundle();
        // A Bundle cannot store a null long, so a null fault id is expressed by leaving the key
        // out.
        if (faultId != null) {
            args.putLong(ARG_FAULT_ID, faultId);
        }
        dialog.setArguments(args);
        dialog.show(fragmentManager, TAG);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final PlanStructureCoordinatesDialogBinding binding = PlanStructureCoordinatesDialogBinding.inflate(inflater, container, false);
        // Loaded once per view. The click lambda captures this same list, so a clicked position
        // always matches the row the adapter shows.
        final List<PlanStructureCoordinatesDistanceResult> suggestions = loadSuggestions();

        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.list.setAdapter(new PlanStructureCoordinatesAdapter(suggestions));
        ItemClickSupport.addTo(binding.list).setOnItemClickListener((recyclerView, position, v) ->
                onSuggestionChosen(suggestions.get(position)));
        return binding.getRoot();
    }

    /**
     * The suggestions kept for the edited fault when it was placed on the plan; without them they
     * are computed from the fault's stored plan coordinates.
     */
    private List<PlanStructureCoordinatesDistanceResult> loadSuggestions() {
        final List<PlanStructureCoordinatesDistanceResult> kept = AppState.getInstance().getTemporaryState()
                .getPlanStructureCoordinatesDistanceResult();
        // An empty kept list counts as no suggestions, so the database is consulted instead.
        if (kept != null && !kept.isEmpty()) {
            return kept;
        }
        final Bundle args = getArguments();
        if (args == null || !args.containsKey(ARG_FAULT_ID)) {
            return new ArrayList<>();
        }
        final DaoSession daoSession = AppState.getInstance().getDaoSession();
        final Fault fault = daoSession.getFaultDao().load(args.getLong(ARG_FAULT_ID));
        // Only whether any coordinates exist matters here, so they are counted rather than loaded.
        // With none, or with no such fault, an empty list is shown.
        if (fault == null || daoSession.getPlanStructureCoordinateDao().queryBuilder()
                .where(PlanStructureCoordinateDao.Properties.FaultId.eq(fault.getId())).count() == 0) {
            log().info(LOG, "No plan coordinates stored for fault {}", args.getLong(ARG_FAULT_ID));
            return new ArrayList<>();
        }
        // The fault's current structure id is passed along with the fault; the controller builds
        // the distance results from both.
        return DataPlanStructureCoordinatesController.getRelatedStructureIds(daoSession, fault, fault.getStructureId());
    }

    private void onSuggestionChosen(PlanStructureCoordinatesDistanceResult suggestion) {
        final Intent result = new Intent();
        result.putExtra("planStructureSuggestionId", suggestion.structureId);
        // The result is delivered by calling onActivityResult directly, so every
        // FaultEntryFragment in the parent manager receives it. If none is present, the choice
        // goes nowhere, but the dialog still closes.
        for (Fragment fragment : getParentFragmentManager().getFragments()) {
            if (fragment instanceof FaultEntryFragment) {
                fragment.onActivityResult(ActivityRequests.REQUEST_STRUCTURE_SUGGESTION, Activity.RESULT_OK, result);
            }
        }
        dismiss();
    }

    @Override
    Logger getLogger() {
        return LOG;
    }
}
