/*
 * Contract of the filter service: listener registration, adding and removing fault, pool,
 * structure and remembered-structure items, lookup of the current item of each kind, and reset. It
 * also offers helpers for the default structure, the pin state and the created-fault message.
 */
package de.dorvibex.mm.services;

import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.models.Structure;

import java.util.List;

public interface IFilterService {


    void setFilterChangeListener(IFilterChangeListener listener);

    void removeFilterChangeListener(IFilterChangeListener listener);

    Structure getDefaultLocationBasedOnPlan(Long planId);

    boolean structurePinIsActive();

    boolean isProjectLevel(Project findExactStructureForSelectedPlan, Structure structureForFaultCreateAction);

    void updateFilterSettings();

    void addFilterItem(IFilterItem newFilterItem);

    PoolFilterItem getCurrentPoolFilterItem();

    FaultFilterItem getCurrentFaultFilterItem();

    StructureFilterItem getCurrentStructureFilterItem();

    void refreshMemoryStructure();

    MemoryStructureFilterItem getCurrentMemoryStructureItem();

    void removeFilterItem(IFilterItem item);

    void resetFilter();

    List<IFilterItem> getFilterItems();

    boolean isFilterActive();

    void setLastFaultCreated(Fault lastCreatedFault);

    /**
     * Reads and then clears the fault recorded by setLastFaultCreated.
     */
    boolean showFaultMessage(List<Long> faultIds);
}
