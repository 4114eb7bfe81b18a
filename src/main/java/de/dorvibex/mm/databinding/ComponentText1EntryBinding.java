/*
 * Wraps the component_text1_entry layout: an auto-complete text field together with its clear
 * icon, container, label and mandatory marker. inflate puts these views directly into a caller's
 * parent and then binds against that parent. bind looks up all five IDs in order and returns an
 * instance only when every one is present.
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

public final class ComponentText1EntryBinding implements ViewBinding {
  /**
   * This is the parent that received the inflated views, not a separate inflated root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoCompleteTextView text1;

  @NonNull
  public final ImageView text1Clear;

  @NonNull
  public final RelativeLayout text1Container;

  @NonNull
  public final TextView text1Label;

  @NonNull
  public final TextView text1Mandatory;

  /**
   * The constructor is reachable only from bind, after all five lookups have succeeded.
   */
  private ComponentText1EntryBinding(@NonNull View rootView, @NonNull AutoCompleteTextView text1,
      @NonNull ImageView text1Clear, @NonNull RelativeLayout text1Container,
      @NonNull TextView text1Label, @NonNull TextView text1Mandatory) {
    this.rootView = rootView;
    this.text1 = text1;
    this.text1Clear = text1Clear;
    this.text1Container = text1Container;
    this.text1Label = text1Label;
    this.text1Mandatory = text1Mandatory;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentText1EntryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Without a parent there is nothing to attach to and no root to bind, so the method refuses
    // null up front.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent by this call, which is why bind is given parent and not a
    // returned view.
    inflater.inflate(R.layout.component_text1_entry, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentText1EntryBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks here with id still set to the ID just searched. If text1 itself
    // is missing, for instance, the message names text1 and none of the later IDs are tried.
    missingId: {
      id = R.id.text1;
      AutoCompleteTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text1_clear;
      ImageView text1Clear = ViewBindings.findChildViewById(rootView, id);
      if (text1Clear == null) {
        break missingId;
      }

      id = R.id.text1_container;
      RelativeLayout text1Container = ViewBindings.findChildViewById(rootView, id);
      if (text1Container == null) {
        break missingId;
      }

      id = R.id.text1_label;
      TextView text1Label = ViewBindings.findChildViewById(rootView, id);
      if (text1Label == null) {
        break missingId;
      }

      id = R.id.text1_mandatory;
      TextView text1Mandatory = ViewBindings.findChildViewById(rootView, id);
      if (text1Mandatory == null) {
        break missingId;
      }

      return new ComponentText1EntryBinding(rootView, text1, text1Clear, text1Container, text1Label,
          text1Mandatory);
    }
    // The exception is built from the resource name of the ID that failed, not from its numeric
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
