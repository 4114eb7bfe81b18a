/*
 * Binds the views of the fault_entry_projectspecific layout to typed fields, so callers reach each
 * child without repeated lookups. A caller can inflate the layout through one of the inflate
 * methods, which pass the new root to bind, or it can hand an already inflated root straight to
 * bind. bind looks up every required child by ID in a fixed order. The first child it cannot find
 * stops the binding with an exception naming that ID, so an instance exists only when all views
 * are present. All fields are final and set once in the private constructor.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

/**
 * Holds one reference per view of the layout. Instances come only from bind, so every field is
 * non-null for the instance's whole life.
 */
public final class FaultEntryProjectspecificBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object as containerProjectSpecific,
   * because bind uses the root itself for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView catProject;

  /**
   * Not a child lookup: bind casts the root view to LinearLayout and stores it here, so this
   * container and getRoot return the same object.
   */
  @NonNull
  public final LinearLayout containerProjectSpecific;

  /**
   * Nine CheckBox fields, opt1 through opt9, each followed by a TextView with the same prefix and
   * the suffix Mandatory. bind looks them up pair by pair in that order.
   */
  @NonNull
  public final CheckBox opt1;

  @NonNull
  public final TextView opt1Mandatory;

  @NonNull
  public final CheckBox opt2;

  @NonNull
  public final TextView opt2Mandatory;

  @NonNull
  public final CheckBox opt3;

  @NonNull
  public final TextView opt3Mandatory;

  @NonNull
  public final CheckBox opt4;

  @NonNull
  public final TextView opt4Mandatory;

  @NonNull
  public final CheckBox opt5;

  @NonNull
  public final TextView opt5Mandatory;

  @NonNull
  public final CheckBox opt6;

  @NonNull
  public final TextView opt6Mandatory;

  @NonNull
  public final CheckBox opt7;

  @NonNull
  public final TextView opt7Mandatory;

  @NonNull
  public final CheckBox opt8;

  @NonNull
  public final TextView opt8Mandatory;

  @NonNull
  public final CheckBox opt9;

  @NonNull
  public final TextView opt9Mandatory;

  /**
   * Each of the two project slots has six views: a Spinner, a clear ImageView, a click catcher
   * TextView, a RelativeLayout container, a label and a mandatory TextView.
   */
  @NonNull
  public final Spinner project1;

  @NonNull
  public final ImageView project1Clear;

  @NonNull
  public final TextView project1ClickCatcher;

  @NonNull
  public final RelativeLayout project1Container;

  @NonNull
  public final TextView project1Label;

  @NonNull
  public final TextView project1Mandatory;

  @NonNull
  public final Spinner project2;

  @NonNull
  public final ImageView project2Clear;

  @NonNull
  public final TextView project2ClickCatcher;

  @NonNull
  public final RelativeLayout project2Container;

  @NonNull
  public final TextView project2Label;

  @NonNull
  public final TextView project2Mandatory;

  /**
   * Called only at the end of bind, after every lookup has succeeded. The parameter order must
   * match bind's argument list exactly; since many parameters share the TextView type, swapping
   * two of them would still compile but would store the wrong views.
   */
  private FaultEntryProjectspecificBinding(@NonNull LinearLayout rootView,
      @NonNull TextView catProject, @NonNull LinearLayout containerProjectSpecific,
      @NonNull CheckBox opt1, @NonNull TextView opt1Mandatory, @NonNull CheckBox opt2,
      @NonNull TextView opt2Mandatory, @NonNull CheckBox opt3, @NonNull TextView opt3Mandatory,
      @NonNull CheckBox opt4, @NonNull TextView opt4Mandatory, @NonNull CheckBox opt5,
      @NonNull TextView opt5Mandatory, @NonNull CheckBox opt6, @NonNull TextView opt6Mandatory,
      @NonNull CheckBox opt7, @NonNull TextView opt7Mandatory, @NonNull CheckBox opt8,
      @NonNull TextView opt8Mandatory, @NonNull CheckBox opt9, @NonNull TextView opt9Mandatory,
      @NonNull Spinner project1, @NonNull ImageView project1Clear,
      @NonNull TextView project1ClickCatcher, @NonNull RelativeLayout project1Container,
      @NonNull TextView project1Label, @NonNull TextView project1Mandatory,
      @NonNull Spinner project2, @NonNull ImageView project2Clear,
      @NonNull TextView project2ClickCatcher, @NonNull RelativeLayout project2Container,
      @NonNull TextView project2Label, @NonNull TextView project2Mandatory) {
    this.rootView = rootView;
    this.catProject = catProject;
    this.containerProjectSpecific = containerProjectSpecific;
    this.opt1 = opt1;
    this.opt1Mandatory = opt1Mandatory;
    this.opt2 = opt2;
    this.opt2Mandatory = opt2Mandatory;
    this.opt3 = opt3;
    this.opt3Mandatory = opt3Mandatory;
    this.opt4 = opt4;
    this.opt4Mandatory = opt4Mandatory;
    this.opt5 = opt5;
    this.opt5Mandatory = opt5Mandatory;
    this.opt6 = opt6;
    this.opt6Mandatory = opt6Mandatory;
    this.opt7 = opt7;
    this.opt7Mandatory = opt7Mandatory;
    this.opt8 = opt8;
    this.opt8Mandatory = opt8Mandatory;
    this.opt9 = opt9;
    this.opt9Mandatory = opt9Mandatory;
    this.project1 = project1;
    this.project1Clear = project1Clear;
    this.project1ClickCatcher = project1ClickCatcher;
    this.project1Container = project1Container;
    this.project1Label = project1Label;
    this.project1Mandatory = project1Mandatory;
    this.project2 = project2;
    this.project2Clear = project2Clear;
    this.project2ClickCatcher = project2ClickCatcher;
    this.project2Container = project2Container;
    this.project2Label = project2Label;
    this.project2Mandatory = project2Mandatory;
  }

  /**
   * Returns the LinearLayout that bind received, which is why the return type is narrower than
   * View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the inflater then has no parent from which to build
   * layout parameters for the root.
   */
  @NonNull
  public static FaultEntryProjectspecificBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaultEntryProjectspecificBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below. That way the returned View
    // is always the layout root, whereas inflating with attachment would return the parent
    // instead.
    View root = inflater.inflate(R.layout.fault_entry_projectspecific, parent, false);
    if (attachToParent) {
      // A caller passing true for attachToParent must also supply a non-null parent, since the
      // view is added to it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The rootView must be a LinearLayout, because it is cast to one without a lookup. Each other
   * required child must be findable below it by its ID.
   */
  @NonNull
  public static FaultEntryProjectspecificBinding bind(@NonNull View rootView) {
    // Set to the ID about to be searched for before each lookup, so after a break it still names
    // the view that was not found.
    int id;
    // The labeled block lets any failed lookup jump past the return straight to the error code
    // that follows it.
    missingId: {
      id = R.id.cat_project;
      // findChildViewById searches the views below rootView for the ID and yields null if no match
      // exists. The null checks below rely on that.
      TextView catProject = ViewBindings.findChildViewById(rootView, R.id.cat_project);
      if (catProject == null) {
        break missingId;
      }

      // No ID is assigned and no null check is made here, because the root itself serves as this
      // container.
      LinearLayout containerProjectSpecific = (LinearLayout) rootView;

      // The option lookups run opt1, opt1_mandatory, opt2 and so on up to opt9_mandatory. When
      // several views are missing, only the first in this order is reported.
      id = R.id.opt1;
      CheckBox opt1 = ViewBindings.findChildViewById(rootView, R.id.opt1);
      if (opt1 == null) {
        break missingId;
      }

      id = R.id.opt1_mandatory;
      TextView opt1Mandatory = ViewBindings.findChildViewById(rootView, R.id.opt1_mandatory);
      if (opt1Mandatory == null) {
        break missingId;
      }

      id = R.id.opt2;
      CheckBox opt2 = ViewBindings.findChildViewById(rootView, R.id.opt2);
      if (opt2 == null) {
        break missingId;
      }

      id = R.id.opt2_mandatory;
      TextView opt2Mandatory = ViewBindings.findChildViewById(rootView, R.id.opt2_mandatory);
      if (opt2Mandatory == null) {
        break missingId;
      }

      id = R.id.opt3;
      CheckBox opt3 = ViewBindings.findChildViewById(rootView, R.id.opt3);
      if (opt3 == null) {
        break missingId;
      }

      id = R.id.opt3_mandatory;
      TextView opt3Mandatory = ViewBindings.findChildViewById(rootView, R.id.opt3_mandatory);
      if (opt3Mandatory == null) {
        break missingId;
      }

      id = R.id.opt4;
      CheckBox opt4 = ViewBindings.findChildViewById(rootView, R.id.opt4);
      if (opt4 == null) {
        break missingId;
      }

      id = R.id.opt4_mandatory;
      TextView opt4Mandatory = ViewBindings.findChildViewById(rootView, R.id.opt4_mandatory);
      if (opt4Mandatory == null) {
        break missingId;
      }

      id = R.id.opt5;
      CheckBox opt5 = ViewBindings.findChildViewById(rootView, R.id.opt5);
      if (opt5 == null) {
        break missingId;
      }

      id = R.id.opt5_mandatory;
      TextView opt5Mandatory = ViewBindings.findChildViewById(rootView, R.id.opt5_mandatory);
      if (opt5Mandatory == null) {
        break missingId;
      }

      id = R.id.opt6;
      CheckBox opt6 = ViewBindings.findChildViewById(rootView, R.id.opt6);
      if (opt6 == null) {
        break missingId;
      }

      id = R.id.opt6_mandatory;
      TextView opt6Mandatory = ViewBindings.findChildViewById(rootView, R.id.opt6_mandatory);
      if (opt6Mandatory == null) {
        break missingId;
      }

      id = R.id.opt7;
      CheckBox opt7 = ViewBindings.findChildViewById(rootView, R.id.opt7);
      if (opt7 == null) {
        break missingId;
      }

      id = R.id.opt7_mandatory;
      TextView opt7Mandatory = ViewBindings.findChildViewById(rootView, R.id.opt7_mandatory);
      if (opt7Mandatory == null) {
        break missingId;
      }

      id = R.id.opt8;
      CheckBox opt8 = ViewBindings.findChildViewById(rootView, R.id.opt8);
      if (opt8 == null) {
        break missingId;
      }

      id = R.id.opt8_mandatory;
      TextView opt8Mandatory = ViewBindings.findChildViewById(rootView, R.id.opt8_mandatory);
      if (opt8Mandatory == null) {
        break missingId;
      }

      id = R.id.opt9;
      CheckBox opt9 = ViewBindings.findChildViewById(rootView, R.id.opt9);
      if (opt9 == null) {
        break missingId;
      }

      id = R.id.opt9_mandatory;
      TextView opt9Mandatory = ViewBindings.findChildViewById(rootView, R.id.opt9_mandatory);
      if (opt9Mandatory == null) {
        break missingId;
      }

      // The first project slot is resolved in full before the second. Within each slot the order
      // is spinner, clear, click catcher, container, label, mandatory.
      id = R.id.project1;
      Spinner project1 = ViewBindings.findChildViewById(rootView, R.id.project1);
      if (project1 == null) {
        break missingId;
      }

      id = R.id.project1_clear;
      ImageView project1Clear = ViewBindings.findChildViewById(rootView, R.id.project1_clear);
      if (project1Clear == null) {
        break missingId;
      }

      id = R.id.project1_click_catcher;
      TextView project1ClickCatcher = ViewBindings.findChildViewById(rootView, R.id.project1_click_catcher);
      if (project1ClickCatcher == null) {
        break missingId;
      }

      id = R.id.project1_container;
      RelativeLayout project1Container = ViewBindings.findChildViewById(rootView, R.id.project1_container);
      if (project1Container == null) {
        break missingId;
      }

      id = R.id.project1_label;
      TextView project1Label = ViewBindings.findChildViewById(rootView, R.id.project1_label);
      if (project1Label == null) {
        break missingId;
      }

      id = R.id.project1_mandatory;
      TextView project1Mandatory = ViewBindings.findChildViewById(rootView, R.id.project1_mandatory);
      if (project1Mandatory == null) {
        break missingId;
      }

      id = R.id.project2;
      Spinner project2 = ViewBindings.findChildViewById(rootView, R.id.project2);
      if (project2 == null) {
        break missingId;
      }

      id = R.id.project2_clear;
      ImageView project2Clear = ViewBindings.findChildViewById(rootView, R.id.project2_clear);
      if (project2Clear == null) {
        break missingId;
      }

      id = R.id.project2_click_catcher;
      TextView project2ClickCatcher = ViewBindings.findChildViewById(rootView, R.id.project2_click_catcher);
      if (project2ClickCatcher == null) {
        break missingId;
      }

      id = R.id.project2_container;
      RelativeLayout project2Container = ViewBindings.findChildViewById(rootView, R.id.project2_container);
      if (project2Container == null) {
        break missingId;
      }

      id = R.id.project2_label;
      TextView project2Label = ViewBindings.findChildViewById(rootView, R.id.project2_label);
      if (project2Label == null) {
        break missingId;
      }

      id = R.id.project2_mandatory;
      TextView project2Mandatory = ViewBindings.findChildViewById(rootView, R.id.project2_mandatory);
      if (project2Mandatory == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block, so every argument here is non-null.
      // The root is cast a second time for the rootView field.
      return new FaultEntryProjectspecificBinding((LinearLayout) rootView, catProject,
          containerProjectSpecific, opt1, opt1Mandatory, opt2, opt2Mandatory, opt3, opt3Mandatory,
          opt4, opt4Mandatory, opt5, opt5Mandatory, opt6, opt6Mandatory, opt7, opt7Mandatory, opt8,
          opt8Mandatory, opt9, opt9Mandatory, project1, project1Clear, project1ClickCatcher,
          project1Container, project1Label, project1Mandatory, project2, project2Clear,
          project2ClickCatcher, project2Container, project2Label, project2Mandatory);
    }
    // Turns the numeric ID left in id into its full resource name for the message. For example, if
    // opt3_mandatory is absent, id was last set just before that lookup, every later lookup is
    // skipped, and the message carries the resource name of opt3_mandatory.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with an exception instead of returning null, which keeps the NonNull promise on bind
    // and on both inflate methods that return its result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
