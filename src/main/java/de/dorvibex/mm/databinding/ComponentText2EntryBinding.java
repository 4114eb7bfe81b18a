/*
 * Provides typed access to the component_text2_entry layout: an auto-complete text2 field with its
 * clear icon, container, label and mandatory marker. inflate attaches the views to the caller's
 * parent and then calls bind on that parent, so the parent serves as root. bind checks the five
 * IDs in a set order and fails fast on the first absent one.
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

public final class ComponentText2EntryBinding implements ViewBinding {
  /**
   * After inflate this field holds the caller's parent, because the views are attached to it
   * directly.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoCompleteTextView text2;

  @NonNull
  public final ImageView text2Clear;

  @NonNull
  public final RelativeLayout text2Container;

  @NonNull
  public final TextView text2Label;

  @NonNull
  public final TextView text2Mandatory;

  /**
   * The constructor is private, and only bind calls it, once every field has been found non-null.
   */
  private ComponentText2EntryBinding(@NonNull View rootView, @NonNull AutoCompleteTextView text2,
      @NonNull ImageView text2Clear, @NonNull RelativeLayout text2Container,
      @NonNull TextView text2Label, @NonNull TextView text2Mandatory) {
    this.rootView = rootView;
    this.text2 = text2;
    this.text2Clear = text2Clear;
    this.text2Container = text2Container;
    this.text2Label = text2Label;
    this.text2Mandatory = text2Mandatory;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentText2EntryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with the message "parent" because the layout has no other place to
    // go and no other root to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views are attached to parent here, so the following bind(parent) can find them.
    inflater.inflate(R.layout.component_text2_entry, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentText2EntryBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order text2, clear, container, label, mandatory. A break at any step
    // carries that step's ID out of the block. If only text2_label is missing, for example, the
    // first three succeed and the error names text2_label.
    missingId: {
      id = R.id.text2;
      AutoCompleteTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text2_clear;
      ImageView text2Clear = ViewBindings.findChildViewById(rootView, id);
      if (text2Clear == null) {
        break missingId;
      }

      id = R.id.text2_container;
      RelativeLayout text2Container = ViewBindings.findChildViewById(rootView, id);
      if (text2Container == null) {
        break missingId;
      }

      id = R.id.text2_label;
      TextView text2Label = ViewBindings.findChildViewById(rootView, id);
      if (text2Label == null) {
        break missingId;
      }

      id = R.id.text2_mandatory;
      TextView text2Mandatory = ViewBindings.findChildViewById(rootView, id);
      if (text2Mandatory == null) {
        break missingId;
      }

      return new ComponentText2EntryBinding(rootView, text2, text2Clear, text2Container, text2Label,
          text2Mandatory);
    }
    // This is the fall-through path after a break. The failing ID is converted to its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
