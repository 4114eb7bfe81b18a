/*
 * Holds typed references to the four text views of the profile_item layout, whose root is a
 * LinearLayout. Both inflate overloads build the view tree and pass it to bind. bind can also wrap
 * a view that was inflated elsewhere. It looks up each child by id and creates the instance only
 * when all four are found, so every field of an instance is non-null.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;
import de.dorvibex.mm.ui.widgets.TypefacedTextView;

public final class ProfileItemBinding implements ViewBinding {
  /**
   * This is the same view object that bind received; getRoot returns it, so callers attach or
   * return this view rather than one of its children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TypefacedTextView name;

  @NonNull
  public final TypefacedTextView schema;

  @NonNull
  public final TypefacedTextView url;

  @NonNull
  public final TypefacedTextView user;

  private ProfileItemBinding(@NonNull LinearLayout rootView, @NonNull TypefacedTextView name,
      @NonNull TypefacedTextView schema, @NonNull TypefacedTextView url,
      @NonNull TypefacedTextView user) {
    this.rootView = rootView;
    this.name = name;
    this.schema = schema;
    this.url = url;
    this.user = user;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there is no parent to derive layout params from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflate time; addView below does the attaching, so bind sees the
    // same root either way. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the id of the absent
      // view; lookups run in field order, so the first missing view is the one reported.
      id = R.id.name;
      TypefacedTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.schema;
      TypefacedTextView schema = ViewBindings.findChildViewById(rootView, id);
      if (schema == null) {
        break missingId;
      }

      id = R.id.url;
      TypefacedTextView url = ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }

      id = R.id.user;
      TypefacedTextView user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ProfileItemBinding((LinearLayout) rootView, name, schema, url, user);
    }
    // For example, if the schema lookup fails, id is R.id.schema and the message ends with its
    // full resource name in package:id/schema form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
