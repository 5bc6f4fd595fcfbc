package app.chat.ui;

import android.media.MediaRecorder;
import android.speech.SpeechRecognizer;

import app.chat.ChatState;

import i0.Y;

import java.io.File;

public final class StopRecordingAction implements c8.a_2 {

    public StopRecordingAction(ChatState model, boolean speechRecognitionEnabled, SpeechRecognizer speechRecognizer, c8.c_2 onRecordingStopped, c8.c_2 onFileSelected, c.g_2 permissionLauncher, Y recorderState, Y recordedFile) {
        this.model = model;
        this.enabled = speechRecognitionEnabled;
        this.recognizer = speechRecognizer;
        this.onStopped = onRecordingStopped;
        this.onFile = onFileSelected;
        this.permissionRequester = permissionLauncher;
        this.recorderState = recorderState;
        this.fileState = recordedFile;
    }

    public final ChatState model;
    public final boolean enabled;
    public final SpeechRecognizer recognizer;
    public final c8.c_2 onStopped;
    public final c8.c_2 onFile;
    public final c.g_2 permissionRequester;
    public final Y recorderState;
    public final Y fileState;

    @Override
    public final Object invoke() {
        Y recorder = recorderState;
        // Without mic permission nothing is stopped. A RECORD_AUDIO request is launched instead,
        // and both states stay as they are.
        if (model.micPermissionGranted) {
            boolean stt = enabled;
            c8.c_2 onStopped = this.onStopped;
            if (stt) {
                SpeechRecognizer recognizer = this.recognizer;
                if (recognizer != null) {
                    recognizer.stopListening();
                }
                // The transcription path reports false right after stopping, even when the
                // recognizer is null.
                onStopped.invoke(Boolean.FALSE);
            } else {
                // MediaRecorder path
                try {
                    MediaRecorder rec = (MediaRecorder) recorder.getValue();
                    if (rec != null) {
                        // stop() throws a RuntimeException when no valid audio was captured. The
                        // catch below absorbs that.
                        rec.stop();
                        rec.release();
                    }
                } catch (Exception e) {
                    // ignored: recorder may already be stopped
                }
                // Cleared in every case, so a later stop cannot reuse this recorder.
                recorder.setValue(null);
                File file = (File) fileState.getValue();
                // Only an existing, non-empty file reaches onFile. A missing or zero-length file
                // is skipped, but stopped is still reported.
                if (file != null && file.exists() && file.length() > 0L) {
                    onFile.invoke(file);
                }
                onStopped.invoke(Boolean.FALSE);
            }
        } else {
            permissionRequester.l0("android.permission.RECORD_AUDIO");
        }
        return O7.A_2.a;
    }
}
