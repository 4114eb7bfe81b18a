/*
 * Binds the support_call_dialog layout: a LinearLayout with a hint text, an editable user field
 * and its label text. inflate builds the tree and bind resolves the three children by id. An
 * instance is created only when all three are found, so the editable field and both texts can be
 * used without null checks.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

public final class SupportCallDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hint;

  /**
   * The only EditText in this binding; hint and userLabel are plain TextViews.
   */
  @NonNull
  public final EditText user;

  @NonNull
  public final TextView userLabel;

  private SupportCallDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView hint,
      @NonNull EditText user, @NonNull TextView userLabel) {
    this.rootView = rootView;
    this.hint = hint;
    this.user = user;
    this.userLabel = userLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportCallDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportCallDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached; addView attaches it when asked and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.support_call_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportCallDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      // The user lookup comes after hint, so if both are absent the message names hint.
      id = R.id.user;
      EditText user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      id = R.id.user_label;
      TextView userLabel = ViewBindings.findChildViewById(rootView, id);
      if (userLabel == null) {
        break missingId;
      }

      // ClassCastException if the root is not a LinearLayout.
      return new SupportCallDialogBinding((LinearLayout) rootView, hint, user, userLabel);
    }
    // For example, a missing user_label leaves id at R.id.user_label, and its full resource name
    // closes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
