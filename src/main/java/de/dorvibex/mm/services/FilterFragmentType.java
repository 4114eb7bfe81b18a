/*
 * Kinds of filter screen that filter items report through getFragmentTypes.
 */
package de.dorvibex.mm.services;

public enum FilterFragmentType {
    FAULT_FILTER,PLAN_FILTER,ATTACHMENT_FILTER, PIN_VIEW_FILTER
}
