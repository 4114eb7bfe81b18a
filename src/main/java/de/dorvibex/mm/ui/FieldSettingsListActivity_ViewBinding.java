/*
 * ButterKnife binding that assigns the required filter EditText to the activity. It forwards that
 * view's onTextChanged calls to onFilterTextChanged through a TextWatcher and sends clicks on the
 * required clear view to onClearFilterClicked. unbind reverses this: it nulls the field, removes
 * the same watcher instance and clears the click listener.
 */
package de.dorvibex.mm.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;

public class FieldSettingsListActivity_ViewBinding implements Unbinder {
  private FieldSettingsListActivity target;

  private View view2131362314;

  /**
   * Kept so unbind can remove this exact watcher, because removeTextChangedListener matches by
   * instance.
   */
  private TextWatcher view2131362314TextWatcher;

  private View view2131362031;

  public FieldSettingsListActivity_ViewBinding(FieldSettingsListActivity target) {
    // Looks views up under the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public FieldSettingsListActivity_ViewBinding(final FieldSettingsListActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.filter, "field 'filter' and method 'onFilterTextChanged'");
    target.filter = Utils.castView(view, R.id.filter, "field 'filter'", EditText.class);
    view2131362314 = view;
    // Only onTextChanged is forwarded; the before and after callbacks do nothing.
    view2131362314TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onFilterTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131362314TextWatcher);
    view = Utils.findRequiredView(source, R.id.clear, "method 'onClearFilterClicked'");
    view2131362031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearFilterClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared first while the target's filter reference can
    // still be nulled.
    FieldSettingsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filter = null;

    ((TextView) view2131362314).removeTextChangedListener(view2131362314TextWatcher);
    view2131362314TextWatcher = null;
    view2131362314 = null;

    view2131362031.setOnClickListener(null);
    view2131362031 = null;
  }
}
