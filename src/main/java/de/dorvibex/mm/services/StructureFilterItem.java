/*
 * Represents a Structure as a filter entry for the fault, plan and attachment filter fragments,
 * sorting with order 1, ahead of pool entries at 3, and always marked as used.
 */
package de.dorvibex.mm.services;

import de.dorvibex.mm.data.models.Structure;

import java.util.Arrays;
import java.util.List;

public class StructureFilterItem implements IFilterItem {

    private Integer sortOrder = 1;

    /**
     * The list is fixed-size and returned as is, so callers adding to it get
     * UnsupportedOperationException.
     */
    private List<FilterFragmentType> _fragmentTypes = Arrays.asList(FilterFragmentType.FAULT_FILTER,
        FilterFragmentType.PLAN_FILTER, FilterFragmentType.ATTACHMENT_FILTER);

    private Structure _structure;

    private String _text;

    public StructureFilterItem() {

    }

    public StructureFilterItem(Structure structure) {
        _structure = structure;
        // Unlike the pool entry, a null structure throws here.
        _text = structure.getDisplayPathShort();
    }

    public Structure getStructure() {
        return _structure;
    }

    public String getText() {
        return _text;
    }

    /**
     * The text is not refreshed, so it keeps the constructor's path, or null after the default
     * constructor.
     */
    public void setStructure(Structure structure) {
        this._structure = structure;
    }

    @Override
    public String getItemText() {
        return _text;
    }

    @Override
    public Integer getSortOrder() {
        return sortOrder;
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
