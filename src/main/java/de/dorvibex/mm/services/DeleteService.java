/*
 * Deletes faults, pools and projects in the background, asking the user first when the local
 * database still holds data not yet synchronized. The static entry points run on the caller's
 * side. They check sync state and show a yes/no dialog when needed. Each then copies the affected
 * fault ids into temp items under a fresh uid and starts the service with an action and extras.
 * onHandleIntent sends each action to a handler on the IntentService worker thread. The handler
 * deletes faults by that uid, removes the pool or project, posts refresh events on the AppState
 * event bus and starts orphaned-attachment cleanup. All state is shared through the AppState
 * singleton's DAO session, session and event bus.
 */
package de.dorvibex.mm.services;

import android.app.IntentService;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.MMApplication;
import de.dorvibex.mm.core.events.ActionBarTitleRefreshRequestedEvent;
import de.dorvibex.mm.core.events.FaultDeleteFinishedEvent;
import de.dorvibex.mm.core.events.FaultListRefreshRequestedEvent;
import de.dorvibex.mm.core.events.PoolListRefreshRequestedEvent;
import de.dorvibex.mm.core.events.PoolSelectedChangedEvent;
import de.dorvibex.mm.core.events.ProjectListRefreshRequestedEvent;
import de.dorvibex.mm.core.events.ProjectSelectedChangedEvent;
import de.dorvibex.mm.data.controllers.DataFaultController;
import de.dorvibex.mm.data.controllers.DataPoolController;
import de.dorvibex.mm.data.controllers.DataProjectController;
import de.dorvibex.mm.data.controllers.DataTempItemController;
import de.dorvibex.mm.data.models.Activity;
import de.dorvibex.mm.data.models.ActivityDao;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.TempItem;
import de.dorvibex.mm.util.Logging;

import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The actions and extras are private, so callers must use the static start methods, which also
 * prepare the temp-item snapshot the handlers read.
 */
public class DeleteService extends IntentService
{
    /**
     * Each action string selects exactly one branch of onHandleIntent.
     */
    private static final String ACTION_DELETE_BY_IDS            = "de.dorvibex.mm.services.action.delete_fault_by_ids";
    private static final String ACTION_DELETE_BY_SELECTION_UID  = "de.dorvibex.mm.services.action.delete_fault_by_selection_uid";
    private static final String ACTION_DELETE_BY_PROJECT        = "de.dorvibex.mm.services.action.delete_fault_by_project";
    private static final String ACTION_DELETE_BY_POOL           = "de.dorvibex.mm.services.action.delete_fault_by_pool";
    private static final String ACTION_DELETE_EXTERNAL          = "de.dorvibex.mm.services.action.delete_fault_by_pool_external";
    private static final String ACTION_DELETE_BY_POOLS          = "de.dorvibex.mm.services.action.delete_fault_by_pools";

    /**
     * EXTRA_SELECTION_UID and EXTRA_POOL_ID hold single values for the single-pool action but
     * arrays for the multi-pool action, so writer and reader must agree on the type per action.
     */
    private static final String EXTRA_IDS                       = "de.dorvibex.mm.services.extra.ids";
    private static final String EXTRA_SELECTION_UID             = "de.dorvibex.mm.services.extra.selection_uid";
    private static final String EXTRA_PROJECT_ID                = "de.dorvibex.mm.services.extra.project_id";
    private static final String EXTRA_POOL_ID                   = "de.dorvibex.mm.services.extra.pool_id";

    private static final Logger LOG = LoggerFactory.getLogger(DeleteService.class);

    /**
     * Set by the application component in the constructor; the handlers check it for null and then
     * skip removing the pool filter.
     */
    @Inject
    public IFilterService _filterService;

    public DeleteService()
    {
        // Injection happens in the constructor, so the field is set before any intent is handled;
        // this requires the AppState application context to be an MMApplication.
        super("DeleteService");
        ((MMApplication)AppState.getInstance().getApplicationContext()).applicationComponent.inject(this);
    }
    
    /**
     * Stops at the first selected fault that needs a warning: one whose own sync status is not 1,
     * or a synced one with an activity not at status 1 or with unsynced attachments. For example,
     * a selection of A (synced, nothing pending) then B (status 0) skips A, breaks on B and shows
     * the dialog, so deletion happens only if the user confirms.
     */
    public static void startDeleteFaultsBySelectionUid(Context context, ActionMode actionMode)
    {
        // Temp items stored under CURRENT_SELECTION_UID make up the current selection;
        // deleteFaultsInternal copies them rather than consuming them.
        List<TempItem> tempItems = DataTempItemController.getTemplist(AppState.getInstance().getDaoSession().getTempItemDao(), "CURRENT_SELECTION_UID");

        boolean showAlertDialog = false;
        for (TempItem t : tempItems)
        {
            Fault fault = AppState.getInstance().getDaoSession().getFaultDao().load(t.getItemId());
            
            // Sync status 1 is the only value treated as synchronized throughout this class,
            // including in the SQL queries at the end.
            if(fault.getSyncStatus() == 1)
            {
                List<Activity> activities = AppState
                        .getInstance().getDaoSession().getActivityDao().queryBuilder()
                        .where(ActivityDao.Properties.FaultId.eq(fault.getId()))
                        .where(ActivityDao.Properties.SyncStatus.notEq(1))
                        .list();

                // The loop continues only when there is no pending activity and the attachment
                // query finds nothing; either kind of pending data falls through to the warning.
                if(activities == null || activities.size() <= 0)
                    if(!hasUnSynchronizedChanges(Type.FAULT, t.getItemId()))
                        continue;
                showAlertDialog = true;
                break;
            }
            else{
                showAlertDialog = true;
                break;
            }
        }

        if(showAlertDialog)
        {
            showAlertDialog(context, null, actionMode, null, Type.FAULT);
            return;
        }

        // Reached only when every selected fault passed the checks, which includes an empty
        // selection.
        deleteFaultsInternal(context, actionMode);
    }
    
    private static void deleteFaultsInternal(Context context, ActionMode actionMode){
        // Copy the current selection under a unique uid for this delete request
        String selectedItemsUid = "delete_" + UUID.randomUUID().toString();
        // The service later deletes by this copied uid, so it works on its own snapshot rather
        // than the live selection list.
        DataTempItemController.copyByUid(
                AppState.getInstance().getDaoSession().getTempItemDao(),
                "CURRENT_SELECTION_UID",
                selectedItemsUid);

        Intent intent = new Intent(context, DeleteService.class);
        intent.setAction(ACTION_DELETE_BY_SELECTION_UID);
        intent.putExtra(EXTRA_SELECTION_UID, selectedItemsUid);
        // startService only queues the intent, and IntentService handles queued intents one at a
        // time, so this returns before any fault is deleted.
        context.startService(intent);

        // Finally remove the action bar
        if(actionMode != null) actionMode.finish();
    }

    /**
     * True when the pool query returns at least one row: a pool fault, activity or attachment
     * whose sync status is not 1.
     */
    public static boolean hasPoolUnSynchronizedChanges(Context context, Long poolId)
    {
        return hasUnSynchronizedChanges(Type.POOL, poolId);
    }

    public static void showPoolAlertDialog(Context context, Long poolId)
    {
        showAlertDialog(context, poolId, null,null, Type.POOL);
    }

    public static void showMultiplePoolAlertDialog(Context context, long[] poolIds)
    {
        // The multi-pool case passes the id array rather than a single typeId, and checkDeleteType
        // reads the array for POOLS.
        showAlertDialog(context, null, null, poolIds, Type.POOLS);
    }

    /**
     * Does no sync check itself; the check and the dialog are separate public methods.
     */
    public static void startDeleteByPool(Context context, Long poolId)
    {
        deletePoolInternal(context, poolId);
    }

    public static void startDeleteByPools(Context context, long[] poolIds)
    {
        deletePoolsInternal(context, poolIds);
    }

    /**
     * Starts this service to delete the given pool and its exclusive faults.
     *
     * @see IntentService
     */
    private static void deletePoolInternal(Context context, Long poolId)
    {
        // Returns the uid of the temp-item snapshot that handleDeleteByPool deletes faults by.
        String selectedItemsUid = DataTempItemController.copyForPoolExclusive(
                AppState.getInstance().getDaoSession().getTempItemDao(),
                poolId);

        Intent intent = new Intent(context, DeleteService.class);
        intent.setAction(ACTION_DELETE_BY_POOL);
        intent.putExtra(EXTRA_SELECTION_UID, selectedItemsUid);
        intent.putExtra(EXTRA_POOL_ID, poolId);
        context.startService(intent);
    }

    private static void deletePoolsInternal(Context context, long[] poolIds)
    {
        // Builds one snapshot uid per pool so that selectedItemsUids[i] pairs with poolIds[i]. For
        // example, pools [7, 9] give uids [u7, u9], and the handler deletes u7 then pool 7, then
        // u9 then pool 9.
        String[] selectedItemsUids = new String[poolIds.length];

        for(int i = 0; i < poolIds.length; i++)
        {
            selectedItemsUids[i] = DataTempItemController.copyForPoolExclusive(
                    AppState.getInstance().getDaoSession().getTempItemDao(),
                    poolIds[i]);
        }

        Intent intent = new Intent(context, DeleteService.class);
        intent.setAction(ACTION_DELETE_BY_POOLS);
        // These are array extras under the same keys used for single values; onHandleIntent reads
        // them back with getStringArrayExtra and getLongArrayExtra.
        intent.putExtra(EXTRA_SELECTION_UID, selectedItemsUids);
        intent.putExtra(EXTRA_POOL_ID, poolIds);
        context.startService(intent);
    }

    /**
     * Unlike the other starters, this takes no fault snapshot, so its handler neither deletes
     * faults by uid nor starts attachment cleanup.
     */
    public static void deletePoolExternal(Context context, Long poolId)
    {
        Intent intent = new Intent(context, DeleteService.class);
        intent.setAction(ACTION_DELETE_EXTERNAL);
        intent.putExtra(EXTRA_POOL_ID, poolId);
        context.startService(intent);
    }

    /**
     * Runs on the worker thread and does the pool-removal part of handleDeleteByPool without the
     * fault deletion.
     */
    private void deletePoolExternal(Long poolId)
    {
        AppState instance = AppState.getInstance();
        DataPoolController.deletePool(instance,poolId);

        instance.getEventBus().post(new PoolListRefreshRequestedEvent());
        instance.getEventBus().post(new FaultListRefreshRequestedEvent());
        instance.getEventBus().post(new ActionBarTitleRefreshRequestedEvent());
        instance.getEventBus().post(new FaultDeleteFinishedEvent());

        // If no pool was found, select null item
        if(instance.getSession().getPool() == null) {
            AppState.getInstance().getEventBus().post(new PoolSelectedChangedEvent(null));
        }

        // Skipped when injection left the field null.
        if(_filterService != null)
            _filterService.removeFilterItem(new PoolFilterItem());
    }

    public static boolean hasProjectUnSynchronizedChanges(Context context, Long projectId)
    {
        return hasUnSynchronizedChanges(Type.PROJECT, projectId);
    }

    public static void showProjectAlertDialog(Context context, Long projectId)
    {
        showAlertDialog(context, projectId, null,null, Type.PROJECT);
    }

    public static void startDeleteByProject(Context context, Long projectId)
    {
        deleteProjectInternal(context, projectId);
    }

    private static void deleteProjectInternal(Context context, Long projectId)
    {
        String selectedItemsUid = DataTempItemController.copyForProject(
                AppState.getInstance().getDaoSession().getTempItemDao(),
                projectId);

        Intent intent = new Intent(context, DeleteService.class);
        intent.setAction(ACTION_DELETE_BY_PROJECT);
        intent.putExtra(EXTRA_SELECTION_UID, selectedItemsUid);
        intent.putExtra(EXTRA_PROJECT_ID, projectId);
        context.startService(intent);
    }

    /**
     * Yes runs the chosen delete through checkDeleteType with the same arguments. No only
     * dismisses, leaving the temp items, the selection and any action mode untouched.
     */
    private static void showAlertDialog(Context context, Long typeId, ActionMode actionMode, long[] ids, Type type)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(AppState.getString(R.string.error_sync_state_title));
        builder.setMessage(getSyncStateMessage(type))
                .setPositiveButton(R.string.dialog_yes, (dialog, id) -> checkDeleteType(context, dialog, type, typeId, ids, actionMode))
                .setNegativeButton(R.string.dialog_no, (dialog, id) -> dialog.dismiss());
        builder.create().show();
    }

    /**
     * Picks the warning text for the type; the switch covers all four enum values, so the initial
     * empty string is replaced in each case.
     */
    private static String getSyncStateMessage(Type type)
    {
        String retVal = "";

        switch (type)
        {
            case FAULT:
                retVal = AppState.getString(R.string.error_sync_state_message_fault);
                break;
            case POOL:
                retVal = AppState.getString(R.string.error_sync_state_message_pool);
                break;
            case PROJECT:
                retVal = AppState.getString(R.string.error_sync_state_message_project);
                break;
            case POOLS:
                retVal = "POOLS";
                break;
        }

        return retVal;
    }

    /**
     * Called from the positive button; each branch calls the internal starter directly and does
     * not repeat the sync checks that led to the dialog.
     */
    private static void checkDeleteType(final Context context, final DialogInterface dialog, final Type type, final Long typeId, final long[] ids, final ActionMode actionMode)
    {
        switch (type)
        {
            case FAULT:
                deleteFaultsInternal(context, actionMode);
                dialog.dismiss();
                break;
            case POOL:
                deletePoolInternal(context, typeId);
                dialog.dismiss();
                break;
            case PROJECT:
                deleteProjectInternal(context, typeId);
                dialog.dismiss();
                break;
            case POOLS:
                deletePoolsInternal(context, ids);
                dialog.dismiss();
                break;
        }
    }

    @Override
    protected void onHandleIntent(final Intent intent)
    {
        // A null intent or an unrecognised action does nothing.
        if (intent != null)
        {
            final String action = intent.getAction();
            if (ACTION_DELETE_EXTERNAL.equals(action))
            {
                // A missing pool id extra reads as 0.
                final long poolId = intent.getLongExtra(EXTRA_POOL_ID, 0);
                deletePoolExternal(poolId);
            }
            else if (ACTION_DELETE_BY_PROJECT.equals(action))
            {
                final String selectedItemsUid = intent.getStringExtra(EXTRA_SELECTION_UID);
                final long projectId = intent.getLongExtra(EXTRA_PROJECT_ID, 0);
                handleDeleteByProject(selectedItemsUid, projectId);
            }
            else if (ACTION_DELETE_BY_POOL.equals(action))
            {
                final String selectedItemsUid = intent.getStringExtra(EXTRA_SELECTION_UID);
                final long poolId = intent.getLongExtra(EXTRA_POOL_ID, 0);
                handleDeleteByPool(selectedItemsUid, poolId);
            }
            else if (ACTION_DELETE_BY_POOLS.equals(action))
            {
                // Arrays are read here because deletePoolsInternal wrote arrays under these keys.
                final long[] poolIds = intent.getLongArrayExtra(EXTRA_POOL_ID);
                final String[] selectedItemsUids = intent.getStringArrayExtra(EXTRA_SELECTION_UID);
                handleDeleteByPools(selectedItemsUids, poolIds);
            }
            else if (ACTION_DELETE_BY_IDS.equals(action))
            {
                final long[] ids = intent.getLongArrayExtra(EXTRA_IDS);
                handleDeleteByIds(ids);
            }
            else if (ACTION_DELETE_BY_SELECTION_UID.equals(action))
            {
                final String selectedItemsUid = intent.getStringExtra(EXTRA_SELECTION_UID);
                handleDeleteBySelectionUid(selectedItemsUid);
            }
        }
    }

    private void handleDeleteByIds(final long[] ids)
    {
    }

    private void handleDeleteBySelectionUid(final String selectedItemsUid)
    {
        AppState instance = AppState.getInstance();
        // Faults are deleted before the events are posted and before orphaned-attachment cleanup
        // starts, so listeners and the cleanup see the state after deletion.
        DataFaultController.deleteAllByUid(instance.getDaoSession(), selectedItemsUid);

        instance.getEventBus().post(new FaultDeleteFinishedEvent());
        instance.getEventBus().post(new FaultListRefreshRequestedEvent());

        AttachmentDeleteService.startDeleteOrphaned(this);
    }

    /**
     * Order: delete the snapshot's faults, then the project row, then post events and start
     * attachment cleanup. The session check comes last, so it sees the state after deletion.
     */
    private void handleDeleteByProject(final String selectedItemsUid, final long projectId)
    {
        AppState instance = AppState.getInstance();
        // Delete all faults
        DataFaultController.deleteAllByUid(instance.getDaoSession(), selectedItemsUid);
        // Delete the project
        DataProjectController.deleteProject(AppState.getInstance(), projectId);

        instance.getEventBus().post(new FaultDeleteFinishedEvent());
        instance.getEventBus().post(new ProjectListRefreshRequestedEvent());
        instance.getEventBus().post(new PoolListRefreshRequestedEvent());
        instance.getEventBus().post(new FaultListRefreshRequestedEvent());
        instance.getEventBus().post(new ActionBarTitleRefreshRequestedEvent());

        AttachmentDeleteService.startDeleteOrphaned(this);

        // If no project was found, select null item
        if(instance.getSession().getProject() == null)
            instance.getEventBus().post(new ProjectSelectedChangedEvent(null));
    }

    /**
     * Also runs once for each entry of handleDeleteByPools, so every event and the filter removal
     * happen once per pool.
     */
    private void handleDeleteByPool(final String selectedItemsUid, final long poolId)
    {
        AppState instance = AppState.getInstance();
        // Delete all faults
        DataFaultController.deleteAllByUid(instance.getDaoSession(), selectedItemsUid);
        // Delete the pool
        DataPoolController.deletePool(instance, poolId);

        instance.getEventBus().post(new PoolListRefreshRequestedEvent());
        instance.getEventBus().post(new FaultListRefreshRequestedEvent());
        instance.getEventBus().post(new ActionBarTitleRefreshRequestedEvent());
        instance.getEventBus().post(new FaultDeleteFinishedEvent());

        AttachmentDeleteService.startDeleteOrphaned(this);

        // If no pool was found, select null item
        if(instance.getSession().getPool() == null)
            AppState.getInstance().getEventBus().post(new PoolSelectedChangedEvent(null));

        if(_filterService != null)
            _filterService.removeFilterItem(new PoolFilterItem());
    }

    private void handleDeleteByPools(final String[] selectedItemsUids, final long[] poolIds)
    {
        // poolIds drives the loop and each index is used in both arrays, so both must have the
        // same length and order, as deletePoolsInternal builds them.
        for(int i = 0; i < poolIds.length; i++)
        {
            handleDeleteByPool(selectedItemsUids[i], poolIds[i]);
        }
    }

    /**
     * POOLS has no query and always yields false.
     */
    private static boolean hasUnSynchronizedChanges(Type type, Long typeId)
    {
        boolean retVal = false;

        switch (type)
        {
            case FAULT:
                retVal = itemsExists(DB_QUERY_UNSYNCED_FAULT_COUNT_FOR_FAULT, typeId);
                break;
            case POOL:
                retVal = itemsExists(DB_QUERY_UNSYNCED_FAULT_COUNT_FOR_POOL, typeId);
                break;
            case PROJECT:
                retVal = itemsExists(DB_QUERY_UNSYNCED_FAULT_COUNT_FOR_PROJECT, typeId);
                break;
            case POOLS:
                break;
        }
        return retVal;
    }

    private static boolean itemsExists(String query, Long someId)
    {
        // Writes the id as text into every {id} placeholder; for example, id 42 turns "PROJECT_ID
        // = {id}" into "PROJECT_ID = 42". A null id becomes the text null.
        query = query.replace("{id}", String.valueOf(someId));
        return getFaultCount(query) > 0;
    }

    /**
     * Selects the check, message and delete path; POOLS is the only kind that carries an id array
     * instead of a single id.
     */
    enum Type{
        PROJECT,
        POOL,
        POOLS,
        FAULT
    }

    /**
     * Counts the rows the statement returns with Cursor.getCount, so the queries select rows
     * rather than using COUNT. Any exception is logged and gives 0, which itemsExists reads as no
     * unsynced changes.
     */
    private static int getFaultCount(String sqlStatement)
    {
        int retVal = 0;

        try
        {
            final Cursor cursor = AppState.getInstance().getDaoSession().getDatabase().rawQuery(sqlStatement, null);
            retVal = cursor.getCount();
            cursor.close();
        } catch (Exception e)
        {
            Logging.INSTANCE.error(LOG, "Can not execute sql statement {} -> Exception: {}", sqlStatement, e.getMessage());
        }

        return retVal;
    }

    /**
     * Attachments assigned to the fault whose sync status is not 1.
     */
    private static final String DB_QUERY_UNSYNCED_FAULT_COUNT_FOR_FAULT = "SELECT a.* FROM ATTACHMENTS a JOIN ATTACHMENT_ASSIGNMENTS aa ON a._id == aa.ATTACHMENT_ID WHERE aa.FAULT_ID = {id} AND a.SYNC_STATUS != 1";
    /**
     * Unsynced faults of the project, plus faults with unsynced attachments or activities recorded
     * for the project.
     */
    private static final String DB_QUERY_UNSYNCED_FAULT_COUNT_FOR_PROJECT = "SELECT faults.* FROM FAULTS faults WHERE faults.SYNC_STATUS != 1 AND faults.PROJECT_ID = {id} OR faults._id IN (SELECT aa.FAULT_ID FROM ATTACHMENTS a JOIN ATTACHMENT_ASSIGNMENTS aa ON a._id == aa.ATTACHMENT_ID WHERE a.SYNC_STATUS != 1 AND a.PROJECT_ID = {id}) OR faults._id IN (SELECT a.FAULT_ID FROM ACTIVITIES a WHERE a.SYNC_STATUS != 1 AND a.PROJECT_ID = {id});";
    /**
     * The same three sources for a pool, linked through POOL_FAULTS: the fault itself, its
     * activities and its assigned attachments.
     */
    private static final String DB_QUERY_UNSYNCED_FAULT_COUNT_FOR_POOL = "SELECT faults._id FROM FAULTS faults JOIN POOL_FAULTS fp ON faults._id == fp.FAULT_ID WHERE faults.SYNC_STATUS != 1 AND fp.POOL_ID == {id} OR faults._id IN (SELECT activities.FAULT_ID FROM ACTIVITIES activities JOIN POOL_FAULTS fp ON activities.FAULT_ID == fp.FAULT_ID WHERE activities.SYNC_STATUS != 1 AND fp.POOL_ID == {id}) OR faults._id IN (SELECT ap.FAULT_ID FROM ATTACHMENTS a JOIN (SELECT POOL_ID, ATTACHMENT_ID, aa.FAULT_ID FROM ATTACHMENT_ASSIGNMENTS aa JOIN POOL_FAULTS fp ON aa.FAULT_ID == fp.FAULT_ID) ap ON a._id == ap.ATTACHMENT_ID WHERE a.SYNC_STATUS != 1 AND ap.POOL_ID == {id});";
}
