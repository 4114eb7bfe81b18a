/*
 * Binds the component_layout_entry layout, which holds a spinner with a clear icon, a label and a
 * surrounding RelativeLayout. inflate attaches the layout to the given parent and binds that
 * parent, so the parent is the root. bind looks up four ids in order and either returns the filled
 * binding or throws, naming the first missing id.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

public final class ComponentLayoutEntryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final Spinner layout;

  @NonNull
  public final ImageView layoutClear;

  @NonNull
  public final TextView layoutLabel;

  /**
   * Only bind calls this, after all four lookups succeed, so no field is null.
   */
  private ComponentLayoutEntryBinding(@NonNull View rootView,
      @NonNull RelativeLayout containerLayout, @NonNull Spinner layout, @NonNull ImageView layoutClear,
      @NonNull TextView layoutLabel) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.layout = layout;
    this.layoutClear = layoutClear;
    this.layoutLabel = layoutLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentLayoutEntryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check, because the annotation alone lets a null parent through at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are added to parent, and bind then searches from parent for them.
    inflater.inflate(R.layout.component_layout_entry, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentLayoutEntryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.container_layout;
      // container_layout is checked first, so if the whole layout is absent the error names this
      // id.
      RelativeLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.layout;
      Spinner layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layout_clear;
      ImageView layoutClear = ViewBindings.findChildViewById(rootView, id);
      if (layoutClear == null) {
        break missingId;
      }

      id = R.id.layout_label;
      TextView layoutLabel = ViewBindings.findChildViewById(rootView, id);
      if (layoutLabel == null) {
        break missingId;
      }

      return new ComponentLayoutEntryBinding(rootView, containerLayout, layout, layoutClear,
          layoutLabel);
    }
    // Runs only after a break; for example, a missing spinner leaves id at R.id.layout, and the
    // message ends with id/layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
