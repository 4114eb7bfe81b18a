/*
 * Exposes the five views of the component_text3_entry layout as final fields: the auto-complete
 * text3 input, its clear icon, container, label and mandatory marker. Callers either inflate into
 * an existing parent, which then becomes the root, or call bind on a hierarchy that already
 * contains these IDs. Construction succeeds only when every ID is found, so no field is ever null.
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

public final class ComponentText3EntryBinding implements ViewBinding {
  /**
   * This field holds the parent passed to inflate, or the view passed directly to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoCompleteTextView text3;

  @NonNull
  public final ImageView text3Clear;

  @NonNull
  public final RelativeLayout text3Container;

  @NonNull
  public final TextView text3Label;

  @NonNull
  public final TextView text3Mandatory;

  /**
   * The constructor is used only by bind, after all five views have been located.
   */
  private ComponentText3EntryBinding(@NonNull View rootView, @NonNull AutoCompleteTextView text3,
      @NonNull ImageView text3Clear, @NonNull RelativeLayout text3Container,
      @NonNull TextView text3Label, @NonNull TextView text3Mandatory) {
    this.rootView = rootView;
    this.text3 = text3;
    this.text3Clear = text3Clear;
    this.text3Container = text3Container;
    this.text3Label = text3Label;
    this.text3Mandatory = text3Mandatory;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentText3EntryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent must be non-null: the layout is inflated into it and the same object is returned as
    // the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching happens inside this call when a non-null parent is given, so parent already holds
    // the views when bind searches it.
    inflater.inflate(R.layout.component_text3_entry, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentText3EntryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID before searching, so a break leaves the block with the ID that
    // was not found. Later IDs are never checked, and only the first gap is reported.
    missingId: {
      id = R.id.text3;
      AutoCompleteTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text3_clear;
      ImageView text3Clear = ViewBindings.findChildViewById(rootView, id);
      if (text3Clear == null) {
        break missingId;
      }

      id = R.id.text3_container;
      RelativeLayout text3Container = ViewBindings.findChildViewById(rootView, id);
      if (text3Container == null) {
        break missingId;
      }

      id = R.id.text3_label;
      TextView text3Label = ViewBindings.findChildViewById(rootView, id);
      if (text3Label == null) {
        break missingId;
      }

      id = R.id.text3_mandatory;
      TextView text3Mandatory = ViewBindings.findChildViewById(rootView, id);
      if (text3Mandatory == null) {
        break missingId;
      }

      return new ComponentText3EntryBinding(rootView, text3, text3Clear, text3Container, text3Label,
          text3Mandatory);
    }
    // getResourceName converts the failing ID into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
