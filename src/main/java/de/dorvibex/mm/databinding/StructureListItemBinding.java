/*
 * Binds the structure_list_item layout, a ConstraintLayout with an indicator image, a name text
 * and a percent text. Both inflate overloads produce the tree and hand it to bind, which resolves
 * the three children by id. The instance exists only if all three are found, so its fields are
 * never null.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

public final class StructureListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIndicator;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPercent;

  private StructureListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIndicator, @NonNull TextView tvName, @NonNull TextView tvPercent) {
    this.rootView = rootView;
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
  public static StructureListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives no parent-derived layout params and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StructureListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached; addView below attaches it when asked, and needs a non-null
    // parent in that case.
    View root = inflater.inflate(R.layout.structure_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StructureListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The order ivIndicator, tvName, tvPercent decides which id is reported when several are
      // missing; id is updated before each lookup for that reason.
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
      return new StructureListItemBinding((ConstraintLayout) rootView, ivIndicator, tvName,
          tvPercent);
    }
    // For example, a layout lacking tvPercent breaks after the third lookup with id
    // R.id.tvPercent, whose full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
