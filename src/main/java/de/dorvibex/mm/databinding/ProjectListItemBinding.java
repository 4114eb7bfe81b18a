/*
 * Binds the project_list_item layout, a FrameLayout that holds an error indicator group, a name
 * text and a selection indicator text. inflate builds the tree and delegates to bind, which
 * fetches the three children by id. bind throws if any child is absent, so an instance never holds
 * a null view.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

public final class ProjectListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Only the group itself is bound here; its own children get no fields in this class.
   */
  @NonNull
  public final LinearLayout errorIndicator;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView selectionIndicator;

  private ProjectListItemBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout errorIndicator, @NonNull TextView name,
      @NonNull TextView selectionIndicator) {
    this.rootView = rootView;
    this.errorIndicator = errorIndicator;
    this.name = name;
    this.selectionIndicator = selectionIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here; attaching is done by addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.project_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Checks run in the order error_indicator, name, selection_indicator; id follows the current
      // check, so a break leaves it on the first view that is missing.
      id = R.id.error_indicator;
      LinearLayout errorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (errorIndicator == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.selection_indicator;
      TextView selectionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectionIndicator == null) {
        break missingId;
      }

      return new ProjectListItemBinding((FrameLayout) rootView, errorIndicator, name,
          selectionIndicator);
    }
    // For example, with no selection_indicator child, id is R.id.selection_indicator and the
    // exception message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
