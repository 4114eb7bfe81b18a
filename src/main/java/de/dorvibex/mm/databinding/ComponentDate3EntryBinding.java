/*
 * Binds the five views of the component_date3_entry layout to final fields that callers use
 * directly. inflate puts the layout's views into the given parent and calls bind on that parent,
 * which then serves as the binding's root. bind checks each view in a fixed sequence. It stops at
 * the first id with no matching view and throws a NullPointerException with that id's resource
 * name.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

public final class ComponentDate3EntryBinding implements ViewBinding {
  /**
   * Set to the parent when the binding comes from inflate, so getRoot does not return a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText date3;

  @NonNull
  public final ImageView date3Clear;

  @NonNull
  public final RelativeLayout date3Container;

  @NonNull
  public final TextView date3Label;

  @NonNull
  public final TextView date3Mandatory;

  /**
   * Reached only from bind, after every view has been found.
   */
  private ComponentDate3EntryBinding(@NonNull View rootView, @NonNull EditText date3,
      @NonNull ImageView date3Clear, @NonNull RelativeLayout date3Container,
      @NonNull TextView date3Label, @NonNull TextView date3Mandatory) {
    this.rootView = rootView;
    this.date3 = date3;
    this.date3Clear = date3Clear;
    this.date3Container = date3Container;
    this.date3Label = date3Label;
    this.date3Mandatory = date3Mandatory;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentDate3EntryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Runtime guard for the @NonNull parameter; a null parent throws before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views become children of parent because a non-null root is passed.
    inflater.inflate(R.layout.component_date3_entry, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentDate3EntryBinding bind(@NonNull View rootView) {
    // Declared before the label so its last value survives the break and names the missing view.
    int id;
    missingId: {
      id = R.id.date3;
      EditText date3 = ViewBindings.findChildViewById(rootView, id);
      if (date3 == null) {
        break missingId;
      }

      id = R.id.date3_clear;
      ImageView date3Clear = ViewBindings.findChildViewById(rootView, id);
      if (date3Clear == null) {
        break missingId;
      }

      id = R.id.date3_container;
      // The search uses the generic return type of findChildViewById, so a view with this id of
      // another type throws ClassCastException here rather than the missing-view error.
      RelativeLayout date3Container = ViewBindings.findChildViewById(rootView, id);
      if (date3Container == null) {
        break missingId;
      }

      id = R.id.date3_label;
      TextView date3Label = ViewBindings.findChildViewById(rootView, id);
      if (date3Label == null) {
        break missingId;
      }

      id = R.id.date3_mandatory;
      TextView date3Mandatory = ViewBindings.findChildViewById(rootView, id);
      if (date3Mandatory == null) {
        break missingId;
      }

      return new ComponentDate3EntryBinding(rootView, date3, date3Clear, date3Container,
          date3Label, date3Mandatory);
    }
    // getResourceName gives the package:type/entry name, for instance one ending in
    // id/date3_container if that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
