/*
 * Implements all six callbacks of the gesture library's listener interface with nothing, so a
 * concrete listener extends this class and replaces only those it reacts to, such as a tap or a
 * long press, inheriting the rest.
 */
package de.oblenia.docma.pinlib.ui.listener;

import android.view.MotionEvent;

import com.alexvasilkov.gestures.GestureController;

/**
 * Empty defaults for the gesture callbacks, so a listener overrides only the ones it needs. The
 * boolean callbacks return false: the event is left to the gesture controller.
 */
public abstract class BaseGestureListener implements GestureController.OnGestureListener {
    @Override
    public void onDown(MotionEvent event) {
    }

    @Override
    public void onUpOrCancel(MotionEvent event) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // An override returns true when it handles the tap itself.
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        return false;
    }
}
