/*
 * Shows a dialog that plays one audio attachment, which is found by id in the DAO session and read
 * from the attachments directory. showDialog passes the id as an argument, and onCreateView loads
 * and prepares a MediaPlayer. The dialog dismisses itself when the attachment, its path or the
 * file is unusable. While playing, progressUpdate reposts itself on the main thread every 200 ms
 * to move the seek bar and the time, and it stops once playback is paused or done. onDestroyView
 * removes the pending update and releases the player, after which progressUpdate and the seek
 * listener find player null and do nothing.
 */
package de.dorvibex.mm.ui;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.Attachment;
import de.dorvibex.mm.databinding.FragmentAudioPlayerBinding;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Plays an audio attachment: play and pause, a seek bar, and the played and total time.
 */
public class AudioPlayerFragment extends BaseDialogFragment {

    private static final String DIALOG_TAG = "de.dorvibex.mm.audio_player_dialog";
    private static final String ARG_ATTACHMENT_ID = "ATTACHMENT_ID";
    /**
     * With a 200 ms period the time label is redrawn five times per second, so it never lags a
     * full second behind the sound.
     */
    private static final int PROGRESS_INTERVAL_MS = 200;
    private static final Logger LOG = LoggerFactory.getLogger(AudioPlayerFragment.class);

    private FragmentAudioPlayerBinding binding;
    private MediaPlayer player;
    /**
     * Bound to the main looper so the posted runnable may touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable progressUpdate = new Runnable() {
        @Override
        public void run() {
            // A run that arrives after the view is gone or after a failed open ends here without
            // touching views.
            if (player == null || binding == null) {
                return;
            }
            showPosition(player.getCurrentPosition());
            // Reposts only while playing, so a pause or completion ends the loop; the play click
            // starts it again with handler.post.
            if (player.isPlaying()) {
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public static void showDialog(FragmentManager fragmentManager, long attachmentId) {
        Bundle args = new Bundle();
        args.putLong(ARG_ATTACHMENT_ID, attachmentId);

        AudioPlayerFragment fragment = new AudioPlayerFragment();
        fragment.setArguments(args);
        fragment.show(fragmentManager, DIALOG_TAG);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentAudioPlayerBinding.inflate(inflater, container, false);

        // A missing argument bundle throws here; a missing id reads as 0.
        long attachmentId = requireArguments().getLong(ARG_ATTACHMENT_ID);
        Attachment attachment = AppState.getInstance().getDaoSession().getAttachmentDao().load(attachmentId);
        if (attachment == null || attachment.getPath() == null) {
            log().warn(LOG, "No audio file for attachment {}", attachmentId);
            // The root is still returned so the fragment has a view while the dismissal goes
            // through.
            dismiss();
            return binding.getRoot();
        }

        File file = new File(AppState.getInstance().getDirectories().getAttachmentsDirectory(), attachment.getPath());
        player = new MediaPlayer();
        try {
            player.setDataSource(file.getAbsolutePath());
            player.prepare();
        } catch (IOException | RuntimeException e) {
            log().error(LOG, "Audio file {} could not be opened", file, e);
            // The half-set player is released and nulled so that onDestroyView and progressUpdate
            // skip it.
            player.release();
            player = null;
            dismiss();
            return binding.getRoot();
        }

        if (attachment.getTitle() != null && getDialog() != null) {
            getDialog().setTitle(attachment.getTitle());
        }

        // Seek bar units are milliseconds, with max set to the duration, so progress maps one to
        // one onto seekTo; a 75000 ms file gives max 75000 and the label 1:15.
        int duration = player.getDuration();
        binding.seekbar.setMax(duration);
        binding.audioLength.setText(formatTime(duration));
        showPosition(0);

        // The button goes back to play and the player rewinds to 0, so the next click starts from
        // the beginning; progressUpdate stops by itself because isPlaying is now false.
        player.setOnCompletionListener(mp -> {
            binding.play.setText(R.string.audio_play);
            showPosition(0);
            mp.seekTo(0);
        });

        // player is non-null here, because every failure returned before this listener was set.
        binding.play.setOnClickListener(v -> {
            if (player.isPlaying()) {
                player.pause();
                binding.play.setText(R.string.audio_play);
            } else {
                player.start();
                binding.play.setText(R.string.audio_pause);
                // Restarts the progress loop, which ends itself whenever playback stops.
                handler.post(progressUpdate);
            }
        });

        binding.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the user's moves seek; the progress updates of playback set it too.
                if (fromUser && player != null) {
                    player.seekTo(progress);
                    binding.audioCurrent.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        return binding.getRoot();
    }

    private void showPosition(int positionMs) {
        binding.seekbar.setProgress(positionMs);
        binding.audioCurrent.setText(formatTime(positionMs));
    }

    /**
     * Minutes and seconds, e.g. 75000 ms as 1:15.
     */
    private static String formatTime(int ms) {
        // Integer division drops the milliseconds, so 59999 ms shows as 0:59.
        int seconds = ms / 1000;
        // Locale.ROOT keeps ASCII digits in any locale, and %02d pads the seconds, so 65 s gives
        // 1:05.
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onDestroyView() {
        // Removes a pending update first so it cannot run against the cleared binding and the
        // released player.
        handler.removeCallbacks(progressUpdate);
        if (player != null) {
            player.release();
            player = null;
        }
        // Dropped so the fragment does not hold the view tree after the view is gone.
        binding = null;
        super.onDestroyView();
    }

    @Override
    Logger getLogger() {
        return LOG;
    }
}
