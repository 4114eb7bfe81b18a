/*
 * Keeps typed references to the five views of the component_desc11_entry layout, led by an
 * AutoCompleteTextView. inflate attaches the layout's views to the caller's parent and then binds
 * the parent, so the parent becomes the root that getRoot returns. bind resolves each view by id
 * in a fixed order. The first missing id ends the search and is reported in a
 * NullPointerException, so a binding is only returned with all five fields filled.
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

public final class ComponentDesc11EntryBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent, which may also contain views other than this
   * layout's.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoCompleteTextView desc11;

  @NonNull
  public final ImageView desc11Clear;

  @NonNull
  public final RelativeLayout desc11Container;

  @NonNull
  public final TextView desc11Label;

  @NonNull
  public final TextView desc11Mandatory;

  /**
   * Private; bind is the sole caller and passes only views it has already found.
   */
  private ComponentDesc11EntryBinding(@NonNull View rootView,
      @NonNull AutoCompleteTextView desc11, @NonNull ImageView desc11Clear,
      @NonNull RelativeLayout desc11Container, @NonNull TextView desc11Label,
      @NonNull TextView desc11Mandatory) {
    this.rootView = rootView;
    this.desc11 = desc11;
    this.desc11Clear = desc11Clear;
    this.desc11Container = desc11Container;
    this.desc11Label = desc11Label;
    this.desc11Mandatory = desc11Mandatory;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentDesc11EntryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks the annotated parameter at run time so a null parent fails with the message parent
    // before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, the inflated views are added to it; calling inflate again on the
    // same parent adds another set.
    inflater.inflate(R.layout.component_desc11_entry, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentDesc11EntryBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so that the failing id remains available after the break.
    int id;
    missingId: {
      id = R.id.desc11;
      // A view with this id that is not an AutoCompleteTextView throws ClassCastException at this
      // assignment, since the lookup's return type is generic.
      AutoCompleteTextView desc11 = ViewBindings.findChildViewById(rootView, id);
      if (desc11 == null) {
        break missingId;
      }

      id = R.id.desc11_clear;
      ImageView desc11Clear = ViewBindings.findChildViewById(rootView, id);
      if (desc11Clear == null) {
        break missingId;
      }

      id = R.id.desc11_container;
      RelativeLayout desc11Container = ViewBindings.findChildViewById(rootView, id);
      if (desc11Container == null) {
        break missingId;
      }

      id = R.id.desc11_label;
      TextView desc11Label = ViewBindings.findChildViewById(rootView, id);
      if (desc11Label == null) {
        break missingId;
      }

      id = R.id.desc11_mandatory;
      TextView desc11Mandatory = ViewBindings.findChildViewById(rootView, id);
      if (desc11Mandatory == null) {
        break missingId;
      }

      return new ComponentDesc11EntryBinding(rootView, desc11, desc11Clear, desc11Container,
          desc11Label, desc11Mandatory);
    }
    // The message shows the id's full resource name, for example one ending in id/desc11_mandatory
    // when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
