/*
 * Connects an AttachmentListFragment to its layout. The constructor looks up the filter control
 * and the list in the given root view and stores them in the fragment. unbind clears both fields
 * and its own target, so it can run only once.
 */
package de.dorvibex.mm.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;
import de.dorvibex.mm.ui.controls.FilterControl;

/**
 * Binds the filter control and the list of AttachmentListFragment to views in the inflated layout.
 */
public class AttachmentListFragment_ViewBinding implements Unbinder {
  private AttachmentListFragment target;

  public AttachmentListFragment_ViewBinding(AttachmentListFragment target, View source) {
    this.target = target;

    target.filterControl = Utils.findRequiredViewAsType(source, R.id.filterControl, "field 'filterControl'", FilterControl.class);
    // The list id comes from the R class of the pinlib package, not from the app's own R.
    target.list = Utils.findRequiredViewAsType(source, de.oblenia.docma.pinlib.R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AttachmentListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterControl = null;
    target.list = null;
  }
}
