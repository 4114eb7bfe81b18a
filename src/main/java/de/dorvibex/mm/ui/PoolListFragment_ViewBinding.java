/*
 * Looks up PoolListFragment's views by id under the given root, assigns its fields, and wires
 * seven clickable views to its handler methods through DebouncingOnClickListener. Each clickable
 * view is also kept in its own field so that unbind can remove its listener after nulling the
 * fragment's view fields. The stored target marks the binding as live: unbind clears it first, so
 * a second call throws IllegalStateException.
 */
package de.dorvibex.mm.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;

public class PoolListFragment_ViewBinding implements Unbinder {
  private PoolListFragment target;

  /**
   * These references exist so unbind can detach listeners. For start_action_container, which has
   * no fragment field, startActionContainerClickable is the only reference this class keeps.
   */
  private View noContentClickable;
  private View deleteAllPoolsClickable;
  private View selectAllPoolsClickable;
  private View editSelectedPoolClickable;
  private View closeSelectModeClickable;
  private View createPoolClickable;
  private View startActionContainerClickable;

  public PoolListFragment_ViewBinding(final PoolListFragment target, View source) {
    this.target = target;

    View view;
    // The no_content view is both a fragment field and a click target, so one lookup serves both,
    // and its click opens the create dialog.
    view = Utils.findRequiredView(source, R.id.no_content, "field 'noContent' and method 'onNoContentClicked'");
    target.noContent = view;
    noContentClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoContentClicked();
      }
    });
    // categoryIcon and, further down, selectedPoolsAmountTextView have no click handler and are
    // bound only as fields.
    target.categoryIcon = Utils.findRequiredView(source, R.id.category_icon, "field 'categoryIcon'");
    // The list's id comes from another package's R class, unlike every other view bound here.
    target.list = Utils.findRequiredViewAsType(source, de.oblenia.docma.pinlib.R.id.list, "field 'list'", RecyclerView.class);
    // Each button follows the same steps: find the view, cast it to the field's ImageView type,
    // keep it as a clickable, and attach a debounced listener that calls the matching fragment
    // method.
    view = Utils.findRequiredView(source, R.id.delete_all_pools, "field 'deleteAllPoolsButton' and method 'deleteSelectedPools'");
    target.deleteAllPoolsButton = Utils.castView(view, R.id.delete_all_pools, "field 'deleteAllPoolsButton'", ImageView.class);
    deleteAllPoolsClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteSelectedPools();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_all_pools, "field 'selectAllPoolsButton' and method 'selectAllPoolsClicked'");
    target.selectAllPoolsButton = Utils.castView(view, R.id.select_all_pools, "field 'selectAllPoolsButton'", ImageView.class);
    selectAllPoolsClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAllPoolsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_selected_pool, "field 'editSelectedPoolButton' and method 'editSelectedPoolClicked'");
    target.editSelectedPoolButton = Utils.castView(view, R.id.edit_selected_pool, "field 'editSelectedPoolButton'", ImageView.class);
    editSelectedPoolClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editSelectedPoolClicked();
      }
    });
    target.selectedPoolsAmountTextView = Utils.findRequiredViewAsType(source, R.id.selected_pools_amount, "field 'selectedPoolsAmountTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_select_mode, "field 'closeSelectModeButton' and method 'closeSelectModeClicked'");
    target.closeSelectModeButton = Utils.castView(view, R.id.close_select_mode, "field 'closeSelectModeButton'", ImageView.class);
    closeSelectModeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeSelectModeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.create_pool, "field 'createPoolButton' and method 'onAddPoolClicked'");
    target.createPoolButton = Utils.castView(view, R.id.create_pool, "field 'createPoolButton'", ImageView.class);
    createPoolClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPoolClicked();
      }
    });
    // This view is only a click target that posts the start-action event, and the fragment has no
    // field for it.
    view = Utils.findRequiredView(source, R.id.start_action_container, "method 'onStartActionContainerClicked'");
    startActionContainerClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartActionContainerClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PoolListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are nulled first. The clickable fields still hold the views, so the
    // listener removal below still reaches them.
    target.noContent = null;
    target.categoryIcon = null;
    target.list = null;
    target.deleteAllPoolsButton = null;
    target.selectAllPoolsButton = null;
    target.editSelectedPoolButton = null;
    target.selectedPoolsAmountTextView = null;
    target.closeSelectModeButton = null;
    target.createPoolButton = null;

    // Removing each listener means a later click on a view that is still attached cannot call into
    // the fragment after unbind.
    noContentClickable.setOnClickListener(null);
    noContentClickable = null;
    deleteAllPoolsClickable.setOnClickListener(null);
    deleteAllPoolsClickable = null;
    selectAllPoolsClickable.setOnClickListener(null);
    selectAllPoolsClickable = null;
    editSelectedPoolClickable.setOnClickListener(null);
    editSelectedPoolClickable = null;
    closeSelectModeClickable.setOnClickListener(null);
    closeSelectModeClickable = null;
    createPoolClickable.setOnClickListener(null);
    createPoolClickable = null;
    startActionContainerClickable.setOnClickListener(null);
    startActionContainerClickable = null;
  }
}
