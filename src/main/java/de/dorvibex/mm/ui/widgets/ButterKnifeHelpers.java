/*
 * A ButterKnife Setter that applies an Integer visibility constant to views, rejecting null with
 * IllegalArgumentException instead of failing while unboxing.
 */
package de.dorvibex.mm.ui.widgets;

import android.view.View;

import butterknife.Setter;

public class ButterKnifeHelpers {
    public static class VisibilitySetter implements Setter<View, Integer> {
        @Override public void set(View view, Integer value, int index) {
            if (value == null) {
                throw new IllegalArgumentException("value can't be null");
            }
            view.setVisibility(value);
        }
    }
}
