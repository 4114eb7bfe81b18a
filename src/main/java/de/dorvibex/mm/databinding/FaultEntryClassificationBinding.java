/*
 * Binds the views of the fault_entry_classification layout to typed fields, so callers reach each
 * widget without their own lookups. The inflate methods build the view tree from that layout and
 * hand its root to bind. bind finds every required child by id and stops at the first one that is
 * absent; otherwise it passes all of them to the private constructor. The result keeps its views
 * in final fields that are set once, and getRoot returns the LinearLayout the lookups ran under.
 * Four slots repeat the same six views: a Spinner, a clear ImageView, a click-catcher TextView, a
 * RelativeLayout container, a label and a mandatory marker.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Instances come only from bind, since the constructor is private; each one holds 27 view
 * references that stay fixed for its lifetime.
 */
public final class FaultEntryClassificationBinding implements ViewBinding {
  /**
   * The view that bind received, cast to LinearLayout; getRoot hands it out, and
   * containerClassification points to the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found below the root by R.id.cat_classification; bind fails if it is absent.
   */
  @NonNull
  public final TextView catClassification;

  /**
   * First of four slots; this slot's Spinner, clear icon, click catcher, container, label and
   * mandatory view all come from ids starting with class1.
   */
  @NonNull
  public final Spinner class1;

  @NonNull
  public final ImageView class1Clear;

  @NonNull
  public final TextView class1ClickCatcher;

  @NonNull
  public final RelativeLayout class1Container;

  @NonNull
  public final TextView class1Label;

  @NonNull
  public final TextView class1Mandatory;

  /**
   * Second slot, with the same six views as the first, under ids starting with class2.
   */
  @NonNull
  public final Spinner class2;

  @NonNull
  public final ImageView class2Clear;

  @NonNull
  public final TextView class2ClickCatcher;

  @NonNull
  public final RelativeLayout class2Container;

  @NonNull
  public final TextView class2Label;

  @NonNull
  public final TextView class2Mandatory;

  /**
   * Third slot, same shape, under ids starting with class3.
   */
  @NonNull
  public final Spinner class3;

  @NonNull
  public final ImageView class3Clear;

  @NonNull
  public final TextView class3ClickCatcher;

  @NonNull
  public final RelativeLayout class3Container;

  @NonNull
  public final TextView class3Label;

  @NonNull
  public final TextView class3Mandatory;

  /**
   * Fourth slot, same shape, under ids starting with class4.
   */
  @NonNull
  public final Spinner class4;

  @NonNull
  public final ImageView class4Clear;

  @NonNull
  public final TextView class4ClickCatcher;

  @NonNull
  public final RelativeLayout class4Container;

  @NonNull
  public final TextView class4Label;

  @NonNull
  public final TextView class4Mandatory;

  /**
   * Not looked up by id: bind assigns it the root itself, so it and getRoot() are one and the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout containerClassification;

  private FaultEntryClassificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView catClassification, @NonNull Spinner class1, @NonNull ImageView class1Clear,
      @NonNull TextView class1ClickCatcher, @NonNull RelativeLayout class1Container,
      @NonNull TextView class1Label, @NonNull TextView class1Mandatory, @NonNull Spinner class2,
      @NonNull ImageView class2Clear, @NonNull TextView class2ClickCatcher,
      @NonNull RelativeLayout class2Container, @NonNull TextView class2Label,
      @NonNull TextView class2Mandatory, @NonNull Spinner class3, @NonNull ImageView class3Clear,
      @NonNull TextView class3ClickCatcher, @NonNull RelativeLayout class3Container,
      @NonNull TextView class3Label, @NonNull TextView class3Mandatory, @NonNull Spinner class4,
      @NonNull ImageView class4Clear, @NonNull TextView class4ClickCatcher,
      @NonNull RelativeLayout class4Container, @NonNull TextView class4Label,
      @NonNull TextView class4Mandatory, @NonNull LinearLayout containerClassification) {
    this.rootView = rootView;
    this.catClassification = catClassification;
    this.class1 = class1;
    this.class1Clear = class1Clear;
    this.class1ClickCatcher = class1ClickCatcher;
    this.class1Container = class1Container;
    this.class1Label = class1Label;
    this.class1Mandatory = class1Mandatory;
    this.class2 = class2;
    this.class2Clear = class2Clear;
    this.class2ClickCatcher = class2ClickCatcher;
    this.class2Container = class2Container;
    this.class2Label = class2Label;
    this.class2Mandatory = class2Mandatory;
    this.class3 = class3;
    this.class3Clear = class3Clear;
    this.class3ClickCatcher = class3ClickCatcher;
    this.class3Container = class3Container;
    this.class3Label = class3Label;
    this.class3Mandatory = class3Mandatory;
    this.class4 = class4;
    this.class4Clear = class4Clear;
    this.class4ClickCatcher = class4ClickCatcher;
    this.class4Container = class4Container;
    this.class4Label = class4Label;
    this.class4Mandatory = class4Mandatory;
    this.containerClassification = containerClassification;
  }

  /**
   * Returns the root stored by the constructor, which is the same object as
   * containerClassification.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent and
   * the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FaultEntryClassificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root gets layout params that fit it, then attaches only if
   * asked. When attachToParent is true, parent must not be null, since addView is called on it.
   */
  @NonNull
  public static FaultEntryClassificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps the layout's own root as the returned
    // view; with true, LayoutInflater would return parent instead.
    View root = inflater.inflate(R.layout.fault_entry_classification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up all 25 required children in a fixed order and builds the binding only when every one
   * is found. rootView must be a LinearLayout, or the casts further down throw ClassCastException.
   */
  @NonNull
  public static FaultEntryClassificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // Labeled block: every failed lookup breaks out of it to the error below, while full success
    // returns from inside, so the code after the block runs only on a miss.
    missingId: {
      id = R.id.cat_classification;
      // ViewBindings.findChildViewById searches below rootView, not rootView itself; the typed
      // result relies on the layout declaring a TextView under this id.
      TextView catClassification = ViewBindings.findChildViewById(rootView, id);
      if (catClassification == null) {
        break missingId;
      }

      id = R.id.class1;
      Spinner class1 = ViewBindings.findChildViewById(rootView, id);
      if (class1 == null) {
        break missingId;
      }

      id = R.id.class1_clear;
      ImageView class1Clear = ViewBindings.findChildViewById(rootView, id);
      if (class1Clear == null) {
        break missingId;
      }

      id = R.id.class1_click_catcher;
      TextView class1ClickCatcher = ViewBindings.findChildViewById(rootView, id);
      if (class1ClickCatcher == null) {
        break missingId;
      }

      id = R.id.class1_container;
      RelativeLayout class1Container = ViewBindings.findChildViewById(rootView, id);
      if (class1Container == null) {
        break missingId;
      }

      id = R.id.class1_label;
      TextView class1Label = ViewBindings.findChildViewById(rootView, id);
      if (class1Label == null) {
        break missingId;
      }

      id = R.id.class1_mandatory;
      TextView class1Mandatory = ViewBindings.findChildViewById(rootView, id);
      if (class1Mandatory == null) {
        break missingId;
      }

      id = R.id.class2;
      Spinner class2 = ViewBindings.findChildViewById(rootView, id);
      if (class2 == null) {
        break missingId;
      }

      id = R.id.class2_clear;
      ImageView class2Clear = ViewBindings.findChildViewById(rootView, id);
      if (class2Clear == null) {
        break missingId;
      }

      id = R.id.class2_click_catcher;
      TextView class2ClickCatcher = ViewBindings.findChildViewById(rootView, id);
      if (class2ClickCatcher == null) {
        break missingId;
      }

      id = R.id.class2_container;
      RelativeLayout class2Container = ViewBindings.findChildViewById(rootView, id);
      if (class2Container == null) {
        break missingId;
      }

      id = R.id.class2_label;
      TextView class2Label = ViewBindings.findChildViewById(rootView, id);
      if (class2Label == null) {
        break missingId;
      }

      id = R.id.class2_mandatory;
      TextView class2Mandatory = ViewBindings.findChildViewById(rootView, id);
      if (class2Mandatory == null) {
        break missingId;
      }

      id = R.id.class3;
      Spinner class3 = ViewBindings.findChildViewById(rootView, id);
      if (class3 == null) {
        break missingId;
      }

      id = R.id.class3_clear;
      ImageView class3Clear = ViewBindings.findChildViewById(rootView, id);
      if (class3Clear == null) {
        break missingId;
      }

      id = R.id.class3_click_catcher;
      TextView class3ClickCatcher = ViewBindings.findChildViewById(rootView, id);
      if (class3ClickCatcher == null) {
        break missingId;
      }

      id = R.id.class3_container;
      RelativeLayout class3Container = ViewBindings.findChildViewById(rootView, id);
      if (class3Container == null) {
        break missingId;
      }

      id = R.id.class3_label;
      TextView class3Label = ViewBindings.findChildViewById(rootView, id);
      if (class3Label == null) {
        break missingId;
      }

      id = R.id.class3_mandatory;
      TextView class3Mandatory = ViewBindings.findChildViewById(rootView, id);
      if (class3Mandatory == null) {
        break missingId;
      }

      id = R.id.class4;
      Spinner class4 = ViewBindings.findChildViewById(rootView, id);
      if (class4 == null) {
        break missingId;
      }

      id = R.id.class4_clear;
      ImageView class4Clear = ViewBindings.findChildViewById(rootView, id);
      if (class4Clear == null) {
        break missingId;
      }

      id = R.id.class4_click_catcher;
      TextView class4ClickCatcher = ViewBindings.findChildViewById(rootView, id);
      if (class4ClickCatcher == null) {
        break missingId;
      }

      id = R.id.class4_container;
      RelativeLayout class4Container = ViewBindings.findChildViewById(rootView, id);
      if (class4Container == null) {
        break missingId;
      }

      id = R.id.class4_label;
      TextView class4Label = ViewBindings.findChildViewById(rootView, id);
      if (class4Label == null) {
        break missingId;
      }

      id = R.id.class4_mandatory;
      TextView class4Mandatory = ViewBindings.findChildViewById(rootView, id);
      if (class4Mandatory == null) {
        break missingId;
      }

      // The layout's root serves as the container view, so no lookup is made; a root of any other
      // type fails this cast.
      LinearLayout containerClassification = (LinearLayout) rootView;

      return new FaultEntryClassificationBinding((LinearLayout) rootView, catClassification,
          class1, class1Clear, class1ClickCatcher, class1Container, class1Label, class1Mandatory,
          class2, class2Clear, class2ClickCatcher, class2Container, class2Label, class2Mandatory,
          class3, class3Clear, class3ClickCatcher, class3Container, class3Label, class3Mandatory,
          class4, class4Clear, class4ClickCatcher, class4Container, class4Label, class4Mandatory,
          containerClassification);
    }
    // id still holds the last id tried. For example, if class2_clear is absent, the checks from
    // cat_classification through class2 pass, the break leaves id at R.id.class2_clear, and that
    // id's full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
