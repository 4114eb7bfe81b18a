/*
 * Binds the five views of the component_desc12_entry layout, an AutoCompleteTextView among them,
 * to typed final fields. inflate places the layout's views inside the given parent and binds that
 * parent, so getRoot reports the parent rather than a view made from the layout. bind searches for
 * the views by id one after another. It returns a complete binding, or throws a
 * NullPointerException naming the first id it could not resolve.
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

public final class ComponentDesc12EntryBinding implements ViewBinding {
  /**
   * The root that bind searched; via inflate it is the caller's parent, not a view created from
   * the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoCompleteTextView desc12;

  @NonNull
  public final ImageView desc12Clear;

  @NonNull
  public final RelativeLayout desc12Container;

  @NonNull
  public final TextView desc12Label;

  @NonNull
  public final TextView desc12Mandatory;

  /**
   * Called only from bind, once every lookup has produced a non-null view.
   */
  private ComponentDesc12EntryBinding(@NonNull View rootView,
      @NonNull AutoCompleteTextView desc12, @NonNull ImageView desc12Clear,
      @NonNull RelativeLayout desc12Container, @NonNull TextView desc12Label,
      @NonNull TextView desc12Mandatory) {
    this.rootView = rootView;
    this.desc12 = desc12;
    this.desc12Clear = desc12Clear;
    this.desc12Container = desc12Container;
    this.desc12Label = desc12Label;
    this.desc12Mandatory = desc12Mandatory;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentDesc12EntryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull does not guard at run time, so a null parent is rejected here before the layout is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root the new views are attached to parent, where bind then finds them.
    inflater.inflate(R.layout.component_desc12_entry, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentDesc12EntryBinding bind(@NonNull View rootView) {
    // Declared ahead of the label so the value it holds at a break identifies the missing view.
    int id;
    missingId: {
      id = R.id.desc12;
      AutoCompleteTextView desc12 = ViewBindings.findChildViewById(rootView, id);
      if (desc12 == null) {
        break missingId;
      }

      id = R.id.desc12_clear;
      // id is updated before each search; if desc12_clear and desc12_label are both absent, the
      // break here means only desc12_clear is reported.
      ImageView desc12Clear = ViewBindings.findChildViewById(rootView, id);
      if (desc12Clear == null) {
        break missingId;
      }

      id = R.id.desc12_container;
      RelativeLayout desc12Container = ViewBindings.findChildViewById(rootView, id);
      if (desc12Container == null) {
        break missingId;
      }

      id = R.id.desc12_label;
      TextView desc12Label = ViewBindings.findChildViewById(rootView, id);
      if (desc12Label == null) {
        break missingId;
      }

      id = R.id.desc12_mandatory;
      TextView desc12Mandatory = ViewBindings.findChildViewById(rootView, id);
      if (desc12Mandatory == null) {
        break missingId;
      }

      return new ComponentDesc12EntryBinding(rootView, desc12, desc12Clear, desc12Container,
          desc12Label, desc12Mandatory);
    }
    // getResourceName maps the numeric id to its package:type/entry name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
