/*
 * Binds the views of the tile_pin_view_activity layout to typed fields, so callers reach the
 * toolbar, buttons, tile view, finder, filter and list containers without repeated lookups.
 * Instances come from inflate, which builds the view tree and hands it to bind, or from bind
 * directly on a tree that already exists. bind looks up each child id in a fixed order. It either
 * returns a fully populated binding whose fields are final or throws naming the first id it could
 * not find. The root must itself be a CoordinatorLayout, and that root object is exposed both
 * through getRoot and through the rootLayout field.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.dorvibex.mm.R;
import de.dorvibex.mm.pinview.tilepinlib.ui.TileViewExtended;
import de.dorvibex.mm.pinview.tileview.widgets.FinderView;
import de.dorvibex.mm.ui.controls.FilterControl;
import de.dorvibex.mm.ui.controls.MaxHeightLinearLayout;

public final class TilePinViewActivityBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind passes the same cast root object here and to rootLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FloatingActionButton btnAddPin;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final RecyclerView faultRecyclerView;

  @NonNull
  public final FilterControl filterControl;

  @NonNull
  public final FinderView finderView;

  @NonNull
  public final LinearLayout floatingContainer;

  @NonNull
  public final MaxHeightLinearLayout recyclerViewContainer;

  /**
   * Not looked up by id: bind assigns the root view itself, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final TileViewExtended tileView;

  @NonNull
  public final FrameLayout tileViewContainer;

  @NonNull
  public final TextView titleRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View verticalDivider;

  /**
   * Private, so instances come only from bind, which has already checked that every view was
   * found.
   */
  private TilePinViewActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull FloatingActionButton btnAddPin,
      @NonNull Button btnCancel, @NonNull Button btnSave, @NonNull LinearLayout buttonContainer,
      @NonNull RecyclerView faultRecyclerView, @NonNull FilterControl filterControl,
      @NonNull FinderView finderView, @NonNull LinearLayout floatingContainer,
      @NonNull MaxHeightLinearLayout recyclerViewContainer, @NonNull CoordinatorLayout rootLayout,
      @NonNull TileViewExtended tileView, @NonNull FrameLayout tileViewContainer,
      @NonNull TextView titleRecyclerView, @NonNull Toolbar toolbar, @NonNull View verticalDivider) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnAddPin = btnAddPin;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.buttonContainer = buttonContainer;
    this.faultRecyclerView = faultRecyclerView;
    this.filterControl = filterControl;
    this.finderView = finderView;
    this.floatingContainer = floatingContainer;
    this.recyclerViewContainer = recyclerViewContainer;
    this.rootLayout = rootLayout;
    this.tileView = tileView;
    this.tileViewContainer = tileViewContainer;
    this.titleRecyclerView = titleRecyclerView;
    this.toolbar = toolbar;
    this.verticalDivider = verticalDivider;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is detached and the caller must attach it, for
   * example via setContentView(getRoot()).
   */
  @NonNull
  public static TilePinViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attaching forced off and then adds the root by hand, so the binding always wraps
   * the layout's own root rather than the parent that LayoutInflater returns when it attaches.
   * Passing parent still lets the inflater build layout params for the root. When attachToParent
   * is true, parent must be non-null.
   */
  @NonNull
  public static TilePinViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tile_pin_view_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child of rootView; a null lookup leaves the labeled block early and the
   * code after it names that id. Throws ClassCastException if rootView is not a CoordinatorLayout.
   */
  @NonNull
  public static TilePinViewActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Order decides the error message: with both btnSave and toolbar missing, id still holds
    // btnSave when the break happens, so only btnSave is named.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnAddPin;
      FloatingActionButton btnAddPin = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPin == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.faultRecyclerView;
      RecyclerView faultRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (faultRecyclerView == null) {
        break missingId;
      }

      id = R.id.filterControl;
      FilterControl filterControl = ViewBindings.findChildViewById(rootView, id);
      if (filterControl == null) {
        break missingId;
      }

      id = R.id.finderView;
      FinderView finderView = ViewBindings.findChildViewById(rootView, id);
      if (finderView == null) {
        break missingId;
      }

      id = R.id.floatingContainer;
      LinearLayout floatingContainer = ViewBindings.findChildViewById(rootView, id);
      if (floatingContainer == null) {
        break missingId;
      }

      id = R.id.recyclerViewContainer;
      MaxHeightLinearLayout recyclerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewContainer == null) {
        break missingId;
      }

      // No child lookup is done here, so rootLayout can never be the id reported as missing.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.tileView;
      TileViewExtended tileView = ViewBindings.findChildViewById(rootView, id);
      if (tileView == null) {
        break missingId;
      }

      id = R.id.tileViewContainer;
      FrameLayout tileViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (tileViewContainer == null) {
        break missingId;
      }

      id = R.id.titleRecyclerView;
      TextView titleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (titleRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vertical_divider;
      View verticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (verticalDivider == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded.
      return new TilePinViewActivityBinding((CoordinatorLayout) rootView, appBar, btnAddPin,
          btnCancel, btnSave, buttonContainer, faultRecyclerView, filterControl, finderView,
          floatingContainer, recyclerViewContainer, rootLayout, tileView, tileViewContainer,
          titleRecyclerView, toolbar, verticalDivider);
    }
    // Reached only via a break, so id is the first id whose lookup failed; getResourceName turns
    // it into a readable package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
