/*
 * Records microphone audio as AAC in an MPEG-4 container into a file the caller chooses. One
 * button toggles between startRecording and stopRecording, and whether recorder is null is the
 * only state flag. While recording, a main-thread runnable polls the amplitude every 100 ms and
 * draws it as a text bar, and a chronometer counts up from the start. releaseRecorder is the
 * shared teardown for both the normal stop and onDestroy, and it reports whether stop() succeeded.
 */
package de.dorvibex.mm.ui;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import de.dorvibex.mm.R;
import de.dorvibex.mm.databinding.FragmentAudioRecorderBinding;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The audio recorder screen, started for a result. The starter names the file to record into with
 * {@link #EXTRA_OUTPUT_PATH} (as the camera is given its output file). The record button starts
 * the recording, pressing it again stops it and returns RESULT_OK with the same path; leaving the
 * screen otherwise returns RESULT_CANCELED and deletes a started recording.
 */
public class AudioRecorderActivity extends BaseActivity {

    /**
     * Absolute path of the file to record into (String).
     */
    public static final String EXTRA_OUTPUT_PATH = "OUTPUT_PATH";

    private static final Logger LOG = LoggerFactory.getLogger(AudioRecorderActivity.class);
    /**
     * Polling period of the level bar, giving ten updates per second.
     */
    private static final int LEVEL_INTERVAL_MS = 100;
    /**
     * Width of the full bar in characters.
     */
    private static final int LEVEL_STEPS = 20;

    private FragmentAudioRecorderBinding binding;
    private MediaRecorder recorder;
    private File outputFile;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Shows the loudness since the last call as a bar, while recording.
     */
    private final Runnable levelUpdate = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) {
                return;
            }
            // Scales the amplitude to bar steps; for example 16384 * 20 / 32768 = 10. Multiplying
            // first keeps integer precision, and the product stays well inside int.
            int steps = recorder.getMaxAmplitude() * LEVEL_STEPS / 32768;
            StringBuilder bar = new StringBuilder();
            for (int i = 0; i < steps; i++) {
                bar.append('|');
            }
            binding.equalizer.setText(bar);
            // Reposts every time; the loop ends only through removeCallbacks in releaseRecorder or
            // through the null check above.
            handler.postDelayed(this, LEVEL_INTERVAL_MS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FragmentAudioRecorderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Set up front so that every exit except a successful stop reports RESULT_CANCELED,
        // including the back button and a missing path.
        setResult(RESULT_CANCELED);

        String path = getIntent().getStringExtra(EXTRA_OUTPUT_PATH);
        if (path == null) {
            log().error(LOG, "No output file given");
            finish();
            return;
        }
        outputFile = new File(path);

        // A null recorder means idle, and a failed start leaves it null, so the next press tries
        // again.
        binding.record.setOnClickListener(v -> {
            if (recorder == null) {
                startRecording();
            } else {
                stopRecording();
            }
        });
    }

    private void startRecording() {
        File folder = outputFile.getParentFile();
        // A failed mkdirs is only logged and recording is still attempted; an error there is
        // caught below.
        if (folder != null && !folder.exists() && !folder.mkdirs()) {
            log().warn(LOG, "Folder {} could not be created", folder);
        }
        recorder = new MediaRecorder();
        // MediaRecorder takes the source, then the format, then the encoder, then the output file,
        // all before prepare; calling them out of this order throws.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(outputFile.getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            log().error(LOG, "Recording into {} could not be started", outputFile, e);
            recorder.release();
            recorder = null;
            return;
        }
        log().debug(LOG, "Recording into {}", outputFile);

        // The chronometer's base is now, so it shows the time since recording started.
        binding.elapsedTime.setBase(SystemClock.elapsedRealtime());
        binding.elapsedTime.start();
        binding.record.setText(R.string.audio_stop);
        handler.post(levelUpdate);
    }

    private void stopRecording() {
        // If stop() failed, the activity stays open with RESULT_CANCELED, and the next press
        // starts a new recording into the same file.
        boolean recorded = releaseRecorder();
        if (!recorded) {
            return;
        }
        Intent data = new Intent();
        // The same path is handed back under the same key, so the caller finds the file where it
        // asked for it.
        data.putExtra(EXTRA_OUTPUT_PATH, outputFile.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Stops and releases the recorder.
     *
     * @return whether a usable recording was written
     */
    private boolean releaseRecorder() {
        // Stops the level loop first, because the loop reads recorder and recorder is nulled
        // below.
        handler.removeCallbacks(levelUpdate);
        binding.elapsedTime.stop();
        boolean recorded = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded, e.g. right after start().
            log().warn(LOG, "Recording stopped without data", e);
            recorded = false;
        }
        // Released even when stop() threw, so the recorder is freed in both cases.
        recorder.release();
        recorder = null;
        return recorded;
    }

    @Override
    protected void onDestroy() {
        // recorder is non-null only between a successful start and a stop, so this branch runs
        // only when the screen closes during a recording.
        if (recorder != null) {
            // Left while recording: the recording is dropped.
            releaseRecorder();
            // The result of releaseRecorder is not needed here, because whatever was written is
            // deleted either way.
            if (outputFile.exists() && !outputFile.delete()) {
                log().warn(LOG, "Unfinished recording {} could not be deleted", outputFile);
            }
        }
        super.onDestroy();
    }

    @Override
    protected Logger getLogger() {
        return LOG;
    }
}
