/*
 * Binds the tile_activity_layout screen, a RelativeLayout with ten required children. These are
 * button and list containers, cancel and done buttons, a fault list, a FinderView, a
 * TileViewExtended and its container, a list title and a divider. inflate builds the tree and
 * hands it to bind, which resolves the children by id one after another. bind stops at the first
 * missing child with a NullPointerException naming it. When every lookup succeeds, the private
 * constructor stores all views, so each field of an instance is non-null.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;
import de.dorvibex.mm.pinview.tilepinlib.ui.TileViewExtended;
import de.dorvibex.mm.pinview.tileview.widgets.FinderView;

public final class TileActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button done;

  /**
   * Only the RecyclerView itself is bound; this class gives it no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView faultRecyclerView;

  @NonNull
  public final FinderView finder;

  @NonNull
  public final LinearLayout recyclerViewContainer;

  /**
   * Typed as the custom TileViewExtended; bind assigns the lookup result to a local of that type,
   * so a view of another class under this id fails there with ClassCastException.
   */
  @NonNull
  public final TileViewExtended tileView;

  @NonNull
  public final FrameLayout tileViewContainer;

  @NonNull
  public final TextView titleRecyclerView;

  /**
   * Typed as a plain View, so a view of any class under this id is accepted.
   */
  @NonNull
  public final View verticalDivider;

  private TileActivityLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull Button cancel, @NonNull Button done,
      @NonNull RecyclerView faultRecyclerView, @NonNull FinderView finder,
      @NonNull LinearLayout recyclerViewContainer, @NonNull TileViewExtended tileView,
      @NonNull FrameLayout tileViewContainer, @NonNull TextView titleRecyclerView,
      @NonNull View verticalDivider) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.cancel = cancel;
    this.done = done;
    this.faultRecyclerView = faultRecyclerView;
    this.finder = finder;
    this.recyclerViewContainer = recyclerViewContainer;
    this.tileView = tileView;
    this.tileViewContainer = tileViewContainer;
    this.titleRecyclerView = titleRecyclerView;
    this.verticalDivider = verticalDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TileActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives no parent-derived layout params and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TileActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached; addView attaches it when asked, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.tile_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TileActivityLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The ten lookups run in this fixed order; id is reassigned before each one so that a break
      // leaves it on the first missing view.
      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.done;
      Button done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.fault_recycler_view;
      RecyclerView faultRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (faultRecyclerView == null) {
        break missingId;
      }

      // Each lookup result is cast when assigned to its typed local, so a view of the wrong class
      // under an id such as finder fails with ClassCastException before reaching the constructor.
      id = R.id.finder;
      FinderView finder = ViewBindings.findChildViewById(rootView, id);
      if (finder == null) {
        break missingId;
      }

      id = R.id.recycler_view_container;
      LinearLayout recyclerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewContainer == null) {
        break missingId;
      }

      id = R.id.tile_view;
      TileViewExtended tileView = ViewBindings.findChildViewById(rootView, id);
      if (tileView == null) {
        break missingId;
      }

      id = R.id.tileViewContainer;
      FrameLayout tileViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (tileViewContainer == null) {
        break missingId;
      }

      id = R.id.title_recycler_view;
      TextView titleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (titleRecyclerView == null) {
        break missingId;
      }

      id = R.id.vertical_divider;
      View verticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (verticalDivider == null) {
        break missingId;
      }

      // ClassCastException if the root is not a RelativeLayout.
      return new TileActivityLayoutBinding((RelativeLayout) rootView, buttonContainer, cancel, done,
          faultRecyclerView, finder, recyclerViewContainer, tileView, tileViewContainer,
          titleRecyclerView, verticalDivider);
    }
    // For example, a layout lacking only fault_recycler_view passes three checks and breaks on the
    // fourth with id R.id.fault_recycler_view; the message ends with that full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
