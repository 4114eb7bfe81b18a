/*
 * Holds the views of the component_number2_entry layout: an EditText, its clear icon, container,
 * label and mandatory marker. inflate attaches the layout to the caller's parent and then binds
 * from that parent, which getRoot returns afterwards. bind resolves five ids in a set order. A
 * missing one stops the search and becomes a NullPointerException whose message carries the id's
 * resource name.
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

public final class ComponentNumber2EntryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText number2;

  @NonNull
  public final ImageView number2Clear;

  @NonNull
  public final RelativeLayout number2Container;

  @NonNull
  public final TextView number2Label;

  @NonNull
  public final TextView number2Mandatory;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ComponentNumber2EntryBinding(@NonNull View rootView, @NonNull EditText number2,
      @NonNull ImageView number2Clear, @NonNull RelativeLayout number2Container,
      @NonNull TextView number2Label, @NonNull TextView number2Mandatory) {
    this.rootView = rootView;
    this.number2 = number2;
    this.number2Clear = number2Clear;
    this.number2Container = number2Container;
    this.number2Label = number2Label;
    this.number2Mandatory = number2Mandatory;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentNumber2EntryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards against a null parent at run time, which the annotation does not do itself.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with parent as root attaches the views there, so bind must be given parent and not
    // a separate view.
    inflater.inflate(R.layout.component_number2_entry, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentNumber2EntryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.number2;
      // Looked up beneath rootView; a view with this id of a type other than EditText gives a
      // ClassCastException on assignment.
      EditText number2 = ViewBindings.findChildViewById(rootView, id);
      if (number2 == null) {
        break missingId;
      }

      id = R.id.number2_clear;
      ImageView number2Clear = ViewBindings.findChildViewById(rootView, id);
      if (number2Clear == null) {
        break missingId;
      }

      id = R.id.number2_container;
      RelativeLayout number2Container = ViewBindings.findChildViewById(rootView, id);
      if (number2Container == null) {
        break missingId;
      }

      id = R.id.number2_label;
      TextView number2Label = ViewBindings.findChildViewById(rootView, id);
      if (number2Label == null) {
        break missingId;
      }

      id = R.id.number2_mandatory;
      TextView number2Mandatory = ViewBindings.findChildViewById(rootView, id);
      if (number2Mandatory == null) {
        break missingId;
      }

      return new ComponentNumber2EntryBinding(rootView, number2, number2Clear,
          number2Container, number2Label, number2Mandatory);
    }
    // id still holds the failed lookup; if number2_label is absent, the first three lookups pass
    // and the message ends with id/number2_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
