/*
 * Switches a group of views between two states. Tapping the button fades in the sheet, its scroll
 * view and an overlay while hiding the button, and pressing the overlay fades them back. Both
 * directions run through one shared Fade transition, which is started on the parent just before
 * the visibility changes. The private isShowing flag keeps repeated show or hide calls from
 * restarting the transition. The constructor needs all five views because it registers both
 * listeners and sets the closed starting state itself.
 */
package de.dorvibex.mm.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

public class SheetFab {
    protected View fab;
    protected ViewGroup parent;
    protected View overlay;
    protected View sheet;
    protected View scrollView;
    /**
     * Tracks the state set by showSheet and hideSheet, whereas isSheetVisible reads the sheet's
     * current visibility instead.
     */
    private boolean isShowing = false;

    /**
     * Only the four views added as targets in the constructor are animated; any other child of
     * parent changes instantly.
     */
    private Transition transition;

    public SheetFab(final View fab, final View sheet, final View overlay, final ViewGroup parent, View scrollView) {
        this.transition = new Fade();

        this.fab = fab;
        this.sheet = sheet;
        this.overlay = overlay;
        this.parent = parent;
        this.scrollView = scrollView;

        transition.setDuration(300);
        transition.addTarget(sheet);
        transition.addTarget(overlay);
        transition.addTarget(fab);
        transition.addTarget(scrollView);

        // Closed starting state: the sheet and scroll view keep their layout space while
        // invisible, but the overlay is GONE, so it receives no touches until the sheet opens.
        sheet.setVisibility(View.INVISIBLE);
        scrollView.setVisibility(View.INVISIBLE);
        overlay.setVisibility(View.GONE);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSheet();
            }
        });

        overlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent e) {
                // Only ACTION_DOWN closes the sheet, so the MOVE and UP events of the same gesture
                // are swallowed without calling hideSheet again.
                if (isSheetVisible()) {
                    if (e.getAction() == MotionEvent.ACTION_DOWN) {
                        hideSheet();
                    }
                }
                // Consume the event so that it's not propagated to underlying views
                return true;
            }
        });
    }

    /**
     * Dehnt die Sheet aus und versteckt gleichzeitig die Floating Action Button
     */
    public void showSheet() {
        if (!isShowing) {
            // The transition must begin before the visibility changes so it captures the old
            // state; if it began after them, the views would switch without animating.
            TransitionManager.beginDelayedTransition(parent, transition);
            fab.setVisibility(View.INVISIBLE);
            overlay.setVisibility(View.VISIBLE);
            sheet.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            isShowing = true;
        }
    }

    /**
     * Schließt die Sheet und zeigt die Floating Action Button
     */
    public void hideSheet() {
        if (isShowing) {
            TransitionManager.beginDelayedTransition(parent, transition);
            fab.setVisibility(View.VISIBLE);
            sheet.setVisibility(View.INVISIBLE);
            overlay.setVisibility(View.GONE);
            scrollView.setVisibility(View.INVISIBLE);
            isShowing = false;
        }
    }

    public boolean isSheetVisible() {
        return sheet.getVisibility() == View.VISIBLE;
    }

    public void showFab() {
        // Shows the button without a transition and leaves isShowing unchanged.
        fab.setVisibility(View.VISIBLE);
    }

    public void hideSheetThenFab() {
        // hideSheet makes the button visible inside the transition and the next line hides it
        // again, so the sheet ends closed and the button invisible; if the sheet was already
        // closed, only the button is hidden.
        hideSheet();
        fab.setVisibility(View.INVISIBLE);
    }
}
