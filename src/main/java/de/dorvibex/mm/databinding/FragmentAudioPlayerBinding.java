/*
 * Holds the four views of an audio player layout under a LinearLayout root: TextViews
 * audio_current and audio_length, a play Button and a SeekBar. Inflation goes through inflate to
 * bind. bind either returns a binding holding all four views or throws, naming the first view in
 * lookup order that it could not find.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

public final class FragmentAudioPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView audioCurrent;

  @NonNull
  public final TextView audioLength;

  @NonNull
  public final Button play;

  @NonNull
  public final SeekBar seekbar;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   */
  private FragmentAudioPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView audioCurrent, @NonNull TextView audioLength, @NonNull Button play,
      @NonNull SeekBar seekbar) {
    this.rootView = rootView;
    this.audioCurrent = audioCurrent;
    this.audioLength = audioLength;
    this.play = play;
    this.seekbar = seekbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root itself. When
    // attachToParent is true, addView attaches it, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_audio_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioPlayerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump with break to the shared error path after it,
    // with id still set to the ID being looked up. For example, with audio_current and
    // audio_length present and play absent, id is R.id.play at the break.
    missingId: {
      id = R.id.audio_current;
      TextView audioCurrent = ViewBindings.findChildViewById(rootView, id);
      if (audioCurrent == null) {
        break missingId;
      }

      id = R.id.audio_length;
      TextView audioLength = ViewBindings.findChildViewById(rootView, id);
      if (audioLength == null) {
        break missingId;
      }

      id = R.id.play;
      Button play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      return new FragmentAudioPlayerBinding((LinearLayout) rootView, audioCurrent, audioLength,
          play, seekbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
