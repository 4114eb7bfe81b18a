/*
 * Plan-filter item that wraps a Structure, shows its short display path as text, reports sort
 * order 2 and starts out marked as used.
 */
package de.dorvibex.mm.services;

import de.dorvibex.mm.data.models.Structure;

import java.util.Arrays;
import java.util.List;

public class MemoryStructureFilterItem implements IFilterItem {

    private Structure _structure;
    private String _text;
    private Integer sortOrder = 2;
    private boolean used = true;
    /**
     * Fixed-size list from Arrays.asList, returned as is, so callers cannot add or remove types.
     */
    private java.util.List<FilterFragmentType> _fragmentTypes = Arrays.asList(FilterFragmentType.PLAN_FILTER);

    public MemoryStructureFilterItem(){

    }

    /**
     * The text is copied once here, and setStructure does not change it. The no-argument
     * constructor leaves both the structure and the text null.
     */
    public MemoryStructureFilterItem(Structure structure){
        _structure = structure;
        _text = structure.getDisplayPathShort();
    }

    public Structure getStructure()
    {
        return _structure;
    }

    public String getText(){
        return _text;
    };

    public void setStructure(Structure structure) {
        _structure = structure;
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
    public java.util.List<FilterFragmentType> getFragmentTypes() {
        return _fragmentTypes;
    }

    public void setUsed(boolean used){
        this.used = used;
    }

    @Override
    public boolean isUsed() {
        return used;
    }
}
