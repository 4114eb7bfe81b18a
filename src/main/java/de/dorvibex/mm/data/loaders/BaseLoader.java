/*
 * Caches the last result. deliverResult records each result unless the loader has been reset, and
 * passes it on only while the loader is started. onStartLoading redelivers the cached result and
 * forces a load when none is held or the content has changed. onReset drops the result and leaves
 * the event bus.
 */
package de.dorvibex.mm.data.loaders;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import de.dorvibex.mm.core.AppState;

/**
 * Base of the app's loaders: it keeps the last result in {@link #data}, hands it out again on
 * restart, and is registered on the event bus so that the subclasses' subscribers can call
 * onContentChanged().
 */
public abstract class BaseLoader<T> extends AsyncTaskLoader<T> {

    /** The last result delivered (subclasses may also set it in loadInBackground). */
    protected T data;

    protected BaseLoader(Context context) {
        super(context);
        AppState.getInstance().getEventBus().register(this);
    }

    @Override
    public void deliverResult(T data) {
        // A result that arrives after reset is discarded and not stored, so it cannot resurface on
        // a later start.
        if (isReset()) {
            return;
        }
        this.data = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (data != null) {
            deliverResult(data);
        }
        // A null result counts as "no data". A loader whose loadInBackground returns null
        // therefore loads again on every start.
        if (takeContentChanged() || data == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        data = null;
        AppState.getInstance().getEventBus().unregister(this);
    }
}
