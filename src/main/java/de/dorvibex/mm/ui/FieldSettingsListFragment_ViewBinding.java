/*
 * Binds the fragment's list and switch fields from its inflated layout and clears them again; the
 * list id comes from a library's R class and the switch id from the app's own. unbind may run only
 * once.
 */
package de.dorvibex.mm.ui;

import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;

/**
 * Sets list and projectFieldSwitch from the views with ids list and projectFieldSwitch; unbind sets
 * them back to null.
 */
public class FieldSettingsListFragment_ViewBinding implements Unbinder {
  private FieldSettingsListFragment target;

  public FieldSettingsListFragment_ViewBinding(FieldSettingsListFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, de.oblenia.docma.pinlib.R.id.list, "field 'list'", RecyclerView.class);
    target.projectFieldSwitch = Utils.findRequiredViewAsType(source, R.id.projectFieldSwitch, "field 'projectFieldSwitch'", Switch.class);
  }

  @Override
  public void unbind() {
    FieldSettingsListFragment target = this.target;
    // A null target means unbind already ran. The target is dropped before the fields are cleared,
    // so a second call throws instead of clearing them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.projectFieldSwitch = null;
  }
}
