/*
 * Keeps the last delivered Cursor in a field and owns it. A cursor is closed when a newer one
 * replaces it, when its load is cancelled, or when the loader resets. A result arriving after
 * reset is closed immediately. onStartLoading redelivers the cached cursor and starts a new load
 * only when none is held or the content has changed.
 */
package de.dorvibex.mm.data.loaders;

import android.content.Context;
import android.database.Cursor;

import androidx.loader.content.AsyncTaskLoader;

import de.dorvibex.mm.core.AppState;

/**
 * Base of the fault list loaders: a loader of a Cursor that closes the cursors it replaces or no
 * longer delivers, and is registered on the event bus so that the subclasses' subscribers can
 * call onContentChanged().
 */
public abstract class BaseCursorLoader extends AsyncTaskLoader<Cursor> {

    private Cursor cursor;

    protected BaseCursorLoader(Context context) {
        super(context);
        AppState.getInstance().getEventBus().register(this);
    }

    @Override
    public void deliverResult(Cursor newCursor) {
        if (isReset()) {
            if (newCursor != null) {
                newCursor.close();
            }
            return;
        }
        // The old cursor is remembered so it can be closed only after the client has received the
        // new one.
        Cursor oldCursor = cursor;
        cursor = newCursor;

        if (isStarted()) {
            super.deliverResult(newCursor);
        }

        // When onStartLoading redelivers the cached cursor, old and new are the same object. The
        // identity check keeps that cursor from being closed while it is still in use.
        if (oldCursor != null && oldCursor != newCursor && !oldCursor.isClosed()) {
            oldCursor.close();
        }
    }

    @Override
    protected void onStartLoading() {
        if (cursor != null) {
            deliverResult(cursor);
        }
        // A held cursor is shown at once, and a fresh load still runs if onContentChanged() was
        // called while the loader was stopped.
        if (takeContentChanged() || cursor == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onCanceled(Cursor canceled) {
        if (canceled != null && !canceled.isClosed()) {
            canceled.close();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        cursor = null;
        // This mirrors the registration in the constructor. After reset the loader no longer
        // receives events, so a reset loader cannot be restarted by its subscribers.
        AppState.getInstance().getEventBus().unregister(this);
    }
}
