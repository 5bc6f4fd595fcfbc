package app.chat.ui;

import android.media.MediaRecorder;
import android.speech.SpeechRecognizer;

import app.chat.ChatState;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.MutableState;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MicClickAction implements Function0<Object> {

    public MicClickAction(ChatState state, boolean speechRecognitionEnabled, SpeechRecognizer speechRecognizer, Function1 onRecordingStopped, Function1 onRecorded, ActivityResultLauncher permissionLauncher, MutableState recorderState, MutableState recordedFile) {
        this.state = state;
        this.enabled = speechRecognitionEnabled;
        this.recognizer = speechRecognizer;
        this.onStopped = onRecordingStopped;
        this.onFile = onRecorded;
        this.permissionRequester = permissionLauncher;
        this.recorderState = recorderState;
        this.fileState = recordedFile;
    }

    public final ChatState state;
    public final boolean enabled;
    public final SpeechRecognizer recognizer;
    public final Function1 onStopped;
    public final Function1 onFile;
    public final ActivityResultLauncher permissionRequester;
    public final MutableState recorderState;
    public final MutableState fileState;

    @Override
    public final Object invoke() {
        // While nothing is captured nothing is stopped. A RECORD_AUDIO request is launched instead,
        // whose answer starts the capture, and both states stay as they are.
        if (state.isStreaming()) {
            if (enabled) {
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
                    MediaRecorder rec = (MediaRecorder) recorderState.getValue();
                    if (rec != null) {
                        // stop() throws a RuntimeException when no valid audio was captured. The
                        // recorder is released all the same, and the catch below absorbs that.
                        try {
                            rec.stop();
                        } finally {
                            rec.release();
                        }
                    }
                } catch (Exception e) {
                    // ignored: recorder may already be stopped
                }
                // Cleared in every case, so a later stop cannot reuse this recorder.
                recorderState.setValue(null);
                File file = (File) fileState.getValue();
                // Only an existing, non-empty file reaches onFile. A missing or zero-length file
                // is skipped, but stopped is still reported.
                if (file != null && file.exists() && file.length() > 0L) {
                    onFile.invoke(file);
                }
                onStopped.invoke(Boolean.FALSE);
            }
        } else {
            permissionRequester.launch("android.permission.RECORD_AUDIO");
        }
        return Unit.INSTANCE;
    }
}
