/*
 * Caps the height a LinearLayout measures at a dp value read from its XML attributes. The
 * constructors that get attributes read it once into maxHeightDp. onMeasure converts it to pixels
 * and narrows the parent's height spec before LinearLayout measures the children, and it passes
 * the width spec on unchanged.
 */
package de.dorvibex.mm.ui.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import de.dorvibex.mm.R;

/**
 * A LinearLayout that grows with its content up to {@code app:maxHeightDp} and no further; without
 * the attribute (or with 0) it measures like a plain LinearLayout.
 */
public class MaxHeightLinearLayout extends LinearLayout {
    /**
     * Read with getInt, so only whole dp. It is 0 when the attribute is absent, and also when the
     * one-argument constructor built the view, because that constructor never calls init.
     */
    private int maxHeightDp;

    public MaxHeightLinearLayout(Context context) {
        super(context);
    }

    public MaxHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MaxHeightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightLinearLayout);
        try {
            maxHeightDp = a.getInt(R.styleable.MaxHeightLinearLayout_maxHeightDp, 0);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeightDp > 0) {
            // With 200 dp at density 2.0 this is 400 px. A parent offering UNSPECIFIED or 600 px
            // gets AT_MOST 400 in its place, while a parent offering 300 px keeps its spec.
            int maxHeight = Math.round(maxHeightDp * getResources().getDisplayMetrics().density);
            int mode = View.MeasureSpec.getMode(heightMeasureSpec);
            int size = View.MeasureSpec.getSize(heightMeasureSpec);
            // The cap applies whatever the parent offers; a smaller offer is kept.
            if (mode == View.MeasureSpec.UNSPECIFIED || size > maxHeight) {
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
