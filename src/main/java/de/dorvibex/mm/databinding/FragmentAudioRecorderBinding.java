/*
 * Binds an audio recorder layout whose RelativeLayout root holds a Chronometer, a TextView named
 * equalizer and a record Button. Both inflate overloads end in bind. bind finds the three views in
 * that order and creates the binding only when all of them are present.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

public final class FragmentAudioRecorderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as Chronometer, so the layout's elapsed_time view must be a Chronometer or a subclass
   * for bind's assignment to succeed.
   */
  @NonNull
  public final Chronometer elapsedTime;

  @NonNull
  public final TextView equalizer;

  @NonNull
  public final Button record;

  private FragmentAudioRecorderBinding(@NonNull RelativeLayout rootView,
      @NonNull Chronometer elapsedTime, @NonNull TextView equalizer, @NonNull Button record) {
    this.rootView = rootView;
    this.elapsedTime = elapsedTime;
    this.equalizer = equalizer;
    this.record = record;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, with the parent used only for layout parameters, and attaches through
    // addView if asked. Asking with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_audio_recorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioRecorderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.elapsed_time;
      Chronometer elapsedTime = ViewBindings.findChildViewById(rootView, id);
      if (elapsedTime == null) {
        break missingId;
      }

      id = R.id.equalizer;
      TextView equalizer = ViewBindings.findChildViewById(rootView, id);
      if (equalizer == null) {
        break missingId;
      }

      id = R.id.record;
      Button record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      return new FragmentAudioRecorderBinding((RelativeLayout) rootView, elapsedTime, equalizer,
          record);
    }
    // Reached only by a break. id then holds the ID of the first of elapsed_time, equalizer and
    // record that was not found, and the thrown NullPointerException carries that ID's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
