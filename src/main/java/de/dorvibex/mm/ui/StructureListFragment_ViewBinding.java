/*
 * Wires a StructureListFragment to its layout: the constructor looks up the path label, the list
 * and the auto-complete field, sends path clicks to onPathClicked and resolves two colors. unbind
 * later releases the views. Build one binding per inflated view and call unbind exactly once,
 * because a second call throws.
 */
package de.dorvibex.mm.ui;

import android.content.Context;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;

public class StructureListFragment_ViewBinding implements Unbinder {
    private StructureListFragment target;

    private View pathView;

    public StructureListFragment_ViewBinding(final StructureListFragment target, View source) {
        this.target = target;

        View view;
        target.path = Utils.castView(view = Utils.findRequiredView(source, R.id.path, "field 'path' and method 'onPathClicked'"), R.id.path, "field 'path'", TextView.class);
        // Kept so that unbind can detach the click listener from the same view.
        pathView = view;
        // The debouncing listener drops a click that arrives right after another, so a quick
        // double tap calls onPathClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onPathClicked();
            }
        });
        target.list = Utils.findRequiredViewAsType(source, de.oblenia.docma.pinlib.R.id.list, "field 'list'", RecyclerView.class);
        target.acTextView = Utils.findRequiredViewAsType(source, R.id.acTextView, "field 'acTextView'", AutoCompleteTextView.class);
        // Both colors are read once here as plain ints, and unbind does not clear them.
        Context context = source.getContext();
        target.colorSelection = ContextCompat.getColor(context, R.color.colorPrimary);
        target.colorNoSelection = ContextCompat.getColor(context, R.color.colorPrimaryText);
    }

    public void unbind() {
        StructureListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled before anything else, so a repeated unbind fails at the check
        // above.
        this.target = null;

        target.path = null;
        target.list = null;
        target.acTextView = null;

        pathView.setOnClickListener(null);
        pathView = null;
    }
}
