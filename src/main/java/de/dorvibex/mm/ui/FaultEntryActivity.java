/*
 * Runs the screen for creating, opening or multi-editing a fault, with three pager pages and a
 * floating action sheet for adding activities, photos, gallery images, recordings and plan
 * locations. The fault being edited lives in AppState's temporary state, not in the activity: the
 * static starters clear it, onCreate fills it from multi-edit data, a new default fault, a
 * leftover temporary fault or the database, and finish and onDestroy clear it again. Sheet actions
 * first make sure the fault has a database id, then launch capture, picker, recording or plan
 * screens. Their results come back through onActivityResult, the photo-picker callback or
 * event-bus subscribers. Leaving the screen compares the form's fault with its stored or starting
 * state and offers to save.
 */
package de.dorvibex.mm.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.gordonwong.materialsheetfab.MaterialSheetFab;
import com.squareup.otto.Subscribe;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.MMApplication;
import de.dorvibex.mm.core.constants.Fields;
import de.dorvibex.mm.core.controllers.FaultEquality;
import de.dorvibex.mm.core.controllers.PermissionController;
import de.dorvibex.mm.core.events.ApiErrorEvent;
import de.dorvibex.mm.core.events.AttachmentDownloadStatusChangedEvent;
import de.dorvibex.mm.core.events.AttachmentListRefreshRequestedEvent;
import de.dorvibex.mm.core.events.FaultListRefreshRequestedEvent;
import de.dorvibex.mm.core.events.GeneralNotificationReceivedEvent;
import de.dorvibex.mm.core.events.PlanAttachmentSelectedEvent;
import de.dorvibex.mm.core.events.ScrollToTopRequestedEvent;
import de.dorvibex.mm.core.events.TemporaryFaultSavedEvent;
import de.dorvibex.mm.data.controllers.DataFaultController;
import de.dorvibex.mm.data.controllers.DataFaultTextController;
import de.dorvibex.mm.data.controllers.DataPlanStructureCoordinatesController;
import de.dorvibex.mm.data.controllers.DataUsageCounterController;
import de.dorvibex.mm.data.models.Attachment;
import de.dorvibex.mm.data.models.AttachmentAssignment;
import de.dorvibex.mm.data.models.AttachmentAssignmentDao;
import de.dorvibex.mm.data.models.AttachmentDao;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.PlanStructureCoordinate;
import de.dorvibex.mm.data.models.PlanStructureCoordinateDao;
import de.dorvibex.mm.data.models.Pool;
import de.dorvibex.mm.data.models.PoolFault;
import de.dorvibex.mm.data.models.PoolFaultDao;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.models.Structure;
import de.dorvibex.mm.repositories.IAttachmentRepository;
import de.dorvibex.mm.services.IFilterService;
import de.dorvibex.mm.services.MemoryStructureFilterItem;
import de.dorvibex.mm.services.PoolFilterItem;
import de.dorvibex.mm.ui.adapters.FaultEntryPagerAdapter;
import de.dorvibex.mm.ui.adapters.FaultMultiEditViewModel;
import de.dorvibex.mm.ui.controllers.AttachmentViewController;
import de.dorvibex.mm.ui.controllers.FaultController;
import de.dorvibex.mm.ui.controllers.IntentController;
import de.dorvibex.mm.ui.controllers.MainActivityController;
import de.dorvibex.mm.ui.controllers.PlanMarkerUtil;
import de.dorvibex.mm.ui.views.activities.ActivityEditActivity;
import de.dorvibex.mm.ui.widgets.Fab;
import de.dorvibex.mm.util.FaultDefaultsUtil;
import de.dorvibex.mm.util.ImageViewUtil;
import de.dorvibex.mm.util.Logging;
import de.dorvibex.mm.util.PermissionUtil;
import de.dorvibex.mm.util.ViewUtil;

import java.util.Date;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fields marked for injection and view binding are only usable after onCreate has run the
 * application component's inject and ButterKnife.bind, so no method that touches them may run
 * before that.
 */
public class FaultEntryActivity extends BaseActivity {

    /**
     * Boolean intent extra; when it is true, onCreate hands the fault's attachment with the
     * highest id to handleOpenAttachmentEditAfterOpening right after the pages are set up.
     */
    public static final String FAULT_STARTED_WITH_ATTACHMENT = "FAULT_STARTED_WITH_ATTACHMENT";
    private static final Logger LOG = LoggerFactory.getLogger(FaultEntryActivity.class);
    /**
     * Values passed to askToSaveChanges: this one from onBackPressed, the next from the toolbar
     * home button.
     */
    private static final int FINISH_OPTION_BACK_PRESSED = 1;
    private static final int FINISH_OPTION_NAVIGATE_UP = 2;
    /**
     * Only the presence of this key is tested (containsKey) in onCreate, setupFab, setupTabs and
     * askToSaveChanges, so even a false value puts the screen into multi-edit mode.
     */
    public static final String FAULT_MULTI_EDIT_MODE_ACTIVE = "FAULT_MULTI_EDIT_MODE_ACTIVE";
    /**
     * Tab numbers count from 1; onCreate maps TAB_FAULT_DATA, TAB_ACTIVITIES and TAB_ATTACHMENTS
     * to pager positions 0, 1 and 2.
     */
    public static final int TAB_FAULT_DATA = 1;
    public static final int TAB_ACTIVITIES = 2;
    public static final int TAB_ATTACHMENTS = 3;
    public static final String PLAN_STRUCTURE_ID = "planStructureSuggestionId";
    public static final String PLAN_SUGGESTION_STRUCTURE_ID = "planStructureSuggestion";

    /**
     * Gives the default structure for a plan in onCreate and receives the memory-structure filter
     * item in onFaultCreateAction.
     */
    @Inject
    public IFilterService _filterService;

    @BindView(R.id.coordinator)
    CoordinatorLayout coordinatorLayout;

    /**
     * Created in setupFab only when the action button is visible; it stays null otherwise, which
     * is why onBackPressed and the tab listener check for null first.
     */
    private MaterialSheetFab<Fab> materialSheetFab;
    @BindView(R.id.add_activity)
    View fabAddActivity;
    @BindView(R.id.add_photo)
    View fabAddPhoto;
    @BindView(R.id.add_gallery_image)
    View fabAddGalleryImage;
    @BindView(R.id.add_recording)
    View fabAddRecording;
    @BindView(R.id.set_plan_location)
    View fabSetPlanLocation;

    @BindView(R.id.pager)
    ViewPager pager;
    /**
     * Holds the three pages; position 0 is always cast to FaultEntryFragment, position 1 supplies
     * the activity page's arguments and position 2 is cast to AttachmentListFragment.
     */
    private FaultEntryPagerAdapter myFragmentPagerAdapter;

    /**
     * Used by showExistingPlanMarking to find the plan attachment that belongs to a fault.
     */
    @Inject
    public IAttachmentRepository attachmentRepository;

    /**
     * Registered at the end of onCreate and launched by startGalleryPicker; the callback attaches
     * the picked images to the current fault.
     */
    private ActivityResultLauncher<PickVisualMediaRequest> pickMultipleMedia;

    /**
     * Opens a stored fault on the fault data tab, with no structure suggestion, no plan structure
     * and no automatic attachment editing.
     */
    public static void startNewInstance(final Context context, final long faultId) {
        startNewInstance(context, faultId, TAB_FAULT_DATA, false, null, false);
    }

    /**
     * Clears both temporary fault values so onCreate, finding no FAULT_ID and no edited fault,
     * builds a fresh default fault. No extras are put on the intent, and onFaultCreateAction
     * relies on that null extras bundle to know it must first store the new fault.
     */
    public static void startNewInstance(final Context context) {
        AppState.getInstance().getTemporaryState().setCurrentlyEditedFault(null);
        AppState.getInstance().getTemporaryState().tempFaultForConfigurationRestore = null;

        final Intent intent = new Intent(context, FaultEntryActivity.class);
        context.startActivity(intent);
    }

    /**
     * Also clears the temporary faults; onCreate then builds the edited fault and start snapshot
     * from the collected multi-edit data instead of loading one fault.
     */
    public static void startNewInstanceForMultiEdit(final Context context) {
        AppState.getInstance().getTemporaryState().setCurrentlyEditedFault(null);
        AppState.getInstance().getTemporaryState().tempFaultForConfigurationRestore = null;

        final Intent intent = new Intent(context, FaultEntryActivity.class);
        intent.putExtra(FAULT_MULTI_EDIT_MODE_ACTIVE, true);
        context.startActivity(intent);
    }

    /**
     * Every extra is written, even when planStructureSuggestionId is null. A faultId of 0 sends
     * onCreate into the new-fault branch, which builds a fresh default fault because the edited
     * fault was just cleared.
     */
    public static void startNewInstance(final Context context, final long faultId, final int requestedTab, final boolean structureSuggestion, final Long planStructureSuggestionId, final boolean faultStartedWithAttachment) {
        AppState.getInstance().getTemporaryState().setCurrentlyEditedFault(null);
        AppState.getInstance().getTemporaryState().tempFaultForConfigurationRestore = null;

        final Intent intent = new Intent(context, FaultEntryActivity.class);
        intent.putExtra("FAULT_ID", faultId);
        intent.putExtra("REQUESTED_TAB_SELECTION", requestedTab);
        intent.putExtra("structureSuggestion", structureSuggestion);
        intent.putExtra("planStructure", planStructureSuggestionId);
        intent.putExtra(FAULT_STARTED_WITH_ATTACHMENT, faultStartedWithAttachment);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Injection comes first so _filterService and attachmentRepository are set before onCreate
        // uses them further down.
        super.onCreate(savedInstanceState);

        ((MMApplication) getApplicationContext()).applicationComponent.inject(this);

        setContentView(R.layout.activity_fault_entry);
        // Binding has to follow setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        // A fault id saved by onSaveInstanceState wins over the intent extra; 0 means no stored
        // fault is known yet.
        long faultId = 0;
        if (savedInstanceState == null) {
            log().debug(LOG, "savedInstanceState is null");
        } else {
            faultId = savedInstanceState.getLong("FAULT_ID", 0);
            log().debug(LOG, "savedInstanceState is not null. Restored FaultId {}", faultId);
        }

        Bundle extras = getIntent().getExtras();

        // Only this local variable is replaced by an empty bundle, so later calls need no null
        // checks. The intent itself is left as it is, and methods that read
        // getIntent().getExtras() again still see null.
        if (extras == null) {
            log().debug(LOG, "extras are null");
            extras = new Bundle();
        }


        final AppState appState = AppState.getInstance();


        // BIG IF. what fault is edited
        if (faultId == 0) {
            // The intent's FAULT_ID is only read when no saved id was restored, for example on a
            // first launch.
            faultId = extras.getLong("FAULT_ID", 0);
            log().debug(LOG, "faultId was 0. Loaded FaultId {} from extras", faultId);
        }

        // Multi-edit mode is tested before the fault id, so it wins even when a FAULT_ID extra is
        // present. Otherwise an id of 0 means a new or leftover fault, and any other id loads that
        // fault.
        if (extras.containsKey(FAULT_MULTI_EDIT_MODE_ACTIVE)) {
            // -----------------------------
            // ! is multi edit

            // exit early if not logged in / no project selected
            final Project currentProject = appState.getSession().getProject();
            // Multi-edit data is collected per project, so without a selected project the screen
            // closes at once; finish also clears the temporary state.
            if (currentProject== null){
                finish();
                return;
            }

            final SharedPreferences userPreferences = appState.getSession().getUserPreferences(this);
            // The hint about multi-edit field limits is shown until the user taps OK once, which
            // stores true under the same key in the user preferences.
            final boolean disableMultiEditFieldHints = userPreferences.getBoolean("NOTIFICATION_MULTI_EDIT_LIMITS", false);

            if (!disableMultiEditFieldHints) {
                final Snackbar snackbar = Snackbar.make(coordinatorLayout, R.string.fault_entry_multi_edit_field_limits, Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction(R.string.ok, view -> {
                    userPreferences.edit()
                            .putBoolean("NOTIFICATION_MULTI_EDIT_LIMITS", true)
                            .apply();

                    snackbar.dismiss();
                }).show();
            }

            // The collected data holds the combined fault being edited and a starting snapshot
            // (faultStart), which askToSaveChanges later compares with the form to decide whether
            // anything changed.
            final FaultMultiEditViewModel faultMultiEditData = DataFaultController.collectMultiEditData(appState, currentProject.getId(), "MULTI_EDIT_FAULTS_UID");

            appState.getTemporaryState().setCurrentlyEditedFault(faultMultiEditData.fault);
            appState.getTemporaryState().setCurrentMultiEditViewModel(faultMultiEditData);
            // ! is multi edit
            // -----------------------------
        } else if (faultId == 0) {
            // -----------------------------
            // ! is new
            log().debug(LOG, "faultId is empty. trying TemporaryState");

            // The starters always clear this value, so a non-null fault here was left from an
            // earlier instance of this screen, for example before it was recreated.
            Fault currentlyEditedFault = appState.getTemporaryState().getCurrentlyEditedFault();

            if (currentlyEditedFault == null) {
                log().debug(LOG, "Creating new Fault");
                final Fault fault = new Fault();

                // Defaults are filled in before the structure is read, so the default structure is
                // the one remembered for later suggestions.
                FaultController.fillDefaultData(this, appState, fault);
                // remember the default structure for the structure suggestion
                if (fault.getStructureId() != null) {
                    // Kept in its own private preferences file under structureIdForSuggestion,
                    // apart from the user preferences.
                    AppState.getInstance()
                            .getApplicationContext()
                            .getSharedPreferences("de.dorvibex.mm.temporary_state.structureSuggestion", Context.MODE_PRIVATE)
                            .edit()
                            .putLong("structureIdForSuggestion", fault.getStructureId())
                            .apply();
                }

                // A structure set for the create action replaces the default on the fault, but the
                // suggestion preference written above still holds the default structure id.
                if (appState.getTemporaryState().getStructureForFaultCreateAction() != null) {
                    fault.setStructure(appState.getTemporaryState().getStructureForFaultCreateAction());
                    fault.setStructureId(appState.getTemporaryState().getStructureForFaultCreateAction().getId());
                }

                appState.getTemporaryState().setCurrentlyEditedFault(fault);
            } else {
                // A status of 0 skips the check; any other value is worked out again for mandatory
                // fields and deleted references, and the result is written back to the fault's
                // row.
                if (currentlyEditedFault.getValidationStatus() != 0) {
                    // refresh the validation status on the fault itself
                    DataFaultController.validateMandatoryAndSetStatus(appState.getDaoSession(), appState.getSession().getProject(), currentlyEditedFault);
                    DataFaultController.validateDeletedAndSetStatus(appState.getDaoSession(), appState.getSession().getProject(), currentlyEditedFault);

                    appState.getDaoSession().getFaultDao().update(currentlyEditedFault);
                }
            }
            // ! is new
            // -----------------------------
        } else {
            // -----------------------------
            // ! is load current fault
            log().debug(LOG, "Extras contain faultId {}", faultId);

            // A missing row closes the screen with a toast, so the rest of onCreate never runs for
            // an unknown id.
            final Fault existingFault = appState.getDaoSession().getFaultDao().load(faultId);
            if (existingFault == null) {
                log().error(LOG, "Faultid {}, does not exist, Closing FaultEntry", faultId);
                Toast.makeText(this, R.string.error_fault_could_not_be_loaded, Toast.LENGTH_LONG)
                        .show();
                finish();
                return;
            }

            // refresh the validation status on the fault itself
            if (existingFault.getValidationStatus() != 0) {
                DataFaultController.validateMandatoryAndSetStatus(appState.getDaoSession(), appState.getSession().getProject(), existingFault);
                DataFaultController.validateDeletedAndSetStatus(appState.getDaoSession(), appState.getSession().getProject(), existingFault);

                appState.getDaoSession().getFaultDao().update(existingFault);
            }

            appState.getTemporaryState().setCurrentlyEditedFault(existingFault);
            // ! is load
            // -----------------------------
        }


        // Defaults to true; only when the user has turned it off does the plan's default structure
        // replace the fault's structure below.
        final boolean planStructureCoordinates = AppState.getInstance().getSession().getUserPreferences(this).getBoolean("PLAN_STRUCTURE_COORDINATES", true);

        // act upon requested plan structure data
        Long requestedPlanStructure = getIntent().getLongExtra("planStructure", 0);

        Structure planStructureSuggestion = _filterService.getDefaultLocationBasedOnPlan(requestedPlanStructure);

        // The suggestion only applies to a fault that has no database id yet or is still flagged
        // new, so a stored fault's structure is never overwritten when it is opened.
        if (!planStructureCoordinates
                && AppState.getInstance().getTemporaryState().getCurrentlyEditedFault() != null
                && (AppState.getInstance().getTemporaryState().getCurrentlyEditedFault().getId() == null || AppState.getInstance().getTemporaryState().getCurrentlyEditedFault().getIsNew())
                && planStructureSuggestion != null) {
            AppState.getInstance().getTemporaryState().getCurrentlyEditedFault().setStructureId(planStructureSuggestion.getId());
            AppState.getInstance().getTemporaryState().getCurrentlyEditedFault().setStructure(planStructureSuggestion);
        }

        // setup the activity
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar and, through setStatusBarColor, the status bar use the alternating
        // background colours.
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAlternatingBackground));
        setStatusBarColor(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(AppState.getString(R.string.title_activity_fault_entry));
        }


        // Tabs must be set up before setupFab and before pager.setCurrentItem, since both rely on
        // the adapter that setupTabs creates.
        setupTabs(extras);
        setupFab();

        // switch to tab that was called
        int requestedTabSelection = extras.getInt("REQUESTED_TAB_SELECTION", TAB_FAULT_DATA);

        // load all three pages to ensure states are known
        pager.setOffscreenPageLimit(3);

        switch (requestedTabSelection) {
            case TAB_FAULT_DATA:
                pager.setCurrentItem(0);
                break;
            case TAB_ACTIVITIES:
                pager.setCurrentItem(1);
                break;
            case TAB_ATTACHMENTS:
                pager.setCurrentItem(2);
                break;
        }

        // Called only after setupTabs, because mode "2" of that method needs the pager adapter.
        if (extras.getBoolean(FAULT_STARTED_WITH_ATTACHMENT)) {
            handleOpenAttachmentEditAfterOpening(appState.getTemporaryState().getCurrentlyEditedFault());
        }

        // Registered while still inside onCreate, before the activity starts, which the result API
        // requires. The contract allows at most 10 items. The early-return paths above finish the
        // screen without registering.
        pickMultipleMedia =
                registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(10), uris -> {
                    // Callback is invoked after the user selects media items or closes the
                    // photo picker.
                    if (!uris.isEmpty()) {
                        Log.d("PhotoPicker", "Number of items selected: " + uris.size());

                        // getCurrentFault logs the fault and posts a warning when there is none;
                        // handleOpenAttachmentEditAfterOpening returns at once on a null fault.
                        final Fault fault = getCurrentFault();

                        IntentController.handleGalleryPickerResult(this, uris, fault);
                        // The refresh is posted with a delay rather than at once, so the
                        // attachment page reloads after the new attachments have been stored.
                        AppState.getInstance().getEventBus().postDelayed(new AttachmentListRefreshRequestedEvent());
                        handleOpenAttachmentEditAfterOpening(fault);
                    } else {
                        Log.d("PhotoPicker", "No media selected");
                    }
                });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Logging.INSTANCE.debug(LOG, "onSaveInstanceState");

        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        final Fault fault = AppState.getInstance().getTemporaryState().getCurrentlyEditedFault();
        if (fault != null && fault.getId() != null) {
            Logging.INSTANCE.debug(LOG, "outState FaultId={}", fault.getId());
            outState.putLong("FAULT_ID", fault.getId());
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        log().debug(LOG, "method onCreateOptionsMenu");

        // When the user may not edit the fault, the save menu is not inflated; returning true
        // still shows the empty options menu.
        if (!PermissionController.canEditFault(AppState.getInstance(), AppState.getInstance()
                .getTemporaryState()
                .getCurrentlyEditedFault())) {
            return true;
        }

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.save_fault_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();

        if (id == R.id.save) {
            // Saving is done entirely by the fault form page; this screen stays open afterwards.
            saveFaultClicked();
            return true;
        } else if (id == android.R.id.home) {
            // Up navigation goes through the same save question as the back button instead of
            // closing straight away.
            askToSaveChanges(FINISH_OPTION_NAVIGATE_UP);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        // Clears the edited fault, the multi-edit view model and the plan distance result before
        // closing, so the next start does not find a stale fault. tempFaultForConfigurationRestore
        // is not touched here.
        final AppState.TemporaryState temporaryState = AppState.getInstance().getTemporaryState();
        temporaryState.setCurrentlyEditedFault(null);
        temporaryState.setCurrentMultiEditViewModel(null);
        temporaryState.setPlanStructureCoordinatesDistanceResult(null);

        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // onDestroy also runs when the activity is recreated, so the edited fault is cleared here
        // as well. A stored fault comes back through the FAULT_ID saved in onSaveInstanceState.
        final AppState.TemporaryState temporaryState = AppState.getInstance().getTemporaryState();
        temporaryState.setCurrentlyEditedFault(null);
        temporaryState.setCurrentMultiEditViewModel(null);
        temporaryState.setPlanStructureCoordinatesDistanceResult(null);

        // only ever clean up the temporary fault if the flag requests it
        if (AppState.getInstance().getTemporaryState().clearTempFaultForConfigurationRestore) {
            AppState.getInstance().getTemporaryState().tempFaultForConfigurationRestore = null;
        }
    }

    @Override
    public void onBackPressed() {
        boolean handled = false;

        // An open action sheet takes the back press: it is closed and the screen stays.
        if (materialSheetFab != null && materialSheetFab.isSheetVisible()) {
            materialSheetFab.hideSheet();
            handled = true;
        }

        if (handled) {
            return;
        }

        askToSaveChanges(FINISH_OPTION_BACK_PRESSED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A request that was refused or not handled by PermissionUtil goes to the base class and
        // starts nothing.
        if (!PermissionUtil.isPermissionRequestSuccessful(this, requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        switch (requestCode) {
            // Codes 2 and 5 lead to camera capture and code 1 to the gallery picker, so the action
            // the user asked for goes on once permission is granted.
            case 2:
            case 5:
                startPictureTaking();
                break;

            case 1:
                startGalleryPicker();
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        // Any result other than RESULT_OK, such as a cancelled capture, goes to the base class,
        // and nothing is attached.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // Read once for every branch below; it may be null, in which case getCurrentFault has
        // already posted the warning.
        final Fault currentlyEditedFault = getCurrentFault();

        DaoSession daoSession = AppState.getInstance().getDaoSession();

        switch (requestCode) {
            // Code 3 is the one startPictureTaking uses. The capture time goes into the location
            // preferences as LAST_PICTURE_TAKEN before the image is stored on the fault.
            case 3:
                getSharedPreferences("de.dorvibex.mm.shared_preferences.location", MODE_PRIVATE)
                        .edit()
                        .putLong("LAST_PICTURE_TAKEN", new Date().getTime())
                        .apply();

                IntentController.handlePictureCaptureResult(this, data, currentlyEditedFault, false);

                AppState.getInstance().getEventBus().postDelayed(new AttachmentListRefreshRequestedEvent());
                handleOpenAttachmentEditAfterOpening(currentlyEditedFault);
                break;
            // Code 7 is the one startAudioRecording uses; the result intent is not passed on, only
            // the fault.
            case 7:
                IntentController.handleAudioRecordingResult(this, currentlyEditedFault);
                pager.setCurrentItem(TAB_ATTACHMENTS);
                AppState.getInstance().getEventBus().postDelayed(new AttachmentListRefreshRequestedEvent());
                break;
            // Both the fault and the result intent are required. After the mark is stored,
            // structures related to the marked position are computed and kept in the temporary
            // state, which finish and onDestroy clear.
            case 4:
                if (currentlyEditedFault != null && data != null) {
                    IntentController.handleMarkPlanResult(this, data, currentlyEditedFault);

                    final List<DataPlanStructureCoordinatesController.PlanStructureCoordinatesDistanceResult>
                            similarPlanIds = DataPlanStructureCoordinatesController.getRelatedStructureIds(daoSession, currentlyEditedFault, currentlyEditedFault.getProjectId());

                    AppState.getInstance()
                            .getTemporaryState()
                            .setPlanStructureCoordinatesDistanceResult(similarPlanIds);

                    pager.setCurrentItem(TAB_ATTACHMENTS);
                    AppState.getInstance().getEventBus().postDelayed(new AttachmentListRefreshRequestedEvent());
                }
                break;
            // Answers the scribble view opened by mode "1" of
            // handleOpenAttachmentEditAfterOpening.
            case ImageViewUtil.REQUEST_EDIT_IMAGE:
                // The scribble view opened automatically after a photo returns the drawn strokes.
                ImageViewUtil.processResult(data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns the fault from the temporary state and logs its key fields. When it is null, it
     * posts a persistent warning on the event bus, so each caller must handle null itself.
     */
    private Fault getCurrentFault() {
        final Fault currentlyEditedFault = AppState.getInstance().getTemporaryState().getCurrentlyEditedFault();

        if (currentlyEditedFault != null) {
            String fault = MoreObjects.toStringHelper(currentlyEditedFault)
                    .add("id", currentlyEditedFault.getId())
                    .add("mmid", currentlyEditedFault.getMmId())
                    .add("projectId", currentlyEditedFault.getProjectId())
                    .add("structureId", currentlyEditedFault.getStructureId())
                    .add("createdOn", currentlyEditedFault.getCreatedOn())
                    .add("modifiedOn", currentlyEditedFault.getModifiedOn())
                    .add("locallyModifiedOn", currentlyEditedFault.getLocallyModifiedOn())
                    .toString();
            log().info(LOG, "currentlyEditedFault in onActivityResult: {}", fault);
        } else {
            log().info(LOG, "currentlyEditedFault in onActivityResult is null");
            AppState.getInstance()
                    .getEventBus()
                    .post(GeneralNotificationReceivedEvent.warnPersistent("Something went wrong while processing the result. The error has been logged. Please save the fault, open it and try again."));
        }
        return currentlyEditedFault;
    }

    /**
     * Decides what to open after attachments were added, based on the string preference
     * PICTURE_EDIT_MODE_OPEN_AUTOMATICALLY (default "0"): "0" opens nothing, "1" opens the
     * scribble view, "2" opens the metadata editor. Any other value does nothing.
     */
    private void handleOpenAttachmentEditAfterOpening(final Fault fault) {
        if (fault == null) {
            return;
        }
        final String mode = getSharedPreferences(AppState.getInstance().getSession().getUserPreferenceKey(), MODE_PRIVATE).getString("PICTURE_EDIT_MODE_OPEN_AUTOMATICALLY", "0");

        final DaoSession daoSession = AppState.getInstance().getDaoSession();
        // Sorted by attachment id, highest first, so index 0 is the attachment with the largest
        // id; for ids 9, 12 and 15 the one with id 15 is opened.
        final List<AttachmentAssignment> attachmentAssignments = daoSession.getAttachmentAssignmentDao().queryBuilder()
                .where(AttachmentAssignmentDao.Properties.FaultId.eq(fault.getId()))
                .orderDesc(AttachmentAssignmentDao.Properties.AttachmentId).list();

        final int attachmentCount = attachmentAssignments.size();
        if (attachmentCount > 0) {
            final AttachmentAssignment attachmentAssignment = attachmentAssignments.get(0);
            switch (mode) {
                case "0":
                    // do not open
                    break;
                case "1":
                    // The attachment row is looked up by the assignment's id; the fault's edit
                    // permission decides whether the scribble view can change it.
                    Attachment attachment = daoSession.getAttachmentDao().queryBuilder()
                            .where(AttachmentDao.Properties.Id.eq(attachmentAssignment.getAttachmentId()))
                            .unique();

                    ImageViewUtil.openScribbleViewForResult(
                            attachment, this, null,
                            PermissionController.canEditFault(AppState.getInstance(), fault));
                    break;
                case "2":
                    final AttachmentListFragment attachmentFragment = (AttachmentListFragment) myFragmentPagerAdapter.getItem(2);
                    // The metadata editor is opened through the static method with the chosen
                    // attachment id and this activity.
                    AttachmentListFragment.openAttachmentMetaDataEdit(attachmentAssignment.getAttachmentId(), this);
                    break;
            }
        } else {
            LOG.warn("Could not handle open Attachment since no attachment has been found");
        }
    }


    /**
     * Every sheet item comes through here. The fault must have a database id before an activity,
     * attachment or plan mark can refer to it.
     */
    @OnClick({R.id.add_activity, R.id.add_photo, R.id.add_gallery_image, R.id.add_recording, R.id.set_plan_location})
    public void onFaultCreateAction(final View view) {

        // The sheet is closed before the action starts, so it is not left open over the screen
        // that is launched next.
        materialSheetFab.hideSheet();

        Bundle extras = getIntent().getExtras();
        Fault fault;

        // Null intent extras mean the screen was opened by startNewInstance(context) for a new
        // fault. The form's current fault is then stored before the action runs.
        if (extras == null) {
            extras = new Bundle();

            final AppState appState = AppState.getInstance();
            final Project currentProject = appState.getSession().getProject();
            final Structure projectStructure = appState.getSession().getProjectStructure();
            // flush out the fault data children if possible
            final FaultEntryFragment faultData = (FaultEntryFragment) myFragmentPagerAdapter.getItem(0);

            // if structure suggestion is active, pass off all the extras to the view
            if (extras.getBoolean("structureSuggestion")) {
                faultData.setArguments(extras);
            }

            fault = faultData.getCurrentFault();

            // Fills the creation data from the current project and project structure before the
            // fault is written.
            FaultDefaultsUtil.fillCreationInfo(fault, currentProject, projectStructure, false);

            final DaoSession daoSession = AppState.getInstance().getDaoSession();
            final Fault faultToSave = fault;

            // persist new fault and assign to current pool
            daoSession.runInTx(() -> {
                if (faultToSave.getId() == null) {
                    daoSession.insert(faultToSave);

                    Pool pool = appState.getSession().getPool();

                    // use the global / default pool.
                    if (pool == null || pool.getId() == -2) {
                        pool = MainActivityController.createAndSetDefaultPool(AppState.getInstance());
                    }

                    final PoolFault poolFault = new PoolFault();

                    if (pool != null) {
                        poolFault.setPool(pool);
                        poolFault.setPoolId(pool.getId());
                        poolFault.setFault(faultToSave);
                        poolFault.setFaultId(faultToSave.getId());
                    }

                    daoSession.insert(poolFault);
                } else {
                    daoSession.update(faultToSave);
                }
            });


            // Only this local bundle gets the id. A later click still finds the intent extras null
            // and comes through this branch again, where the fault's id now makes the transaction
            // update instead of insert.
            extras.putLong("FAULT_ID", fault.getId());

            // Tells subscribers the id of the fault that was just stored.
            appState.getEventBus().post(new TemporaryFaultSavedEvent(fault.getId()));

            // activity fragment
            final Bundle activityFragmentArguments = myFragmentPagerAdapter.getItem(1).getArguments();
            if (activityFragmentArguments != null) {
                activityFragmentArguments.putLong("FAULT_ID", fault.getId());
                activityFragmentArguments.putLong("FAULT_ID", fault.getId());
            }

        } else {
            // For a screen opened with extras, the temporary fault is used; only when it is gone
            // is the fault loaded by FAULT_ID, where 0 gives no row.
            fault = AppState.getInstance().getTemporaryState().getCurrentlyEditedFault();

            if (fault == null) {
                final long faultId = extras.getLong("FAULT_ID", 0);
                fault = AppState.getInstance().getDaoSession().getFaultDao().load(faultId);
            }
        }

        if (fault != null) {
            String faultString = MoreObjects.toStringHelper(fault)
                    .add("id", fault.getId())
                    .add("mmid", fault.getMmId())
                    .add("projectId", fault.getProjectId())
                    .add("structureId", fault.getStructureId())
                    .add("createdOn", fault.getCreatedOn())
                    .add("modifiedOn", fault.getModifiedOn())
                    .add("locallyModifiedOn", fault.getLocallyModifiedOn())
                    .toString();
            log().info(LOG, "current Fault in onFaultCreateAction: {}", faultString);

            // The fault is put back into the temporary state, because the onActivityResult
            // branches and the picker callback read it from there.
            AppState.getInstance().getTemporaryState().setCurrentlyEditedFault(fault);

            // Only an editable fault adds its structure to the memory-structure filter, which is
            // then refreshed.
            if (PermissionController.canEditFault(AppState.getInstance(), fault)) {
                _filterService.addFilterItem(new MemoryStructureFilterItem(fault.getStructure()));
                _filterService.refreshMemoryStructure();
            }
        } else {
            log().info(LOG, "current Fault in onFaultCreateAction is null");
        }

        if (view.getId() == R.id.add_activity) {
            final Intent intent = new Intent(this, ActivityEditActivity.class);
            // The activity editor gets the id stored above, or 0 when the bundle has none.
            intent.putExtra("ARG_FAULT_ID", extras.getLong("FAULT_ID"));
            startActivity(intent);
        } else if (view.getId() == R.id.add_photo) {
            startPictureTaking();
        } else if (view.getId() == R.id.add_gallery_image) {
            startGalleryPicker();
        } else if (view.getId() == R.id.add_recording) {

            // When permission is not yet granted the click ends here, and recording only starts on
            // a later click.
            final boolean permissionGranted = PermissionUtil.requestAudioRecording(this);

            if (!permissionGranted) {
                return;
            }

            startAudioRecording();
        } else if (view.getId() == R.id.set_plan_location) {
            // A plan location needs a fault; without one, the click does nothing.
            if (fault == null) {
                return;
            } else {
                final List<PlanStructureCoordinate> existingCoordinates;
                // With a unique id, coordinates in the fault's project match by fault id or by
                // that unique id; without one, only by fault id.
                if (fault.getUniqueId() != null) {

                        existingCoordinates = AppState.getInstance().getDaoSession().getPlanStructureCoordinateDao()
                                .queryBuilder()
                                .where(PlanStructureCoordinateDao.Properties.ProjectId.eq(fault.getProjectId()))
                                .whereOr(PlanStructureCoordinateDao.Properties.FaultId.eq(fault.getId()),
                                        PlanStructureCoordinateDao.Properties.FaultMmUid.eq(fault.getUniqueId()))
                                .list();
                } else {
                    existingCoordinates = AppState.getInstance().getDaoSession().getPlanStructureCoordinateDao()
                            .queryBuilder()
                            .where(PlanStructureCoordinateDao.Properties.ProjectId.eq(fault.getProjectId()))
                            .where(PlanStructureCoordinateDao.Properties.FaultId.eq(fault.getId()))
                            .list();
                }

                // A plan id on the fault or any stored coordinate counts as already marked. The
                // first coordinate, or null when there is none, is shown instead of starting a new
                // mark.
                if (fault.getPlanMmId() != null || !existingCoordinates.isEmpty()) {
                    // fault has been marked already, either by plan or by stored coordinates
                    showExistingPlanMarking(fault, existingCoordinates.isEmpty() ? null : existingCoordinates.get(0));
                    return;
                }
            }

            // -1 means no plan attachment is available, and nothing is opened.
            long attachmentId = PlanMarkerUtil.getPlanAttachment(this, fault);

            if (attachmentId == -1)
                return;

            showPlanMarkerActivity(attachmentId);
        }
    }

    /**
     * Public so the options menu and other callers can save through the fault form page.
     */
    public void saveFaultClicked() {
        FaultEntryFragment item = (FaultEntryFragment) myFragmentPagerAdapter.getItem(0);
        item.saveFault();
    }

    @SuppressWarnings("ConstantConditions")
    private void setStatusBarColor(final Toolbar toolbar) {
        // Without a toolbar the status bar keeps its colour; on API 21 and later it gets the
        // darker alternating background colour.
        if (toolbar == null) {
            return;
        }

        int color = ContextCompat.getColor(this, R.color.colorAlternatingBackgroundDark);
        Window window = getWindow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Finishes at once when the form's fault cannot be read or is null. Otherwise it decides
     * whether there are unsaved changes and, only for an editable fault, asks the user before
     * closing.
     */
    private void askToSaveChanges(final int finishOption) {
        // load browsing fault
        // load fragment data fault
        // compare
        // when dirty - ask if it should be saved
        // save if yes
        // finish if no, cancel, or saved
        FaultEntryFragment item = (FaultEntryFragment) myFragmentPagerAdapter.getItem(0);
        final Fault currentlyEditedFault = AppState.getInstance()
                .getTemporaryState()
                .getCurrentlyEditedFault();
        final Fault slaveFault;
        try {
            slaveFault = item.getCurrentFault();
        } catch (Exception e) {
            // the fragment fault is not available; just close
            LOG.trace("Error", e);
            finish();
            return;
        }

        if (slaveFault == null) {
            finish();
            return;
        }

        // TODO: consider putting multi edit into a separate activity.
        // this might make the logic and the detection pipeline MUCH simpler
        boolean dirty;
        final Bundle extras = getIntent().getExtras();

        // In multi-edit mode, changes count when equalsOrDiverse returns false for the multi-edit
        // fields, comparing the starting snapshot with the form's fault under the diverse label.
        if (extras != null && extras.containsKey(FaultEntryActivity.FAULT_MULTI_EDIT_MODE_ACTIVE)) {
            final AppState appState = AppState.getInstance();
            final String diverseLabel = appState.getApplicationContext()
                    .getString(R.string.fault_entry_diverse_label);
            final Fault immutableMultiEditFault = appState.getTemporaryState().getCurrentMultiEditViewModel().faultStart;

            dirty = !FaultEquality.equalsOrDiverse(Fields.MULTI_EDIT_FIELDS, diverseLabel, immutableMultiEditFault, slaveFault);
        } else {
            // When the stored temporary fault has an id but the form's fault has none, the stored
            // one is checked for changes; in every other case the form's fault is checked.
            if (currentlyEditedFault != null && currentlyEditedFault.getId() != null && slaveFault.getId() == null) {
                // the edited fault is stored but the fragment fault is not: check the stored one
                dirty = FaultController.hasChanges(AppState.getInstance(), currentlyEditedFault);
            } else {
                // compare the fragment fault (slave) against its stored state
                dirty = FaultController.hasChanges(AppState.getInstance(), slaveFault);
            }
        }

        // A fault the user may not edit never triggers the question, even when it changed.
        boolean ask = PermissionController.canEditFault(AppState.getInstance(), currentlyEditedFault) && dirty;
        if (ask) {
            // Each button dismisses the dialog and the dismiss listener then calls finish, so the
            // screen closes after yes, after no, and when the dialog is cancelled.
            new AlertDialog.Builder(this)
                    .setMessage(AppState.getString(R.string.fault_entry_exit_save_question))
                    .setPositiveButton(R.string.dialog_yes, (dialog, which) -> {
                        FaultEntryFragment item1 = (FaultEntryFragment) myFragmentPagerAdapter.getItem(0);
                        item1.saveFault();

                        // The temporary fault and the form's fault are both marked as no longer
                        // new before the second save, so a fault saved here is not deleted as new
                        // later.
                        if (AppState.getInstance().getTemporaryState().getCurrentlyEditedFault() != null) {
                            AppState.getInstance().getTemporaryState().getCurrentlyEditedFault().setIsNew(false);

                            FaultEntryFragment item2 = (FaultEntryFragment) myFragmentPagerAdapter.getItem(0);
                            item2.getCurrentFault().setIsNew(false);
                        }

                        item.saveFault();

                        // allow to discard the temporary fault kept for configuration restore
                        AppState.getInstance().getTemporaryState().clearTempFaultForConfigurationRestore = true;
                    })
                    .setNegativeButton(R.string.dialog_no, (dialog, which) -> {
                        // allow to discard the temporary fault kept for configuration restore
                        AppState.getInstance().getTemporaryState().clearTempFaultForConfigurationRestore = true;

                        // do not save the changes; a fault that is still new gets deleted
                        Fault currentlyEditedFault1 = AppState.getInstance().getDaoSession().getFaultDao().load(slaveFault.getId());
                        if (currentlyEditedFault1 != null && currentlyEditedFault1.getIsNew()) {
                            try {
                                DataFaultController.deleteFault(AppState.getInstance(), currentlyEditedFault1);
                            } catch (Exception e) {
                                LOG.error("Error while deleting " + e.getMessage());
                            }
                        }
                    })
                    .setOnDismissListener(dialog -> finish())
                    .create().show();
        } else {
            finish();
        }
    }


    @Deprecated
    private void saveChanges() {
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            extras.containsKey(FAULT_MULTI_EDIT_MODE_ACTIVE);
        }
    }

    @Deprecated
    private void saveChangesSingle() {
        // Works on two faults: the temporary one (master) and the form's one (slave). A stored
        // master gets creation data and a new local change time and is updated.
        FaultEntryFragment item = (FaultEntryFragment) myFragmentPagerAdapter.getItem(0);

        Fault masterFault = AppState.getInstance().getTemporaryState().getCurrentlyEditedFault();
        Fault slaveFault = item.getCurrentFault();

        DaoSession daoSession = AppState.getInstance().getDaoSession();

        final AppState appState = AppState.getInstance();
        final Project currentProject = appState.getSession().getProject();
        final Structure projectStructure = appState.getSession().getProjectStructure();

        if (masterFault != null && masterFault.getId() != null) {

            FaultDefaultsUtil.fillCreationInfo(masterFault, currentProject, projectStructure, false);

            masterFault.setLocallyModifiedOn(new Date());

            daoSession.update(masterFault);
        }

        // The slave is inserted only when neither fault has an id yet; its text index is updated
        // right after the insert.
        if (slaveFault.getId() == null &&
                (masterFault != null && masterFault.getId() == null)) {

            FaultDefaultsUtil.fillCreationInfo(slaveFault, currentProject, projectStructure, false);

            slaveFault.setLocallyModifiedOn(new Date());
            daoSession.insert(slaveFault);

            // update fault text index
            DataFaultTextController.updateIndex(appState, appState.getSession().getLoggedInUser().getId(), currentProject.getId(), slaveFault);

            Pool pool = appState.getSession().getPool();

            PoolFault poolFault = null;
            // A selected pool with an id above 0 is checked for an existing link to the fault;
            // otherwise the default pool is created and added as a filter item.
            if (pool != null && pool.getId() > 0) {
                // check if fault and pool have already been linked up
                poolFault = daoSession.getPoolFaultDao()
                        .queryBuilder()
                        .where(PoolFaultDao.Properties.FaultId.eq(slaveFault.getId()))
                        .where(PoolFaultDao.Properties.PoolId.eq(pool.getId()))
                        .unique();
            } else {
                // there is no currently selected pool
                // activate new default pool (if needed)
                pool = MainActivityController.createAndSetDefaultPool(AppState.getInstance());

                _filterService.addFilterItem(new PoolFilterItem(pool));
            }

            // A missing link is only created when a pool exists; a null pool is logged as an error
            // and no link is made.
            if (poolFault == null) {
                if (pool == null) {
                    log().error(LOG, "Pool is null. Can't save PoolFault");
                } else {
                    poolFault = new PoolFault();
                    poolFault.setPool(pool);
                    poolFault.setPoolId(pool.getId());
                    poolFault.setFault(slaveFault);
                    poolFault.setFaultId(slaveFault.getId());

                    log().info(LOG, "Saving PoolFault for pool={} fault={}", pool.getId(), slaveFault.getId());
                    daoSession.insert(poolFault);
                }
            }
        } else {
            HashSet<String> changedFields = new HashSet<>();
            // A stored slave is only updated when hasChanges finds differences, and only the
            // changed field names go to the text index.
            if (slaveFault.getId() != null && FaultController.hasChanges(AppState.getInstance(), slaveFault, changedFields)) {
                slaveFault.setLocallyModifiedOn(new Date());
                slaveFault.update();

                DataFaultTextController.updateIndex(appState, currentProject.getUserId(), currentProject.getId(), slaveFault, changedFields);
            }
        }

        // A fault with a plan id also writes its plan position and structure as plan coordinates.
        if (slaveFault.getPlanMmId() != null) {
            DataPlanStructureCoordinatesController.addPlanStructureCoordinates(appState.getDaoSession(),
                    slaveFault.getProjectId(),
                    slaveFault.getPlanMmId(),
                    slaveFault.getStructureId(),
                    slaveFault.getId(),
                    slaveFault.getPlanPositionX(),
                    slaveFault.getPlanPositionY());
        }

        // The usage counter goes up unless the sync status is 1.
        if (slaveFault.getSyncStatus() != 1) {
            DataUsageCounterController.increaseUsageCounter(AppState.getInstance(), slaveFault);
        }

        appState.getEventBus().postDelayed(new FaultListRefreshRequestedEvent());
    }

    @Deprecated
    private void saveChangesMulti() {
        final AppState appState = AppState.getInstance();
        final long projectId = appState.getSession().getProject().getId();
        final FaultMultiEditViewModel faultMultiEditViewModel = appState.getTemporaryState().getCurrentMultiEditViewModel();
        final FaultEntryFragment faultFrag = (FaultEntryFragment) myFragmentPagerAdapter.getItem(0);
        final Fault multiModifiedFault = faultFrag.getCurrentFault();

        // The multi-edit changes are applied across the project with the view model and the same
        // multi-edit key that onCreate used to collect them.
        DataFaultController.applyMultiEditData(appState, projectId, faultMultiEditViewModel, "MULTI_EDIT_FAULTS_UID");
    }

    private void setupFab() {
        // The button is shown only when the fault's last status does not lock it, the screen is
        // not in multi-edit mode, and the project's sync status is not 3.
        Fault currentlyEditedFault = AppState.getInstance().getTemporaryState().getCurrentlyEditedFault();
        boolean lastStatusLocksFault = PermissionController.lastStatusLocksFault(AppState.getInstance(), currentlyEditedFault);

        final Fab fab = findViewById(R.id.fab);
        final View sheetView = findViewById(R.id.fab_sheet);
        final View overlay = findViewById(R.id.overlay);
        final View materialSheetView = findViewById(R.id.reveal_layout);

        final boolean isMultiEdit = this.getIntent().getExtras() != null && this.getIntent().getExtras().containsKey(FAULT_MULTI_EDIT_MODE_ACTIVE);
        final boolean isNotDiverged = !(AppState.getInstance().getSession().getProject() != null && AppState.getInstance().getSession().getProject().getSyncStatus() == 3);
        final boolean isFabVisible = !lastStatusLocksFault && !isMultiEdit && isNotDiverged;

        if (!isFabVisible) {
            // make sure view can be moved
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
            // Removing the behaviour detaches the hidden button from the coordinator layout.
            lp.setBehavior(null);
            fab.setLayoutParams(lp);

            // The sheet, overlay and reveal layout are hidden together with the button, and
            // materialSheetFab stays null.
            sheetView.setVisibility(View.GONE);
            overlay.setVisibility(View.GONE);
            materialSheetView.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);
        } else {
            fab.setVisibility(View.VISIBLE);

            // Create material sheet FAB
            int sdk = Build.VERSION.SDK_INT;
            int accentColor;

            // From API 23 on, the colour is read with the theme-aware overload.
            if (sdk >= Build.VERSION_CODES.M) {
                accentColor = getResources().getColor(R.color.colorAccent, null);
            } else {
                accentColor = getResources().getColor(R.color.colorAccent);
            }

            // The sheet opens from the button with a white background and the accent colour; each
            // item's visibility is set right after.
            materialSheetFab = new MaterialSheetFab<>(fab, sheetView, overlay, Color.WHITE, accentColor);

            // Apply permissions to the material sheet items
            setupFabPermissions();
        }
    }

    private void setupFabPermissions() {
        // Each sheet item is shown or hidden by permission: adding activities for the activity
        // item, adding attachments for the photo, gallery and recording items. The plan item is
        // hidden by the same project sync status 3 test that setupFab uses.
        Fault currentlyEditedFault = AppState.getInstance().getTemporaryState().getCurrentlyEditedFault();
        boolean canAddActivities = PermissionController.canAddActivities(AppState.getInstance(), currentlyEditedFault);
        boolean canCreateAttachments = PermissionController.canAddAttachments(AppState.getInstance(), currentlyEditedFault);

        fabAddActivity
                .setVisibility(canAddActivities ? View.VISIBLE : View.GONE);
        fabAddGalleryImage
                .setVisibility(canCreateAttachments ? View.VISIBLE : View.GONE);
        fabAddPhoto
                .setVisibility(canCreateAttachments ? View.VISIBLE : View.GONE);
        fabAddRecording
                .setVisibility(canCreateAttachments ? View.VISIBLE : View.GONE);
        fabSetPlanLocation.setVisibility((AppState.getInstance().getSession().getProject() != null && AppState.getInstance().getSession().getProject().getSyncStatus() == 3) ? View.GONE : View.VISIBLE);
    }

    private void setupTabs(final Bundle extras) {

        // Initialize the pager adapter
        myFragmentPagerAdapter = new FaultEntryPagerAdapter(this, getSupportFragmentManager(), extras);

        pager.setAdapter(myFragmentPagerAdapter);

        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The keyboard is hidden when the selected position is 1 or 2, the second and
                // third pages, since pager positions count from 0.
                if (position == TAB_FAULT_DATA || position == TAB_ACTIVITIES) {
                    ViewUtil.hideSoftKeyboard(FaultEntryActivity.this);
                }
            }
        };

        pager.addOnPageChangeListener(listener);


        final TabLayout tabLayout = findViewById(R.id.sliding_tabs);
        tabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAlternatingBackground));

        // hide all tabs if in multi mode
        if (extras.containsKey(FaultEntryActivity.FAULT_MULTI_EDIT_MODE_ACTIVE)) {
            tabLayout.setVisibility(View.GONE);
        }

        tabLayout.setupWithViewPager(pager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // propagate to material sheet FAB
                if (materialSheetFab != null) {
                    materialSheetFab.showFab();
                }
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the current tab again posts a scroll-to-top request with a per-tab id
                // for the first two tabs; the third tab does nothing.
                switch (tab.getPosition()) {
                    case 0:
                        AppState.getInstance().getEventBus().post(new ScrollToTopRequestedEvent(200010));
                        break;
                    case 1:
                        AppState.getInstance().getEventBus().post(new ScrollToTopRequestedEvent(200020));
                        break;
                }
            }
        });
    }

    /**
     * Opens the plan that already marks the fault. The plan id comes from the given coordinate, or
     * null when there is none, and the repository picks the plan attachment from that and the
     * fault.
     */
    private void showExistingPlanMarking(Fault fault, PlanStructureCoordinate planStructureCoordinate) {
        AppState appState = AppState.getInstance();

        final FaultEntryFragment item1 = (FaultEntryFragment) myFragmentPagerAdapter.getItem(0);

        Long planId = planStructureCoordinate != null ? planStructureCoordinate.getPlanId() : null;
        Attachment planAttachment = attachmentRepository.getPlanAttachmentForFault(fault, planId);

        if (planAttachment != null) {
            // The plan's id is kept in the temporary state before the plan view opens; the form
            // fault's attribute id is passed as well, or -1 when it is null.
            appState.getTemporaryState().planMmId = planAttachment.getMmId();
            Long requestedAttribute = item1.getCurrentFault().getAttributeId();

            AttachmentViewController.openPlanAttachmentForFault(
                    this, appState, planAttachment, fault, true, planStructureCoordinate, requestedAttribute == null ? -1 : requestedAttribute);
        } else {
            // Without a plan attachment the user gets an error dialog whose OK button only closes
            // it.
            new AlertDialog.Builder(this)
                    .setMessage(R.string.fault_plan_extract_error)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            // do nothing
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Opens the given plan attachment for pinning the current fault.
     *
     * @param planAttachmentId
     */
    private void showPlanMarkerActivity(final long planAttachmentId) {
        AppState instance = AppState.getInstance();
        DaoSession daoSession = instance.getDaoSession();
        // An id that has no row is only logged, and nothing opens.
        Attachment planAttachment = daoSession.getAttachmentDao().load(planAttachmentId);

        if (planAttachment == null) {
            log().error(LOG, "No attachment found for id {}", planAttachmentId);
            return;
        }

        final FaultEntryFragment item1 = (FaultEntryFragment) myFragmentPagerAdapter.getItem(0);
        // The attribute id currently chosen in the fault form goes to the pinning view, or -1 when
        // none is chosen.
        Long requestedAttribute = item1.getCurrentFault().getAttributeId();

        AttachmentViewController.openPlanAttachmentForPinning(
                this, instance, planAttachment, true, false, requestedAttribute == null ? -1 : requestedAttribute);
    }

    private void startAudioRecording() {
        log().debug(LOG, "method startAudioRecording");
        // Request code 7 matches the recording branch of onActivityResult.
        IntentController.startAudioRecording(this, 7);
    }

    private void startGalleryPicker() {
        // Launch the photo picker and let the user choose only images.
        pickMultipleMedia.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }

    private void startPictureTaking() {
        // Request code 3 matches the picture branch of onActivityResult, which stores the capture
        // and may open an editor.
        IntentController.startPictureCapture(this, 3);
    }

    /**
     * Subscriber methods on the event bus; API errors and general notifications are passed to the
     * base class handlers.
     */
    @Subscribe
    public void onApiErrorReceived(final ApiErrorEvent event) {
        handleApiErrorReceived(event);
    }

    @Subscribe
    public void onAttachmentDownloadStatusChanged(final AttachmentDownloadStatusChangedEvent event) {
        // Reacts only when the download status is 9 and the attachment is the plan this screen is
        // waiting for; the waiting id is cleared first, so the question is shown once.
        if (event.downloadStatus == 9 && Objects.equal(AppState.getInstance().getTemporaryState()
                .getLastSelectedPlanIdWaitingForDownload(), event.attachmentId)) {

            AppState.getInstance().getTemporaryState().setLastSelectedPlanIdWaitingForDownload(null);

            final Attachment attachment = AppState.getInstance().getDaoSession().getAttachmentDao().load(event.attachmentId);
            // getCurrentFault can return null. The question is then not shown.
            final Fault currentFault = getCurrentFault();
            // Without a current fault there is nothing to mark, so the question is not shown;
            // getCurrentFault has already posted a warning.
            if (currentFault == null) {
                return;
            }
            final Long requestedAttribute = currentFault.getAttributeId();
            if (requestedAttribute != null) {
                AttachmentViewController.showPlanMarkingQuestionSnackBar(this, AppState.getInstance(), attachment, getCurrentFault(), requestedAttribute);
            } else {
                AttachmentViewController.showPlanMarkingQuestionSnackBar(this, AppState.getInstance(), attachment, getCurrentFault(), null);
            }
        }
    }

    @Subscribe
    public void onGeneralNotificationReceived(final GeneralNotificationReceivedEvent event) {
        handleGeneralNotificationReceived(event);
    }

    @Subscribe
    public void onPlanAttachmentSelected(PlanAttachmentSelectedEvent event) {
        // A plan picked elsewhere is opened right away for pinning the current fault.
        showPlanMarkerActivity(event.planId);
    }

    @Override
    protected Logger getLogger() {
        // Gives the base class this activity's logger.
        return LOG;
    }
}
