/*
 * Binds the structure_list_item_checkbox layout: a ConstraintLayout holding a checkbox, an
 * indicator image, and name and percent texts that use the same three ids as the plain structure
 * item. Inflation goes through bind, which resolves four children by id. It stops at the first
 * missing child and throws with that child's resource name. Otherwise it builds an instance whose
 * five views, root included, are all non-null.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

public final class StructureListItemCheckboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only interactive child bound here; bind looks it up first.
   */
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView ivIndicator;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPercent;

  private StructureListItemCheckboxBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBox, @NonNull ImageView ivIndicator, @NonNull TextView tvName,
      @NonNull TextView tvPercent) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.ivIndicator = ivIndicator;
    this.tvName = tvName;
    this.tvPercent = tvPercent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StructureListItemCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StructureListItemCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached; attaching is done by addView and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.structure_list_item_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StructureListItemCheckboxBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // checkBox is checked first, so a layout missing both it and tvName reports checkBox.
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.ivIndicator;
      ImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPercent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      // ClassCastException if the root is not a ConstraintLayout.
      return new StructureListItemCheckboxBinding((ConstraintLayout) rootView, checkBox,
          ivIndicator, tvName, tvPercent);
    }
    // For example, a missing ivIndicator leaves id at R.id.ivIndicator, and that id's full name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
