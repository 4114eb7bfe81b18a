/*
 * Binds the structure section onto a FaultEntryViewHolder.Views.Structure holder. The section has
 * a label, a path text, an input field and a container, plus a list gathering the views that
 * belong to the section. The label, input and container appear both as single fields and inside
 * that list, and unbind nulls all five fields once.
 */
package de.dorvibex.mm.ui.adapters;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;

public class FaultEntryViewHolder$Views$Structure_ViewBinding implements Unbinder {
  private FaultEntryViewHolder.Views.Structure target;

  public FaultEntryViewHolder$Views$Structure_ViewBinding(FaultEntryViewHolder.Views.Structure target, View source) {
    this.target = target;

    target.lblStructureLabel = Utils.findRequiredViewAsType(source, R.id.structure_label, "field 'lblStructureLabel'", TextView.class);
    target.lblStructurePath = Utils.findRequiredViewAsType(source, R.id.structure_path, "field 'lblStructurePath'", TextView.class);
    target.txtStructure = Utils.findRequiredViewAsType(source, R.id.structure_input, "field 'txtStructure'", EditText.class);
    target.structureContainer = Utils.findRequiredView(source, R.id.structure_container, "field 'structureContainer'");
    // Four views in lookup order: label, input, structure_more and container. structure_more is
    // reachable only through this list, since it has no field of its own.
    target.structureList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.structure_label, "field 'structureList'"),
        Utils.findRequiredView(source, R.id.structure_input, "field 'structureList'"),
        Utils.findRequiredView(source, R.id.structure_more, "field 'structureList'"),
        Utils.findRequiredView(source, R.id.structure_container, "field 'structureList'"));
  }

  @Override
  public void unbind() {
    FaultEntryViewHolder.Views.Structure target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails at the check above.
    this.target = null;

    target.lblStructureLabel = null;
    target.lblStructurePath = null;
    target.txtStructure = null;
    target.structureContainer = null;
    target.structureList = null;
  }
}
