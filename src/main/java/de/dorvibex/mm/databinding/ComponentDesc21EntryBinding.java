/*
 * Binds the five views of the component_desc21_entry layout, including an AutoCompleteTextView, to
 * typed fields for direct use. inflate adds the layout's views to a given parent and binds that
 * parent, so the parent is what getRoot returns. bind resolves the views by id in a set order. It
 * either returns a binding with every field filled or throws a NullPointerException naming the
 * first id it could not find.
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

public final class ComponentDesc21EntryBinding implements ViewBinding {
  /**
   * The view bind searched; after inflate this is the caller's parent container rather than a view
   * made from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoCompleteTextView desc21;

  @NonNull
  public final ImageView desc21Clear;

  @NonNull
  public final RelativeLayout desc21Container;

  @NonNull
  public final TextView desc21Label;

  @NonNull
  public final TextView desc21Mandatory;

  /**
   * Only bind constructs instances, and only after each of its five lookups succeeded.
   */
  private ComponentDesc21EntryBinding(@NonNull View rootView,
      @NonNull AutoCompleteTextView desc21, @NonNull ImageView desc21Clear,
      @NonNull RelativeLayout desc21Container, @NonNull TextView desc21Label,
      @NonNull TextView desc21Mandatory) {
    this.rootView = rootView;
    this.desc21 = desc21;
    this.desc21Clear = desc21Clear;
    this.desc21Container = desc21Container;
    this.desc21Label = desc21Label;
    this.desc21Mandatory = desc21Mandatory;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentDesc21EntryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message parent, since @NonNull has no effect at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The non-null root makes the inflater attach the new views to parent, so repeated calls add
    // more copies there.
    inflater.inflate(R.layout.component_desc21_entry, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentDesc21EntryBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so it still names the failed lookup once control leaves
    // the block.
    int id;
    missingId: {
      id = R.id.desc21;
      AutoCompleteTextView desc21 = ViewBindings.findChildViewById(rootView, id);
      if (desc21 == null) {
        break missingId;
      }

      id = R.id.desc21_clear;
      // The id is set before each search, so if desc21_clear and desc21_container are both
      // missing, the break here names only desc21_clear.
      ImageView desc21Clear = ViewBindings.findChildViewById(rootView, id);
      if (desc21Clear == null) {
        break missingId;
      }

      id = R.id.desc21_container;
      RelativeLayout desc21Container = ViewBindings.findChildViewById(rootView, id);
      if (desc21Container == null) {
        break missingId;
      }

      id = R.id.desc21_label;
      TextView desc21Label = ViewBindings.findChildViewById(rootView, id);
      if (desc21Label == null) {
        break missingId;
      }

      id = R.id.desc21_mandatory;
      TextView desc21Mandatory = ViewBindings.findChildViewById(rootView, id);
      if (desc21Mandatory == null) {
        break missingId;
      }

      return new ComponentDesc21EntryBinding(rootView, desc21, desc21Clear, desc21Container,
          desc21Label, desc21Mandatory);
    }
    // getResourceName returns the package:type/entry form of the id, which the thrown message
    // carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
