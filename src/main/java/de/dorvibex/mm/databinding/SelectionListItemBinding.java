/*
 * Binds the selection_list_item layout: a LinearLayout root with one required displayName text
 * view. Both inflate overloads end in bind, the single place where the view is looked up. A
 * missing displayName aborts with a NullPointerException that names the id.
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

public final class SelectionListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView displayName;

  private SelectionListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView displayName) {
    this.rootView = rootView;
    this.displayName = displayName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are derived from a parent and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false at inflate time; addView below attaches, so attachToParent true with a
    // null parent throws.
    View root = inflater.inflate(R.layout.selection_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectionListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // With only one lookup, a break can only mean displayName was absent, and the cast below
      // never runs.
      id = R.id.displayName;
      TextView displayName = ViewBindings.findChildViewById(rootView, id);
      if (displayName == null) {
        break missingId;
      }

      // ClassCastException if the root view is not a LinearLayout.
      return new SelectionListItemBinding((LinearLayout) rootView, displayName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
