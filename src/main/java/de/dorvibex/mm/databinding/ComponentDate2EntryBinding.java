/*
 * Holds typed references to the five views of the component_date2_entry layout. inflate adds the
 * layout to a caller's parent and then binds that parent, so the parent is the root reported by
 * getRoot. bind looks up each required view by id in a fixed order. The first id that yields null
 * ends the search, and a NullPointerException names it, so a returned binding always has every
 * field set.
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

public final class ComponentDate2EntryBinding implements ViewBinding {
  /**
   * The view bind searched; when created through inflate it is the parent passed in, which may
   * contain other views too.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText date2;

  @NonNull
  public final ImageView date2Clear;

  @NonNull
  public final RelativeLayout date2Container;

  @NonNull
  public final TextView date2Label;

  @NonNull
  public final TextView date2Mandatory;

  /**
   * Only bind calls this, and only once all five lookups have returned non-null views.
   */
  private ComponentDate2EntryBinding(@NonNull View rootView, @NonNull EditText date2,
      @NonNull ImageView date2Clear, @NonNull RelativeLayout date2Container,
      @NonNull TextView date2Label, @NonNull TextView date2Mandatory) {
    this.rootView = rootView;
    this.date2 = date2;
    this.date2Clear = date2Clear;
    this.date2Container = date2Container;
    this.date2Label = date2Label;
    this.date2Mandatory = date2Mandatory;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentDate2EntryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message parent, since @NonNull is not checked at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null root attaches the views to parent; repeated calls on the same
    // parent add further copies.
    inflater.inflate(R.layout.component_date2_entry, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentDate2EntryBinding bind(@NonNull View rootView) {
    // Outlives the labeled block so that the failed id is still known after a break.
    int id;
    missingId: {
      id = R.id.date2;
      // The id is assigned before every search; if date2 and date2_label were both absent, this
      // first break means only date2 appears in the error.
      EditText date2 = ViewBindings.findChildViewById(rootView, id);
      if (date2 == null) {
        break missingId;
      }

      id = R.id.date2_clear;
      ImageView date2Clear = ViewBindings.findChildViewById(rootView, id);
      if (date2Clear == null) {
        break missingId;
      }

      id = R.id.date2_container;
      RelativeLayout date2Container = ViewBindings.findChildViewById(rootView, id);
      if (date2Container == null) {
        break missingId;
      }

      id = R.id.date2_label;
      TextView date2Label = ViewBindings.findChildViewById(rootView, id);
      if (date2Label == null) {
        break missingId;
      }

      id = R.id.date2_mandatory;
      TextView date2Mandatory = ViewBindings.findChildViewById(rootView, id);
      if (date2Mandatory == null) {
        break missingId;
      }

      return new ComponentDate2EntryBinding(rootView, date2, date2Clear, date2Container,
          date2Label, date2Mandatory);
    }
    // Converts the numeric id to its package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
