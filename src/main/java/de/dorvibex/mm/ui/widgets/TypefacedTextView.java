/*
 * Adds no behavior to AppCompatTextView. The three constructors pass straight through, so the view
 * can be created in code or inflated from XML with its attributes and default style.
 */
package de.dorvibex.mm.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view of the login screen and the profile rows. Its typeface is the one the layout gives
 * (android:fontFamily, android:textStyle), so the constructors are those of a view inflated from
 * XML.
 */
public class TypefacedTextView extends AppCompatTextView {

    public TypefacedTextView(Context context) {
        super(context);
    }

    public TypefacedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypefacedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
