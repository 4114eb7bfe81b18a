/*
 * Binds the structure_searchable_list_item layout, a LinearLayout holding an indicator image and
 * two texts, text1 and tvPath. Callers inflate through either overload or bind an existing view.
 * bind resolves each child by id in turn and returns an instance only when all three exist;
 * otherwise it throws, naming the first absent id.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

public final class StructureSearchableListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView indicator;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView tvPath;

  private StructureSearchableListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView indicator, @NonNull TextView text1, @NonNull TextView tvPath) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.text1 = text1;
    this.tvPath = tvPath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StructureSearchableListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StructureSearchableListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached; addView attaches it afterwards when asked, so parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.structure_searchable_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StructureSearchableListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id moves with each lookup; on a break it holds the id that was not found, which the lines
      // after the block read.
      id = R.id.indicator;
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.tvPath;
      TextView tvPath = ViewBindings.findChildViewById(rootView, id);
      if (tvPath == null) {
        break missingId;
      }

      // ClassCastException if the root is not a LinearLayout.
      return new StructureSearchableListItemBinding((LinearLayout) rootView, indicator, text1,
          tvPath);
    }
    // For example, with indicator and text1 present but tvPath absent, the message ends with the
    // full name of R.id.tvPath.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
