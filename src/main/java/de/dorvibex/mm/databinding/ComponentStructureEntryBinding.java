/*
 * Binds the component_structure_entry layout to eight typed view fields, ranging from the editable
 * structure field to its label, path and hint views. As in the other entry components, inflate
 * attaches the layout's views to a given parent and then calls bind on that parent, which becomes
 * the root. bind resolves the IDs one after another and either returns a fully populated instance
 * or throws a NullPointerException for the first ID it cannot find. Nothing is cached or shared
 * between instances: each call performs a fresh lookup over the hierarchy it receives.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

public final class ComponentStructureEntryBinding implements ViewBinding {
  /**
   * This is the parent handed to inflate, or whatever view the caller passed to bind directly.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout propertyContainer;

  @NonNull
  public final EditText structure;

  @NonNull
  public final RelativeLayout structureContainer;

  @NonNull
  public final RelativeLayout structureHint;

  @NonNull
  public final TextView structureLabel;

  @NonNull
  public final ImageView structureMore;

  @NonNull
  public final TextView structurePath;

  @NonNull
  public final TextView structureSuggestionHint;

  /**
   * Every argument here has already passed a null check in bind, so the public fields can be used
   * without null checks.
   */
  private ComponentStructureEntryBinding(@NonNull View rootView,
      @NonNull LinearLayout propertyContainer, @NonNull EditText structure,
      @NonNull RelativeLayout structureContainer, @NonNull RelativeLayout structureHint,
      @NonNull TextView structureLabel, @NonNull ImageView structureMore,
      @NonNull TextView structurePath, @NonNull TextView structureSuggestionHint) {
    this.rootView = rootView;
    this.propertyContainer = propertyContainer;
    this.structure = structure;
    this.structureContainer = structureContainer;
    this.structureHint = structureHint;
    this.structureLabel = structureLabel;
    this.structureMore = structureMore;
    this.structurePath = structurePath;
    this.structureSuggestionHint = structureSuggestionHint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentStructureEntryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This check comes first because the inflater call below and the bind call both depend on
    // parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent when parent is non-null, so no separate addView
    // is needed before binding.
    inflater.inflate(R.layout.component_structure_entry, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentStructureEntryBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a single exit for every failed lookup. Each break skips the
    // constructor call and falls through to the error below. IDs are checked in field order, so
    // the first missing one is the one reported.
    missingId: {
      // R.id constant names come from the IDs in the layout, which mix camelCase and underscores.
      // Renaming an ID in the layout changes the constant that must be used here.
      id = R.id.propertyContainer;
      LinearLayout propertyContainer = ViewBindings.findChildViewById(rootView, id);
      if (propertyContainer == null) {
        break missingId;
      }

      id = R.id.structure;
      EditText structure = ViewBindings.findChildViewById(rootView, id);
      if (structure == null) {
        break missingId;
      }

      id = R.id.structure_container;
      RelativeLayout structureContainer = ViewBindings.findChildViewById(rootView, id);
      if (structureContainer == null) {
        break missingId;
      }

      id = R.id.structureHint;
      RelativeLayout structureHint = ViewBindings.findChildViewById(rootView, id);
      if (structureHint == null) {
        break missingId;
      }

      id = R.id.structure_label;
      TextView structureLabel = ViewBindings.findChildViewById(rootView, id);
      if (structureLabel == null) {
        break missingId;
      }

      id = R.id.structure_more;
      ImageView structureMore = ViewBindings.findChildViewById(rootView, id);
      if (structureMore == null) {
        break missingId;
      }

      id = R.id.structure_path;
      TextView structurePath = ViewBindings.findChildViewById(rootView, id);
      if (structurePath == null) {
        break missingId;
      }

      id = R.id.structure_suggestion_hint;
      TextView structureSuggestionHint = ViewBindings.findChildViewById(rootView, id);
      if (structureSuggestionHint == null) {
        break missingId;
      }

      return new ComponentStructureEntryBinding(rootView, propertyContainer, structure,
          structureContainer, structureHint, structureLabel, structureMore, structurePath,
          structureSuggestionHint);
    }
    // getResourceName turns the int ID stored in id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
