package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;
import de.dorvibex.mm.ui.widgets.TypefacedTextView;

public final class ContentLoginBinding implements ViewBinding {
  /**
   * The root is typed as LinearLayout, so bind requires the inflated root to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TypefacedTextView appCopyright;

  @NonNull
  public final TypefacedTextView appVersion;

  private ContentLoginBinding(@NonNull LinearLayout rootView,
      @NonNull TypefacedTextView appCopyright, @NonNull TypefacedTextView appVersion) {
    this.rootView = rootView;
    this.appCopyright = appCopyright;
    this.appVersion = appVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload produces a root with no parent and no parent-generated layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent supply layout parameters while
    // leaving the view detached, so attachment depends on attachToParent alone. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.content_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_copyright;
      TypefacedTextView appCopyright = ViewBindings.findChildViewById(rootView, id);
      if (appCopyright == null) {
        break missingId;
      }

      id = R.id.app_version;
      TypefacedTextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      // The cast runs only after both children are found, so a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new ContentLoginBinding((LinearLayout) rootView, appCopyright, appVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
