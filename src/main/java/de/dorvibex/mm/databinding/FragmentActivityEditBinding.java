/*
 * Binds the activity edit layout without data binding: inflate creates the view tree and hands it
 * to bind, which looks up thirteen required child views by id and keeps them as final fields next
 * to the ScrollView root. Nothing is observed or updated afterwards; a missing view makes bind
 * throw a NullPointerException naming the first id it could not find.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

/**
 * Holds view references only; it attaches no listeners and keeps no other state.
 */
public final class FragmentActivityEditBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText date;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final EditText description;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final EditText due;

  @NonNull
  public final TextView dueLabel;

  @NonNull
  public final EditText replyUntil;

  @NonNull
  public final TextView replyUntilLabel;

  @NonNull
  public final Spinner status;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final RadioButton viewpointAll;

  @NonNull
  public final RadioButton viewpointCo;

  @NonNull
  public final RadioButton viewpointCt;

  private FragmentActivityEditBinding(@NonNull ScrollView rootView, @NonNull EditText date,
      @NonNull TextView dateLabel, @NonNull EditText description, @NonNull TextView descriptionLabel,
      @NonNull EditText due, @NonNull TextView dueLabel, @NonNull EditText replyUntil,
      @NonNull TextView replyUntilLabel, @NonNull Spinner status, @NonNull TextView statusLabel,
      @NonNull RadioButton viewpointAll, @NonNull RadioButton viewpointCo,
      @NonNull RadioButton viewpointCt) {
    this.rootView = rootView;
    this.date = date;
    this.dateLabel = dateLabel;
    this.description = description;
    this.descriptionLabel = descriptionLabel;
    this.due = due;
    this.dueLabel = dueLabel;
    this.replyUntil = replyUntil;
    this.replyUntilLabel = replyUntilLabel;
    this.status = status;
    this.statusLabel = statusLabel;
    this.viewpointAll = viewpointAll;
    this.viewpointCo = viewpointCo;
    this.viewpointCt = viewpointCt;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left unattached and the root's layout params from the
   * XML are not applied against any parent.
   */
  @NonNull
  public static FragmentActivityEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivityEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false and adds the root by hand, so inflate returns the layout's own
    // ScrollView rather than the parent, which is what bind casts.
    View root = inflater.inflate(R.layout.fragment_activity_edit, parent, false);
    // attachToParent true needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts rootView to ScrollView at the end, so a root of another type throws ClassCastException.
   */
  @NonNull
  public static FragmentActivityEditBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so when a lookup returns null the break leaves the
    // labeled block with id naming that missing view.
    int id;
    missingId: {
      id = R.id.date;
      // findChildViewById searches the descendants of rootView, not rootView itself.
      EditText date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_label;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.description;
      EditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_label;
      TextView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.due;
      EditText due = ViewBindings.findChildViewById(rootView, id);
      if (due == null) {
        break missingId;
      }

      id = R.id.due_label;
      TextView dueLabel = ViewBindings.findChildViewById(rootView, id);
      if (dueLabel == null) {
        break missingId;
      }

      id = R.id.replyUntil;
      EditText replyUntil = ViewBindings.findChildViewById(rootView, id);
      if (replyUntil == null) {
        break missingId;
      }

      id = R.id.replyUntil_label;
      TextView replyUntilLabel = ViewBindings.findChildViewById(rootView, id);
      if (replyUntilLabel == null) {
        break missingId;
      }

      id = R.id.status;
      Spinner status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_label;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.viewpoint_all;
      RadioButton viewpointAll = ViewBindings.findChildViewById(rootView, id);
      if (viewpointAll == null) {
        break missingId;
      }

      id = R.id.viewpoint_co;
      RadioButton viewpointCo = ViewBindings.findChildViewById(rootView, id);
      if (viewpointCo == null) {
        break missingId;
      }

      id = R.id.viewpoint_ct;
      RadioButton viewpointCt = ViewBindings.findChildViewById(rootView, id);
      if (viewpointCt == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view.
      return new FragmentActivityEditBinding((ScrollView) rootView, date, dateLabel, description,
          descriptionLabel, due, dueLabel, replyUntil, replyUntilLabel, status, statusLabel,
          viewpointAll, viewpointCo, viewpointCt);
    }
    // getResourceName turns the numeric id into its full resource name, making the message
    // readable; for example a layout without the date view fails on the first lookup and reports
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
