/*
 * Connects CopyAttachmentsListFragment to its layout. The copy view, its progress bar and the list
 * are looked up in the root view and stored in the fragment. unbind clears the list field and its
 * own target, and it throws if called a second time.
 */
package de.dorvibex.mm.ui;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;

public class CopyAttachmentsListFragment_ViewBinding implements Unbinder {
  private CopyAttachmentsListFragment target;

  public CopyAttachmentsListFragment_ViewBinding(CopyAttachmentsListFragment target, View source) {
    this.target = target;

    // copyView and progressBar are Kotlin lateinit properties, set through their setters.
    target.setCopyView(Utils.findRequiredView(source, R.id.viewCopying, "field 'copyView'"));
    target.setProgressBar(Utils.findRequiredViewAsType(source, R.id.progressBarCopying, "field 'progressBar'", ProgressBar.class));
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // without this list fails when it is bound.
    target.list = (Utils.findRequiredViewAsType(source, de.oblenia.docma.pinlib.R.id.list, "field 'list'", RecyclerView.class));
  }

  @Override
  public void unbind() {
    CopyAttachmentsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
