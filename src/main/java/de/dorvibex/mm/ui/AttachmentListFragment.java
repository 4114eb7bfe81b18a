/*
 * Lists attachments for a fault, an activity, or the main attachments and plans view. The
 * REQUESTED_ATTACHMENT_MODE argument picks the loader id, and onCreate, refresh events and
 * downloadAttachments all derive that id the same way. The loader callbacks build an
 * AttachmentListLoader for the id and swap a fresh AttachmentListAdapter into the RecyclerView
 * while keeping the scroll position. A tap opens an attachment; a long press starts an action mode
 * whose selection lives in the adapter's selectedItemPositions and drives edit, delete, share and
 * download. Downloads are queued in WorkManager, with each attachment request paired with a
 * scribble request.
 */
package de.dorvibex.mm.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.FileProvider;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.google.common.base.Objects;
import com.google.common.collect.Iterables;
import com.squareup.otto.Subscribe;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.MMApplication;
import de.dorvibex.mm.core.constants.AttachmentType;
import de.dorvibex.mm.core.constants.FileDownloadStatus;
import de.dorvibex.mm.core.constants.ImageValues;
import de.dorvibex.mm.core.constants.Loaders;
import de.dorvibex.mm.core.events.AttachmentDownloadRequestedEvent;
import de.dorvibex.mm.core.events.AttachmentListRefreshRequestedEvent;
import de.dorvibex.mm.core.events.AttachmentMetadataEditRequestedEvent;
import de.dorvibex.mm.core.events.GeneralNotificationReceivedEvent;
import de.dorvibex.mm.core.events.ScrollToTopRequestedEvent;
import de.dorvibex.mm.core.events.TemporaryFaultSavedEvent;
import de.dorvibex.mm.data.controllers.DataAttachmentController;
import de.dorvibex.mm.data.controllers.DataFaultController;
import de.dorvibex.mm.data.loaders.AttachmentListLoader;
import de.dorvibex.mm.data.models.Attachment;
import de.dorvibex.mm.data.models.AttachmentAssignment;
import de.dorvibex.mm.data.models.AttachmentAssignmentDao;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.repositories.IAttachmentRepository;
import de.dorvibex.mm.services.FilterFragmentType;
import de.dorvibex.mm.ui.adapters.AttachmentListAdapter;
import de.dorvibex.mm.ui.adapters.AttachmentViewModel;
import de.dorvibex.mm.ui.controllers.AttachmentViewController;
import de.dorvibex.mm.ui.controls.FilterControl;
import de.dorvibex.mm.util.FileOpenUtil;
import de.dorvibex.mm.util.ImageViewUtil;
import de.dorvibex.mm.util.ItemClickSupport;
import de.dorvibex.mm.util.Logging;
import de.dorvibex.mm.util.UrlUtils;
import de.dorvibex.mm.workers.AttachmentsDownloadWorker;
import de.dorvibex.mm.workers.ScribbleDownloadWorker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.greendao.query.QueryBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The hosting activity has to be a BaseActivity for long-press selection to start, and the
 * application context must be an MMApplication for injection. The size chooser treats the context
 * as a MainActivity and falls back to an unguarded dialog when that cast fails.
 */
public class AttachmentListFragment extends Fragment {
    private static final Logger LOG = LoggerFactory.getLogger(AttachmentListFragment.class);

    /**
     * Injected in onCreate only when an activity is attached. It is read by downloadAttachments in
     * main mode for the ids that pass the current filter.
     */
    @Inject
    public IAttachmentRepository attachmentRepository;
    /**
     * Bound in onCreateView and configured in onViewCreated from the "type" argument. It is left
     * untouched when that argument is absent or unrecognised.
     */
    @BindView(R.id.filterControl)
    FilterControl filterControl;
    /**
     * Holds the ButterKnife binding from onCreateView so onDestroyView can release it. It stays
     * null until a view has been created.
     */
    protected Unbinder unbinder = null;

    /**
     * Request code checked in onActivityResult. Only a result with this code, RESULT_OK and
     * non-null data is passed to ImageViewUtil.processResult.
     */
    private static final int RESULT_EDIT_IMAGE = 1337;

    /**
     * Non-null exactly while the selection action mode is running, because onCreateActionMode sets
     * it and onDestroyActionMode clears it. While it is set, a tap toggles selection instead of
     * opening the attachment.
     */
    private ActionMode actionMode;
    /**
     * Becomes true only when the "type" argument is "plans". In that case startAttachmentDownload
     * skips the size question and always fetches originals.
     */
    private boolean isPlanList = false;

    /**
     * onLoadFinished casts this list's layout manager to LinearLayoutManager, so it must keep the
     * one set in onCreateView.
     */
    @BindView(de.oblenia.docma.pinlib.R.id.list)
    RecyclerView list;

    @Subscribe
    public void onAttachmentListRefreshRequested(AttachmentListRefreshRequestedEvent e) {
        if (!this.isAdded()) {
            return;
        }
        LOG.info("onAttachListRefreshRequested(" + e + ")");
        // Without a REQUESTED_ATTACHMENT_MODE argument the list behaves as a fault list. For
        // example, arguments holding only FAULT_ID yield ATTACHMENTS_FAULT.
        int loaderId = Loaders.ATTACHMENTS_FAULT;
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("REQUESTED_ATTACHMENT_MODE")) {
            loaderId = getArguments().getInt("REQUESTED_ATTACHMENT_MODE", Loaders.ATTACHMENTS_FAULT);
        }
        LoaderManager.getInstance(this).restartLoader(loaderId, getArguments(), loaderCallbacksAttachments);
    }

    /**
     * Shared by every initLoader and restartLoader call in the class. The loader id passed in
     * those calls alone decides which branch of onCreateLoader runs.
     */
    private final LoaderManager.LoaderCallbacks<List<AttachmentViewModel> > loaderCallbacksAttachments = new LoaderManager.LoaderCallbacks<List<AttachmentViewModel>>() {
        @Override
        public Loader<List<AttachmentViewModel> > onCreateLoader(int id, Bundle args) {
            Loader<List<AttachmentViewModel> > loader = null;
            // 9100: fault attachments, 9110: structure attachments / plans, 9120: activity attachments
            if (id == Loaders.ATTACHMENTS_FAULT) {
                // Without a FAULT_ID the loader is still built, using fault 0 and structure -1.
                long faultId = 0;
                long structureId = -1; // Intially, set structureId to -1 to mark it as invalid.
                if (args != null && args.containsKey("FAULT_ID")) {
                    faultId = args.getLong("FAULT_ID");
                    Fault fault = AppState.getInstance().getDaoSession().getFaultDao().load(faultId);
                    if (fault == null) {
                        log().error(LOG, "Trying to load fault with id {} but it was null. Can't create loader", faultId);
                        return null;
                    }
                    // The fault's structure id is passed to the builder alongside the fault id,
                    // while the activity is fixed at -2 for this mode.
                    structureId = fault.getStructureId();
                }
                loader = new AttachmentListLoader.Builder()
                        .fault(faultId)
                        .structure(structureId)
                        .activity(-2)
                        .includeHeaders()
                        .isFaultView(true)
                        .build(getActivity());
            }
            else if (id == Loaders.ATTACHMENTS_MAIN) {
                // The "type" argument ("attachments" or "plans" in onViewCreated) is forwarded as
                // the fragment type. The structure is fixed at -2 and no fault or activity is set.
                String fragmentType = null;
                if (args != null && args.containsKey("type")) {
                    fragmentType = args.getString("type");
                }
                loader = new AttachmentListLoader.Builder()
                        .structure(-2)
                        .includeHeaders()
                        .fragmentType(fragmentType)
                        .build(getActivity());
            }
            else if (id == Loaders.ATTACHMENTS_ACTIVITY) {
                // If ACTIVITY_ID is absent, the loader is built for activity 0.
                long activityId = 0;
                if (args != null && args.containsKey("ACTIVITY_ID")) {
                    activityId = args.getLong("ACTIVITY_ID");
                }
                loader = new AttachmentListLoader.Builder()
                        .activity(activityId)
                        .includeHeaders()
                        .build(getActivity());
            }
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<List<AttachmentViewModel> > loader, List<AttachmentViewModel> attachments) {
            // The per-user SHOW_DEBUG_ID flag, false by default, is handed to the adapter.
            final SharedPreferences sharedPrefs = AppState.getInstance().getSession().getUserPreferences(getActivity());
            boolean showListIdOnImages = sharedPrefs.getBoolean("SHOW_DEBUG_ID", false);
            int loaderId = loader.getId();

            // Results from any loader id other than these three are ignored and the current
            // adapter stays.
            if (loaderId == Loaders.ATTACHMENTS_FAULT
                    || loaderId == Loaders.ATTACHMENTS_ACTIVITY || loaderId == Loaders.ATTACHMENTS_MAIN) {
                // Save the list state before we change the adapter so that we can restore it
                // after changing the adapter. This is to keep the scrolling position more or less
                // the same.
                LinearLayoutManager layoutManager = (LinearLayoutManager)list.getLayoutManager();
                final int position = layoutManager.findFirstVisibleItemPosition();
                final View firstView = layoutManager.getChildAt(0);
                // The offset is the first child's top minus the top padding. For example, item 5
                // scrolled 30px above the top with 8px padding gives position 5 and offset -38,
                // and restoring puts item 5 back at that same pixel.
                final int offset = (firstView != null) ? (firstView.getTop() - layoutManager.getPaddingTop()) : 0;

                AttachmentListAdapter adapter = new AttachmentListAdapter(showListIdOnImages, attachments);
                // A new adapter is created for every result. Passing true to swapAdapter removes
                // and recycles the views that were showing the old data.
                list.swapAdapter(adapter, true);

                // Notify that the content has changed to restore the previous scroll position
                adapter.notifyDataSetChanged(); // needed for proper scrolling
                layoutManager.scrollToPositionWithOffset(position, offset); // restore scrolling
            }
        }

        @Override
        public void onLoaderReset(Loader<List<AttachmentViewModel> > loader) {
        }
    };

    /**
     * Every log call goes through this method, so a subclass can replace the shared Logging
     * instance.
     */
    protected Logging log() {
        return Logging.INSTANCE;
    }

    /**
     * Started only from onAttachmentItemLongClick. The adapter's selectedItemPositions is the
     * shared selection that every menu action reads.
     */
    private final ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Storing the mode here makes it available right away: onAttachmentItemLongClick
            // toggles the first selection and invalidates through actionMode just after starting
            // it.
            getActivity().getMenuInflater().inflate(R.menu.attachment_list_actionmode, menu);
            actionMode = mode;

            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Every branch needs the current adapter, so nothing is handled when there is none.
            AttachmentListAdapter adapter = (AttachmentListAdapter)list.getAdapter();
            if (adapter == null) {
                return false;
            }

            switch (item.getItemId()) {
                case R.id.select_all:
                    // Select-all walks every position and adds those of view type 2, 3 or 4.
                    // Header rows stay out of the selection, and an empty list changes nothing.
                    int numberOfItems = adapter.getItemCount();
                    if (numberOfItems == 0) {
                        break;
                    }

                    for (int position = 0; position < numberOfItems; position++) {
                        int itemViewType = adapter.getItemViewType(position);
                        // Only attachment rows can be selected
                        if (itemViewType == 3
                                || itemViewType == 4
                                || itemViewType == 2) {
                            adapter.selectedItemPositions.add(position);
                        }
                    }

                    adapter.notifyDataSetChanged();

                    // The title shows the selection count. invalidate re-runs onPrepareActionMode
                    // so menu visibility matches the new selection.
                    mode.setTitle(String.valueOf(adapter.selectedItemPositions.size()));
                    mode.invalidate();
                    break;
                case R.id.edit:
                    // When nothing is selected the -1 default skips the branch.
                    // onPrepareActionMode only shows edit for exactly one selected item with MmId
                    // 0, so the first element is that item.
                    int position = Iterables.getFirst(adapter.selectedItemPositions, -1);
                    if (position == -1) {
                        break;
                    }

                    AttachmentViewModel vm = adapter.getItem(position);
                    long attachmentId = vm.attachment.getId();
                    Intent intent = new Intent(getActivity(), AttachmentEditActivity.class);
                    intent.putExtra("ATTACHMENT_ID", attachmentId);
                    startActivity(intent);

                    // Finishing the mode runs onDestroyActionMode, which clears the selection and
                    // redraws the rows.
                    mode.finish();
                    break;
                case R.id.delete:
                    // Deletion reads selectedItemPositions, and onDestroyActionMode clears them,
                    // so deleting must come before finish.
                    deleteSelectedAttachments();
                    mode.finish();
                    break;
                case R.id.share: {
                    // View models without an attachment are skipped. The mode stays open after
                    // sharing, so the selection survives.
                    List<Attachment> selectedAttachments=new ArrayList<>();
                    for (Integer pos:adapter.selectedItemPositions) {
                        AttachmentViewModel evm = adapter.getItem(pos);
                        if (evm!=null && evm.attachment!=null)
                            selectedAttachments.add(evm.attachment);
                    }
                    shareImages(selectedAttachments,getContext());
                }
                    break;
                case R.id.download: {
                    // The array holds one slot per selected position. The single-item overload
                    // then drops attachments that are already FULL and finishes the mode itself.
                    Attachment[] selectedAttachments=new Attachment[adapter.selectedItemPositions.size()];
                    int i=0;
                    for (Integer pos : adapter.selectedItemPositions) {
                        AttachmentViewModel evm = adapter.getItem(pos);
                        selectedAttachments[i++] = evm.attachment;
                    }
                    startAttachmentDownload(false, selectedAttachments);
                }
                break;
            }

            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clearing the reference first means the next tap opens an attachment instead of
            // toggling selection. The list can already be unbound here, which is why it is
            // null-checked.
            actionMode = null;

            if (list == null || list.getAdapter() == null) {
                return;
            }

            AttachmentListAdapter adapter = (AttachmentListAdapter)list.getAdapter();
            adapter.selectedItemPositions.clear();
            adapter.notifyDataSetChanged();
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            AttachmentListAdapter adapter = (AttachmentListAdapter)list.getAdapter();
            if (adapter == null) {
                return false;
            }

            // Edit needs exactly one selected item with MmId 0. Download needs at least one
            // selected item whose status is not FULL, and delete and share appear whenever
            // anything is selected. For example, two selected items where one has MmId 0 and is
            // partly downloaded: edit is hidden, while download, delete and share are shown.
            int selectedCount = adapter.selectedItemPositions.size();
            boolean editVisible = false;
            boolean shareVisible = false;
            boolean downloadVisible = false;
            for (Integer position : adapter.selectedItemPositions) {
                AttachmentViewModel vm = adapter.getItem(position);
                Attachment a = vm.attachment;
                if (a.getMmId() == 0) {
                    editVisible = true;
                }
                if (a.getDownloadStatus() != FileDownloadStatus.FULL) {
                    downloadVisible = true;
                }
            }

            editVisible = selectedCount == 1 && editVisible;
            shareVisible = selectedCount > 0;
            downloadVisible = selectedCount > 0 && downloadVisible;

            MenuItem editItem = menu.findItem(R.id.edit);
            MenuItem deleteItem = menu.findItem(R.id.delete);
            MenuItem downloadItem = menu.findItem(R.id.download);

            editItem.setVisible(editVisible);
            deleteItem.setVisible(shareVisible);
            downloadItem.setVisible(downloadVisible);
            menu.findItem(R.id.share).setVisible(shareVisible);

            return true;
        }
    };

    public void shareImages(List<Attachment> attachments,Context context) {
        if (attachments.size()>0) {
            ArrayList<Uri> files = new ArrayList<Uri>();
            for (Attachment att : attachments) {
                if (TextUtils.isEmpty(att.getPath())) {
                    continue;
                }
                File fileLoc = new File(AppState.getInstance().getDirectories().getAttachmentsDirectory(), att.getPath());
                Uri u = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority), fileLoc);
                files.add(u);
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
            intent.setType("image/*");

            startActivity(Intent.createChooser(intent, null));
        }
    }

    /**
     * Public counterpart to the registration onResume does. It uses the same bus instance.
     */
    public void subscribeBus() {
        AppState.getInstance().getEventBus().register(this);
    }

    /**
     * Public counterpart to the unregistration onPause does.
     */
    public void unSubscribeBus(){
        AppState.getInstance().getEventBus().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears the bound view fields, which is why onDestroyActionMode checks list for
        // null.
        super.onDestroyView();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is on the bus only between onResume and onPause, so @Subscribe handlers run
        // only while it is resumed.
        AppState.getInstance().getEventBus().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppState.getInstance().getEventBus().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a "type" argument the filter control keeps its default setting and isPlanList
        // stays false. An unrecognised type has the same effect through the switch.
        String type = null;
        if (getArguments() != null && getArguments().containsKey("type")) {
            type = getArguments().getString("type");
        }
        if (type == null) {
            return;
        }

        switch (type) {
            case "attachments":
                filterControl.setFragmentType(FilterFragmentType.ATTACHMENT_FILTER);
                break;
            case "plans":
                filterControl.setFragmentType(FilterFragmentType.PLAN_FILTER);
                isPlanList = true;
                break;
        }
    }

    @Subscribe
    public void onAttachmentDownloadRequested(AttachmentDownloadRequestedEvent event) {
        // The pager keeps the page beside the shown one resumed and on the bus too; only the shown
        // page answers, else the plans page would fetch the original of an attachment tapped in
        // the attachments page.
        if (!this.isAdded() || !getUserVisibleHint())
            return;

        // The attachment is reloaded from the database by id, so the download works on the stored
        // row rather than on any adapter copy. The event's open-after-download flag is passed
        // through.
        Attachment attachment = AppState.getInstance().getDaoSession().getAttachmentDao().load(event.attachmentId);
        if (attachment == null) {
            log().warn(LOG, "Attachment was null for id {}", event.attachmentId);
            return;
        }
        startAttachmentDownload(event.openAfterDownloadCompleted(), attachment);
    }

    @Subscribe
    public void onAttachmentMetadataEditRequested(AttachmentMetadataEditRequestedEvent event) {
        // Any running selection mode is closed first, so the selection does not linger behind the
        // editor.
        if (actionMode != null) {
            actionMode.finish();
        }

        openAttachmentMetaDataEdit(event.attachmentId, getActivity());
    }

    /**
     * This static helper starts the same editor that the action-mode edit item opens. It is passed
     * the fragment's activity here.
     */
    public static void openAttachmentMetaDataEdit(long attachmentId, Context context) {
        Intent intent = new Intent(context, AttachmentEditActivity.class);
        intent.putExtra("ATTACHMENT_ID", attachmentId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The injected repository stays null when onCreate runs without an activity. Main-mode
        // downloads depend on that repository.
        if (getActivity()!=null) {
            MMApplication app = (MMApplication) getActivity().getApplicationContext();
            app.applicationComponent.inject(this);
        }

        // Without this call the framework would not ask the fragment for its options menu, so the
        // download_attachments item would not appear.
        setHasOptionsMenu(true);

        int loaderId = Loaders.ATTACHMENTS_FAULT;
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("REQUESTED_ATTACHMENT_MODE")) {
            loaderId = getArguments().getInt("REQUESTED_ATTACHMENT_MODE", Loaders.ATTACHMENTS_FAULT);
        }

        // initLoader reuses an existing loader with the same id, for example after a configuration
        // change, and only builds a new one when none exists.
        LoaderManager.getInstance(AttachmentListFragment.this).initLoader(loaderId, getArguments(), loaderCallbacksAttachments);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.attachment_list, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attachment_list, container, false);
        // ButterKnife fills list and filterControl here. They must not be touched before this call
        // or after onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        list.setLayoutManager(layoutManager);
        // The click support routes each tap and long press to this fragment's handlers by adapter
        // position.
        list.setLongClickable(true);

        ItemClickSupport.addTo(list)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        onAttachmentItemClick(recyclerView, position);
                    }
                }).setOnItemLongClickListener(new ItemClickSupport.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClicked(RecyclerView recyclerView, int position, View v) {
                return onAttachmentItemLongClick(recyclerView, position);
            }
        });

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the download-all item is handled. Returning false for the rest lets the activity or
        // other fragments handle them.
        if (item.getItemId() == R.id.download_attachments) {
            downloadAttachments();
            return true;
        }

        return false;
    }

    @Subscribe
    public void onScrollToTopRequested(ScrollToTopRequestedEvent event) {
        // Only these two element ids trigger a scroll to the first row. Every other id is ignored.
        if (event.elementId != 200020
                && event.elementId != 100020) {
            return;
        }

        list.scrollToPosition(0);
    }

    @Subscribe
    public void onTemporaryFaultSaved(TemporaryFaultSavedEvent e) {
        if (getActivity() == null || this.isDetached()) {
            return;
        }

        // Restart the fault attachment loader for the saved fault
        int loaderId = Loaders.ATTACHMENTS_FAULT;
        // Destroying first is needed because initLoader on an existing id would keep the old
        // loader and ignore the new FAULT_ID bundle. Only the fault loader id is rebuilt, whatever
        // mode the fragment was created with.
        LoaderManager.getInstance(AttachmentListFragment.this).destroyLoader(loaderId);
        Bundle bundle = new Bundle();
        bundle.putLong("FAULT_ID", e.faultId);
        // The new bundle goes only to the loader; getArguments is not changed here.
        LoaderManager.getInstance(AttachmentListFragment.this).initLoader(loaderId, bundle, loaderCallbacksAttachments);
    }

    public void reinitialize(Bundle arguments) {
        Bundle oldBundle = getArguments();
        // Nothing happens unless the current arguments carry a mode, because that mode names the
        // loader to replace.
        if(oldBundle == null || !oldBundle.containsKey("REQUESTED_ATTACHMENT_MODE"))
            return;

        int oldLoaderId = oldBundle.getInt("REQUESTED_ATTACHMENT_MODE");
        LoaderManager.getInstance(AttachmentListFragment.this).destroyLoader(oldLoaderId);
        // The new arguments become the fragment's arguments before the loader is rebuilt. The old
        // loader id is kept even if the new bundle names a different mode.
        this.setArguments(arguments);
        LoaderManager.getInstance(AttachmentListFragment.this).initLoader(oldLoaderId, arguments, loaderCallbacksAttachments);
    }

    private void addOrRemoveAttachmentFromSelectionList(int position) {
        AttachmentListAdapter adapter = (AttachmentListAdapter)list.getAdapter();
        // Tapping a selected position again removes it, so repeated taps toggle the row.
        if (adapter.selectedItemPositions.contains(position)) {
            adapter.selectedItemPositions.remove(position);
        } else {
            adapter.selectedItemPositions.add(position);
        }

        // The row is redrawn only when the position is still inside the adapter.
        if (list.getAdapter().getItemCount() > position) {
            list.getAdapter().notifyItemChanged(position);
        }
        // actionMode is non-null here because both callers run only with the mode active or just
        // started.
        actionMode.setTitle(String.valueOf(adapter.selectedItemPositions.size()));
    }

    private void deleteSelectedAttachments() {
        // Each selected attachment goes down one of three paths. Synced ones lose only their local
        // files and download status; unsynced deletable ones lose their single assignment to this
        // list's source; anything else is left as is.
        AttachmentListAdapter adapter = (AttachmentListAdapter)list.getAdapter();
        if (adapter == null) {
            return;
        }

        // The set collects the ids of faults whose attachments went through the assignment step,
        // so each fault gets its plan coordinates checked once. A fault is added even when its
        // assignment count later causes a skip.
        HashSet<Long> faultsIfAttachments = new HashSet<Long>();

        DaoSession daoSession = AppState.getInstance().getDaoSession();

        for (Integer position : adapter.selectedItemPositions) {
            if (adapter.getItem(position) == null) {
                continue;
            }
            AttachmentViewModel vm = adapter.getItem(position);
            // An attachment counts as synced when it has a positive MmId or a non-null DzUrl.
            if (vm.attachment.getMmId() > 0 || vm.attachment.getDzUrl() != null) {
                // This is a synced attachment. We use a simpler deletion method where we
                // simply reset the download status, and delete all the local files.
                log().info(LOG, "Attachment {} has already been synced. Only resetting download status and deleting physical files", vm.attachment.getId());
                DataAttachmentController.deleteStructureAttachment(AppState.getInstance(), vm.attachment.getId());
                continue;
            }

            // Only rows of view type 3 or 4 whose stored attachment has MmId 0 or less pass this
            // check. Type 2 rows can be selected but never reach the assignment step.
            if (!isAttachmentDeletable(list, position)) {
                continue;
            }

            // The assignment query always matches the attachment id and is then narrowed to this
            // row's source. Sources other than 2 and 3 keep only the attachment condition.
            QueryBuilder<AttachmentAssignment> assignmentsForAttachmentQuery = daoSession.getAttachmentAssignmentDao().queryBuilder()
                    .where(AttachmentAssignmentDao.Properties.AttachmentId.eq(vm.attachment.getId()));
            // Source 2: fault, source 3: activity
            if (vm.source == 2) {
                assignmentsForAttachmentQuery = assignmentsForAttachmentQuery.where(AttachmentAssignmentDao.Properties.FaultId.eq(vm.sourceId));

                faultsIfAttachments.add(vm.sourceId);
            }
            else if (vm.source == 3) {
                assignmentsForAttachmentQuery = assignmentsForAttachmentQuery.where(AttachmentAssignmentDao.Properties.ActivityId.eq(vm.sourceId));
            }
            List<AttachmentAssignment> assignmentsForAttachment = assignmentsForAttachmentQuery.list();
            if (assignmentsForAttachment.size() > 1) {
                // Attachments assigned more than once are left untouched.
                continue;
            }
            // With no matching assignment there is nothing to remove.
            if (assignmentsForAttachment.size() <= 0) {
                continue;
            }
            // Reaching this call means exactly one assignment matched, and only that assignment is
            // removed.
            DataAttachmentController.deleteAttachmentAssignmentFromAttachmentList(AppState.getInstance(), assignmentsForAttachment.get(0));
        }

        if (faultsIfAttachments.size() > 0) {
            for (Long faultId : faultsIfAttachments) {
                // For each fault where an attachment has been deleted/unassigned,
                // clear the fault plan coordinates if needed.
                boolean planAttachmentRemovedInfo = DataFaultController.clearPlanCoordinatesIfNeeded(AppState.getInstance(), faultId);

                // If the currently edited fault was changed, update it as well so
                // stale plan coordinates aren't used if the user saves the fault.
                Fault currentlyEdited = AppState.getInstance().getTemporaryState().getCurrentlyEditedFault();
                // Objects.equal compares the boxed id with the fault id without unboxing a null
                // id.
                if (planAttachmentRemovedInfo
                        && currentlyEdited != null
                        && Objects.equal(currentlyEdited.getId(), faultId)) {
                    // The currently edited fault had plan coordinates removed.
                    currentlyEdited.setPlanMmId(null);
                    currentlyEdited.setPlanPositionX(null);
                    currentlyEdited.setPlanPositionY(null);
                }
            }
        }
        // Request the list to refresh
        AppState.getInstance().getEventBus().postDelayed(new AttachmentListRefreshRequestedEvent());
    }

    /**
     * Mode 2 is the default download mode and main mode switches to 3. Fault mode takes ids from
     * every attachment of the fault. Activity mode collects no ids, so it ends at the none-found
     * dialog. Main mode uses the repository's filtered ids, and for plans the ids of all adapter
     * items.
     */
    private void downloadAttachments() {
        // The attachment listing can display attachments for several different
        // purposes, and the downloading will need to know what the purpose
        // of the attachments was, so it can update the download status for the
        // correct object.
        int loaderId = Loaders.ATTACHMENTS_FAULT;
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("REQUESTED_ATTACHMENT_MODE")) {
            loaderId = getArguments().getInt("REQUESTED_ATTACHMENT_MODE", Loaders.ATTACHMENTS_FAULT);
        }
        long[] attachmentIds = null;
        List<Long> ids = new ArrayList<>();
        int mode = 2;
        switch (loaderId) {
            case Loaders.ATTACHMENTS_FAULT:
                if (arguments == null || !arguments.containsKey("FAULT_ID")) {
                    // Can't download attachments if we don't know which fault to download attachments for.
                    return;
                }
                long faultId = arguments.getLong("FAULT_ID");
                Fault fault = AppState.getInstance().getDaoSession().getFaultDao().load(faultId);
                if (fault == null) {
                    log().error(LOG, "Trying to load fault with id {} but it was null. Can't create loader", faultId);
                    return;
                }
                // The controller returns the attachment ids assigned to the given fault ids, here
                // just one.
                attachmentIds = DataAttachmentController.getAttachmentIds(AppState.getInstance(), new long[]{faultId});
                break;
            case Loaders.ATTACHMENTS_ACTIVITY:
                if (arguments != null && arguments.containsKey("ACTIVITY_ID")) {
                    arguments.getLong("ACTIVITY_ID");
                }
                break;
            case Loaders.ATTACHMENTS_MAIN:
                mode = 3;
                List<Attachment> arsLocal = new ArrayList<>();
                // The adapter's attachments are collected only when the list is a plans list and
                // an adapter with items exists.
                if (list != null && list.getAdapter() != null && ((AttachmentListAdapter) list.getAdapter()).getItems() != null && getArguments().getString("type") != null && getArguments().getString("type").equals("plans")) {
                    for (AttachmentViewModel vm : ((AttachmentListAdapter) list.getAdapter()).getItems()) {
                        arsLocal.add(vm.attachment);
                    }
                }

                List<Attachment> lAttForStructure1 = new ArrayList<Attachment>();
                List<Long> lAttForStructure = attachmentRepository.getFilteredAttachmentIds();

                for (Attachment a : arsLocal) {
                    ids.add(a.getId());
                }
                if (lAttForStructure.size() > 0) {
                    for (Long ar : lAttForStructure) {
                        // Each filtered id is loaded with loadDeep, and only its id is used
                        // afterwards.
                        lAttForStructure1.add(AppState.getInstance().getDaoSession().getAttachmentDao().loadDeep(ar));
                    }
                }
                if (!lAttForStructure1.isEmpty()) {
                    attachmentIds = new long[lAttForStructure1.size()];
                    for (int i = 0; i < lAttForStructure1.size(); i++) {
                        attachmentIds[i] = lAttForStructure1.get(i).getId();
                    }
                }
                break;
            default:
                return;
        }

        // For plans, the adapter's ids replace whatever the switch produced, and this applies to
        // any loader id. For example, a plans list showing four items yields four ids. Outside
        // main mode the collected id list is empty, which leads to the none-found dialog.
        if (getArguments().getString("type")!=null && getArguments().getString("type").equals("plans")) {
            attachmentIds=new long[ids.size()];
            for (int i=0;i<ids.size();i++) {
                attachmentIds[i]=ids.get(i);
            }
        }
        // The selected schema name is read once here and passed to every queued worker.
        String schemaNameToDownload= AppState.getInstance().getSession().getUserPreferences(AppState.getInstance().getApplicationContext()).getString("SELECTED_SCHEMA_NAME", "");

        // Without an attached activity no dialog can be shown, so the method stops before asking.
        Context context = getActivity();
        if (context == null) {
            return;
        }

        // A null or empty id array ends with an informational dialog whose OK button only closes
        // it.
        if (attachmentIds == null || attachmentIds.length == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.fault_list_download_attachment_none_found)
            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            AlertDialog nevermindDialog = builder.create();
            nevermindDialog.show();
            return;
        }

        // Final copies let the dialog's click listener capture the mode and ids.
        final int downloadMode = mode;
        final long[] attachments = attachmentIds;
        // The count chooses both the plural form and the number in the confirmation, with a
        // separate string for plans.
        int amount = attachments.length;
        String message;
        if (getArguments().getString("type")!=null && getArguments().getString("type").equals("plans"))
            message=getResources().getQuantityString(R.plurals.plan_list_download_confirmation, amount, amount);
        else
            message=getResources().getQuantityString(R.plurals.attachment_list_download_confirmation, amount, amount);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message)
                .setPositiveButton(R.string.download, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Snackbar.make(getView(), R.string.fault_list_download_attachment_download_started_notification, Snackbar.LENGTH_SHORT).show();
                        // Queue a download of each attachment and its scribbles.
                        List<OneTimeWorkRequest> workRequests=new ArrayList<>();
                        for (long id:attachments) {
                            OneTimeWorkRequest attachmentWorkRequest= AttachmentsDownloadWorker.Companion.create(new AttachmentsDownloadWorker.Companion.Params(id, downloadMode,null,null,schemaNameToDownload));
                            workRequests.add(attachmentWorkRequest);
                            OneTimeWorkRequest scribbleWorkRequest = ScribbleDownloadWorker.create(new ScribbleDownloadWorker.Companion.Params(id, schemaNameToDownload));
                            workRequests.add(scribbleWorkRequest);
                        }

                        if (!workRequests.isEmpty()) {
                            WorkManager.getInstance(getContext().getApplicationContext()).beginWith(workRequests).enqueue();
                        }
                        // A running selection mode is closed after queueing, which also clears the
                        // selection.
                        if (actionMode != null) {
                            actionMode.finish();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // User cancelled the dialog.
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The chosen index is looked up directly as a key of ImageValues.IMAGE_SIZES, and a missing
     * key yields the caller's default. For example, the chooser passes (-1, -1) as that default.
     */
    private Pair<Integer, Integer> getSelectedSizeOrDefault(int selectedSize, Pair<Integer, Integer> defaultSetting) {
        if (ImageValues.IMAGE_SIZES.containsKey(selectedSize)) {
            return ImageValues.IMAGE_SIZES.get(selectedSize);
        }

        return defaultSetting;
    }

    /**
     * A row is deletable only when its view type is 3 or 4, its stored attachment exists, and that
     * attachment's MmId is 0 or less. The attachment is found by the adapter's item id for the
     * position.
     */
    private boolean isAttachmentDeletable(RecyclerView recyclerView, int position) {
        int itemViewType = recyclerView.getAdapter().getItemViewType(position);
        switch (itemViewType) {
            case 3:
            case 4: {
                long attachmentId = recyclerView.getAdapter().getItemId(position);
                Attachment attachment = AppState.getInstance().getDaoSession().getAttachmentDao().load(attachmentId);
                if (attachment == null) {
                    // Attachment was not found!
                    break;
                }

                long attachmentDzId = attachment.getMmId();
                if (attachmentDzId <= 0) {
                    return true;
                }
                break;
            }
        }

        return false;
    }

    /**
     * Rows of view types 2, 3 and 4 are selectable, and every other type, including headers, is
     * not.
     */
    private boolean isAttachmentSelectable(RecyclerView recyclerView, int position) {
        int itemViewType = recyclerView.getAdapter().getItemViewType(position);
        switch (itemViewType) {
            case 2:
            case 3:
            case 4:
                return true;
        }

        return false;
    }

    /**
     * Handlers are tried in order: missing row, bad path, not yet downloaded, audio, localizable
     * plan on the non-legacy API, internal image viewer, PDF, and finally an external app. The
     * first handler that applies ends the method.
     */
    public void openAttachment(long attachmentId, Context context) {
        log().debug(LOG, "Opening attachment {}", attachmentId);

        // Item ids of 0 or below are ignored without any message.
        if (attachmentId <= 0) {
            return;
        }

        Attachment attachment = AppState.getInstance().getDaoSession().getAttachmentDao().load(attachmentId);
        if (attachment == null) {
            log().warn(LOG, "Attachment was null for id {}", attachmentId);
            AppState.getInstance().getEventBus().postDelayed(GeneralNotificationReceivedEvent.error(getString(R.string.attachment_list_general_error_opening)));
            return;
        }

        // Only an attachment marked NOT_DOWNLOADED may lack a path. Any other status with an empty
        // path is reported as an error.
        if (attachment.getDownloadStatus() != FileDownloadStatus.NOT_DOWNLOADED && TextUtils.isEmpty(attachment.getPath())) {
            log().warn(LOG, "Attachment path was empty for id {}", attachmentId);
            AppState.getInstance().getEventBus().postDelayed(GeneralNotificationReceivedEvent.error(getString(R.string.attachment_list_general_error_opening)));
            return;
        }

        // Reaching this point with an empty path means the attachment is not downloaded, so the
        // user is offered a download instead.
        if(TextUtils.isEmpty(attachment.getPath())){
            LOG.info("attachment.getPath() = "+attachment.getPath());

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

            builder.setMessage(R.string.attachment_not_downloaded_download_now).setPositiveButton(R.string.dialog_yes, (dialog, which) -> {
                // The event asks for opening after download. A resumed, visible fragment on the
                // bus handles it in onAttachmentDownloadRequested.
                AppState.getInstance().getEventBus().post(new AttachmentDownloadRequestedEvent(attachmentId, true, false));
            }).setNegativeButton(R.string.dialog_no, (a, b) -> {
            }).create().show();

            return;
        }
        if(attachment.getPath() == null) return;

        log().debug(LOG, "Opening attachment {} externally: {}", attachment.getId(), attachment.getPath());

        if(attachment.getType()==AttachmentType.AUDIO) {
            AudioPlayerFragment.showDialog(getFragmentManager(), attachmentId);
            return;
        }

        if (context == null) {
            return;
        }
        // Two preference files are read: an app-wide one for the legacy API flag and the current
        // user's file for the internal viewer flag. Both default to true.
        final SharedPreferences sharedPrefs = context.getSharedPreferences("de.dorvibex.mm.shared_preferences", Context.MODE_PRIVATE);
        final SharedPreferences session = context.getSharedPreferences(AppState.getInstance().getSession().getUserPreferenceKey(), Context.MODE_PRIVATE);

        boolean isUsingLegacyApi = sharedPrefs.getBoolean("IS_USING_LEGACY_API", true);
        boolean internalViewer = session.getBoolean("INTERNAL_VIEWER", true);
        // On the non-legacy API, localizable attachments always go to the plan viewer, whatever
        // their MIME type.
        if(!isUsingLegacyApi && attachment.getIsLocalizable()){
            LOG.info("Opening with AttachmentViewController.openPlanAttachment "+attachment.getId()+"isUsingLegacyApi = "+isUsingLegacyApi+" useInternalViewer = "+internalViewer);

            AttachmentViewController.openPlanAttachment((AppCompatActivity) getActivity(),AppState.getInstance(),
                    attachment,internalViewer);
            return;
        }

        // A missing MIME type is derived from the path only when the internal viewer is enabled. A
        // non-blank result is stored with update, so later opens skip this step.
        if (internalViewer && attachment.getMimeType() == null) {
            String mimeType = UrlUtils.getMimeTypeFromUrl(attachment.getPath());
            log().info(LOG, "Determined MimeType for attachment id={} path={}: {}", attachment.getId(), attachment.getPath(), mimeType);
            if (mimeType != null && mimeType.trim().length() > 0) {
                attachment.setMimeType(mimeType);
                attachment.update();
            }
        }

        // The internal viewer is used only for MIME types starting with image/ while the
        // preference is on. For example, image/png with the preference on opens the scribble view,
        // application/pdf opens the PDF viewer, and text/plain goes to an external app.
        boolean canUseInternalViewer = attachment.getMimeType() != null && attachment.getMimeType().startsWith("image/") ? internalViewer : false;
        if (canUseInternalViewer) {
            ImageViewUtil.openScribbleViewForResult(attachment, context, this, true);
        }
        else if(attachment.getMimeType() != null && attachment.getMimeType().contains("pdf")){
            startActivity(PDFViewerActivity.intent(getActivity(), attachment.getPath()));
        }
        else {
            LOG.info("Opening file in FileOpenUtil.openFileExternally = "+attachment.getPath());
            // The external app gets the file resolved under the attachments directory, the same
            // way shareImages resolves paths.
            FileOpenUtil.openFileExternally(getActivity(), new File(AppState.getInstance().getDirectories().getAttachmentsDirectory(), attachment.getPath()));
        }
    }

    private void onAttachmentItemClick(RecyclerView recyclerView, int position) {
        // With no selection mode running, a tap opens the attachment for that row's item id.
        if (actionMode == null) {
            // Open the attachment in the fileviewer / sketch editor
            if (recyclerView.getAdapter() == null) {
                return;
            }
            openAttachment(recyclerView.getAdapter().getItemId(position), getContext());
            return;
        }

        // In selection mode, taps on non-selectable rows do nothing, and other taps toggle the row
        // and refresh the menu.
        if (!isAttachmentSelectable(recyclerView, position)) {
            return;
        }

        addOrRemoveAttachmentFromSelectionList(position);
        actionMode.invalidate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RESULT_EDIT_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            ImageViewUtil.processResult(data);
        }
    }

    private boolean onAttachmentItemLongClick(RecyclerView recyclerView, int position) {
        // A long press on a non-selectable row is still reported as handled, so no further
        // long-click behaviour runs.
        if (!isAttachmentSelectable(recyclerView, position)) {
            return true;
        }

        if (actionMode == null) {
            ((BaseActivity)getActivity()).startSupportActionMode(actionModeCallback);
            addOrRemoveAttachmentFromSelectionList(position);
        }
        else {
            // With the mode already running, a long press toggles the row just like a tap.
            addOrRemoveAttachmentFromSelectionList(position);
        }

        actionMode.invalidate();
        return true;
    }



    /**
     * The parameter named list shadows the RecyclerView field, so
     * handleSingleAttachmentDownloadFromClick reads the field as this.list. Non-image attachments
     * ignore the mode and size and are requested with null values. Images use mode 3 for originals
     * or mode 2 with the given height and width.
     */
    private void startAttachmentDownload(int mode, int desiredHeight, int desiredWidth, List<Attachment> list, boolean openAfterDownload) {
        if (actionMode != null) {
            actionMode.finish();
        }

        // The schema name is read once for the whole batch.
        String schemaNameToDownload= AppState.getInstance().getSession().getUserPreferences(AppState.getInstance().getApplicationContext()).getString("SELECTED_SCHEMA_NAME", "");

        List<OneTimeWorkRequest> workRequests=new ArrayList<>();
        for (Attachment attachment : list) {
            OneTimeWorkRequest attachmentWorkRequest = null;
            if (attachment.getType()!=AttachmentType.IMAGE) {
                attachmentWorkRequest= AttachmentsDownloadWorker.create(new AttachmentsDownloadWorker.Companion.Params(attachment.getId(), null,null,null,schemaNameToDownload));
            }
            else {
                // Mode 3 downloads the original, otherwise the sized image is requested
                if (mode==3) {
                    attachmentWorkRequest= AttachmentsDownloadWorker.create(new AttachmentsDownloadWorker.Companion.Params(attachment.getId(), 3,null,null,schemaNameToDownload));
                }
                else {
                    attachmentWorkRequest= AttachmentsDownloadWorker.create(new AttachmentsDownloadWorker.Companion.Params(attachment.getId(), 2,desiredHeight,desiredWidth,schemaNameToDownload));
                }
            }
            // The scribble request is added right after its attachment request. For a single
            // attachment, index 0 is therefore the attachment download.
            if (attachmentWorkRequest!=null) {
                workRequests.add(attachmentWorkRequest);
                OneTimeWorkRequest scribbleWorkRequest = ScribbleDownloadWorker.create(new ScribbleDownloadWorker.Companion.Params(attachment.getId(), schemaNameToDownload));
                workRequests.add(scribbleWorkRequest);
            }

        }
        // Auto-open is only wired when exactly one attachment was queued; its attachment request
        // is the first entry, followed by its scribble request.
        if ((list.size()==1) && (workRequests.size()==2) && openAfterDownload) {
            handleSingleAttachmentDownloadFromClick(workRequests, list);
        }

        // If every attachment was already FULL, the list is empty and nothing is enqueued.
        if (!workRequests.isEmpty()) {
            WorkManager.getInstance(AppState.getInstance().getApplicationContext()).beginWith(workRequests).enqueue();
        }
    }
    /**
     * Finds the adapter position of the single attachment and watches its download request. When
     * that request succeeds, the row is tapped again after 500 ms. If the attachment is not in the
     * adapter, nothing is watched.
     */
    private void handleSingleAttachmentDownloadFromClick(List<OneTimeWorkRequest> workRequests, List<Attachment> list) {
        try {
            AttachmentListAdapter adapter = (AttachmentListAdapter) this.list.getAdapter();
            if (adapter == null)
                return;
            int selectedPosition = -1;
            for (int pos = 0; pos < adapter.getItems().size(); pos++) {
                if (adapter.getItems().get(pos).attachment.getId().equals(list.get(0).getId())) {
                    selectedPosition = pos;
                    break;
                }
            }
            if (selectedPosition == -1)
                return;
            int finalSelectedPosition = selectedPosition;
            // The observer is tied to the view's lifecycle, so it stops when the view is
            // destroyed. getViewLifecycleOwner throws when there is no view, and that exception
            // ends up in the catch below.
            WorkManager.getInstance(getContext().getApplicationContext()).getWorkInfoByIdLiveData(workRequests.get(0).getId()).observe(getViewLifecycleOwner(), (WorkInfo workInfo) -> {
                if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                    // If the current download represents a singular attachment download
                    // and the download was triggered by the user locating and selecting
                    // an item that has not been previously downloaded, we initiate a
                    // click operation on the item detail after a short time span of
                    // 0.5 seconds to ensure readiness.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> {
                        // The replayed tap goes through onAttachmentItemClick, so it opens the
                        // file only if no selection mode is active at that moment.
                        onAttachmentItemClick(this.list, finalSelectedPosition);
                    }, 500);
                }
            });
        } catch (Exception e) {
            // Any failure while setting up auto-open is logged and swallowed, and the download
            // itself still runs.
            LOG.error("Exception: ", e);
        }
    }
    /**
     * Attachments already FULL are dropped first. Plans are then fetched as originals and always
     * opened afterwards. Otherwise the user chooses a size, or the stored size preference is used
     * without opening afterwards.
     */
    private void startAttachmentDownload(boolean openAfterDownload, Attachment... attachments) {
        if (attachments == null || attachments.length == 0) {
            return;
        }

        final List<Attachment> list = new ArrayList<>();
        for (Attachment attachment : attachments) {
            if (attachment.getDownloadStatus() != FileDownloadStatus.FULL) {
                list.add(attachment);
            }
        }
        if (isPlanList) {
            startAttachmentDownload(3, -1, -1, list, true);
            return;
        }
        boolean showSizeChooser = true;
        SharedPreferences prefs=null;
        // Without a session or an activity the preference cannot be read, so the size chooser is
        // assumed.
        if (AppState.getInstance().getSession()!=null && getActivity()!=null) {
            prefs = AppState.getInstance().getSession().getUserPreferences(getActivity());
            showSizeChooser = prefs.getBoolean("GENERAL_IMAGE_DOWNLOAD_SIZE_ASK", true);
        }
        if (showSizeChooser) {
            if (getActivity() == null) {
                return;
            }
            if (getContext()!=null) {
                try {
                    // The flag on the activity keeps a second chooser from opening while one is
                    // shown, and the dismiss listener resets it.
                    if (!((MainActivity) getContext()).isAttachmentDownloadSizeChooserDialogVisible) {
                        ((MainActivity) getContext()).isAttachmentDownloadSizeChooserDialogVisible=true;

                        new AlertDialog.Builder(getActivity()).setTitle(R.string.file_download_dialog_title).setItems(R.array.file_download_sizes, (d, which) -> {
                            // Entry 3 of the size list means the original file, and any other
                            // entry index is looked up in IMAGE_SIZES. For example, entry 3 queues
                            // mode 3 with -1 sizes.
                            if (which == 3) {
                                startAttachmentDownload(3, -1, -1, list, openAfterDownload);
                            } else {
                                Pair<Integer, Integer> size = getSelectedSizeOrDefault(which, new Pair<>(-1, -1));
                                startAttachmentDownload(2, ImageValues.getHeight(size), ImageValues.getWidth(size), list, openAfterDownload);
                            }
                            d.dismiss();
                        }).setOnDismissListener(d -> ((MainActivity) getContext()).isAttachmentDownloadSizeChooserDialogVisible = false).show();
                    }

                } catch (Exception e) {
                    // When the context is not a MainActivity, the cast throws and this branch
                    // shows the same chooser without the visibility guard.
                    new AlertDialog.Builder(getActivity()).setTitle(R.string.file_download_dialog_title).setItems(R.array.file_download_sizes, (d, which) -> {
                        if (which == 3) {
                            startAttachmentDownload(3, -1, -1, list, openAfterDownload);
                        } else {
                            Pair<Integer, Integer> size = getSelectedSizeOrDefault(which, new Pair<>(-1, -1));
                            startAttachmentDownload(2, ImageValues.getHeight(size), ImageValues.getWidth(size), list, openAfterDownload);
                        }
                        d.dismiss();
                    }).show();
                }
            }
        } else {
            // Retrieve the selected size setting
            String imageDownloadSize = prefs.getString("GENERAL_IMAGE_DOWNLOAD_SIZE", String.valueOf(1));

            int selectedSize = 1;
            try {
                selectedSize = Integer.parseInt(imageDownloadSize);
            } catch (NumberFormatException e) {
                // An unparseable value leaves selectedSize at 1.
                log().error(LOG, "Couldn't parse IMAGE_DOWNLOAD_SIZE setting", e);
            }

            // The stored index is looked up in IMAGE_SIZES, falling back to the entry for key 1.
            // For example, a stored "2" uses entry 2 when present, and otherwise entry 1.
            Pair<Integer, Integer> size = getSelectedSizeOrDefault(selectedSize, ImageValues.IMAGE_SIZES.get(1));
            startAttachmentDownload(2, ImageValues.getHeight(size), ImageValues.getWidth(size), list, false);
        }
    }
}
