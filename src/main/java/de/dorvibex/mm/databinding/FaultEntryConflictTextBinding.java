/*
 * Binds five views of the fault_entry_conflict_text layout to typed fields: a field name and two
 * radio-button choices, each with a label. inflate adds the layout's views straight into the given
 * parent and then binds that parent, so the parent itself becomes the binding's root. bind looks
 * up each view by id and names the first missing one in the error it throws.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

public final class FaultEntryConflictTextBinding implements ViewBinding {
  /**
   * Whatever view bind received; after inflate it is the parent that was passed in, not a view
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView fieldName;

  @NonNull
  public final RadioButton selection1Choice;

  @NonNull
  public final TextView selection1Label;

  @NonNull
  public final RadioButton selection2Choice;

  @NonNull
  public final TextView selection2Label;

  private FaultEntryConflictTextBinding(@NonNull View rootView, @NonNull TextView fieldName,
      @NonNull RadioButton selection1Choice, @NonNull TextView selection1Label,
      @NonNull RadioButton selection2Choice, @NonNull TextView selection2Label) {
    this.rootView = rootView;
    this.fieldName = fieldName;
    this.selection1Choice = selection1Choice;
    this.selection1Label = selection1Label;
    this.selection2Choice = selection2Choice;
    this.selection2Label = selection2Label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required: the layout is inflated into it with attaching on, and bind then runs on
   * parent to find the new children.
   */
  @NonNull
  public static FaultEntryConflictTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with a NullPointerException naming the argument, before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With attaching on, the new views go into parent right away, so binding parent finds them
    // among its descendants.
    inflater.inflate(R.layout.fault_entry_conflict_text, parent);
    return bind(parent);
  }

  @NonNull
  public static FaultEntryConflictTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.field_name;
      TextView fieldName = ViewBindings.findChildViewById(rootView, id);
      if (fieldName == null) {
        break missingId;
      }

      id = R.id.selection1_choice;
      RadioButton selection1Choice = ViewBindings.findChildViewById(rootView, id);
      if (selection1Choice == null) {
        break missingId;
      }

      id = R.id.selection1_label;
      TextView selection1Label = ViewBindings.findChildViewById(rootView, id);
      if (selection1Label == null) {
        break missingId;
      }

      id = R.id.selection2_choice;
      RadioButton selection2Choice = ViewBindings.findChildViewById(rootView, id);
      if (selection2Choice == null) {
        break missingId;
      }

      id = R.id.selection2_label;
      TextView selection2Label = ViewBindings.findChildViewById(rootView, id);
      if (selection2Label == null) {
        break missingId;
      }

      return new FaultEntryConflictTextBinding(rootView, fieldName, selection1Choice,
          selection1Label, selection2Choice, selection2Label);
    }
    // Reached only after a break. For example, id is R.id.selection1_label when field_name and
    // selection1_choice were found but that label was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
