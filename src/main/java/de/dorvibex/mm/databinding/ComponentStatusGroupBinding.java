/*
 * Binds the component_status_group layout. It holds an outer LinearLayout and label, plus two
 * RadioGroups, each with a LinearLayout container, a label and three radio buttons: closed, none
 * and open. inflate attaches the layout to the caller's parent and then binds that parent, so
 * getRoot returns the parent. bind resolves all fourteen child ids in one fixed order and either
 * returns a binding with every field set or throws, naming the first id it could not find. The
 * binding only holds references, so reading or changing which button is checked goes straight
 * through the public RadioGroup and RadioButton fields.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

public final class ComponentStatusGroupBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout containerStatusGroup;

  /**
   * Paired with the three statusGroupCo buttons below and with statusGroupCoContainer and
   * statusGroupCoLabel.
   */
  @NonNull
  public final RadioGroup statusGroupCo;

  @NonNull
  public final RadioButton statusGroupCoClosed;

  @NonNull
  public final LinearLayout statusGroupCoContainer;

  @NonNull
  public final TextView statusGroupCoLabel;

  @NonNull
  public final RadioButton statusGroupCoNone;

  @NonNull
  public final RadioButton statusGroupCoOpen;

  /**
   * Paired with the three statusGroupCt buttons below and with statusGroupCtContainer and
   * statusGroupCtLabel.
   */
  @NonNull
  public final RadioGroup statusGroupCt;

  @NonNull
  public final RadioButton statusGroupCtClosed;

  @NonNull
  public final LinearLayout statusGroupCtContainer;

  @NonNull
  public final TextView statusGroupCtLabel;

  @NonNull
  public final RadioButton statusGroupCtNone;

  @NonNull
  public final RadioButton statusGroupCtOpen;

  /**
   * The label of the whole component, found last in bind. Each RadioGroup has its own label
   * besides this one.
   */
  @NonNull
  public final TextView statusGroupLabel;

  /**
   * Private, so bind is the only way to build one, and it calls this only after all fourteen
   * lookups returned views; the arguments keep the same order as the lookups.
   */
  private ComponentStatusGroupBinding(@NonNull View rootView,
      @NonNull LinearLayout containerStatusGroup, @NonNull RadioGroup statusGroupCo,
      @NonNull RadioButton statusGroupCoClosed, @NonNull LinearLayout statusGroupCoContainer,
      @NonNull TextView statusGroupCoLabel, @NonNull RadioButton statusGroupCoNone,
      @NonNull RadioButton statusGroupCoOpen, @NonNull RadioGroup statusGroupCt,
      @NonNull RadioButton statusGroupCtClosed, @NonNull LinearLayout statusGroupCtContainer,
      @NonNull TextView statusGroupCtLabel, @NonNull RadioButton statusGroupCtNone,
      @NonNull RadioButton statusGroupCtOpen, @NonNull TextView statusGroupLabel) {
    this.rootView = rootView;
    this.containerStatusGroup = containerStatusGroup;
    this.statusGroupCo = statusGroupCo;
    this.statusGroupCoClosed = statusGroupCoClosed;
    this.statusGroupCoContainer = statusGroupCoContainer;
    this.statusGroupCoLabel = statusGroupCoLabel;
    this.statusGroupCoNone = statusGroupCoNone;
    this.statusGroupCoOpen = statusGroupCoOpen;
    this.statusGroupCt = statusGroupCt;
    this.statusGroupCtClosed = statusGroupCtClosed;
    this.statusGroupCtContainer = statusGroupCtContainer;
    this.statusGroupCtLabel = statusGroupCtLabel;
    this.statusGroupCtNone = statusGroupCtNone;
    this.statusGroupCtOpen = statusGroupCtOpen;
    this.statusGroupLabel = statusGroupLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentStatusGroupBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null parent at run time, so the method throws before
    // inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With parent as root, the inflated views are attached to it, so bind searches from parent.
    inflater.inflate(R.layout.component_status_group, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentStatusGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.container_status_group;
      // Lookups go in this fixed order, so when several views are missing, the message names the
      // earliest one in the sequence, not every missing id.
      LinearLayout containerStatusGroup = ViewBindings.findChildViewById(rootView, id);
      if (containerStatusGroup == null) {
        break missingId;
      }

      id = R.id.status_group_co;
      RadioGroup statusGroupCo = ViewBindings.findChildViewById(rootView, id);
      if (statusGroupCo == null) {
        break missingId;
      }

      id = R.id.status_group_co_closed;
      // Each radio button is found from rootView, not from its RadioGroup, so bind does not check
      // that a button sits inside the matching group.
      RadioButton statusGroupCoClosed = ViewBindings.findChildViewById(rootView, id);
      if (statusGroupCoClosed == null) {
        break missingId;
      }

      id = R.id.status_group_co_container;
      LinearLayout statusGroupCoContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusGroupCoContainer == null) {
        break missingId;
      }

      id = R.id.status_group_co_label;
      TextView statusGroupCoLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusGroupCoLabel == null) {
        break missingId;
      }

      id = R.id.status_group_co_none;
      RadioButton statusGroupCoNone = ViewBindings.findChildViewById(rootView, id);
      if (statusGroupCoNone == null) {
        break missingId;
      }

      id = R.id.status_group_co_open;
      RadioButton statusGroupCoOpen = ViewBindings.findChildViewById(rootView, id);
      if (statusGroupCoOpen == null) {
        break missingId;
      }

      id = R.id.status_group_ct;
      // The second group's lookups start only after all seven of the first group's views are
      // found, so a missing first-group view is reported even if this group is missing too.
      RadioGroup statusGroupCt = ViewBindings.findChildViewById(rootView, id);
      if (statusGroupCt == null) {
        break missingId;
      }

      id = R.id.status_group_ct_closed;
      RadioButton statusGroupCtClosed = ViewBindings.findChildViewById(rootView, id);
      if (statusGroupCtClosed == null) {
        break missingId;
      }

      id = R.id.status_group_ct_container;
      LinearLayout statusGroupCtContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusGroupCtContainer == null) {
        break missingId;
      }

      id = R.id.status_group_ct_label;
      TextView statusGroupCtLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusGroupCtLabel == null) {
        break missingId;
      }

      id = R.id.status_group_ct_none;
      RadioButton statusGroupCtNone = ViewBindings.findChildViewById(rootView, id);
      if (statusGroupCtNone == null) {
        break missingId;
      }

      id = R.id.status_group_ct_open;
      RadioButton statusGroupCtOpen = ViewBindings.findChildViewById(rootView, id);
      if (statusGroupCtOpen == null) {
        break missingId;
      }

      id = R.id.status_group_label;
      TextView statusGroupLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusGroupLabel == null) {
        break missingId;
      }

      return new ComponentStatusGroupBinding(rootView, containerStatusGroup, statusGroupCo,
          statusGroupCoClosed, statusGroupCoContainer, statusGroupCoLabel, statusGroupCoNone,
          statusGroupCoOpen, statusGroupCt, statusGroupCtClosed, statusGroupCtContainer,
          statusGroupCtLabel, statusGroupCtNone, statusGroupCtOpen, statusGroupLabel);
    }
    // Reached only through a break, with id at the failed lookup. If, say, only
    // status_group_ct_open is missing, thirteen checks pass and the message ends with
    // id/status_group_ct_open.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
