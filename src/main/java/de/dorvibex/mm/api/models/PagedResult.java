/*
 * Generic page of results: a count next to a list of items of type T.
 */
package de.dorvibex.mm.api.models;

import java.util.List;

public class PagedResult <T> {

    public int count;
    public List<T> data;

}
