/*
 * Gathers the views of the component_searchid_entry layout: an EditText, its clear icon, its
 * RelativeLayout container and a label. There is no mandatory marker here. inflate attaches the
 * layout to the given parent and binds from it, so the parent is the root. bind looks the four ids
 * up in order and throws on the first that is missing.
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

public final class ComponentSearchidEntryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText searchid;

  @NonNull
  public final ImageView searchidClear;

  @NonNull
  public final RelativeLayout searchidContainer;

  @NonNull
  public final TextView searchidLabel;

  /**
   * Reached only through bind, after all four lookups return views.
   */
  private ComponentSearchidEntryBinding(@NonNull View rootView, @NonNull EditText searchid,
      @NonNull ImageView searchidClear, @NonNull RelativeLayout searchidContainer,
      @NonNull TextView searchidLabel) {
    this.rootView = rootView;
    this.searchid = searchid;
    this.searchidClear = searchidClear;
    this.searchidContainer = searchidContainer;
    this.searchidLabel = searchidLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSearchidEntryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not block a null parent at run time, so it is checked here.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the views to parent; the next line relies on finding them there.
    inflater.inflate(R.layout.component_searchid_entry, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentSearchidEntryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.searchid;
      // findChildViewById searches beneath rootView; a view with this id that is not an EditText
      // throws ClassCastException on assignment.
      EditText searchid = ViewBindings.findChildViewById(rootView, id);
      if (searchid == null) {
        break missingId;
      }

      id = R.id.searchid_clear;
      ImageView searchidClear = ViewBindings.findChildViewById(rootView, id);
      if (searchidClear == null) {
        break missingId;
      }

      id = R.id.searchid_container;
      RelativeLayout searchidContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchidContainer == null) {
        break missingId;
      }

      id = R.id.searchid_label;
      TextView searchidLabel = ViewBindings.findChildViewById(rootView, id);
      if (searchidLabel == null) {
        break missingId;
      }

      return new ComponentSearchidEntryBinding(rootView, searchid, searchidClear,
          searchidContainer, searchidLabel);
    }
    // id still holds the failed lookup; if searchid_container is the first one missing, the
    // message ends with id/searchid_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
