/*
 * Wraps the plan_structure_coordinates_dialog layout, a LinearLayout root holding a single
 * RecyclerView. bind performs one lookup and throws a NullPointerException naming the ID if the
 * RecyclerView is absent.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

public final class PlanStructureCoordinatesDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  private PlanStructureCoordinatesDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanStructureCoordinatesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanStructureCoordinatesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.plan_structure_coordinates_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanStructureCoordinatesDialogBinding bind(@NonNull View rootView) {
    // The ID comes from the R class of a separate library package, not this app's R, so the
    // layout's RecyclerView must carry that library's ID.
    int id = de.oblenia.docma.pinlib.R.id.list;
    RecyclerView list = ViewBindings.findChildViewById(rootView, id);
    // With only one required view, no labeled block is needed; the failure is reported right here.
    if (list == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the inflated root to be a LinearLayout.
    return new PlanStructureCoordinatesDialogBinding((LinearLayout) rootView, list);
  }
}
