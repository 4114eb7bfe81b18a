/*
 * Binds the search-id input and its clear button onto a FaultEntryViewHolder.Views.SearchId holder
 * and wires both to the holder's handlers. Edits in the text field reach target.onTextChanged, and
 * clicks on the clear view reach target.onClearClick. The looked-up views and the watcher are kept
 * in fields so that unbind can detach exactly what the constructor attached.
 */
package de.dorvibex.mm.ui.adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;

public class FaultEntryViewHolder$Views$SearchId_ViewBinding implements Unbinder {
  private FaultEntryViewHolder.Views.SearchId target;

  /**
   * Kept only so unbind can remove the watcher from the same view.
   */
  private View searchIdView;

  private TextWatcher searchIdTextWatcher;

  /**
   * Kept only so unbind can clear the click listener.
   */
  private View searchIdClearView;

  public FaultEntryViewHolder$Views$SearchId_ViewBinding(final FaultEntryViewHolder.Views.SearchId target,
      View source) {
    this.target = target;

    View view;
    // The message names both the field and the handler method, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.searchid, "field 'txtSearchId' and method 'onTextChanged'");
    target.txtSearchId = Utils.castView(view, R.id.searchid, "field 'txtSearchId'", EditText.class);
    searchIdView = view;
    // Only afterTextChanged forwards anything; the other two callbacks are left empty, so the
    // holder sees the final Editable once per edit.
    searchIdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(searchIdTextWatcher);
    view = Utils.findRequiredView(source, R.id.searchid_clear, "field 'searchIdClear' and method 'onClearClick'");
    target.searchIdClear = Utils.castView(view, R.id.searchid_clear, "field 'searchIdClear'", ImageView.class);
    searchIdClearView = view;
    // The debouncing listener drops repeat clicks that arrive before its reset has run, so a rapid
    // double tap calls onClearClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClick();
      }
    });
  }

  @Override
  public void unbind() {
    FaultEntryViewHolder.Views.SearchId target = this.target;
    // Calling unbind twice throws here before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSearchId = null;
    target.searchIdClear = null;

    ((TextView) searchIdView).removeTextChangedListener(searchIdTextWatcher);
    // The watcher was removed from the view in the step just before, and only then is the
    // reference dropped.
    searchIdTextWatcher = null;
    searchIdView = null;

    // Clearing the listener stops later clicks from reaching a holder that is no longer bound.
    searchIdClearView.setOnClickListener(null);
    searchIdClearView = null;
  }
}
