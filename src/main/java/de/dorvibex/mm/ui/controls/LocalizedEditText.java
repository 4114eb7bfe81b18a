/*
 * An AppCompatEditText that attaches a DoubleTextChangedListener bound to itself from each of its
 * three constructors.
 */
package de.dorvibex.mm.ui.controls;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class LocalizedEditText extends AppCompatEditText {
    public LocalizedEditText(Context context) {
        super(context);
        init();
    }

    public LocalizedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LocalizedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Each instance gets its own listener, constructed with a reference to this view.
        addTextChangedListener(new DoubleTextChangedListener(this));
    }
}
