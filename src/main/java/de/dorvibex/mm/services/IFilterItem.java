/*
 * Contract for one filter list entry: text, used flag, sort order, fragment types.
 */
package de.dorvibex.mm.services;

import java.util.List;

public interface IFilterItem {

    boolean isUsed();
    String getItemText();
    Integer getSortOrder();
    List<FilterFragmentType> getFragmentTypes();

}
