/*
 * Stores fault filter settings per project and converts them to and from the FaultFilterSelection
 * used by the UI. A selection carries pool, status and status-group values directly, and all other
 * criteria as fields of a template Fault; the filter entity keeps the same values as flat columns.
 * A filter whose name is null is the project's default, and named filters are looked up by their
 * trimmed name. insertOrUpdate combines the lookup and the conversion to create or overwrite a
 * filter, and marks it active.
 */
package de.dorvibex.mm.data.controllers;

import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.FaultFilter;
import de.dorvibex.mm.data.models.FaultFilterDao;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.ui.controllers.FaultFilterSelection;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DataFaultFilterController {
    /**
     * A null filter is ignored; otherwise the flag is written to the database right away through
     * the entity's own update.
     */
    public static void activateFilter(FaultFilter faultFilter) {
        if (faultFilter == null) return;

        faultFilter.setIsActive(true);
        faultFilter.update();
    }

    public static FaultFilter convertFilterSelectionToFilter(FaultFilterSelection sel) {
        return convertFilterSelectionToFilter(sel, new FaultFilter());
    }

    /**
     * Copies the selection into the given filter and returns it. Without a template fault, every
     * fault-based column is set to null, so reusing an existing filter clears criteria left from
     * earlier.
     */
    public static FaultFilter convertFilterSelectionToFilter(FaultFilterSelection sel, FaultFilter ff) {
        ff.setPoolId(sel.poolId);
        ff.setStatusId(sel.statusId);
        ff.setStatusCatCo(sel.statusGroupCo);
        ff.setStatusCatCt(sel.statusGroupCt);

        if (sel.fault != null) {
            ff.setStructureId(sel.fault.getStructureId());
            ff.setCompanyId(sel.fault.getCompanyId());
            ff.setCraftId(sel.fault.getCraftId());
            ff.setOrderId(sel.fault.getOrderId());
            ff.setContactCoId(sel.fault.getContactCoId());
            ff.setContactCtId(sel.fault.getContactCtId());
            ff.setContactScId(sel.fault.getContactScId());
            // The fault's classification fields map onto the filter's Class1Id to Class4Id
            // columns.
            ff.setClass1Id(sel.fault.getClassification1Id());
            ff.setClass2Id(sel.fault.getClassification2Id());
            ff.setClass3Id(sel.fault.getClassification3Id());
            ff.setClass4Id(sel.fault.getClassification4Id());
            ff.setUserDefined1Id(sel.fault.getUserDefined1Id());
            ff.setUserDefined2Id(sel.fault.getUserDefined2Id());
            ff.setCostsCompanyId(sel.fault.getCostsCompanyId());
            ff.setCostsOrderId(sel.fault.getCostsOrderId());
        } else {
            ff.setStructureId(null);
            ff.setCompanyId(null);
            ff.setCraftId(null);
            ff.setOrderId(null);
            ff.setContactCoId(null);
            ff.setContactCtId(null);
            ff.setContactScId(null);
            ff.setClass1Id(null);
            ff.setClass2Id(null);
            ff.setClass3Id(null);
            ff.setClass4Id(null);
            ff.setUserDefined1Id(null);
            ff.setUserDefined2Id(null);
            ff.setCostsCompanyId(null);
            ff.setCostsOrderId(null);
        }

        return ff;
    }

    /**
     * Returns a new selection whose template fault is created below.
     */
    public static FaultFilterSelection convertFilterToFilterSelection(FaultFilter filter) {
        return convertFilterToFilterSelection(filter, new FaultFilterSelection());
    }

    /**
     * Reuses the selection's template fault when it has one and creates one otherwise. Every field
     * below is overwritten with the filter's value, null included, so no value already on a reused
     * fault survives.
     */
    public static FaultFilterSelection convertFilterToFilterSelection(FaultFilter filter, FaultFilterSelection fs) {
        fs.poolId = filter.getPoolId();
        fs.statusId = filter.getStatusId();
        fs.statusGroupCo = filter.getStatusCatCo();
        fs.statusGroupCt = filter.getStatusCatCt();

        if (fs.fault == null) fs.fault = new Fault();

        if (filter.getStructureId() != null) {
            fs.fault.setStructureId(filter.getStructureId());
        } else {
            fs.fault.setStructureId(null);
        }

        if (filter.getCompanyId() != null) {
            fs.fault.setCompanyId(filter.getCompanyId());
        } else {
            fs.fault.setCompanyId(null);
        }

        if (filter.getCraftId() != null) {
            fs.fault.setCraftId(filter.getCraftId());
        } else {
            fs.fault.setCraftId(null);
        }

        if (filter.getOrderId() != null) {
            fs.fault.setOrderId(filter.getOrderId());
        } else {
            fs.fault.setOrderId(null);
        }

        if (filter.getContactCoId() != null) {
            fs.fault.setContactCoId(filter.getContactCoId());
        } else {
            fs.fault.setContactCoId(null);
        }

        if (filter.getContactCtId() != null) {
            fs.fault.setContactCtId(filter.getContactCtId());
        } else {
            fs.fault.setContactCtId(null);
        }

        if (filter.getContactScId() != null) {
            fs.fault.setContactScId(filter.getContactScId());
        } else {
            fs.fault.setContactScId(null);
        }

        if (filter.getClass1Id() != null) {
            // The classification columns map back onto the fault's Classification1Id to
            // Classification4Id.
            fs.fault.setClassification1Id(filter.getClass1Id());
        } else {
            fs.fault.setClassification1Id(null);
        }

        if (filter.getClass2Id() != null) {
            fs.fault.setClassification2Id(filter.getClass2Id());
        } else {
            fs.fault.setClassification2Id(null);
        }

        if (filter.getClass3Id() != null) {
            fs.fault.setClassification3Id(filter.getClass3Id());
        } else {
            fs.fault.setClassification3Id(null);
        }

        if (filter.getClass4Id() != null) {
            fs.fault.setClassification4Id(filter.getClass4Id());
        } else {
            fs.fault.setClassification4Id(null);
        }

        if (filter.getUserDefined1Id() != null) {
            fs.fault.setUserDefined1Id(filter.getUserDefined1Id());
        } else {
            fs.fault.setUserDefined1Id(null);
        }

        if (filter.getUserDefined2Id() != null) {
            fs.fault.setUserDefined2Id(filter.getUserDefined2Id());
        } else {
            fs.fault.setUserDefined2Id(null);
        }

        if (filter.getCostsCompanyId() != null) {
            fs.fault.setCostsCompanyId(filter.getCostsCompanyId());
        } else {
            fs.fault.setCostsCompanyId(null);
        }

        if (filter.getCostsOrderId() != null) {
            fs.fault.setCostsOrderId(filter.getCostsOrderId());
        } else {
            fs.fault.setCostsOrderId(null);
        }

        return fs;
    }

    /**
     * Counterpart of activateFilter, with the same null handling and immediate write.
     */
    public static void deactivateFilter(FaultFilter faultFilter) {
        if (faultFilter == null) return;

        faultFilter.setIsActive(false);
        faultFilter.update();
    }

    /**
     * Returns the project's first filter without a name, or null when there is none.
     */
    public static FaultFilter getDefaultFilter(AppState appState, Project project) {
        List<FaultFilter> faultFilters = getFilters(appState, project);

        if (faultFilters.size() > 0) return faultFilters.get(0);
        return null;
    }

    public static List<FaultFilter> getFilters(AppState appState, Project project) {
        return getFilters(appState, project, null);
    }

    /**
     * A null, empty or whitespace-only name selects filters whose Name column is null. Any other
     * name is trimmed and matched exactly; for example, " Open " looks for "Open".
     */
    public static List<FaultFilter> getFilters(AppState appState, Project project, String name) {
        try {
            List<FaultFilter> faultFilters;

            QueryBuilder qb = appState.getDaoSession().getFaultFilterDao().queryBuilder()
                    .where(FaultFilterDao.Properties.ProjectId.eq(project.getId()));

            if (name == null || name.trim().length() == 0) {
                faultFilters = qb.where(FaultFilterDao.Properties.Name.isNull()).list();
            } else {
                faultFilters = qb.where(FaultFilterDao.Properties.Name.eq(name.trim())).list();
            }

            return faultFilters;
        } catch (Exception e) {
            return new ArrayList<FaultFilter>();
        }
    }

    /**
     * Overwrites the first filter found for the name, or creates one when none exists; after an
     * insert, the returned filter has an id.
     */
    public static FaultFilter insertOrUpdate(AppState appState, Project project, String name, FaultFilterSelection ffs) {
        List<FaultFilter> faultFilters = getFilters(appState, project, name);
        FaultFilter faultFilter;

        if (faultFilters.size() == 0) {
            faultFilter = new FaultFilter();
        } else {
            faultFilter = faultFilters.get(0);
        }

        faultFilter.setProject(project);
        // A blank name is matched as the default filter in the lookup and is stored here as null,
        // like the default filter.
        faultFilter.setName((name != null && name.trim().length() > 0 ? name.trim() : null));
        faultFilter.setIsActive(true);
        convertFilterSelectionToFilter(ffs, faultFilter);

        FaultFilterDao dao = appState.getDaoSession().getFaultFilterDao();
        // A new filter has no id yet and is inserted; one found by the lookup is updated.
        if (faultFilter.getId() == null) {
            dao.insert(faultFilter);
        } else {
            dao.update(faultFilter);
        }

        return faultFilter;
    }

    /**
     * Writes the project's default filter, the one stored with a null name.
     */
    public static FaultFilter insertOrUpdateDefaultFilter(AppState appState, Project project, FaultFilterSelection ffs) {
        return insertOrUpdate(appState, project, null, ffs);
    }
}
