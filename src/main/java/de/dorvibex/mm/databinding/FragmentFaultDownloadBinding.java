/*
 * Binds a layout whose root is itself the ScrollView exposed as scrollContainer, so bind needs no
 * child lookup. bind casts the root for both the private root and the public field, so the two
 * refer to one object.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.dorvibex.mm.R;

public final class FragmentFaultDownloadBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ScrollView scrollContainer;

  private FragmentFaultDownloadBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView scrollContainer) {
    this.rootView = rootView;
    this.scrollContainer = scrollContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaultDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaultDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fault_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaultDownloadBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would pass into the
    // binding. Instead it throws here, naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Taken from the root itself rather than from a child lookup. A root that is not a ScrollView
    // throws ClassCastException here.
    ScrollView scrollContainer = (ScrollView) rootView;

    return new FragmentFaultDownloadBinding((ScrollView) rootView, scrollContainer);
  }
}
