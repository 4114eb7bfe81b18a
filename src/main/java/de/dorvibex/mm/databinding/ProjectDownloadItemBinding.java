/*
 * Wraps the project_download_item layout, whose root is itself a checkbox, so no child lookup is
 * needed. inflate creates the view and bind casts it; name and getRoot refer to the same
 * AppCompatCheckBox object.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import de.dorvibex.mm.R;

public final class ProjectDownloadItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatCheckBox rootView;

  @NonNull
  public final AppCompatCheckBox name;

  private ProjectDownloadItemBinding(@NonNull AppCompatCheckBox rootView,
      @NonNull AppCompatCheckBox name) {
    this.rootView = rootView;
    this.name = name;
  }

  @Override
  @NonNull
  public AppCompatCheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectDownloadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectDownloadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflate time; addView below does it, and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.project_download_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectDownloadItemBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException that names the argument; a root of any other
    // type fails with ClassCastException on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatCheckBox name = (AppCompatCheckBox) rootView;
    return new ProjectDownloadItemBinding((AppCompatCheckBox) rootView, name);
  }
}
