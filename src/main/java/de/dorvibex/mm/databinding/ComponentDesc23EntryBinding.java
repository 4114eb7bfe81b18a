/*
 * Collects the five views of the component_desc23_entry layout into final fields: a text field
 * with autocomplete, its clear icon, container, label and mandatory marker. inflate places the
 * layout's views directly into the caller's parent, then binds from that parent, which becomes the
 * root. bind resolves the ids one by one and stops at the first that is absent, turning it into an
 * exception with the resource name.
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

public final class ComponentDesc23EntryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoCompleteTextView desc23;

  @NonNull
  public final ImageView desc23Clear;

  @NonNull
  public final RelativeLayout desc23Container;

  @NonNull
  public final TextView desc23Label;

  @NonNull
  public final TextView desc23Mandatory;

  /**
   * Called only from bind once every view exists, so each public field holds a view for the
   * binding's whole life.
   */
  private ComponentDesc23EntryBinding(@NonNull View rootView, @NonNull AutoCompleteTextView desc23,
      @NonNull ImageView desc23Clear, @NonNull RelativeLayout desc23Container,
      @NonNull TextView desc23Label, @NonNull TextView desc23Mandatory) {
    this.rootView = rootView;
    this.desc23 = desc23;
    this.desc23Clear = desc23Clear;
    this.desc23Container = desc23Container;
    this.desc23Label = desc23Label;
    this.desc23Mandatory = desc23Mandatory;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentDesc23EntryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, since the annotation does not enforce it at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent instead of returning a separate tree, which is why bind then runs on
    // parent itself.
    inflater.inflate(R.layout.component_desc23_entry, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentDesc23EntryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.desc23;
      // Lookups go in a fixed order, so when several views are absent the error always names the
      // earliest one in this sequence.
      AutoCompleteTextView desc23 = ViewBindings.findChildViewById(rootView, id);
      if (desc23 == null) {
        break missingId;
      }

      id = R.id.desc23_clear;
      ImageView desc23Clear = ViewBindings.findChildViewById(rootView, id);
      if (desc23Clear == null) {
        break missingId;
      }

      id = R.id.desc23_container;
      RelativeLayout desc23Container = ViewBindings.findChildViewById(rootView, id);
      if (desc23Container == null) {
        break missingId;
      }

      id = R.id.desc23_label;
      TextView desc23Label = ViewBindings.findChildViewById(rootView, id);
      if (desc23Label == null) {
        break missingId;
      }

      id = R.id.desc23_mandatory;
      TextView desc23Mandatory = ViewBindings.findChildViewById(rootView, id);
      if (desc23Mandatory == null) {
        break missingId;
      }

      return new ComponentDesc23EntryBinding(rootView, desc23, desc23Clear, desc23Container,
          desc23Label, desc23Mandatory);
    }
    // id here is the one whose lookup returned null; if only desc23_mandatory is missing, the four
    // earlier checks pass and the message names id/desc23_mandatory.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
