package app.chat.ui;

import D0.U_2;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Build;
import android.speech.SpeechRecognizer;

import app.compose.lambda.y3_2;
import app.compose.lambda.z3_2;

import i0.Y;

import java.io.File;
import java.util.Map;

// -- Record / transcribe ------------------------------------------------

// Variant 0 starts voice capture; the other variant reuses the same slots to add
// dismiss / expand / collapse semantics actions for a bottom sheet.
public final class VoiceCapture implements c8.c_2 {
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
     * two states to Y, and onResult and onDone to c8.c_2. Other kinds read the same slots as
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
    public final Object invoke(Object o) {
        O7.A_2 unit = O7.A_2.a;
        switch (this.kind) {
            case 0: {
                final Context context = (Context) this.context;
                final Y recorderState = (Y) this.recorderState;
                final Y fileState = (Y) this.fileState;
                // Only a true argument starts capture. False returns unit without touching the
                // recognizer, recorder or states.
                if ((Boolean) o) {
                    c8.c_2 onStopped = (c8.c_2) this.onDone;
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

                            c8.c_2 transcribedText = (c8.c_2) this.onResult;
                            recognizer.setRecognitionListener(new SpeechListener(onStopped, transcribedText));
                            recognizer.startListening(intent);
                            // onStopped is not invoked here. It goes to the listener, which
                            // reports the outcome later.
                            return unit;
                        }
                    }
                    // Audio clip path: fall back to MediaRecorder recording
                    try {
                        // The millisecond timestamp gives each recording its own file in the cache
                        // directory, so earlier clips are not overwritten.
                        File file = new File(context.getCacheDir(), "stt_" + System.currentTimeMillis() + ".ogg");

                        MediaRecorder recorder;
                        // From API 31 the recorder is obtained from U_2.e with the context. Older
                        // releases use the no-argument constructor, which is deprecated from 31.
                        if (Build.VERSION.SDK_INT >= 31) {
                            recorder = U_2.e(context);
                        } else {
                            recorder = new MediaRecorder();
                        }
                        // MediaRecorder requires this order: source, format, encoder, output file,
                        // then prepare and start. Reordering throws IllegalStateException.
                        recorder.setAudioSource(1); // MIC
                        recorder.setOutputFormat(11); // OGG
                        recorder.setAudioEncoder(7); // OPUS
                        recorder.setOutputFile(file.getAbsolutePath());
                        recorder.prepare();
                        recorder.start();

                        // Both states are set only after start succeeds, so the stop action never
                        // finds a recorder here that failed to start.
                        recorderState.setValue(recorder);
                        fileState.setValue(file);
                        onStopped.invoke(Boolean.TRUE);
                    } catch (Exception e) {
                        // Any exception during setup reports false, and neither state is written.
                        onStopped.invoke(Boolean.FALSE);
                    }
                }
                return unit;
            }
            default: {
                e1.z_2 semantics = (e1.z_2) o;
                // Sheet actions are added only when enabled. Dismiss is always present in that
                // case.
                if (enabled) {
                    c8.a_2 onDismiss = (c8.a_2) this.recorderState;
                    ActionLambda dismissAction = new ActionLambda(4, onDismiss);
                    String dismissLabel = (String) this.onResult;
                    semantics.d(e1.m_2.v, new e1.a_2(dismissLabel, dismissAction));
                    y3_2 sheetState = (y3_2) this.recognizer;
                    z3_2 current = (z3_2) sheetState.e.g.getValue();
                    z3_2 partiallyExpanded = z3_2.PartiallyExpanded;
                    n8.B_2 scope = (n8.B_2) this.fileState;
                    // Expand is offered only while partially expanded. Otherwise collapse is
                    // offered only if partiallyExpanded is a known anchor, so a sheet without that
                    // anchor gets neither.
                    if (current == partiallyExpanded) {
                        F.l_2 expandAction = new F.l_2(sheetState, scope, sheetState, 8);
                        String expandLabel = (String) this.onDone;
                        semantics.d(e1.m_2.t, new e1.a_2(expandLabel, expandAction));
                    } else if (((Map) sheetState.e.d().a).containsKey(partiallyExpanded)) {
                        C8.z_2 collapseAction = new C8.z_2(25, sheetState, scope);
                        String collapseLabel = (String) this.context;
                        semantics.d(e1.m_2.u, new e1.a_2(collapseLabel, collapseAction));
                    }
                }
                return unit;
            }
        }
    }
}
