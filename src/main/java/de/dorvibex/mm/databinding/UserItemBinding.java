/*
 * Binds the user_item layout, a FrameLayout root holding seven TextViews, to typed fields. inflate
 * builds the tree and delegates to bind. bind looks up each TextView by id in declaration order
 * and either returns a complete binding or throws naming the first missing id. The root must be a
 * FrameLayout or the final cast fails.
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

public final class UserItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView db;

  @NonNull
  public final TextView dbid;

  @NonNull
  public final TextView indicator;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView schema;

  @NonNull
  public final TextView selectionIndicator;

  @NonNull
  public final TextView token;

  private UserItemBinding(@NonNull FrameLayout rootView, @NonNull TextView db,
      @NonNull TextView dbid, @NonNull TextView indicator, @NonNull TextView name,
      @NonNull TextView schema, @NonNull TextView selectionIndicator, @NonNull TextView token) {
    this.rootView = rootView;
    this.db = db;
    this.dbid = dbid;
    this.indicator = indicator;
    this.name = name;
    this.schema = schema;
    this.selectionIndicator = selectionIndicator;
    this.token = token;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated without attaching and added afterwards, so getRoot is always the item's
   * FrameLayout and never the parent; parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static UserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // If several ids are absent, only the first in this order (db, dbid, indicator, name, schema,
    // selection_indicator, token) is reported, because id is overwritten just before each lookup.
    missingId: {
      id = R.id.db;
      TextView db = ViewBindings.findChildViewById(rootView, id);
      if (db == null) {
        break missingId;
      }

      id = R.id.dbid;
      TextView dbid = ViewBindings.findChildViewById(rootView, id);
      if (dbid == null) {
        break missingId;
      }

      id = R.id.indicator;
      TextView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.schema;
      TextView schema = ViewBindings.findChildViewById(rootView, id);
      if (schema == null) {
        break missingId;
      }

      id = R.id.selection_indicator;
      TextView selectionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectionIndicator == null) {
        break missingId;
      }

      id = R.id.token;
      TextView token = ViewBindings.findChildViewById(rootView, id);
      if (token == null) {
        break missingId;
      }

      // All seven TextViews were found; the cast throws ClassCastException if the root is not a
      // FrameLayout.
      return new UserItemBinding((FrameLayout) rootView, db, dbid, indicator, name, schema,
          selectionIndicator, token);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
