/*
 * Binds the user_schema_item layout, a FrameLayout root with three TextViews, to typed fields. It
 * follows the same path as UserItemBinding. inflate creates the tree without attaching it and
 * optionally adds it to the parent. Then bind resolves database, indicator and schema in that
 * order.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

public final class UserSchemaItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView database;

  @NonNull
  public final TextView indicator;

  @NonNull
  public final TextView schema;

  private UserSchemaItemBinding(@NonNull FrameLayout rootView, @NonNull TextView database,
      @NonNull TextView indicator, @NonNull TextView schema) {
    this.rootView = rootView;
    this.database = database;
    this.indicator = indicator;
    this.schema = schema;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserSchemaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the root is added by hand rather
   * than by the inflater.
   */
  @NonNull
  public static UserSchemaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_schema_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserSchemaItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id left on that view, so the message below names it; for
    // example, a layout lacking schema reports the schema id after database and indicator
    // resolved.
    missingId: {
      id = R.id.database;
      TextView database = ViewBindings.findChildViewById(rootView, id);
      if (database == null) {
        break missingId;
      }

      id = R.id.indicator;
      TextView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.schema;
      TextView schema = ViewBindings.findChildViewById(rootView, id);
      if (schema == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root is not a FrameLayout.
      return new UserSchemaItemBinding((FrameLayout) rootView, database, indicator, schema);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
