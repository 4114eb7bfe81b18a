/*
 * Keeps the app-wide list of active filter items (fault, pool, structure and remembered structure)
 * and copies each change into the shared AppState: the session pool and structure, the temporary
 * fault filter selection, the project's stored default filter and the event bus. Callers go
 * through addFilterItem and removeFilterItem. Both first drop any listed item of the same kind
 * through removeItem, whose undo step runs before the new kind's set step, and then notify every
 * registered IFilterChangeListener. The remembered-structure item depends on a preferences flag
 * and on checkMemoryFault, which rebuilds it from the project's most recently modified fault. One
 * instance is shared through getInstance, and each constructor call replaces it.
 */
package de.dorvibex.mm.services;

import android.content.Context;
import android.content.SharedPreferences;

import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.events.AttachmentListRefreshRequestedEvent;
import de.dorvibex.mm.core.events.FaultListFilterChangedEvent;
import de.dorvibex.mm.core.events.NavigationOptionChangeRequestedEvent;
import de.dorvibex.mm.core.events.PoolSelectedChangedEvent;
import de.dorvibex.mm.data.controllers.DataFaultFilterController;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.FaultDao;
import de.dorvibex.mm.data.models.Field;
import de.dorvibex.mm.data.models.FieldDao;
import de.dorvibex.mm.data.models.Pool;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.models.Structure;
import de.dorvibex.mm.ui.controllers.FaultFilterSelection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements the filter service.
 * This class manages the active fault, pool, structure and memory structure filters.
 */
public class FilterService implements IFilterService {

    private static final org.slf4j.Logger LOG = LoggerFactory.getLogger(FilterService.class);
    /**
     * Set by every constructor call, so a direct new FilterService() replaces the object that
     * getInstance returns.
     */
    private static FilterService instance = null;
    /**
     * Key of the boolean in the private preferences file that says whether the
     * remembered-structure filter is switched on; unlike the item list, it outlives the process.
     */
    private static final String IS_MEMORY_STRUCTURE_ENABLED = "isMemoryStructureEnabled";
    /**
     * Listeners notified on every add, remove, reset and memory refresh; the list is created on
     * first registration, so null means none was ever added.
     */
    private List<IFilterChangeListener> _listener;
    private SharedPreferences _preferences;
    /**
     * True once addFilterItem has run since construction or the last pool change, reset or memory
     * refresh; only then does addFilterItem recompute the used flag of remembered-structure items.
     */
    private boolean _init = false;
    /**
     * Set by setLastFaultCreated and cleared by each showFaultMessage call.
     */
    private Fault lastFaultCreated = null;

    /**
     * Reads the application context from AppState, so AppState must already hold one, and then
     * tries to restore the remembered-structure item.
     */
    public FilterService() {
        instance = this;
        _preferences =
                AppState.getInstance().getApplicationContext()
                        .getSharedPreferences("de.dorvibex.mm.temporary_state.memoryPin"
                                , Context.MODE_PRIVATE);
        checkMemoryFault();
    }

    /**
     * Returns the current instance of the filter service.
     *
     * @return the service
     */
    public static FilterService getInstance() {

        // Created on the first call; later calls return the same object unless a constructor runs
        // again.
        if (instance == null) {
            instance = new FilterService();
        }

        return instance;
    }

    /**
     * Kept sorted by sort order. addFilterItem first removes any item of the same kind, so the
     * list holds at most one item per kind when it is filled through addFilterItem. getFilterItems
     * returns this list itself, so callers see later changes.
     */
    private List<IFilterItem> _filterItems = new ArrayList<>();

    /**
     * Adds a listener for filter changes.
     *
     * @param listener The Filterlistener
     */
    public void setFilterChangeListener(IFilterChangeListener listener) {
        LOG.debug("Added Listener to FilterService {}", listener);

        // The same listener added twice is kept twice and notified twice per change.
        if (_listener == null) {
            _listener = new ArrayList<>();
        }
        _listener.add(listener);
    }

    /**
     * Removes the filter listener.
     *
     * @param listener The Filterlistener
     */
    public void removeFilterChangeListener(IFilterChangeListener listener) {
        LOG.debug("Count of Listeners before removing {}", _listener == null ? 0 : _listener.size());
        // Removes only the first matching entry, so a listener registered twice stays registered
        // once.
        if (_listener != null && _listener.contains(listener)) {
            _listener.remove(listener);
        }
        LOG.debug("Count of Listeners after removing {}", _listener == null ? 0 : _listener.size());
    }

    /**
     * Returns the default structure, based on the passed planId,
     * the current structure filter and the memory structure.
     *
     * @param planId The plan id
     * @return the default structure
     */
    public Structure getDefaultLocationBasedOnPlan(Long planId) {
        // Picks the structure in this order. With a structure filter: the remembered structure if
        // it lies below the filter, else the plan structure if the filter is not below that plan,
        // else the filter itself. Without one: the remembered structure, then the plan structure,
        // then null. Example: filter A and remembered B whose parent is A give B.
        Structure structure = getCurrentStructureFilterItem() != null ? getCurrentStructureFilterItem().getStructure() : null;
        Structure memoryStructure = getCurrentMemoryStructureItem() != null ? getCurrentMemoryStructureItem().getStructure() : null;
        Structure planStructure = getPlanStructure(planId) != null ? getPlanStructure(planId) : null;


        if (structure != null) {

            if (memoryStructure != null && isChildOf(memoryStructure, structure)) {
                return memoryStructure;
            } else if (planStructure != null && !isChildOf(structure, planStructure)) {
                return planStructure;
            } else {
                return structure;
            }
        } else if (memoryStructure != null) {
            return memoryStructure;
        } else if (planStructure != null) {
            return planStructure;
        }

        return null;
    }

    /**
     * Loads the structure whose id equals the plan id; an id of 0 means no plan structure and
     * skips the database.
     */
    private Structure getPlanStructure(Long planId) {
        return planId != 0 ? AppState.getInstance().getDaoSession().getStructureDao().load(planId) : null;
    }

    /**
     * Rebuilds the remembered-structure item. When the project has a pinned STRNR1 field and the
     * stored flag is on, it adds an item for the structure of the project's most recently modified
     * fault. When no such field exists, it drops the item. With the flag off or no faults, the
     * list is left as it is. Any exception, such as having no open project, is caught and ignored.
     */
    private void checkMemoryFault() {
        try {
            Project curProject = AppState.getInstance().getSession().getProject();
            QueryBuilder<Field> fields = AppState.getInstance().getDaoSession().getFieldDao().queryBuilder()
                    .where(FieldDao.Properties.ProjectId.eq(curProject.getId()))
                    .where(FieldDao.Properties.IsPinActive.eq(true))
                    .where(FieldDao.Properties.DefaultName.eq("STRNR1"));

            if (fields.list().size() > 0 && fields.list().get(0).getIsPinActive()) {
                // Sorted newest LocallyModifiedOn first, so index 0 is the most recently edited
                // fault.
                List<Fault> faults = AppState.getInstance().getDaoSession().getFaultDao().queryBuilder()
                        .where(FaultDao.Properties.ProjectId.eq(curProject.getId()))
                        .orderDesc(FaultDao.Properties.LocallyModifiedOn)
                        .list();
                // Adding goes through addFilterItem, which replaces any earlier remembered item,
                // writes the flag back as true and notifies listeners.
                if (faults != null && faults.size() > 0 && _preferences.getBoolean(IS_MEMORY_STRUCTURE_ENABLED, false)) {
                    addFilterItem(new MemoryStructureFilterItem(AppState.getInstance().getDaoSession()
                            .getStructureDao().load(faults.get(0).getStructureId())));
                }
            } else {
                // The new item only serves as a kind marker, because removeItem matches by type
                // and not by structure.
                this.removeFilterItem(new MemoryStructureFilterItem());
            }
        } catch (Exception exception) {

        }
    }

    /**
     * Determines whether the structure pin is active for the current project.
     *
     * @return True, if active
     */
    public boolean structurePinIsActive() {
        // Runs the same field query as checkMemoryFault; because the query already requires an
        // active pin, the result is true whenever a matching field exists.
        Project curProject = AppState.getInstance().getSession().getProject();
        QueryBuilder<Field> fields = AppState.getInstance().getDaoSession().getFieldDao().queryBuilder()
                .where(FieldDao.Properties.ProjectId.eq(curProject.getId()))
                .where(FieldDao.Properties.IsPinActive.eq(true))
                .where(FieldDao.Properties.DefaultName.eq("STRNR1"));

        return (fields.list().size() > 0) ? (fields.list().get(0).getIsPinActive()) : false;
    }

    /**
     * Determines whether the params are the project level.
     *
     * @param p The project
     * @param s The structure
     * @return True if either is null or project.displayName equals structure.displayName
     */
    public boolean isProjectLevel(Project p, Structure s) {
        // Treats a missing project or structure as project level; otherwise it compares the
        // display names exactly, case included.
        return (p == null || s == null) ? true : p.getDisplayName().equals(s.getDisplayName());
    }

    /**
     * Updates the filter settings.
     */
    public void updateFilterSettings() {
        // Only re-reads the remembered structure; the other filters stay as they are.
        checkMemoryFault();
    }

    /**
     * Adds the filter item.
     * @param item The filter item
     */
    public synchronized void addFilterItem(IFilterItem item) {
        // Drops any item of the same kind first and runs that kind's undo step before the new
        // values are applied below; for a fault item, this re-applies the session structure.
        removeItem(item);

        if (item instanceof FaultFilterItem) {
            setFaultFilter(((FaultFilterItem) item).getFaultFilterSelection());
        }

        if (item instanceof PoolFilterItem) {
            setPoolFilter(((PoolFilterItem) item).getPool());
            // A pool change makes the used-flag step at the end of this call skip.
            _init = false;
        }

        if (item instanceof StructureFilterItem) {
            setStructureFilter(((StructureFilterItem) item).getStructure());
        }

        if (item instanceof MemoryStructureFilterItem) {
            setMemoryStructureFilter(((MemoryStructureFilterItem) item).getStructure());
        }

        // Avoid Ghost Pool
        if (!(item instanceof PoolFilterItem && ((PoolFilterItem) item).getPool().getId() == -2)) {
            // A ghost pool item (id -2) is applied but never listed, so the list then shows no
            // pool filter.
            this._filterItems.add(item);
        }

        // Orders the list by each item's sort order; Collections.sort is stable, so items with
        // equal orders keep their insertion order.
        Collections.sort(this._filterItems, new FilterService.FilterListComparator());

        if (_listener != null) {
            for (IFilterChangeListener listener : _listener) {
                listener.onFilterChange();
            }
        }

        // Skipped on the first call after construction, a reset, a pool change or a memory
        // refresh; otherwise each remembered item is marked used only when it equals or lies below
        // the structure filter.
        if (this._init) {
            for (IFilterItem filterItem : _filterItems) {
                if (filterItem instanceof MemoryStructureFilterItem) {
                    ((MemoryStructureFilterItem) filterItem).setUsed(useMemoryFilter());
                }
            }
        }

        this._init = true;
    }

    /**
     * True when the listed structure filter and remembered structure share an id, or when the
     * remembered one lies below the filter; false when either is missing. If several items of one
     * kind are listed, the last one wins.
     */
    private boolean useMemoryFilter() {
        Structure structure = null;
        Structure memoryStructure = null;

        for (IFilterItem item : _filterItems) {
            if (item instanceof StructureFilterItem) {
                structure = ((StructureFilterItem) item).getStructure();
            }

            if (item instanceof MemoryStructureFilterItem) {
                memoryStructure = ((MemoryStructureFilterItem) item).getStructure();
            }
        }

        if (structure != null && memoryStructure != null && structure.getId().equals(memoryStructure.getId())) {
            return true;
        }

        return isChildOf(memoryStructure, structure);
    }

    /**
     * Walks up the parent chain with one database load per level. A parent id that loads nothing,
     * or a null argument, throws inside the try and yields false, so reaching the root ends the
     * search. A structure is not its own child. Example: C under B under A gives isChildOf(C, A)
     * true after two loads.
     */
    private boolean isChildOf(Structure child, Structure parent) {
        try {
            Structure currentParent = AppState.getInstance().getDaoSession()
                    .getStructureDao().load(child.getParentId());

            if (currentParent.getId().equals(parent.getId())) {
                return true;
            } else {
                return isChildOf(currentParent, parent);
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the current structure filter item.
     * @return The filter item
     */
    public StructureFilterItem getCurrentStructureFilterItem() {
        // Returns the first item of this kind in sort order, or null when none is listed; the
        // three getters below work the same way.
        for (IFilterItem item : this._filterItems) {
            if (item instanceof StructureFilterItem) {
                return (StructureFilterItem) item;
            }
        }
        return null;
    }

    /**
     * Returns the current memory structure item.
     * @return the memory structure item
     */
    public MemoryStructureFilterItem getCurrentMemoryStructureItem() {
        for (IFilterItem item : this._filterItems) {
            if (item instanceof MemoryStructureFilterItem) {
                return (MemoryStructureFilterItem) item;
            }
        }
        return null;
    }

    /**
     * Returns the current pool filter item.
     * @return the pool filter item
     */
    public PoolFilterItem getCurrentPoolFilterItem() {
        for (IFilterItem item : this._filterItems) {
            if (item instanceof PoolFilterItem) {
                return (PoolFilterItem) item;
            }
        }
        return null;
    }

    /**
     * Returns the current fault filter item.
     * @return the fault filter item
     */
    public FaultFilterItem getCurrentFaultFilterItem() {
        for (IFilterItem item : this._filterItems) {
            if (item instanceof FaultFilterItem) {
                return (FaultFilterItem) item;
            }
        }
        return null;
    }

    /**
     * Removes the filter item.
     * @param item The item
     */
    public synchronized void removeFilterItem(IFilterItem item) {
        // Unlike addFilterItem, this leaves the used flags and _init untouched.
        this.removeItem(item);

        if (_listener != null) {
            for (IFilterChangeListener listener : _listener) {
                listener.onFilterChange();
            }
        }
    }

    /**
     * Removes the first listed item of the same kind as item and runs that kind's undo step; the
     * contents of item itself are ignored. Each branch breaks right after the removal, so the loop
     * never goes on over the changed list.
     */
    private void removeItem(IFilterItem item) {
        for (IFilterItem filterItem : this._filterItems) {
            if (item instanceof FaultFilterItem && filterItem instanceof FaultFilterItem) {
                this._filterItems.remove(filterItem);
                removeFaultFilter();
                break;
            } else if (item instanceof PoolFilterItem && filterItem instanceof PoolFilterItem) {
                this._filterItems.remove(filterItem);
                removePoolFilter();
                break;
            } else if (item instanceof StructureFilterItem && filterItem instanceof StructureFilterItem) {
                this._filterItems.remove(filterItem);
                // A structure item without a structure also posts a navigation change request
                // before the filter is cleared.
                if (((StructureFilterItem) filterItem).getStructure() == null) {
                    AppState.getInstance().getEventBus().post(new NavigationOptionChangeRequestedEvent(1));
                }
                removeStructureFilter();
                break;
            } else if (item instanceof MemoryStructureFilterItem && filterItem instanceof MemoryStructureFilterItem) {
                this._filterItems.remove(filterItem);
                removeMemoryStructureItem();
                break;
            }
        }
    }

    /**
     * Stores the selection as the temporary one and as the project's default filter, and a pool id
     * in it becomes the session pool; these events are posted delayed, unlike the ones posted on
     * removal.
     */
    private void setFaultFilter(FaultFilterSelection faultFilterSelection) {
        AppState.getInstance().getTemporaryState().faultFilterSelection = faultFilterSelection;
        DataFaultFilterController.insertOrUpdateDefaultFilter(AppState.getInstance(), AppState.getInstance().getSession().getProject(), faultFilterSelection);

        if (faultFilterSelection.poolId != null) {
            Pool pool = AppState.getInstance().getDaoSession().getPoolDao().load(faultFilterSelection.poolId);
            AppState.getInstance().getSession().setPool(pool);
            AppState.getInstance().getEventBus().postDelayed(new PoolSelectedChangedEvent(pool));
        }

        AppState.getInstance().getEventBus().postDelayed(new FaultListFilterChangedEvent(faultFilterSelection));
    }

    private void removeFaultFilter() {
        if (AppState.getInstance().getTemporaryState().faultFilterSelection != null) {
            AppState.getInstance().getTemporaryState().faultFilterSelection.reset();
        }
        DataFaultFilterController.deactivateFilter(DataFaultFilterController.getDefaultFilter(AppState.getInstance(), AppState.getInstance().getSession().getProject()));
        AppState.getInstance().getEventBus().post(new FaultListFilterChangedEvent(null));

        // Clearing the fault filter falls back to the session structure; if the session has none,
        // setStructureFilter clears the structure filter instead.
        setStructureFilter(AppState.getInstance().getSession().getStructure());
    }

    private void setPoolFilter(Pool pool) {
        // For id -2, every pool item is taken out through the iterator and listeners are notified
        // at once; the pool is still applied to the session below.
        if (pool.getId() == -2) {
            Iterator<IFilterItem> iterator = this._filterItems.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() instanceof PoolFilterItem) {
                    iterator.remove();
                }
            }

            if (_listener != null) {
                for (IFilterChangeListener listener : _listener) {
                    listener.onFilterChange();
                }
            }
        }

        AppState appState = AppState.getInstance();
        pool.getId();
        Pool oldPool = appState.getSession().getPool();

        // Moves the default mark: the previous session pool is saved with isDefault false before
        // the new one is saved with true, so the new pool ends as default even when both are the
        // same.
        if (oldPool != null) {
            oldPool.__setDaoSession(appState.getDaoSession());
            oldPool.setIsDefault(false);
            oldPool.update();
        }

        // Attaching the DAO session lets update() write entities that were not loaded through it,
        // such as the pool built in removePoolFilter.
        pool.__setDaoSession(appState.getDaoSession());
        pool.setIsDefault(true);
        pool.update();

        appState.getSession().setPool(pool);
        appState.getEventBus().post(new PoolSelectedChangedEvent(pool));

        // An existing fault filter selection follows the new pool and is announced again.
        if (appState.getTemporaryState().faultFilterSelection != null) {
            appState.getTemporaryState().faultFilterSelection.poolId = pool.getId();
            appState.getEventBus().post(new FaultListFilterChangedEvent(appState.getTemporaryState().faultFilterSelection));
        }
    }

    /**
     * Clears the pool filter by applying a placeholder pool with id -2 and the name "Alle Pools",
     * which setPoolFilter uses to take pool items out of the list.
     */
    private void removePoolFilter() {
        Pool pool = new Pool();
        pool.setName("Alle Pools");
        pool.setId(-2L);
        setPoolFilter(pool);
    }

    /**
     * Applies the structure to the temporary fault filter selection, creating one with an empty
     * Fault when none exists. It copies the session pool id into the selection, stores it as the
     * project's default filter and posts delayed list and attachment refreshes. A null structure
     * clears the filter instead.
     */
    private void setStructureFilter(Structure structure) {
        if (structure == null) {
            removeStructureFilter();
            return;
        }

        FaultFilterSelection filter;

        if (AppState.getInstance().getTemporaryState().faultFilterSelection == null) {
            filter = new FaultFilterSelection();
            filter.fault = new Fault();
        } else {
            filter = AppState.getInstance().getTemporaryState().faultFilterSelection;
        }

        filter.fault.setStructureId(structure.getId());

        if (AppState.getInstance().getSession().getPool() != null) {
            filter.poolId = AppState.getInstance().getSession().getPool().getId();
        }

        filter.fault.setStructure(structure);
        AppState.getInstance().getSession().setStructure(structure);
        AppState.getInstance().getTemporaryState().setStructureForFaultCreateAction(structure);
        AppState.getInstance().getTemporaryState().faultFilterSelection = filter;
        DataFaultFilterController.insertOrUpdateDefaultFilter(AppState.getInstance()
                , AppState.getInstance().getSession().getProject(), filter);

        // Set above from the session pool or kept from the earlier selection; the pool is reloaded
        // by id and announced.
        if (filter.poolId != null) {
            Pool pool = AppState.getInstance().getDaoSession().getPoolDao().load(filter.poolId);
            AppState.getInstance().getSession().setPool(pool);
            AppState.getInstance().getEventBus().postDelayed(new PoolSelectedChangedEvent(pool));
        }

        AppState.getInstance().getEventBus().postDelayed(new FaultListFilterChangedEvent(filter));
        AppState.getInstance().getEventBus().postDelayed(new AttachmentListRefreshRequestedEvent());
    }

    /**
     * Clears the structure from the selection, the session and the fault-create target,
     * deactivates the project's default filter and announces the selection. It then marks every
     * remembered item used and notifies listeners.
     */
    private void removeStructureFilter() {
        if (AppState.getInstance().getTemporaryState().faultFilterSelection != null && AppState.getInstance().getTemporaryState().faultFilterSelection.fault != null) {
            AppState.getInstance().getTemporaryState().faultFilterSelection.fault.setStructure(null);
        }

        AppState.getInstance().getSession().setStructure(null);
        AppState.getInstance().getTemporaryState().setStructureForFaultCreateAction(null);
        DataFaultFilterController.deactivateFilter(DataFaultFilterController.getDefaultFilter(AppState.getInstance(), AppState.getInstance().getSession().getProject()));
        AppState.getInstance().getEventBus().post(new FaultListFilterChangedEvent(AppState.getInstance().getTemporaryState().faultFilterSelection));
        AppState.getInstance().getEventBus().postDelayed(new AttachmentListRefreshRequestedEvent());

        for (IFilterItem item : _filterItems) {
            if (item instanceof MemoryStructureFilterItem) {
                ((MemoryStructureFilterItem) item).setUsed(true);
            }
        }

        if (_listener != null) {
            for (IFilterChangeListener listener : _listener) {
                listener.onFilterChange();
            }
        }
    }

    /**
     * Only the enabled flag is persisted; the structure lives in the listed item, and
     * checkMemoryFault recomputes it from the latest fault.
     */
    private void setMemoryStructureFilter(Structure structure) {
        _preferences.edit().putBoolean(IS_MEMORY_STRUCTURE_ENABLED, true).apply();
    }

    private void removeMemoryStructureItem() {
        // Turning the flag off keeps checkMemoryFault from adding the item back; the fault-create
        // target structure is cleared as well.
        _preferences.edit().putBoolean(IS_MEMORY_STRUCTURE_ENABLED, false).apply();
        AppState.getInstance().getTemporaryState().setStructureForFaultCreateAction(null);
        AppState.getInstance().getEventBus().postDelayed(new AttachmentListRefreshRequestedEvent());
    }

    /**
     * Refreshes the memory structure.
     */
    @Override
    public void refreshMemoryStructure() {
        // Resetting _init makes the next addFilterItem, including one made by checkMemoryFault,
        // skip the used-flag step.
        _init = false;
        checkMemoryFault();
        if (_listener != null) {
            for (IFilterChangeListener listener : _listener) {
                listener.onFilterChange();
            }
        }
    }

    /**
     * Resets the filter.
     */
    public void resetFilter() {
        // Undoes the fault, structure and pool filters in that order, then clears the list and
        // rebuilds only the remembered-structure item. An exception stops the reset where it
        // happened and is ignored.
        try {
            removeFaultFilter();
            removeStructureFilter();
            removePoolFilter();
            // Read before removeMemoryStructureItem writes false, so the stored choice can be
            // restored below and checkMemoryFault can bring the remembered item back.
            boolean isMemoryActive = _preferences.getBoolean(IS_MEMORY_STRUCTURE_ENABLED, false);
            removeMemoryStructureItem();
            this._filterItems.clear();
            _init = false;
            _preferences.edit().putBoolean(IS_MEMORY_STRUCTURE_ENABLED, isMemoryActive).apply();
            checkMemoryFault();

            if (_listener != null) {
                for (IFilterChangeListener listener : _listener) {
                    listener.onFilterChange();
                }
            }
        } catch (Exception e) {


        }
    }

    /**
     * Returns the filter items.
     * @return The items.
     */
    public List<IFilterItem> getFilterItems() {
        return _filterItems;
    }

    /**
     * Determines whether the filter is active.
     * @return True, if active
     */
    public boolean isFilterActive() {
        // Any listed item counts, a remembered-structure item included.
        return this._filterItems.size() > 0;
    }

    /**
     * Sets the last fault created.
     * @param fault New created Fault.class information
     */
    public void setLastFaultCreated(Fault fault) {
        this.lastFaultCreated = fault;
    }

    /**
     * Determines whether the fault message should be shown.
     * @param faultIds The fault ids
     * @return True, if the message should be shown
     */
    public boolean showFaultMessage(List<Long> faultIds) {
        // Returns true only when a created fault is recorded and its id is missing from faultIds,
        // and forgets the fault either way. Example: last fault id 7 and ids [3, 5] give true; ids
        // [7], or no recorded fault, give false.
        boolean showMessage = lastFaultCreated != null ? faultIds.contains(lastFaultCreated.getId()): true;
        this.lastFaultCreated = null;
        return !showMessage;
    }

    /**
     * Implements the filter list comparator.
     * The comparator sorts the list of filter items by the sort order.
     */

    private class FilterListComparator implements Comparator<IFilterItem> {

        public int compare(IFilterItem item, IFilterItem other) {
            // Ascending, so the item with the lowest sort order comes first in the list.
            return item.getSortOrder().compareTo(other.getSortOrder());
        }
    }
}
