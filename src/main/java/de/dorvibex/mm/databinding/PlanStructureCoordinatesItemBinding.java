/*
 * Gives typed access to the plan_structure_coordinates_item layout: a RelativeLayout root with
 * three TextViews. inflate builds the layout and passes its root to bind. bind finds name, path
 * and percent in that order and throws a NullPointerException naming the first missing ID. The
 * root is exposed both as rootView and as rlMain.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

public final class PlanStructureCoordinatesItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView path;

  @NonNull
  public final TextView percent;

  @NonNull
  public final RelativeLayout rlMain;

  private PlanStructureCoordinatesItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView name, @NonNull TextView path, @NonNull TextView percent,
      @NonNull RelativeLayout rlMain) {
    this.rootView = rootView;
    this.name = name;
    this.path = path;
    this.percent = percent;
    this.rlMain = rlMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanStructureCoordinatesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanStructureCoordinatesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.plan_structure_coordinates_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanStructureCoordinatesItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id holding the missing view's ID, and the exception after
    // the block reports it.
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.path;
      TextView path = ViewBindings.findChildViewById(rootView, id);
      if (path == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      // rlMain is the root itself, not a child lookup, so it cannot fail. Both fields refer to the
      // same RelativeLayout.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      // The cast requires the inflated root to be a RelativeLayout.
      return new PlanStructureCoordinatesItemBinding((RelativeLayout) rootView, name, path, percent,
          rlMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
