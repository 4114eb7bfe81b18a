/*
 * Narrows BaseLoader so that list-returning loaders share one result type, a List of T.
 */
package de.dorvibex.mm.data.loaders;

import android.content.Context;

import java.util.List;

public abstract class BaseListLoader<T> extends BaseLoader<List<T>> {
    protected BaseListLoader(Context context) {
        super(context);
    }
}
