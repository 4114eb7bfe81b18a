/*
 * Holds typed references to the five views of the component_desc13_entry layout, whose first view
 * is an AutoCompleteTextView. inflate attaches the layout to the caller's parent and then binds
 * the parent, which becomes the root returned by getRoot. bind looks up each view by id in a fixed
 * order. It stops at the first id that finds nothing and throws a NullPointerException with that
 * id's resource name.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

public final class ComponentDesc13EntryBinding implements ViewBinding {
  /**
   * Equals the parent passed to inflate when the binding is built that way, so it can hold
   * unrelated sibling views.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoCompleteTextView desc13;

  @NonNull
  public final ImageView desc13Clear;

  @NonNull
  public final RelativeLayout desc13Container;

  @NonNull
  public final TextView desc13Label;

  @NonNull
  public final TextView desc13Mandatory;

  /**
   * Private; instances come only from bind, after all five views are found.
   */
  private ComponentDesc13EntryBinding(@NonNull View rootView,
      @NonNull AutoCompleteTextView desc13, @NonNull ImageView desc13Clear,
      @NonNull RelativeLayout desc13Container, @NonNull TextView desc13Label,
      @NonNull TextView desc13Mandatory) {
    this.rootView = rootView;
    this.desc13 = desc13;
    this.desc13Clear = desc13Clear;
    this.desc13Container = desc13Container;
    this.desc13Label = desc13Label;
    this.desc13Mandatory = desc13Mandatory;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentDesc13EntryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit null test, because the annotation on parent is not enforced when the method runs.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing a non-null root attaches the inflated views to parent; a second call on the same
    // parent adds a duplicate set.
    inflater.inflate(R.layout.component_desc13_entry, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentDesc13EntryBinding bind(@NonNull View rootView) {
    // Kept outside the block so the error path can report the lookup that failed.
    int id;
    missingId: {
      id = R.id.desc13;
      // Because findChildViewById returns a generic type, a view with this id that is not an
      // AutoCompleteTextView throws ClassCastException at this assignment.
      AutoCompleteTextView desc13 = ViewBindings.findChildViewById(rootView, id);
      if (desc13 == null) {
        break missingId;
      }

      id = R.id.desc13_clear;
      ImageView desc13Clear = ViewBindings.findChildViewById(rootView, id);
      if (desc13Clear == null) {
        break missingId;
      }

      id = R.id.desc13_container;
      RelativeLayout desc13Container = ViewBindings.findChildViewById(rootView, id);
      if (desc13Container == null) {
        break missingId;
      }

      id = R.id.desc13_label;
      TextView desc13Label = ViewBindings.findChildViewById(rootView, id);
      if (desc13Label == null) {
        break missingId;
      }

      id = R.id.desc13_mandatory;
      TextView desc13Mandatory = ViewBindings.findChildViewById(rootView, id);
      if (desc13Mandatory == null) {
        break missingId;
      }

      return new ComponentDesc13EntryBinding(rootView, desc13, desc13Clear, desc13Container,
          desc13Label, desc13Mandatory);
    }
    // Builds the message from the id's resource name, for example one ending in id/desc13_label
    // when that label is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
