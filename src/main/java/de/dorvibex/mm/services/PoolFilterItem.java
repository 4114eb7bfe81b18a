/*
 * Represents a Pool as a filter entry whose display text is the pool's name, sorts with order 3,
 * applies only to the fault filter fragment, and always reports itself as used.
 */
package de.dorvibex.mm.services;

import de.dorvibex.mm.data.models.Pool;

import java.util.Arrays;
import java.util.List;

public class PoolFilterItem implements IFilterItem {

    private Integer sortOrder = 3;

    private List<FilterFragmentType> _fragmentTypes = Arrays.asList(FilterFragmentType.FAULT_FILTER);

    private Pool _pool;

    private String _text;

    /**
     * Leaves both pool and text null, so getText and getItemText return null.
     */
    public PoolFilterItem() {}

    public PoolFilterItem(Pool pool) {
        _pool = pool;
        // A null pool yields empty text instead of a NullPointerException.
        _text = pool != null ? pool.getName() : "";
    }

    public String getText() {
        return _text;
    }

    @Override
    public String getItemText() {
        return _text;
    }

    @Override
    public Integer getSortOrder() {
        return sortOrder;
    }

    public Pool getPool() {
        return _pool;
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
