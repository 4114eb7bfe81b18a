/*
 * Forwards only touch-up events to a listener and reports the listener's answer as the consumed
 * flag.
 */
package de.dorvibex.mm.pinview.tileview.view;

import android.view.MotionEvent;

public class TouchUpGestureDetector {
    private OnTouchUpListener mOnTouchUpListener;

    public TouchUpGestureDetector(OnTouchUpListener onTouchUpListener) {
        this.mOnTouchUpListener = onTouchUpListener;
    }

    /**
     * For ACTION_UP with a listener set, this returns the listener's result. Any other action, or
     * a null listener, returns true, so the event counts as consumed.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP && mOnTouchUpListener != null)
            return mOnTouchUpListener.onTouchUp(motionEvent);
        return true;
    }

    public interface OnTouchUpListener {

        /**
         * Notified when a touch-up occurs.
         *
         * @return true if the event is consumed, else false
         */
        boolean onTouchUp(MotionEvent motionEvent);
    }
}
