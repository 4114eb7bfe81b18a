/*
 * Holds direct references to the three child views of the list_item_filter layout, a clear button,
 * a text view and an icon, under a LinearLayout root. inflate creates the layout and passes it to
 * bind, which looks each child up by id. bind returns the binding only when all three are found
 * and otherwise throws with the missing view's resource name.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

public final class ListItemFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnClearItem;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ImageView memoryIcon;

  private ListItemFilterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnClearItem, @NonNull TextView contentText,
      @NonNull ImageView memoryIcon) {
    this.rootView = rootView;
    this.btnClearItem = btnClearItem;
    this.contentText = contentText;
    this.memoryIcon = memoryIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root by hand afterwards, so the returned root is the
    // item view and not parent. attachToParent true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.list_item_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFilterBinding bind(@NonNull View rootView) {
    // id holds the view that was looked up last, so a missing one can be named
    int id;
    // Lookups run in a fixed order, so when several children are missing the error names the
    // first: btnClearItem, then contentText, then memoryIcon.
    missingId: {
      id = R.id.btnClearItem;
      ImageButton btnClearItem = ViewBindings.findChildViewById(rootView, id);
      if (btnClearItem == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.memoryIcon;
      ImageView memoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (memoryIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ListItemFilterBinding((LinearLayout) rootView, btnClearItem, contentText,
          memoryIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break; getResourceName turns the missing id into its full resource
    // name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
