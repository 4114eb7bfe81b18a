/*
 * Gives typed access to the views of the fault_entry_responsible layout, so callers need no
 * lookups of their own. inflate builds the view tree from that layout and passes its root to bind.
 * bind finds each required child by resource id in a fixed order, then either returns a binding
 * holding all of them or throws for the first one it cannot find. The root is a LinearLayout that
 * also serves as containerResponsible. Below it sit three parallel groups of widgets prefixed Co,
 * Ct and Sc; the first two include a Switch and the last does not.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;
import de.dorvibex.mm.ui.widgets.ExtendedSpinner;

public final class FaultEntryResponsibleBinding implements ViewBinding {
  /**
   * The view passed to bind, exposed only through getRoot; it is the same object as
   * containerResponsible.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView catResponsible;

  /**
   * Not a looked-up child but the root itself cast to LinearLayout, so changes made through this
   * field apply to the whole layout that getRoot returns.
   */
  @NonNull
  public final LinearLayout containerResponsible;

  /**
   * Opens the Co group of nine widgets: an ImageView, two ExtendedSpinners each paired with a
   * TextView click catcher, a RelativeLayout container, a label, a mandatory TextView and a
   * Switch. The Ct group repeats the same nine and the Sc group the same minus the Switch.
   */
  @NonNull
  public final ImageView responsibleCoClear;

  @NonNull
  public final ExtendedSpinner responsibleCoCompany;

  /**
   * Each spinner has its own click-catcher TextView, and bind requires both, so removing either id
   * from the layout makes bind throw.
   */
  @NonNull
  public final TextView responsibleCoCompanyClickCatcher;

  @NonNull
  public final ExtendedSpinner responsibleCoContact;

  @NonNull
  public final TextView responsibleCoContactClickCatcher;

  @NonNull
  public final RelativeLayout responsibleCoContainer;

  @NonNull
  public final TextView responsibleCoLabel;

  @NonNull
  public final TextView responsibleCoMandatory;

  @NonNull
  public final Switch responsibleCoSwitch;

  @NonNull
  public final ImageView responsibleCtClear;

  @NonNull
  public final ExtendedSpinner responsibleCtCompany;

  @NonNull
  public final TextView responsibleCtCompanyClickCatcher;

  @NonNull
  public final ExtendedSpinner responsibleCtContact;

  @NonNull
  public final TextView responsibleCtContactClickCatcher;

  @NonNull
  public final RelativeLayout responsibleCtContainer;

  @NonNull
  public final TextView responsibleCtLabel;

  @NonNull
  public final TextView responsibleCtMandatory;

  @NonNull
  public final Switch responsibleCtSwitch;

  /**
   * The Sc group ends at responsibleScMandatory and has no Switch field, unlike the Co and Ct
   * groups.
   */
  @NonNull
  public final ImageView responsibleScClear;

  @NonNull
  public final ExtendedSpinner responsibleScCompany;

  @NonNull
  public final TextView responsibleScCompanyClickCatcher;

  @NonNull
  public final ExtendedSpinner responsibleScContact;

  @NonNull
  public final TextView responsibleScContactClickCatcher;

  @NonNull
  public final RelativeLayout responsibleScContainer;

  @NonNull
  public final TextView responsibleScLabel;

  @NonNull
  public final TextView responsibleScMandatory;

  /**
   * Private, so instances come only from bind, which has already checked every view. The
   * parameters follow the field order, so adding a view means changing the field, this signature,
   * its lookup in bind and the final constructor call together.
   */
  private FaultEntryResponsibleBinding(@NonNull LinearLayout rootView, @NonNull TextView catResponsible,
      @NonNull LinearLayout containerResponsible, @NonNull ImageView responsibleCoClear,
      @NonNull ExtendedSpinner responsibleCoCompany,
      @NonNull TextView responsibleCoCompanyClickCatcher, @NonNull ExtendedSpinner responsibleCoContact,
      @NonNull TextView responsibleCoContactClickCatcher,
      @NonNull RelativeLayout responsibleCoContainer, @NonNull TextView responsibleCoLabel,
      @NonNull TextView responsibleCoMandatory, @NonNull Switch responsibleCoSwitch,
      @NonNull ImageView responsibleCtClear, @NonNull ExtendedSpinner responsibleCtCompany,
      @NonNull TextView responsibleCtCompanyClickCatcher, @NonNull ExtendedSpinner responsibleCtContact,
      @NonNull TextView responsibleCtContactClickCatcher,
      @NonNull RelativeLayout responsibleCtContainer, @NonNull TextView responsibleCtLabel,
      @NonNull TextView responsibleCtMandatory, @NonNull Switch responsibleCtSwitch,
      @NonNull ImageView responsibleScClear, @NonNull ExtendedSpinner responsibleScCompany,
      @NonNull TextView responsibleScCompanyClickCatcher, @NonNull ExtendedSpinner responsibleScContact,
      @NonNull TextView responsibleScContactClickCatcher,
      @NonNull RelativeLayout responsibleScContainer, @NonNull TextView responsibleScLabel,
      @NonNull TextView responsibleScMandatory) {
    this.rootView = rootView;
    this.catResponsible = catResponsible;
    this.containerResponsible = containerResponsible;
    this.responsibleCoClear = responsibleCoClear;
    this.responsibleCoCompany = responsibleCoCompany;
    this.responsibleCoCompanyClickCatcher = responsibleCoCompanyClickCatcher;
    this.responsibleCoContact = responsibleCoContact;
    this.responsibleCoContactClickCatcher = responsibleCoContactClickCatcher;
    this.responsibleCoContainer = responsibleCoContainer;
    this.responsibleCoLabel = responsibleCoLabel;
    this.responsibleCoMandatory = responsibleCoMandatory;
    this.responsibleCoSwitch = responsibleCoSwitch;
    this.responsibleCtClear = responsibleCtClear;
    this.responsibleCtCompany = responsibleCtCompany;
    this.responsibleCtCompanyClickCatcher = responsibleCtCompanyClickCatcher;
    this.responsibleCtContact = responsibleCtContact;
    this.responsibleCtContactClickCatcher = responsibleCtContactClickCatcher;
    this.responsibleCtContainer = responsibleCtContainer;
    this.responsibleCtLabel = responsibleCtLabel;
    this.responsibleCtMandatory = responsibleCtMandatory;
    this.responsibleCtSwitch = responsibleCtSwitch;
    this.responsibleScClear = responsibleScClear;
    this.responsibleScCompany = responsibleScCompany;
    this.responsibleScCompanyClickCatcher = responsibleScCompanyClickCatcher;
    this.responsibleScContact = responsibleScContact;
    this.responsibleScContactClickCatcher = responsibleScContactClickCatcher;
    this.responsibleScContainer = responsibleScContainer;
    this.responsibleScLabel = responsibleScLabel;
    this.responsibleScMandatory = responsibleScMandatory;
  }

  /**
   * Returns the LinearLayout given to the constructor; when inflate ran without attaching, the
   * caller must add it to a hierarchy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the root's layout attributes get no LayoutParams from a
   * container and the caller must place getRoot() itself.
   */
  @NonNull
  public static FaultEntryResponsibleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies only layout parameters during inflation; the root is added by hand when
   * attachToParent is true, and that case needs a non-null parent because addView is called on it.
   */
  @NonNull
  public static FaultEntryResponsibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root rather than parent, and bind needs
    // that root.
    View root = inflater.inflate(R.layout.fault_entry_responsible, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if it throws, the root has already been added to parent.
    return bind(root);
  }

  /**
   * findChildViewById searches only below the given root. That is why containerResponsible is
   * taken from the root itself instead of from a lookup.
   */
  @NonNull
  public static FaultEntryResponsibleBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id and the block is left.
    int id;
    missingId: {
      // Example: if responsible_co_switch were absent, the nine lookups before it would succeed,
      // id would be left at R.id.responsible_co_switch, and the exception would name that id even
      // if later ids were also missing.
      id = R.id.cat_responsible;
      TextView catResponsible = ViewBindings.findChildViewById(rootView, id);
      if (catResponsible == null) {
        break missingId;
      }

      // The cast comes after only cat_responsible has been found, so a root that is not a
      // LinearLayout fails here with ClassCastException before the remaining ids are checked.
      LinearLayout containerResponsible = (LinearLayout) rootView;

      id = R.id.responsible_co_clear;
      ImageView responsibleCoClear = ViewBindings.findChildViewById(rootView, id);
      if (responsibleCoClear == null) {
        break missingId;
      }

      id = R.id.responsible_co_company;
      ExtendedSpinner responsibleCoCompany = ViewBindings.findChildViewById(rootView, id);
      if (responsibleCoCompany == null) {
        break missingId;
      }

      id = R.id.responsible_co_company_click_catcher;
      TextView responsibleCoCompanyClickCatcher = ViewBindings.findChildViewById(rootView, id);
      if (responsibleCoCompanyClickCatcher == null) {
        break missingId;
      }

      id = R.id.responsible_co_contact;
      ExtendedSpinner responsibleCoContact = ViewBindings.findChildViewById(rootView, id);
      if (responsibleCoContact == null) {
        break missingId;
      }

      id = R.id.responsible_co_contact_click_catcher;
      TextView responsibleCoContactClickCatcher = ViewBindings.findChildViewById(rootView, id);
      if (responsibleCoContactClickCatcher == null) {
        break missingId;
      }

      id = R.id.responsible_co_container;
      RelativeLayout responsibleCoContainer = ViewBindings.findChildViewById(rootView, id);
      if (responsibleCoContainer == null) {
        break missingId;
      }

      id = R.id.responsible_co_label;
      TextView responsibleCoLabel = ViewBindings.findChildViewById(rootView, id);
      if (responsibleCoLabel == null) {
        break missingId;
      }

      id = R.id.responsible_co_mandatory;
      TextView responsibleCoMandatory = ViewBindings.findChildViewById(rootView, id);
      if (responsibleCoMandatory == null) {
        break missingId;
      }

      id = R.id.responsible_co_switch;
      Switch responsibleCoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (responsibleCoSwitch == null) {
        break missingId;
      }

      id = R.id.responsible_ct_clear;
      ImageView responsibleCtClear = ViewBindings.findChildViewById(rootView, id);
      if (responsibleCtClear == null) {
        break missingId;
      }

      id = R.id.responsible_ct_company;
      ExtendedSpinner responsibleCtCompany = ViewBindings.findChildViewById(rootView, id);
      if (responsibleCtCompany == null) {
        break missingId;
      }

      id = R.id.responsible_ct_company_click_catcher;
      TextView responsibleCtCompanyClickCatcher = ViewBindings.findChildViewById(rootView, id);
      if (responsibleCtCompanyClickCatcher == null) {
        break missingId;
      }

      id = R.id.responsible_ct_contact;
      ExtendedSpinner responsibleCtContact = ViewBindings.findChildViewById(rootView, id);
      if (responsibleCtContact == null) {
        break missingId;
      }

      id = R.id.responsible_ct_contact_click_catcher;
      TextView responsibleCtContactClickCatcher = ViewBindings.findChildViewById(rootView, id);
      if (responsibleCtContactClickCatcher == null) {
        break missingId;
      }

      id = R.id.responsible_ct_container;
      RelativeLayout responsibleCtContainer = ViewBindings.findChildViewById(rootView, id);
      if (responsibleCtContainer == null) {
        break missingId;
      }

      id = R.id.responsible_ct_label;
      TextView responsibleCtLabel = ViewBindings.findChildViewById(rootView, id);
      if (responsibleCtLabel == null) {
        break missingId;
      }

      id = R.id.responsible_ct_mandatory;
      TextView responsibleCtMandatory = ViewBindings.findChildViewById(rootView, id);
      if (responsibleCtMandatory == null) {
        break missingId;
      }

      id = R.id.responsible_ct_switch;
      Switch responsibleCtSwitch = ViewBindings.findChildViewById(rootView, id);
      if (responsibleCtSwitch == null) {
        break missingId;
      }

      // The Sc lookups cover eight ids and no switch, matching the Sc fields.
      id = R.id.responsible_sc_clear;
      ImageView responsibleScClear = ViewBindings.findChildViewById(rootView, id);
      if (responsibleScClear == null) {
        break missingId;
      }

      id = R.id.responsible_sc_company;
      ExtendedSpinner responsibleScCompany = ViewBindings.findChildViewById(rootView, id);
      if (responsibleScCompany == null) {
        break missingId;
      }

      id = R.id.responsible_sc_company_click_catcher;
      TextView responsibleScCompanyClickCatcher = ViewBindings.findChildViewById(rootView, id);
      if (responsibleScCompanyClickCatcher == null) {
        break missingId;
      }

      id = R.id.responsible_sc_contact;
      ExtendedSpinner responsibleScContact = ViewBindings.findChildViewById(rootView, id);
      if (responsibleScContact == null) {
        break missingId;
      }

      id = R.id.responsible_sc_contact_click_catcher;
      TextView responsibleScContactClickCatcher = ViewBindings.findChildViewById(rootView, id);
      if (responsibleScContactClickCatcher == null) {
        break missingId;
      }

      id = R.id.responsible_sc_container;
      RelativeLayout responsibleScContainer = ViewBindings.findChildViewById(rootView, id);
      if (responsibleScContainer == null) {
        break missingId;
      }

      id = R.id.responsible_sc_label;
      TextView responsibleScLabel = ViewBindings.findChildViewById(rootView, id);
      if (responsibleScLabel == null) {
        break missingId;
      }

      id = R.id.responsible_sc_mandatory;
      TextView responsibleScMandatory = ViewBindings.findChildViewById(rootView, id);
      if (responsibleScMandatory == null) {
        break missingId;
      }

      // The root is cast again here; both casts refer to the same object, so rootView and
      // containerResponsible are identical.
      return new FaultEntryResponsibleBinding((LinearLayout) rootView, catResponsible,
          containerResponsible, responsibleCoClear, responsibleCoCompany,
          responsibleCoCompanyClickCatcher, responsibleCoContact,
          responsibleCoContactClickCatcher, responsibleCoContainer, responsibleCoLabel,
          responsibleCoMandatory, responsibleCoSwitch, responsibleCtClear, responsibleCtCompany,
          responsibleCtCompanyClickCatcher, responsibleCtContact,
          responsibleCtContactClickCatcher, responsibleCtContainer, responsibleCtLabel,
          responsibleCtMandatory, responsibleCtSwitch, responsibleScClear, responsibleScCompany,
          responsibleScCompanyClickCatcher, responsibleScContact,
          responsibleScContactClickCatcher, responsibleScContainer, responsibleScLabel,
          responsibleScMandatory);
    }
    // Reached only through a break. getResourceName turns the saved id into a full name of the
    // form package:id/entry, and the exception carries that name so the missing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
