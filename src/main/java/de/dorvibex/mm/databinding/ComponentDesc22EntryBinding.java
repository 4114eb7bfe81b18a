/*
 * Gathers the views of the component_desc22_entry layout into one object, with a typed field for
 * each view. inflate adds the layout's views into a given parent and then binds that same parent,
 * so getRoot returns the parent. bind looks up five ids in a fixed order. It either builds the
 * binding or throws, naming the first id it could not find.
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

public final class ComponentDesc22EntryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoCompleteTextView desc22;

  @NonNull
  public final ImageView desc22Clear;

  @NonNull
  public final RelativeLayout desc22Container;

  @NonNull
  public final TextView desc22Label;

  @NonNull
  public final TextView desc22Mandatory;

  /**
   * Private, so bind is the only way to build one, and it calls this only after all five lookups
   * returned a view.
   */
  private ComponentDesc22EntryBinding(@NonNull View rootView, @NonNull AutoCompleteTextView desc22,
      @NonNull ImageView desc22Clear, @NonNull RelativeLayout desc22Container,
      @NonNull TextView desc22Label, @NonNull TextView desc22Mandatory) {
    this.rootView = rootView;
    this.desc22 = desc22;
    this.desc22Clear = desc22Clear;
    this.desc22Container = desc22Container;
    this.desc22Label = desc22Label;
    this.desc22Mandatory = desc22Mandatory;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentDesc22EntryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null parent at run time, so the method fails here,
    // before inflating anything.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the inflater attaches the new views to parent, so bind can find them
    // under parent.
    inflater.inflate(R.layout.component_desc22_entry, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentDesc22EntryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.desc22;
      // findChildViewById searches beneath rootView; if a view with this id has another type, the
      // assignment throws ClassCastException instead of yielding null.
      AutoCompleteTextView desc22 = ViewBindings.findChildViewById(rootView, id);
      if (desc22 == null) {
        break missingId;
      }

      id = R.id.desc22_clear;
      ImageView desc22Clear = ViewBindings.findChildViewById(rootView, id);
      if (desc22Clear == null) {
        break missingId;
      }

      id = R.id.desc22_container;
      RelativeLayout desc22Container = ViewBindings.findChildViewById(rootView, id);
      if (desc22Container == null) {
        break missingId;
      }

      id = R.id.desc22_label;
      TextView desc22Label = ViewBindings.findChildViewById(rootView, id);
      if (desc22Label == null) {
        break missingId;
      }

      id = R.id.desc22_mandatory;
      TextView desc22Mandatory = ViewBindings.findChildViewById(rootView, id);
      if (desc22Mandatory == null) {
        break missingId;
      }

      return new ComponentDesc22EntryBinding(rootView, desc22, desc22Clear, desc22Container,
          desc22Label, desc22Mandatory);
    }
    // Reached only through a break, while id still holds the lookup that failed. A missing clear
    // icon, for example, leaves id at R.id.desc22_clear, so the message ends with its resource
    // name, id/desc22_clear.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
