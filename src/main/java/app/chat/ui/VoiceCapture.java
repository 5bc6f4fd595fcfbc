package app.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Build;
import android.speech.SpeechRecognizer;

import androidx.compose.runtime.MutableState;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// -- Record / transcribe ------------------------------------------------

// Variant 0 starts voice capture; the other variant, a bottom sheet's semantics actions of
// Material 3, is kept out of the build in VoiceCaptureLibraryCopy.java.
public final class VoiceCapture implements Function1<Object, Object> {
    public final int kind;
    public final boolean enabled;
    public final Object recognizer;
    public final Object onResult;
    public final Object onDone;
    public final Object context;
    public final Object recorderState;
    public final Object fileState;

    /**
     * Fields are stored untyped and reinterpreted by kind. Kind 0 casts context to Context, the
     * two states to MutableState, and onResult and onDone to Function1. Other kinds read the same slots as
     * labels, a sheet state and a scope.
     */
    public VoiceCapture(boolean enabled, Object recognizer, Object onResult, Object onDone, Object context, Object recorderState, Object fileState, int kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.recognizer = recognizer;
        this.onResult = onResult;
        this.onDone = onDone;
        this.context = context;
        this.recorderState = recorderState;
        this.fileState = fileState;
    }

    @Override
    public final Object invoke(Object granted) {
        switch (this.kind) {
            case 0: {
                final Context context = (Context) this.context;
                final MutableState recorderState = (MutableState) this.recorderState;
                final MutableState fileState = (MutableState) this.fileState;
                // Only a true argument starts capture. False returns unit without touching the
                // recognizer, recorder or states.
                if ((Boolean) granted) {
                    Function1 onStopped = (Function1) this.onDone;
                    if (enabled) {
                        // Transcription path: stream to SpeechRecognizer
                        SpeechRecognizer recognizer = (SpeechRecognizer) this.recognizer;
                        // A null recognizer falls through to the MediaRecorder path, even when
                        // transcription is enabled.
                        if (recognizer != null) {
                            Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                            intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                            intent.putExtra("android.speech.extra.LANGUAGE", "en-US");
                            // Asks the recognizer for a single result only.
                            intent.putExtra("android.speech.extra.MAX_RESULTS", 1);

                            Function1 transcribedText = (Function1) this.onResult;
                            recognizer.setRecognitionListener(new SpeechListener(onStopped, transcribedText));
                            recognizer.startListening(intent);
                            // onStopped is not invoked here. It goes to the listener, which
                            // reports the outcome later.
                            return Unit.INSTANCE;
                        }
                    }
                    // Audio clip path: fall back to MediaRecorder recording
                    MediaRecorder recorder = null;
                    try {
                        // The millisecond timestamp gives each recording its own file in the cache
                        // directory, so earlier clips are not overwritten.
                        File file = new File(context.getCacheDir(), "stt_" + System.currentTimeMillis() + ".ogg");

                        // From API 31 the recorder is made with the context. Older releases use the
                        // no-argument constructor, which is deprecated from 31.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            recorder = new MediaRecorder(context);
                        } else {
                            recorder = new MediaRecorder();
                        }
                        // MediaRecorder requires this order: source, format, encoder, output file,
                        // then prepare and start. Reordering throws IllegalStateException.
                        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        recorder.setOutputFormat(MediaRecorder.OutputFormat.OGG);
                        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.OPUS);
                        recorder.setOutputFile(file.getAbsolutePath());
                        recorder.prepare();
                        recorder.start();

                        // Both states are set only after start succeeds, so the stop action never
                        // finds a recorder here that failed to start.
                        recorderState.setValue(recorder);
                        fileState.setValue(file);
                        onStopped.invoke(Boolean.TRUE);
                    } catch (Exception e) {
                        // Any exception during setup releases the recorder and reports false, and
                        // neither state is written.
                        if (recorder != null) {
                            recorder.release();
                        }
                        onStopped.invoke(Boolean.FALSE);
                    }
                }
                return Unit.INSTANCE;
            }
            default:
                return Unit.INSTANCE;
        }
    }
}
