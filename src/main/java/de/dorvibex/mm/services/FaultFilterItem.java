/*
 * Represents an active fault filter as an item in the filter list by wrapping a
 * FaultFilterSelection with a fixed label. It always reports itself as used, has sort order 4 and
 * belongs only to the FAULT_FILTER fragment type.
 */
package de.dorvibex.mm.services;

import de.dorvibex.mm.ui.controllers.FaultFilterSelection;

import java.util.Arrays;
import java.util.List;

public class FaultFilterItem implements IFilterItem {

    private Integer sortOrder = 4;
    /**
     * Arrays.asList gives a fixed-size list, and getFragmentTypes returns this same list, so
     * callers cannot add or remove entries.
     */
    private List<FilterFragmentType> _fragmentTypes= Arrays.asList(FilterFragmentType.FAULT_FILTER);
    private String _text;
    private FaultFilterSelection _faultFilterSelection;

    public FaultFilterItem(FaultFilterSelection faultFilterSelection) {
        _text = "Filter aktiv";
        _faultFilterSelection = faultFilterSelection;
    }

    @Override
    public String getItemText() {
        return _text;
    }


    @Override
    public Integer getSortOrder() {
        return sortOrder;
    }


    public String getText() {
        return _text;
    }

    public FaultFilterSelection getFaultFilterSelection() {
        return _faultFilterSelection;
    }

    @Override
    public List<FilterFragmentType> getFragmentTypes() {
        return _fragmentTypes;
    }

    @Override
    public boolean isUsed() {
        return true;
    }
}
