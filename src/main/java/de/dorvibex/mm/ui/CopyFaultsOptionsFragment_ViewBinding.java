/*
 * Wires the two copy buttons of CopyFaultsOptionsFragment to its click methods. The views are kept
 * in fields so that unbind can detach the listeners, which hold the fragment through the captured
 * target.
 */
package de.dorvibex.mm.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;

public class CopyFaultsOptionsFragment_ViewBinding implements Unbinder {
  private CopyFaultsOptionsFragment target;

  private View viewCopyToMultipleStructures;

  private View viewCopyToOneStructure;

  public CopyFaultsOptionsFragment_ViewBinding(final CopyFaultsOptionsFragment target, View source) {
    this.target = target;

    View view;
    // The description names the target method, so a layout without this button fails with a
    // message that points at buttonCopyToMultipleStructuresOnClick.
    view = Utils.findRequiredView(source, R.id.buttonCopyToMultipleStructures, "method 'buttonCopyToMultipleStructuresOnClick'");
    viewCopyToMultipleStructures = view;
    // DebouncingOnClickListener drops clicks that follow right after an accepted one, so a double
    // tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonCopyToMultipleStructuresOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonCopyToOneStructure, "method 'buttonCopyToOneStructureOnClick'");
    viewCopyToOneStructure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonCopyToOneStructureOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewCopyToMultipleStructures.setOnClickListener(null);
    viewCopyToMultipleStructures = null;
    viewCopyToOneStructure.setOnClickListener(null);
    viewCopyToOneStructure = null;
  }
}
