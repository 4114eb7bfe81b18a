/*
 * Keeps the user's spinner choices apart from those made by code. programmaticallySetPosition
 * raises a flag, and the wrapper that setOnItemSelectedListener installs reads it. The wrapper
 * drops the one selection event that follows and clears the flag, and it passes every other
 * selection and every nothing-selected call to the caller's listener. The flag is the only state
 * the two share.
 */
package de.dorvibex.mm.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner that tells a selection made by code from one made by the user: a position set through
 * programmaticallySetPosition is not reported to the OnItemSelectedListener, so the item-selected
 * handlers only see the user's choices.
 */
public class ExtendedSpinner extends AppCompatSpinner {

    /**
     * Set when code moves the selection; the next selection event is then swallowed.
     */
    private boolean skipNextSelectionEvent;

    public ExtendedSpinner(Context context) {
        super(context);
    }

    public ExtendedSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Selects the position without notifying the item-selected listener. Selecting the position
     * that is already selected raises no event, so nothing is swallowed then.
     */
    public void programmaticallySetPosition(int position) {
        if (position != getSelectedItemPosition()) {
            // Raised before setSelection so that the event setSelection leads to already finds the
            // flag set.
            skipNextSelectionEvent = true;
        }
        setSelection(position);
    }

    @Override
    public void setOnItemSelectedListener(@Nullable final OnItemSelectedListener listener) {
        // A null listener is passed through, so the spinner's listener is removed rather than
        // wrapped.
        if (listener == null) {
            super.setOnItemSelectedListener(null);
            return;
        }
        super.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (skipNextSelectionEvent) {
                    // Cleared here so that only one event is dropped and the next user choice
                    // reaches the listener.
                    skipNextSelectionEvent = false;
                    return;
                }
                listener.onItemSelected(parent, view, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                listener.onNothingSelected(parent);
            }
        });
    }
}
