/*
 * Binds a FaultEntryViewHolder.Views.Attribute holder to the child views under a given root. The
 * constructor looks up each view by resource id and stores it in a holder field. unbind clears
 * those fields again and can run only once per binding.
 */
package de.dorvibex.mm.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;
import de.dorvibex.mm.ui.widgets.ExtendedSpinner;

public class FaultEntryViewHolder$Views$Attribute_ViewBinding implements Unbinder {
  private FaultEntryViewHolder.Views.Attribute target;

  public FaultEntryViewHolder$Views$Attribute_ViewBinding(FaultEntryViewHolder.Views.Attribute target,
      View source) {
    this.target = target;

    // Each lookup is required. ButterKnife throws IllegalStateException naming the quoted field
    // when the id is missing under source, so a layout without one of these ids fails here rather
    // than leaving a null field.
    target.lbAttribute = Utils.findRequiredViewAsType(source, R.id.attribute_label, "field 'lbAttribute'", TextView.class);
    target.spAttributeShort = Utils.findRequiredViewAsType(source, R.id.attribute_short, "field 'spAttributeShort'", ExtendedSpinner.class);
    target.spAttributeGroup = Utils.findRequiredViewAsType(source, R.id.attribute_group, "field 'spAttributeGroup'", ExtendedSpinner.class);
    target.catcherAttributeGroup = Utils.findRequiredViewAsType(source, R.id.attribute_group_click_catcher, "field 'catcherAttributeGroup'", TextView.class);
    target.catcherAttributeShort = Utils.findRequiredViewAsType(source, R.id.attribute_short_click_catcher, "field 'catcherAttributeShort'", TextView.class);
    target.container = Utils.findRequiredView(source, R.id.attribute_container, "field 'container'");
    target.clearAttribute = Utils.findRequiredView(source, R.id.attribute_clear, "field 'clearAttribute'");
    target.attributeImage = Utils.findRequiredViewAsType(source, R.id.attribute_image, "field 'attributeImage'", ImageView.class);
    // These are the same two spinner instances as spAttributeShort and spAttributeGroup, short
    // first. Required lookups never return null, so the null filter keeps both.
    target.visibilityDeciders = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.attribute_short, "field 'visibilityDeciders'"), 
        Utils.findRequiredView(source, R.id.attribute_group, "field 'visibilityDeciders'"));
  }

  @Override
  public void unbind() {
    FaultEntryViewHolder.Views.Attribute target = this.target;
    // The field is nulled right after this check, so a second unbind throws here before touching
    // the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lbAttribute = null;
    target.spAttributeShort = null;
    target.spAttributeGroup = null;
    target.catcherAttributeGroup = null;
    target.catcherAttributeShort = null;
    target.container = null;
    target.clearAttribute = null;
    target.attributeImage = null;
    target.visibilityDeciders = null;
  }
}
