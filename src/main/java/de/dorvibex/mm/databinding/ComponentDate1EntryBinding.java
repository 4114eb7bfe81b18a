/*
 * Binds the five views of the component_date1_entry layout to typed fields. inflate attaches the
 * layout's views to the given parent and binds that parent, so getRoot returns the parent rather
 * than a view made from the layout. bind finds the EditText, the ImageView, the RelativeLayout and
 * two TextViews by id in turn. It throws a NullPointerException carrying the resource name of the
 * first id that is absent.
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

public final class ComponentDate1EntryBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent container, not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText date1;

  @NonNull
  public final ImageView date1Clear;

  @NonNull
  public final RelativeLayout date1Container;

  @NonNull
  public final TextView date1Label;

  @NonNull
  public final TextView date1Mandatory;

  private ComponentDate1EntryBinding(@NonNull View rootView, @NonNull EditText date1,
      @NonNull ImageView date1Clear, @NonNull RelativeLayout date1Container,
      @NonNull TextView date1Label, @NonNull TextView date1Mandatory) {
    this.rootView = rootView;
    this.date1 = date1;
    this.date1Clear = date1Clear;
    this.date1Container = date1Container;
    this.date1Label = date1Label;
    this.date1Mandatory = date1Mandatory;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentDate1EntryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null parent, so this check rejects it before the layout
    // is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.component_date1_entry, parent);
    // bind searches beneath the parent, where the inflated views now sit.
    return bind(parent);
  }

  @NonNull
  public static ComponentDate1EntryBinding bind(@NonNull View rootView) {
    // Kept outside the block so the error path below knows which lookup broke out.
    int id;
    missingId: {
      id = R.id.date1;
      // A view with this id that is not an EditText makes the typed assignment throw
      // ClassCastException, not the missing-view error.
      EditText date1 = ViewBindings.findChildViewById(rootView, id);
      if (date1 == null) {
        break missingId;
      }

      id = R.id.date1_clear;
      ImageView date1Clear = ViewBindings.findChildViewById(rootView, id);
      if (date1Clear == null) {
        break missingId;
      }

      id = R.id.date1_container;
      RelativeLayout date1Container = ViewBindings.findChildViewById(rootView, id);
      if (date1Container == null) {
        break missingId;
      }

      id = R.id.date1_label;
      TextView date1Label = ViewBindings.findChildViewById(rootView, id);
      if (date1Label == null) {
        break missingId;
      }

      id = R.id.date1_mandatory;
      TextView date1Mandatory = ViewBindings.findChildViewById(rootView, id);
      if (date1Mandatory == null) {
        break missingId;
      }

      return new ComponentDate1EntryBinding(rootView, date1, date1Clear, date1Container,
          date1Label, date1Mandatory);
    }
    // The message uses the full resource name, for example one ending in id/date1_label when only
    // that label is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
