/*
 * A FloatingActionButton that also implements the AnimatedFab interface of the materialsheetfab
 * library.
 */
package de.dorvibex.mm.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gordonwong.materialsheetfab.AnimatedFab;

public class Fab extends FloatingActionButton implements AnimatedFab {
    public Fab(Context context) {
        super(context);
    }

    public Fab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Fab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The translation arguments are ignored; the button is shown through the plain
     * FloatingActionButton show call at its current position.
     */
    @Override
    public void show(float translationX, float translationY) {
        super.show();
    }
}
