/*
 * Gives typed access to the views of the R.layout.fault_entry_description layout: one TextView
 * child, plus the root LinearLayout, which also serves as containerDescription. inflate builds the
 * tree and may attach it to a parent, then bind checks the single required child before building
 * the binding.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

public final class FaultEntryDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView catDescription;

  @NonNull
  public final LinearLayout containerDescription;

  /**
   * Private, so only bind can create an instance, and it does so only after catDescription is
   * found.
   */
  private FaultEntryDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView catDescription, @NonNull LinearLayout containerDescription) {
    this.rootView = rootView;
    this.catDescription = catDescription;
    this.containerDescription = containerDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaultEntryDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaultEntryDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; if attachToParent is true, it must be non-null so
    // that addView can be called.
    View root = inflater.inflate(R.layout.fault_entry_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaultEntryDescriptionBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.cat_description;
      TextView catDescription = ViewBindings.findChildViewById(rootView, id);
      if (catDescription == null) {
        break missingId;
      }

      // Reuses the root as the container; a root of another type throws ClassCastException after
      // the lookup has succeeded.
      LinearLayout containerDescription = (LinearLayout) rootView;

      return new FaultEntryDescriptionBinding((LinearLayout) rootView, catDescription,
          containerDescription);
    }
    // Reached only when cat_description is missing, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
