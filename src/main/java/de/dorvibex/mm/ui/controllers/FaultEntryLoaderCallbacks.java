/*
 * Fills the selector spinners of a fault entry form from Android loaders. Each public field holds
 * one LoaderCallbacks that builds a list loader for the ids it recognises, then fills the matching
 * spinner, shows or hides its views and preselects a stored value when the list arrives. Loader
 * ids are a group prefix plus a Loaders constant, and the branches in each onLoadFinished map an
 * id back to its spinner and field name. The field callback builds fieldMap, applies names and
 * permissions, runs the optional post action and then asks the ILoaderInitializer to start the
 * other loaders, whose callbacks read fieldMap to decide whether a field may be shown. Every
 * handled result is reported back through onLoaderFinished, and ids placed in
 * expectingDependencyLoaderResult switch a spinner from restoring the fault's value to
 * auto-selecting a lone choice.
 */
package de.dorvibex.mm.ui.controllers;

import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.Loaders;
import de.dorvibex.mm.core.constants.ViewPoints;
import de.dorvibex.mm.data.controllers.DataCompanyController;
import de.dorvibex.mm.data.loaders.ClassificationListLoader;
import de.dorvibex.mm.data.loaders.CompanyListLoader;
import de.dorvibex.mm.data.loaders.ContactListLoader;
import de.dorvibex.mm.data.loaders.CraftListLoader;
import de.dorvibex.mm.data.loaders.FieldListLoader;
import de.dorvibex.mm.data.loaders.LayoutListLoader;
import de.dorvibex.mm.data.loaders.OrderListLoader;
import de.dorvibex.mm.data.loaders.PoolListLoader;
import de.dorvibex.mm.data.loaders.StatusListLoader;
import de.dorvibex.mm.data.loaders.UserDefinedListLoader;
import de.dorvibex.mm.data.models.Classification;
import de.dorvibex.mm.data.models.Company;
import de.dorvibex.mm.data.models.Contact;
import de.dorvibex.mm.data.models.Craft;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.Field;
import de.dorvibex.mm.data.models.Layout;
import de.dorvibex.mm.data.models.Order;
import de.dorvibex.mm.data.models.Pool;
import de.dorvibex.mm.data.models.Status;
import de.dorvibex.mm.data.models.UserDefined;
import de.dorvibex.mm.ui.adapters.ClassificationSpinnerAdapter;
import de.dorvibex.mm.ui.adapters.CompanySpinnerAdapter;
import de.dorvibex.mm.ui.adapters.ContactSpinnerAdapter;
import de.dorvibex.mm.ui.adapters.CraftSpinnerAdapter;
import de.dorvibex.mm.ui.adapters.FaultEntryViewHolder;
import de.dorvibex.mm.ui.adapters.LayoutSpinnerAdapter;
import de.dorvibex.mm.ui.adapters.OrderSpinnerAdapter;
import de.dorvibex.mm.ui.adapters.PoolSpinnerAdapter;
import de.dorvibex.mm.ui.adapters.PoolViewModel;
import de.dorvibex.mm.ui.adapters.StatusSpinnerAdapter;
import de.dorvibex.mm.ui.adapters.UserDefinedSpinnerAdapter;
import de.dorvibex.mm.util.Logging;

import java.util.HashSet;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no loader itself; a LoaderManager drives these callbacks, and the state they share lives
 * in fieldMap and expectingDependencyLoaderResult.
 */
public class FaultEntryLoaderCallbacks {

    private static final Logger LOG = LoggerFactory.getLogger(FaultEntryLoaderCallbacks.class);
    /**
     * Added to every Loaders constant before it is compared with a loader id, so every id handled
     * here is shifted by this value, for example POOLS becomes prefix + POOLS. Instances built
     * with different prefixes therefore test for different ids.
     */
    private final int loaderGroupPrefix;
    // ############ Setup Data ############
    private final FaultEntryViewHolder viewHolder;
    /**
     * Optional. When null, neither initializeLoaders nor onLoaderFinished is called, so nothing
     * here starts the dependent loaders or learns of their results.
     */
    private final ILoaderInitializer loaderInitializer;
    private final IActivityProvider activityProvider;
    private final IFaultProvider faultProvider;
    /**
     * May be null; the pool spinner then gets its adapter but no explicit selection.
     */
    private final IPoolProvider poolProvider;
    private final IFieldInitializationPostAction fieldInitializationPostAction;
    /**
     * When false, a selector whose result is null or empty has its field views hidden, and so does
     * a permission-checked selector whose field is not permitted. When true, those views stay
     * visible with no adapter.
     */
    private final boolean showEmptySelectors;
    private final boolean performFieldPermissionCheck;
    /**
     * Passed to FaultEntryFieldController.applyPermissions, and only when
     * performFieldPermissionCheck is set.
     */
    private boolean canEditFault;
    /**
     * When set, each field with permission 0 is raised to 1 before fieldMap is built. Both the
     * per-selector check and applyPermissions therefore see the raised value.
     */
    private final boolean changeReadPermissionToWrite;
    // ############ Runtime Data ############
    private ImmutableMap<String, Field> fieldMap;
    /**
     * Becomes true once field names, and permissions if requested, have been applied to a non-null
     * view holder.
     */
    private boolean hasInitializedFields;
    /**
     * Loader ids whose next non-empty result should auto-pick rather than restore the fault's
     * stored value. Callers fill it through the getter. The craft, order, contact and company
     * callbacks remove an id as they consume it, so each entry takes effect once. An id whose
     * result was empty or not permitted is not removed and stays waiting.
     */
    private final HashSet<Integer> expectingDependencyLoaderResult = new HashSet<>();
    /**
     * The threshold is the exact spinner count that triggers auto-selection, and the position is
     * the index then chosen. With a count of 2, index 1 is the last entry.
     */
    private static final int AUTOMATIC_SELECTION_POSITION = 1;
    private static final int AUTOMATIC_SELECTION_THRESHOLD = 2;
    /**
     * Private, so instances come only from Builder.build, which passes every argument, including
     * the defaults for settings that were never set.
     */
    private FaultEntryLoaderCallbacks(final int loaderGroupPrefix,
                              final FaultEntryViewHolder viewHolder,
                              final ILoaderInitializer loaderInitializer,
                              final IActivityProvider activityProvider,
                              final IFaultProvider faultProvider,
                              final IPoolProvider poolProvider,
                              final IFieldInitializationPostAction fieldInitializationPostAction,
                              final boolean showEmptySelectors,
                              final boolean performFieldPermissionCheck,
                              final boolean canEditFault,
                              final boolean changeReadPermissionToWrite) {
        this.loaderGroupPrefix = loaderGroupPrefix;
        this.viewHolder = viewHolder;
        this.loaderInitializer = loaderInitializer;
        this.activityProvider = activityProvider;
        this.faultProvider = faultProvider;
        this.poolProvider = poolProvider;
        this.fieldInitializationPostAction = fieldInitializationPostAction;
        this.showEmptySelectors = showEmptySelectors;
        this.performFieldPermissionCheck = performFieldPermissionCheck;
        this.canEditFault = canEditFault;
        this.changeReadPermissionToWrite = changeReadPermissionToWrite;
    }

    /**
     * Returns the live set rather than a copy, so ids a caller adds are seen by the next matching
     * onLoadFinished.
     */
    public HashSet<Integer> getExpectingDependencyLoaderResult() {
        return expectingDependencyLoaderResult;
    }

    /**
     * Serves the three pool ids. All of them fill the single pool spinner and preselect the pool
     * from poolProvider rather than from the fault.
     */
    public final LoaderManager.LoaderCallbacks<List<PoolViewModel>> poolLoaderCallback = new LoaderManager.LoaderCallbacks<List<PoolViewModel>>() {

        @NonNull
        @Override
        public Loader<List<PoolViewModel>> onCreateLoader(final int id, @Nullable final Bundle args) {

            // POOLS and POOLS_SYNCED build the same loader restricted by onlySyncedPools, while
            // POOLS_ASSIGNED uses onlyLoadUsedPools instead. All three pass an empty no-selection
            // display name.
            if (id == loaderGroupPrefix + Loaders.POOLS) {
                return new PoolListLoader.Builder()
                        .noSelectionDisplayName("")
                        .onlySyncedPools()
                        .build(activityProvider.getActivity());
            } else if (id == loaderGroupPrefix + Loaders.POOLS_ASSIGNED) {
                return new PoolListLoader.Builder()
                        .noSelectionDisplayName("")
                        .onlyLoadUsedPools()
                        .build(activityProvider.getActivity());
            } else if (id == loaderGroupPrefix + Loaders.POOLS_SYNCED) {
                return new PoolListLoader.Builder()
                        .noSelectionDisplayName("")
                        .onlySyncedPools()
                        .build(activityProvider.getActivity());
            }

            // Any id other than the three pool ids falls through to null.
            return null;
        }

        @Override
        public void onLoadFinished(@NonNull final Loader<List<PoolViewModel>> loader,
                                   @Nullable final List<PoolViewModel> data) {
            // Stays null for an unrecognised id or a form without a pool section; then only the
            // finish notice at the end runs.
            Spinner targetSpinner = null;
            // All three ids target the same spinner, so whichever result arrives last decides its
            // adapter.
            if (loader.getId() == loaderGroupPrefix + Loaders.POOLS
                    || loader.getId() == loaderGroupPrefix + Loaders.POOLS_ASSIGNED
                    || loader.getId() == loaderGroupPrefix + Loaders.POOLS_SYNCED) {
                if(viewHolder.views.pool != null){
                    targetSpinner = viewHolder.views.pool.spPool;
                }
            }

            if (targetSpinner != null) {
                // Pools are not checked against fieldMap, so only a null or empty list clears the
                // adapter.
                if (data == null || data.size() == 0) {
                    targetSpinner.setAdapter(null);

                    // Hiding is keyed by the spinner's view id, which FaultEntryFieldController
                    // resolves against the view holder.
                    if (!showEmptySelectors) {
                        FaultEntryFieldController.hideFieldViews(viewHolder, targetSpinner.getId());
                    }

                } else {
                    // Views are shown before the adapter is set, so a spinner hidden by an earlier
                    // empty result becomes visible again.
                    FaultEntryFieldController.showFieldViews(viewHolder, targetSpinner.getId());
                    targetSpinner.setAdapter(new PoolSpinnerAdapter(activityProvider.getActivity(), data));

                    // SpinnerUtil.selectItem receives the Pool object itself here, whereas the
                    // other selectors pass a Long id.
                    if(poolProvider != null && poolProvider.getCurrentPool() != null){
                        SpinnerUtil.selectItem(targetSpinner, poolProvider.getCurrentPool());
                    }

                }
            }

            // Reported for every pool id, even when no spinner was found.
            notifyLoaderFinished(loader.getId());
        }

        @Override
        public void onLoaderReset(@NonNull final Loader<List<PoolViewModel>> loader) {

        }
    };

    /**
     * Common exit to the initializer. Every onLoadFinished ends here, except the field callback
     * when the id is not FIELDS.
     */
    private void notifyLoaderFinished(final int loaderId) {
        if (loaderInitializer != null) {
            loaderInitializer.onLoaderFinished(loaderId);
        }
    }

    /**
     * Two status ids share one viewpoint argument taken from the loader Bundle. Only the STATUS
     * result reaches a spinner.
     */
    public final LoaderManager.LoaderCallbacks<List<Status>> statusLoaderCallback = new LoaderManager.LoaderCallbacks<List<Status>>() {

        @NonNull
        @Override
        public Loader<List<Status>> onCreateLoader(final int id, @Nullable final Bundle args) {

            // The viewpoint defaults to 1 and is replaced only when the Bundle carries
            // STATUS_VIEWPOINT. A null Bundle, or one without the key, keeps 1.
            int viewPoint = 1;
            if (args != null && args.containsKey("STATUS_VIEWPOINT")) {
                viewPoint = args.getInt("STATUS_VIEWPOINT");
            }

            // STATUS adds a no-selection entry, while STATUS_MANDATORY builds the same list
            // without one.
            if (id == loaderGroupPrefix + Loaders.STATUS) {
                return new StatusListLoader.Builder()
                        .viewPoint(viewPoint)
                        .includeNoSelection()
                        .build(activityProvider.getActivity());
            } else if (id == loaderGroupPrefix + Loaders.STATUS_MANDATORY) {
                return new StatusListLoader.Builder()
                        .viewPoint(viewPoint)
                        .build(activityProvider.getActivity());
            }

            // Ids other than the two status ids get no loader.
            return null;
        }

        @Override
        public void onLoadFinished(@NonNull final Loader<List<Status>> loader,
                                   @Nullable final List<Status> data) {
            // A STATUS_MANDATORY result is only reported to the initializer; no spinner is filled
            // from it here. Status has no fieldMap check and no preselection from the fault.
            if (loader.getId() == loaderGroupPrefix + Loaders.STATUS) {

                if (viewHolder.views.status != null) {
                    // An empty list clears the adapter but, unlike the other selectors, never
                    // hides the status views, whatever showEmptySelectors says.
                    if (data == null || data.size() == 0) {
                        viewHolder.views.status.spStatus.setAdapter(null);
                    } else {
                        viewHolder.views.status.spStatus.setAdapter(new StatusSpinnerAdapter(activityProvider.getActivity(), data));
                    }
                }

            }

            // Reached for both status ids, and also when the form has no status section.
            notifyLoaderFinished(loader.getId());
        }

        @Override
        public void onLoaderReset(@NonNull final Loader<List<Status>> loader) {

        }
    };

    /**
     * Layouts are not tied to a field name, so this callback never reads fieldMap and works even
     * before the field result arrives.
     */
    public final LoaderManager.LoaderCallbacks<List<Layout>> layoutLoaderCallback = new LoaderManager.LoaderCallbacks<List<Layout>>() {
        @NonNull
        @Override
        public Loader<List<Layout>> onCreateLoader(final int id, @Nullable final Bundle args) {
            // The id is not inspected, so any id routed to this callback gets the same layout
            // loader with an empty no-selection name.
            return new LayoutListLoader.Builder()
                    .noSelectionDisplayName("")
                    .build(activityProvider.getActivity());
        }

        @Override
        public void onLoadFinished(@NonNull final Loader<List<Layout>> loader,
                                   @Nullable final List<Layout> data) {
            // Without a layout section this returns early, after telling the initializer that the
            // loader finished.
            if (viewHolder.views.layout == null) {
                notifyLoaderFinished(loader.getId());
                return;
            }

            // The layout section is known to be non-null from here on.
            final Spinner targetSpinner = viewHolder.views.layout.spLayout;

            if (data == null || data.size() == 0) {
                targetSpinner.setAdapter(null);

                if (!showEmptySelectors) {
                    FaultEntryFieldController.hideFieldViews(viewHolder, targetSpinner.getId());
                }

                // The finish is reported on the empty branch as well as the non-empty one.
                notifyLoaderFinished(loader.getId());
            } else {
                FaultEntryFieldController.showFieldViews(viewHolder, targetSpinner.getId());
                // No stored value is restored afterwards; the spinner keeps the selection it
                // starts with for the new adapter.
                targetSpinner.setAdapter(new LayoutSpinnerAdapter(activityProvider.getActivity(), data));
                notifyLoaderFinished(loader.getId());
            }
        }

        @Override
        public void onLoaderReset(@NonNull final Loader<List<Layout>> loader) {

        }
    };

    /**
     * Handles four classification levels, each in a plain and an assigned-only variant, and
     * restores the level's id stored on the fault.
     */
    public final LoaderManager.LoaderCallbacks<List<Classification>> classificationLoaderCallback
            = new LoaderManager.LoaderCallbacks<List<Classification>>() {

        @NonNull
        @Override
        public Loader<List<Classification>> onCreateLoader(final int loaderId, @Nullable final Bundle args) {
            // One builder with a no-selection entry is shared by all branches. The ids tested
            // below are distinct, so at most one of them sets the type.
            final ClassificationListLoader.Builder classificationBuilder = new ClassificationListLoader.Builder()
                    .includeNoSelection();

            ClassificationListLoader.Builder builder = null;
            if (loaderId == loaderGroupPrefix + Loaders.CLASSIFICATIONS1
                    || loaderId == loaderGroupPrefix + Loaders.CLASSIFICATIONS1_ASSIGNED) {
                builder = classificationBuilder.type(1);
            }

            if (loaderId == loaderGroupPrefix + Loaders.CLASSIFICATIONS2
                    || loaderId == loaderGroupPrefix + Loaders.CLASSIFICATIONS2_ASSIGNED) {
                builder = classificationBuilder.type(2);
            }

            if (loaderId == loaderGroupPrefix + Loaders.CLASSIFICATIONS3
                    || loaderId == loaderGroupPrefix + Loaders.CLASSIFICATIONS3_ASSIGNED) {
                builder = classificationBuilder.type(3);
            }

            if (loaderId == loaderGroupPrefix + Loaders.CLASSIFICATIONS4
                    || loaderId == loaderGroupPrefix + Loaders.CLASSIFICATIONS4_ASSIGNED) {
                builder = classificationBuilder.type(4);
            }

            // A null builder means the id is none of the eight classification ids, and no loader
            // is made.
            if (builder != null) {
                // The assigned variants add onlyAssignedItems on top of the type set above. For
                // example, CLASSIFICATIONS3_ASSIGNED yields type 3 limited to assigned items.
                if (loaderId == loaderGroupPrefix + Loaders.CLASSIFICATIONS1_ASSIGNED
                        || loaderId == loaderGroupPrefix + Loaders.CLASSIFICATIONS2_ASSIGNED
                        || loaderId == loaderGroupPrefix + Loaders.CLASSIFICATIONS3_ASSIGNED
                        || loaderId == loaderGroupPrefix + Loaders.CLASSIFICATIONS4_ASSIGNED) {
                    builder = builder.onlyAssignedItems();
                }

                // The context comes from activityProvider at creation time, not from construction.
                return builder.build(activityProvider.getActivity());
            } else {
                return null;
            }
        }

        @Override
        public void onLoadFinished(@NonNull final Loader<List<Classification>> loader,
                                   @Nullable final List<Classification> data) {

            // These three stay null for an unknown id. fieldId is set even when the classification
            // section is absent, so the permission lookup below still runs.
            Spinner targetSpinner = null;
            String fieldId = null;
            Long currentValue = null;
            if (loader.getId() == loaderGroupPrefix + Loaders.CLASSIFICATIONS1
                    || loader.getId() == loaderGroupPrefix + Loaders.CLASSIFICATIONS1_ASSIGNED) {
                fieldId = "Classification1_Name1";
                if (viewHolder.views.classification != null) {
                    targetSpinner = viewHolder.views.classification.spClass1;
                    // The current fault is read only when the classification section exists, so
                    // faultProvider must be set on any form that has that section.
                    currentValue = faultProvider.getCurrentFault().getClassification1Id();
                }
            } else if (loader.getId() == loaderGroupPrefix + Loaders.CLASSIFICATIONS2
                    || loader.getId() == loaderGroupPrefix + Loaders.CLASSIFICATIONS2_ASSIGNED) {
                fieldId = "Classification2_Name1";
                if (viewHolder.views.classification != null) {
                    targetSpinner = viewHolder.views.classification.spClass2;
                    currentValue = faultProvider.getCurrentFault().getClassification2Id();
                }
            } else if (loader.getId() == loaderGroupPrefix + Loaders.CLASSIFICATIONS3
                    || loader.getId() == loaderGroupPrefix + Loaders.CLASSIFICATIONS3_ASSIGNED) {
                fieldId = "Classification3_Name1";
                if (viewHolder.views.classification != null) {
                    targetSpinner = viewHolder.views.classification.spClass3;
                    currentValue = faultProvider.getCurrentFault().getClassification3Id();
                }
            } else if (loader.getId() == loaderGroupPrefix + Loaders.CLASSIFICATIONS4
                    || loader.getId() == loaderGroupPrefix + Loaders.CLASSIFICATIONS4_ASSIGNED) {
                fieldId = "Classification4_Name1";
                if (viewHolder.views.classification != null) {
                    targetSpinner = viewHolder.views.classification.spClass4;
                    currentValue = faultProvider.getCurrentFault().getClassification4Id();
                }
            }

            // A field counts as permitted only when fieldMap has an entry under its name and that
            // entry's permission is 0 or higher. With changeReadPermissionToWrite a 0 has already
            // become 1, which gives the same outcome. A missing entry or a negative value leaves
            // the selector empty.
            boolean hasFieldPermission = false;
            if (fieldId != null) {
                if (fieldMap.containsKey(fieldId)) {
                    boolean isAccessAllowed = fieldMap.get(fieldId).getPermission() >= 0;
                    if (isAccessAllowed) {
                        hasFieldPermission = true;
                    }
                }
            }

            if (targetSpinner != null) {
                // A missing permission, a null list and an empty list all take this path, so the
                // log line calls the result empty even when permission was the cause.
                if (!hasFieldPermission || data == null || data.size() == 0) {
                    Logging.INSTANCE.debug(LOG, "Loader {} has no data or data is empty",loader.getId());
                    targetSpinner.setAdapter(null);

                    if (!showEmptySelectors) {
                        FaultEntryFieldController.hideFieldViews(viewHolder, targetSpinner.getId());
                        // Reached only when targetSpinner is set, which means the classification
                        // section exists. It runs after hideFieldViews, so the section re-checks
                        // its container with this spinner already hidden.
                        viewHolder.views.classification.hideContainerIfAllGone();
                    }
                } else {
                    Logging.INSTANCE.debug(LOG, "Loader {} has data",loader.getId());
                    FaultEntryFieldController.showFieldViews(viewHolder, targetSpinner.getId());
                    // Called after showFieldViews, so a container hidden earlier is re-checked
                    // with this spinner visible again.
                    viewHolder.views.classification.hideContainerIfAllGone();
                    targetSpinner.setAdapter(new ClassificationSpinnerAdapter(activityProvider.getActivity(), data));

                    // A null stored id, meaning no classification at this level, leaves the
                    // spinner's initial selection in place.
                    if (currentValue != null) {
                        SpinnerUtil.selectItem(targetSpinner, currentValue);
                    }
                }
            }

            notifyLoaderFinished(loader.getId());
        }

        @Override
        public void onLoaderReset(@NonNull final Loader<List<Classification>> loader) {

        }
    };

    /**
     * Two project-specific selectors, types 1 and 2. Each has a plain and an assigned-only loader
     * and restores the fault's stored id.
     */
    public final LoaderManager.LoaderCallbacks<List<UserDefined>> userDefinedLoaderCallback
            = new LoaderManager.LoaderCallbacks<List<UserDefined>>() {

        @NonNull
        @Override
        public Loader<List<UserDefined>> onCreateLoader(final int loaderId, @Nullable final Bundle args) {
            // Four ids: types 1 and 2, each either unrestricted or with onlyAssignedItems, and all
            // with a no-selection entry.
            if (loaderId == loaderGroupPrefix + Loaders.USER_DEFINED1) {
                return new UserDefinedListLoader.Builder()
                        .type(1)
                        .includeNoSelection()
                        .build(activityProvider.getActivity());
            }

            if (loaderId == loaderGroupPrefix + Loaders.USER_DEFINED2) {
                return new UserDefinedListLoader.Builder()
                        .type(2)
                        .includeNoSelection()
                        .build(activityProvider.getActivity());
            }

            if (loaderId == loaderGroupPrefix + Loaders.USER_DEFINED1_ASSIGNED) {
                return new UserDefinedListLoader.Builder()
                        .type(1)
                        .includeNoSelection()
                        .onlyAssignedItems()
                        .build(activityProvider.getActivity());
            }

            if (loaderId == loaderGroupPrefix + Loaders.USER_DEFINED2_ASSIGNED) {
                return new UserDefinedListLoader.Builder()
                        .type(2)
                        .includeNoSelection()
                        .onlyAssignedItems()
                        .build(activityProvider.getActivity());
            }

            // An unknown id gets no loader.
            return null;
        }

        @Override
        public void onLoadFinished(@NonNull final Loader<List<UserDefined>> loader,
                                   @Nullable final List<UserDefined> data) {
            Spinner targetSpinner = null;
            String fieldId = null;
            Long currentValue = null;
            // Type 1 maps to ProjectSpecific_Name1 and type 2 to ProjectSpecific2_Name1. These
            // must match a Field default name for the permission check below to pass.
            if (loader.getId() == loaderGroupPrefix + Loaders.USER_DEFINED1
                    || loader.getId() == loaderGroupPrefix + Loaders.USER_DEFINED1_ASSIGNED) {
                fieldId = "ProjectSpecific_Name1";
                if(viewHolder.views.projectSpecific != null) {
                    targetSpinner = viewHolder.views.projectSpecific.spProject1;
                    currentValue = faultProvider.getCurrentFault().getUserDefined1Id();
                }
            } else if (loader.getId() == loaderGroupPrefix + Loaders.USER_DEFINED2
                    || loader.getId() == loaderGroupPrefix + Loaders.USER_DEFINED2_ASSIGNED) {
                fieldId = "ProjectSpecific2_Name1";
                if(viewHolder.views.projectSpecific != null) {
                    targetSpinner = viewHolder.views.projectSpecific.spProject2;
                    currentValue = faultProvider.getCurrentFault().getUserDefined2Id();
                }
            }

            // Same rule as the classification callback: the name must be present in fieldMap with
            // a permission of 0 or more.
            boolean hasFieldPermission = false;
            if (fieldId != null) {
                if (fieldMap.containsKey(fieldId)) {
                    boolean isAccessAllowed = fieldMap.get(fieldId).getPermission() >= 0;
                    if (isAccessAllowed) {
                        hasFieldPermission = true;
                    }
                }
            }

            // Null when the projectSpecific section is missing or the id is unknown. Then nothing
            // is touched apart from the finish notice.
            if (targetSpinner != null) {
                if (!hasFieldPermission || data == null || data.size() == 0) {
                    targetSpinner.setAdapter(null);

                    if (!showEmptySelectors) {
                        FaultEntryFieldController.hideFieldViews(viewHolder, targetSpinner.getId());
                        // Only reached when projectSpecific was found non-null above.
                        viewHolder.views.projectSpecific.hideContainerIfAllGone();
                    }
                } else {

                    FaultEntryFieldController.showFieldViews(viewHolder, targetSpinner.getId());
                    viewHolder.views.projectSpecific.hideContainerIfAllGone();
                    targetSpinner.setAdapter(new UserDefinedSpinnerAdapter(activityProvider.getActivity(), data));

                    // Unlike crafts, orders, contacts and companies, this selector never checks
                    // expectingDependencyLoaderResult and always restores the stored value.
                    if (currentValue != null) {
                        SpinnerUtil.selectItem(targetSpinner, currentValue);
                    }
                }
            }

            notifyLoaderFinished(loader.getId());
        }

        @Override
        public void onLoaderReset(@NonNull final Loader<List<UserDefined>> loader) {

        }
    };

    /**
     * The craft selector, plain or limited to assigned items. It is the first of the callbacks
     * that honour expectingDependencyLoaderResult.
     */
    public final LoaderManager.LoaderCallbacks<List<Craft>> craftLoaderCallback
            = new LoaderManager.LoaderCallbacks<List<Craft>>() {

        @NonNull
        @Override
        public Loader<List<Craft>> onCreateLoader(final int loaderId, @Nullable final Bundle args) {
            // Both craft ids include a no-selection entry, and CRAFTS_ASSIGNED adds
            // onlyAssignedItems.
            if (loaderId == loaderGroupPrefix + Loaders.CRAFTS) {
                return new CraftListLoader.Builder()
                        .includeNoSelection()
                        .build(activityProvider.getActivity());
            }

            if (loaderId == loaderGroupPrefix + Loaders.CRAFTS_ASSIGNED) {
                return new CraftListLoader.Builder()
                        .includeNoSelection()
                        .onlyAssignedItems()
                        .build(activityProvider.getActivity());
            }

            return null;
        }

        @Override
        public void onLoadFinished(@NonNull final Loader<List<Craft>> loader,
                                   @Nullable final List<Craft> data) {
            // Find the preselected Value
            Long currentItemIdentifier = null;
            // This read happens before the id is checked, so every craft result needs
            // faultProvider and a current fault, even on a form without an execution section.
            currentItemIdentifier = faultProvider.getCurrentFault().getCraftId();

            Spinner targetSpinner = null;
            String fieldId = null;
            // Both ids map to the field name Craft_Name1 and to the execution section's craft
            // spinner.
            if (loader.getId() == loaderGroupPrefix + Loaders.CRAFTS
                    || loader.getId() == loaderGroupPrefix + Loaders.CRAFTS_ASSIGNED) {
                fieldId = "Craft_Name1";
                if (viewHolder.views.execution != null) {
                    targetSpinner = viewHolder.views.execution.spCraft;
                }
            }

            // Same permission rule as the other permission-checked selectors.
            boolean hasFieldPermission = false;
            if (fieldId != null) {
                if (fieldMap.containsKey(fieldId)) {
                    boolean isAccessAllowed = fieldMap.get(fieldId).getPermission() >= 0;
                    if (isAccessAllowed) {
                        hasFieldPermission = true;
                    }
                }
            }

            if (targetSpinner != null) {
                if (!hasFieldPermission || data == null || data.size() == 0) {
                    targetSpinner.setAdapter(null);

                    if (!showEmptySelectors) {
                        FaultEntryFieldController.hideFieldViews(viewHolder, targetSpinner.getId());
                        // The execution section is non-null here, because targetSpinner was taken
                        // from it.
                        viewHolder.views.execution.hideContainerIfAllGone();
                    }
                } else {

                    FaultEntryFieldController.showFieldViews(viewHolder, targetSpinner.getId());
                    viewHolder.views.execution.hideContainerIfAllGone();
                    targetSpinner.setAdapter(new CraftSpinnerAdapter(activityProvider.getActivity(), data));

                    // remove returns true only if the id was waiting, and it also clears the id,
                    // so auto-selection happens once per request. For example, a waiting id whose
                    // spinner reports 2 entries gets position 1. With 3 entries nothing is
                    // selected, and the fault's craft is not restored either, because the else
                    // branch is skipped.
                    if (expectingDependencyLoaderResult.remove(loader.getId())) {
                        if (targetSpinner.getCount() == AUTOMATIC_SELECTION_THRESHOLD) {
                            targetSpinner.setSelection(AUTOMATIC_SELECTION_POSITION);
                        }
                    } else if (currentItemIdentifier != null) {
                        // Only for an id that was not waiting: restores the craft stored on the
                        // fault, if any.
                        SpinnerUtil.selectItem(targetSpinner, currentItemIdentifier);
                    }
                }
            }

            notifyLoaderFinished(loader.getId());
        }

        @Override
        public void onLoaderReset(@NonNull final Loader<List<Craft>> loader) {

        }
    };

    /**
     * Covers two order selectors, the execution order and the costs-responsible order. Each can be
     * plain or assigned-only, and each sits in a different section container.
     */
    public final LoaderManager.LoaderCallbacks<List<Order>> orderLoaderCallback =
            new LoaderManager.LoaderCallbacks<List<Order>>() {

                @NonNull
                @Override
                public Loader<List<Order>> onCreateLoader(final int loaderId, @Nullable final Bundle args) {
                    if (loaderId == loaderGroupPrefix + Loaders.ORDERS) {
                        return new OrderListLoader.Builder()
                                .includeNoSelection()
                                .build(activityProvider.getActivity());
                    }

                    // The name given to onlyAssignedItemsField is the same one onLoadFinished uses
                    // as the fieldMap key for this id.
                    if (loaderId == loaderGroupPrefix + Loaders.ORDERS_ASSIGNED) {
                        return new OrderListLoader.Builder()
                                .includeNoSelection()
                                .onlyAssignedItemsField("Order_Name1")
                                .build(activityProvider.getActivity());
                    }

                    // The costs-order loaders also enable processesDependencyQueries; the plain
                    // order loaders do not.
                    if (loaderId == loaderGroupPrefix + Loaders.COSTS_RESPONSIBLE_ORDER) {
                        return new OrderListLoader.Builder()
                                .includeNoSelection()
                                .processesDependencyQueries(true)
                                .build(activityProvider.getActivity());
                    }

                    if (loaderId == loaderGroupPrefix + Loaders.COSTS_RESPONSIBLE_ORDER_ASSIGNED) {
                        return new OrderListLoader.Builder()
                                .includeNoSelection()
                                .processesDependencyQueries(true)
                                .onlyAssignedItemsField("CostsResponsible_Order")
                                .build(activityProvider.getActivity());
                    }

                    // Returned for any id outside the four order ids.
                    return null;
                }

                @Override
                public void onLoadFinished(@NonNull final Loader<List<Order>> loader,
                                           @Nullable final List<Order> data) {

                    // Besides the spinner, each branch picks its section container and the list of
                    // views that decide that container's visibility. The static
                    // hideContainerIfAllGone can then work on either the execution or the costs
                    // section.
                    Spinner targetSpinner = null;
                    View secondarySpinnerContainer = null;
                    List<View> secondarySpinnerContainerVisibilityDeciders = null;
                    Long currentItemIdentifier = null;
                    String fieldId = null;
                    if (loader.getId() == loaderGroupPrefix + Loaders.ORDERS
                            || loader.getId() == loaderGroupPrefix + Loaders.ORDERS_ASSIGNED) {
                        fieldId = "Order_Name1";
                        if (viewHolder.views.execution != null) {
                            targetSpinner = viewHolder.views.execution.spOrder;
                            secondarySpinnerContainer = viewHolder.views.execution.container;
                            secondarySpinnerContainerVisibilityDeciders = viewHolder.views.execution.visibilityDeciders;
                            currentItemIdentifier = faultProvider.getCurrentFault().getOrderId();
                        }
                    } else if (loader.getId() == loaderGroupPrefix + Loaders.COSTS_RESPONSIBLE_ORDER
                            || loader.getId() == loaderGroupPrefix + Loaders.COSTS_RESPONSIBLE_ORDER_ASSIGNED) {
                        // The costs branch reads getCostsOrderId, while the execution branch reads
                        // getOrderId.
                        fieldId = "CostsResponsible_Order";
                        if(viewHolder.views.costs != null) {
                            targetSpinner = viewHolder.views.costs.spCostsResponsibleOrder;
                            secondarySpinnerContainer = viewHolder.views.costs.container;
                            secondarySpinnerContainerVisibilityDeciders = viewHolder.views.costs.visibilityDeciders;
                            currentItemIdentifier = faultProvider.getCurrentFault().getCostsOrderId();
                        }
                    }

                    // The order is permitted only if its field name is in fieldMap with a
                    // permission of at least 0.
                    boolean hasFieldPermission = false;
                    if (fieldId != null) {
                        if (fieldMap.containsKey(fieldId)) {
                            boolean isAccessAllowed = fieldMap.get(fieldId).getPermission() >= 0;
                            if (isAccessAllowed) {
                                hasFieldPermission = true;
                            }
                        }
                    }

                    if (targetSpinner != null) {
                        if (!hasFieldPermission || data == null || data.size() == 0) {
                            targetSpinner.setAdapter(null);

                            if (!showEmptySelectors) {
                                FaultEntryFieldController.hideFieldViews(viewHolder, targetSpinner.getId());
                                // Both container arguments come from the same branch as
                                // targetSpinner, so they are set whenever this line runs.
                                FaultEntryViewHolder.Views.hideContainerIfAllGone(secondarySpinnerContainerVisibilityDeciders, secondarySpinnerContainer);
                            }
                        } else {
                            FaultEntryFieldController.showFieldViews(viewHolder, targetSpinner.getId());
                            // The container is re-checked after showing the spinner, so a section
                            // hidden by an earlier empty result can reappear.
                            FaultEntryViewHolder.Views.hideContainerIfAllGone(secondarySpinnerContainerVisibilityDeciders, secondarySpinnerContainer);
                            targetSpinner.setAdapter(new OrderSpinnerAdapter(activityProvider.getActivity(), data));

                            // Same one-shot rule as crafts: a waiting id with exactly 2 entries
                            // gets index 1. Otherwise, if the id was not waiting, the fault's
                            // stored order is restored.
                            if (expectingDependencyLoaderResult.remove(loader.getId())) {
                                if (targetSpinner.getCount() == AUTOMATIC_SELECTION_THRESHOLD) {
                                    targetSpinner.setSelection(AUTOMATIC_SELECTION_POSITION);
                                }
                            } else if (currentItemIdentifier != null) {
                                SpinnerUtil.selectItem(targetSpinner, currentItemIdentifier);
                            }
                        }
                    }

                    notifyLoaderFinished(loader.getId());
                }

                @Override
                public void onLoaderReset(@NonNull final Loader<List<Order>> loader) {

                }
            };

    /**
     * Three responsible-contact selectors: contractor, customer and subcontractor. Each is plain
     * or assigned-only and restores the contact stored on the fault for that role.
     */
    public final LoaderManager.LoaderCallbacks<List<Contact>> contactLoaderCallback
            = new LoaderManager.LoaderCallbacks<List<Contact>>() {

        @NonNull
        @Override
        public Loader<List<Contact>> onCreateLoader(final int loaderId, @Nullable final Bundle args) {
            // These loaders use a string resource as the no-selection label instead of
            // includeNoSelection. Each assigned variant restricts by ResponsibleCO, ResponsibleCT
            // or ResponsibleSC, the same names later used as fieldMap keys.
            if (loaderId == loaderGroupPrefix + Loaders.RESPONSIBLE_CO_CONTACTS) {
                return new ContactListLoader.Builder()
                        .noSelectionDisplayName(R.string.fault_entry_responsible_contact_default)
                        .viewPoint(ViewPoints.CONTRACTOR)
                        .build(activityProvider.getActivity());
            }
            if (loaderId == loaderGroupPrefix + Loaders.RESPONSIBLE_CO_CONTACTS_ASSIGNED) {
                return new ContactListLoader.Builder()
                        .noSelectionDisplayName(R.string.fault_entry_responsible_contact_default)
                        .viewPoint(ViewPoints.CONTRACTOR)
                        .onlyAssignedItemsField("ResponsibleCO")
                        .build(activityProvider.getActivity());
            }

            if (loaderId == loaderGroupPrefix + Loaders.RESPONSIBLE_CT_CONTACTS) {
                return new ContactListLoader.Builder()
                        .noSelectionDisplayName(R.string.fault_entry_responsible_contact_default)
                        .viewPoint(ViewPoints.CUSTOMER)
                        .build(activityProvider.getActivity());
            }

            if (loaderId == loaderGroupPrefix + Loaders.RESPONSIBLE_CT_CONTACTS_ASSIGNED) {
                return new ContactListLoader.Builder()
                        .noSelectionDisplayName(R.string.fault_entry_responsible_contact_default)
                        .viewPoint(ViewPoints.CUSTOMER)
                        .onlyAssignedItemsField("ResponsibleCT")
                        .build(activityProvider.getActivity());
            }

            if (loaderId == loaderGroupPrefix + Loaders.RESPONSIBLE_SC_CONTACTS) {
                return new ContactListLoader.Builder()
                        .noSelectionDisplayName(R.string.fault_entry_responsible_contact_default)
                        .viewPoint(ViewPoints.SUBCONTRACTOR)
                        .build(activityProvider.getActivity());
            }

            if (loaderId == loaderGroupPrefix + Loaders.RESPONSIBLE_SC_CONTACTS_ASSIGNED) {
                return new ContactListLoader.Builder()
                        .noSelectionDisplayName(R.string.fault_entry_responsible_contact_default)
                        .viewPoint(ViewPoints.SUBCONTRACTOR)
                        .onlyAssignedItemsField("ResponsibleSC")
                        .build(activityProvider.getActivity());
            }

            // Any id not among the six contact ids yields null.
            return null;
        }

        @Override
        public void onLoadFinished(@NonNull final Loader<List<Contact>> loader,
                                   @Nullable final List<Contact> data) {

            // Find the preselected Value
            Long currentItemIdentifier = null;
            String fieldId = null;
            Spinner targetSpinner = null;
            // Maps each pair of ids to its field name, the responsible section's spinner for that
            // role and the fault's stored contact id.
            if (loader.getId() == loaderGroupPrefix + Loaders.RESPONSIBLE_CO_CONTACTS
                    || loader.getId() == loaderGroupPrefix + Loaders.RESPONSIBLE_CO_CONTACTS_ASSIGNED) {
                fieldId = "ResponsibleCO";
                if(viewHolder.views.responsible != null) {
                    targetSpinner = viewHolder.views.responsible.spResponsibleCOContact;
                    currentItemIdentifier = faultProvider.getCurrentFault().getContactCoId();
                }
            } else if (loader.getId() == loaderGroupPrefix + Loaders.RESPONSIBLE_CT_CONTACTS
                    || loader.getId() == loaderGroupPrefix + Loaders.RESPONSIBLE_CT_CONTACTS_ASSIGNED) {
                fieldId = "ResponsibleCT";
                if(viewHolder.views.responsible != null) {
                    targetSpinner = viewHolder.views.responsible.spResponsibleCTContact;
                    currentItemIdentifier = faultProvider.getCurrentFault().getContactCtId();
                }
            } else if (loader.getId() == loaderGroupPrefix + Loaders.RESPONSIBLE_SC_CONTACTS
                    || loader.getId() == loaderGroupPrefix + Loaders.RESPONSIBLE_SC_CONTACTS_ASSIGNED) {
                fieldId = "ResponsibleSC";
                if(viewHolder.views.responsible != null) {
                    targetSpinner = viewHolder.views.responsible.spResponsibleSCContact;
                    currentItemIdentifier = faultProvider.getCurrentFault().getContactScId();
                }
            }

            // Permitted only when the role's name is in fieldMap with a permission of 0 or more.
            boolean hasFieldPermission = false;
            if (fieldId != null) {
                if (fieldMap.containsKey(fieldId)) {
                    boolean isAccessAllowed = fieldMap.get(fieldId).getPermission() >= 0;
                    if (isAccessAllowed) {
                        hasFieldPermission = true;
                    }
                }
            }

            if (targetSpinner != null) {
                if (!hasFieldPermission || data == null || data.size() == 0) {
                    targetSpinner.setAdapter(null);

                    if (!showEmptySelectors) {
                        FaultEntryFieldController.hideFieldViews(viewHolder, targetSpinner.getId());
                        // Only reached when targetSpinner is set, which means the responsible
                        // section exists.
                        viewHolder.views.responsible.hideContainerIfAllGone();
                    }
                } else {

                    FaultEntryFieldController.showFieldViews(viewHolder, targetSpinner.getId());
                    viewHolder.views.responsible.hideContainerIfAllGone();
                    targetSpinner.setAdapter(new ContactSpinnerAdapter(activityProvider.getActivity(), data));

                    // A waiting id with exactly 2 entries gets index 1. A non-waiting id restores
                    // the stored contact instead.
                    if (expectingDependencyLoaderResult.remove(loader.getId())) {
                        if (targetSpinner.getCount() == AUTOMATIC_SELECTION_THRESHOLD) {
                            targetSpinner.setSelection(AUTOMATIC_SELECTION_POSITION);
                        }
                    } else if (currentItemIdentifier != null) {
                        SpinnerUtil.selectItem(targetSpinner, currentItemIdentifier);
                    }
                }
            }

            notifyLoaderFinished(loader.getId());
        }

        @Override
        public void onLoaderReset(@NonNull final Loader<List<Contact>> loader) {

        }
    };

    /**
     * Serves four company selectors: the executing company, the three responsible roles and the
     * costs-responsible company. The responsible roles preselect a company derived from the stored
     * contact.
     */
    public final LoaderManager.LoaderCallbacks<List<Company>> companyLoaderCallback
            = new LoaderManager.LoaderCallbacks<List<Company>>() {

        @NonNull
        @Override
        public Loader<List<Company>> onCreateLoader(final int loaderId, @Nullable final Bundle args) {
            // COMPANIES and COSTS_RESPONSIBLE use includeNoSelection, while the responsible
            // viewpoints use the company default label and a viewpoint. Each assigned id passes
            // the field name that its onLoadFinished branch uses as the fieldMap key.
            if (loaderId == loaderGroupPrefix + Loaders.COMPANIES) {
                return new CompanyListLoader.Builder()
                        .includeNoSelection()
                        .build(activityProvider.getActivity());
            }

            if (loaderId == loaderGroupPrefix + Loaders.COMPANIES_ASSIGNED) {
                return new CompanyListLoader.Builder()
                        .includeNoSelection()
                        .onlyAssignedItemsField("Company_Name1")
                        .build(activityProvider.getActivity());
            }

            if (loaderId == loaderGroupPrefix + Loaders.RESPONSIBLE_CO_COMPANIES) {
                return new CompanyListLoader.Builder()
                        .noSelectionDisplayName(R.string.fault_entry_responsible_company_default)
                        .viewPoint(ViewPoints.CONTRACTOR)
                        .build(activityProvider.getActivity());
            }

            if (loaderId == loaderGroupPrefix + Loaders.RESPONSIBLE_CO_COMPANIES_ASSIGNED) {
                return new CompanyListLoader.Builder()
                        .noSelectionDisplayName(R.string.fault_entry_responsible_company_default)
                        .viewPoint(ViewPoints.CONTRACTOR)
                        .onlyAssignedItemsField("ResponsibleCO")
                        .build(activityProvider.getActivity());
            }

            if (loaderId == loaderGroupPrefix + Loaders.RESPONSIBLE_CT_COMPANIES) {
                return new CompanyListLoader.Builder()
                        .noSelectionDisplayName(R.string.fault_entry_responsible_company_default)
                        .viewPoint(ViewPoints.CUSTOMER)
                        .build(activityProvider.getActivity());
            }

            if (loaderId == loaderGroupPrefix + Loaders.RESPONSIBLE_CT_COMPANIES_ASSIGNED) {
                return new CompanyListLoader.Builder()
                        .noSelectionDisplayName(R.string.fault_entry_responsible_company_default)
                        .viewPoint(ViewPoints.CUSTOMER)
                        .onlyAssignedItemsField("ResponsibleCT")
                        .build(activityProvider.getActivity());
            }

            if (loaderId == loaderGroupPrefix + Loaders.RESPONSIBLE_SC_COMPANIES) {
                return new CompanyListLoader.Builder()
                        .noSelectionDisplayName(R.string.fault_entry_responsible_company_default)
                        .viewPoint(ViewPoints.SUBCONTRACTOR)
                        .build(activityProvider.getActivity());
            }

            if (loaderId == loaderGroupPrefix + Loaders.RESPONSIBLE_SC_COMPANIES_ASSIGNED) {
                return new CompanyListLoader.Builder()
                        .noSelectionDisplayName(R.string.fault_entry_responsible_company_default)
                        .viewPoint(ViewPoints.SUBCONTRACTOR)
                        .onlyAssignedItemsField("ResponsibleSC")
                        .build(activityProvider.getActivity());
            }

            if (loaderId == loaderGroupPrefix + Loaders.COSTS_RESPONSIBLE) {
                return new CompanyListLoader.Builder()
                        .includeNoSelection()
                        .build(activityProvider.getActivity());
            }

            if (loaderId == loaderGroupPrefix + Loaders.COSTS_RESPONSIBLE_ASSIGNED) {
                return new CompanyListLoader.Builder()
                        .includeNoSelection()
                        .onlyAssignedItemsField("CostsResponsible_Company")
                        .build(activityProvider.getActivity());
            }

            // Any id outside the ten company ids yields null.
            return null;
        }

        @Override
        public void onLoadFinished(@NonNull final Loader<List<Company>> loader,
                                   @Nullable final List<Company> data) {
            // The session is fetched on every result because the responsible branches need it to
            // turn a contact id into a company id.
            final DaoSession daoSession = AppState.getInstance().getDaoSession();

            // Only the execution and costs branches set a container and deciders. The responsible
            // branches leave both null and hand them to hideContainerIfAllGone as null.
            Spinner targetSpinner = null;
            View secondarySpinnerContainer = null;
            List<View> secondarySpinnerContainerVisibilityDeciders = null;
            Long currentItemIdentifier = null;
            String fieldId = null;
            if (loader.getId() == loaderGroupPrefix + Loaders.COMPANIES
                    || loader.getId() == loaderGroupPrefix + Loaders.COMPANIES_ASSIGNED) {
                fieldId = "Company_Name1";
                if(viewHolder.views.execution != null) {
                    targetSpinner = viewHolder.views.execution.spCompany;
                    secondarySpinnerContainer = viewHolder.views.execution.container;
                    secondarySpinnerContainerVisibilityDeciders = viewHolder.views.execution.visibilityDeciders;
                    // Leaves currentItemIdentifier null when the fault has no company, so no
                    // preselection happens.
                    if (faultProvider.getCurrentFault().getCompanyId() != null) {
                        currentItemIdentifier = faultProvider.getCurrentFault().getCompanyId();
                    }
                }
            } else if (loader.getId() == loaderGroupPrefix + Loaders.RESPONSIBLE_CO_COMPANIES
                    || loader.getId() == loaderGroupPrefix + Loaders.RESPONSIBLE_CO_COMPANIES_ASSIGNED) {
                fieldId = "ResponsibleCO";
                if (viewHolder.views.responsible != null) {
                    targetSpinner = viewHolder.views.responsible.spResponsibleCOCompany;
                    if (faultProvider.getCurrentFault().getContactCoId() != null) {
                        // The fault stores a contact per role rather than a company, so the
                        // company to preselect is looked up from that contact through
                        // DataCompanyController. With no contact set, nothing is preselected.
                        currentItemIdentifier = DataCompanyController.getCompanyIdFromContact(daoSession, faultProvider.getCurrentFault().getContactCoId());
                    }
                }
            } else if (loader.getId() == loaderGroupPrefix + Loaders.RESPONSIBLE_CT_COMPANIES
                    || loader.getId() == loaderGroupPrefix + Loaders.RESPONSIBLE_CT_COMPANIES_ASSIGNED) {
                fieldId = "ResponsibleCT";
                if (viewHolder.views.responsible != null) {
                    targetSpinner = viewHolder.views.responsible.spResponsibleCTCompany;
                    if (faultProvider.getCurrentFault().getContactCtId() != null) {
                        currentItemIdentifier = DataCompanyController.getCompanyIdFromContact(daoSession, faultProvider.getCurrentFault().getContactCtId());
                    }
                }
            } else if (loader.getId() == loaderGroupPrefix + Loaders.RESPONSIBLE_SC_COMPANIES
                    || loader.getId() == loaderGroupPrefix + Loaders.RESPONSIBLE_SC_COMPANIES_ASSIGNED) {
                fieldId = "ResponsibleSC";
                if (viewHolder.views.responsible != null) {
                    targetSpinner = viewHolder.views.responsible.spResponsibleSCCompany;
                    if (faultProvider.getCurrentFault().getContactScId() != null) {
                        currentItemIdentifier = DataCompanyController.getCompanyIdFromContact(daoSession, faultProvider.getCurrentFault().getContactScId());
                    }
                }
            } else if (loader.getId() == loaderGroupPrefix + Loaders.COSTS_RESPONSIBLE
                    || loader.getId() == loaderGroupPrefix + Loaders.COSTS_RESPONSIBLE_ASSIGNED) {
                // The costs company is read directly from getCostsCompanyId, with no contact
                // lookup.
                fieldId = "CostsResponsible_Company";
                if (viewHolder.views.costs != null) {
                    targetSpinner = viewHolder.views.costs.spCostsResponsible;
                    secondarySpinnerContainer = viewHolder.views.costs.container;
                    secondarySpinnerContainerVisibilityDeciders = viewHolder.views.costs.visibilityDeciders;
                    currentItemIdentifier = faultProvider.getCurrentFault().getCostsCompanyId();
                }
            }

            // A company selector is shown only if its field name is in fieldMap with a permission
            // of 0 or more.
            boolean hasFieldPermission = false;
            if (fieldId != null) {
                if (fieldMap.containsKey(fieldId)) {
                    boolean isAccessAllowed = fieldMap.get(fieldId).getPermission() >= 0;
                    if (isAccessAllowed) {
                        hasFieldPermission = true;
                    }
                }
            }

            if (targetSpinner != null) {
                if (!hasFieldPermission || data == null || data.size() == 0) {
                    targetSpinner.setAdapter(null);

                    // With showEmptySelectors off, the spinner's views are hidden and its
                    // container, if any, is re-checked.
                    if (!showEmptySelectors) {
                        FaultEntryFieldController.hideFieldViews(viewHolder, targetSpinner.getId());
                        FaultEntryViewHolder.Views.hideContainerIfAllGone(secondarySpinnerContainerVisibilityDeciders, secondarySpinnerContainer);
                    }
                } else {

                    FaultEntryFieldController.showFieldViews(viewHolder, targetSpinner.getId());
                    FaultEntryViewHolder.Views.hideContainerIfAllGone(secondarySpinnerContainerVisibilityDeciders, secondarySpinnerContainer);
                    targetSpinner.setAdapter(new CompanySpinnerAdapter(activityProvider.getActivity(), data));

                    // A waiting id with exactly 2 entries gets index 1. A non-waiting id restores
                    // the stored or derived company id.
                    if (expectingDependencyLoaderResult.remove(loader.getId())) {
                        if (targetSpinner.getCount() == AUTOMATIC_SELECTION_THRESHOLD) {
                            targetSpinner.setSelection(AUTOMATIC_SELECTION_POSITION);
                        }
                    } else if (currentItemIdentifier != null) {
                        SpinnerUtil.selectItem(targetSpinner, currentItemIdentifier);
                    }
                }
            }

            notifyLoaderFinished(loader.getId());
        }

        @Override
        public void onLoaderReset(@NonNull final Loader<List<Company>> loader) {

        }
    };

    /**
     * Runs first in the group: it turns the field list into fieldMap, which the other callbacks
     * read, and then triggers the remaining loaders.
     */
    public final LoaderManager.LoaderCallbacks<List<Field>> fieldLoaderCallback
            = new LoaderManager.LoaderCallbacks<List<Field>>() {

        @NonNull
        @Override
        public Loader<List<Field>> onCreateLoader(final int loaderId, @Nullable final Bundle args) {
            if (loaderId == loaderGroupPrefix + Loaders.FIELDS) {
                // FieldListLoader takes only the activity and needs no builder options.
                return new FieldListLoader(activityProvider.getActivity());
            }

            return null;
        }

        @Override
        public void onLoadFinished(@NonNull final Loader<List<Field>> loader,
                                   @Nullable final List<Field> data) {
            // A foreign id returns here without notifying the initializer, unlike the other
            // callbacks.
            if (loader.getId() != loaderGroupPrefix + Loaders.FIELDS) {
                return;
            }

            // data is iterated here and again by uniqueIndex below, so a null list fails with a
            // NullPointerException.
            if (changeReadPermissionToWrite) {
                // Upgrade every read-only field permission to write permission
                for (Field field : data) {
                    // Only the exact value 0 is changed. Negative values stay negative and so
                    // still fail the per-selector check of 0 or more.
                    int permission = field.getPermission();
                    if (permission == 0) {
                        field.setPermission(1);
                    }

                }
            }


            // Guava's uniqueIndex keys each Field by getDefaultName and returns an immutable map.
            // Two fields with the same default name make it throw IllegalArgumentException, and a
            // null name or element throws NullPointerException. The map is built after the
            // permission upgrade, so the Field objects it holds carry the raised values.
            fieldMap = Maps.uniqueIndex(data, new Function<Field, String>() {
                @Override
                public String apply(Field input) {
                    return input.getDefaultName();
                }
            });

            // With a null view holder, names and permissions are skipped and hasInitializedFields
            // stays false, but the post action and the loader start below still run.
            if (viewHolder != null) {
                Logging.INSTANCE.info(LOG,"Applying Field names for loaderGroup={}", loaderGroupPrefix);
                // Names are applied before permissions, both from the same fieldMap.
                FaultEntryFieldController.applyFieldNames(viewHolder, fieldMap, false);

                if (performFieldPermissionCheck) {
                    Logging.INSTANCE.info(LOG,"Applying Field permissions for loaderGroup={}", loaderGroupPrefix);
                    // Runs only when performFieldPermissionCheck was set in the Builder, and uses
                    // canEditFault as given at construction.
                    FaultEntryFieldController.applyPermissions(viewHolder, fieldMap, canEditFault, false);
                }

                hasInitializedFields = true;
            }

            // Runs after fieldMap exists and before any dependent loader is started.
            if (fieldInitializationPostAction != null) {
                Logging.INSTANCE.info(LOG,"Executing FieldInitializationPostAction for loaderGroup={}", loaderGroupPrefix);
                fieldInitializationPostAction.execute();
            }

            if (loaderInitializer != null) {
                Logging.INSTANCE.info(LOG,"Initializing Loaders for loaderGroup={}", loaderGroupPrefix);
                // The other loaders start last, so every callback that reads fieldMap finds it
                // set. The initializer receives the full list, including raised permissions.
                loaderInitializer.initializeLoaders(data);
            }

            // Reported only after initializeLoaders has returned.
            notifyLoaderFinished(loader.getId());
        }

        @Override
        public void onLoaderReset(@NonNull final Loader<List<Field>> loader) {

        }
    };

    /**
     * Queried on each result rather than once at construction, so the fault read is whichever one
     * is current when a list arrives.
     */
    public interface IFaultProvider {
        Fault getCurrentFault();
    }

    /**
     * Used only to preselect the pool spinner.
     */
    public interface IPoolProvider {
        Pool getCurrentPool();
    }

    /**
     * Asked for the activity each time a loader or adapter is created.
     */
    public interface IActivityProvider {
        FragmentActivity getActivity();
    }

    /**
     * initializeLoaders is called once per field result, after fieldMap is ready. onLoaderFinished
     * receives the full loader id, prefix included.
     */
    public interface ILoaderInitializer {
        void initializeLoaders(List<Field> fields);

        void onLoaderFinished(final int loaderId);
    }

    /**
     * Hook run after field names and permissions are applied and before initializeLoaders.
     */
    public interface IFieldInitializationPostAction {
        void execute();
    }

    /**
     * Collects settings for the private constructor. References left unset stay null, the prefix
     * defaults to 0, showEmptySelectors and performFieldPermissionCheck to false, canEditFault to
     * true and changeReadPermissionToWrite to false.
     */
    public static class Builder {
        private int loaderGroupPrefix = 0;
        // ############ State Data ############
        private FaultEntryViewHolder viewHolder;
        private ILoaderInitializer loaderInitializer;
        private IActivityProvider activityProvider;
        private IFieldInitializationPostAction fieldInitializationPostAction;
        private IFaultProvider faultProvider;
        private IPoolProvider poolProvider;
        private boolean showEmptySelectors;
        private boolean performFieldPermissionCheck;
        private boolean canEditFault = true;
        private boolean changeReadPermissionToWrite = false;

        public Builder activityProvider(final IActivityProvider activityProvider) {
            this.activityProvider = activityProvider;
            return this;
        }

        /**
         * Each call creates a new instance from the current settings. Setters called later do not
         * change instances already built, since their fields are final.
         */
        public FaultEntryLoaderCallbacks build() {
            return new FaultEntryLoaderCallbacks(loaderGroupPrefix,
                    viewHolder,
                    loaderInitializer,
                    activityProvider,
                    faultProvider,
                    poolProvider,
                    fieldInitializationPostAction,
                    showEmptySelectors,
                    performFieldPermissionCheck,
                    canEditFault,
                    changeReadPermissionToWrite);
        }

        /**
         * Only has an effect when performFieldPermissionCheck is also set.
         */
        public Builder canEditFault(final boolean canEditFault) {
            this.canEditFault = canEditFault;
            return this;
        }

        /**
         * Affects only permission values equal to 0.
         */
        public Builder changeReadPermissionToWrite(final boolean changePermission) {
            this.changeReadPermissionToWrite = changePermission;
            return this;
        }

        public Builder faultProvider(final IFaultProvider faultProvider) {
            this.faultProvider = faultProvider;
            return this;
        }

        public Builder fieldInitializationPostAction(final IFieldInitializationPostAction action) {
            this.fieldInitializationPostAction = action;
            return this;
        }

        public Builder loaderInitializer(final ILoaderInitializer initializer) {
            this.loaderInitializer = initializer;
            return this;
        }

        /**
         * Without this, field names are still applied but applyPermissions is never called.
         */
        public Builder performFieldPermissionCheck(final boolean value) {
            this.performFieldPermissionCheck = value;
            return this;
        }

        public Builder poolProvider(final IPoolProvider poolProvider) {
            this.poolProvider = poolProvider;
            return this;
        }

        /**
         * Must equal the prefix used when the loaders are started, or none of the id comparisons
         * here will match.
         */
        public Builder prefix(final int loaderGroupPrefix) {
            this.loaderGroupPrefix = loaderGroupPrefix;
            return this;
        }

        /**
         * Decides whether empty or unpermitted selectors are hidden. The status selector is never
         * hidden either way.
         */
        public Builder showEmptySelectors(final boolean value) {
            this.showEmptySelectors = value;
            return this;
        }

        /**
         * The field callback checks the view holder for null, but the other callbacks read
         * viewHolder.views directly, so any form that starts them needs one.
         */
        public Builder viewHolder(final FaultEntryViewHolder viewHolder) {
            this.viewHolder = viewHolder;
            return this;
        }
    }
}
