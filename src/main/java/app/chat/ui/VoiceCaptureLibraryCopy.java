/*
 * Adds labelled semantics actions for a sheet to the receiver that invoke is given. With enabled
 * false nothing is added. Otherwise the dismiss action is always added. Then the expand action is
 * added when the sheet state's current value is PartiallyExpanded. If not, the collapse action is
 * added when PartiallyExpanded is a key of the map read from sheetState.e.d().a. The switch has
 * only a default branch, so kind does not change the result.
 */
package app.chat.ui;

import app.compose.lambda.y3_2;
import app.compose.lambda.z3_2;

import java.util.Map;

// -- Record / transcribe ------------------------------------------------

// The bottom sheet variant of VoiceCapture: Material 3's dismiss / expand / collapse semantics
// actions of a ModalBottomSheet, a library copy kept out of the build.
// Variant 0 (voice capture) is in VoiceCapture.java.
public final class VoiceCapture implements c8.c_2 {
    /**
     * The fields are named for another role than the one they hold here. recognizer holds the
     * sheet state, recorderState the dismiss callback and fileState the scope. onResult, onDone
     * and context hold the dismiss, expand and collapse labels.
     */
    public final int kind;
    public final boolean enabled;
    public final Object recognizer;
    public final Object onResult;
    public final Object onDone;
    public final Object context;
    public final Object recorderState;
    public final Object fileState;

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
            default: {
                e1.z_2 semantics = (e1.z_2) o;
                if (enabled) {
                    c8.a_2 onDismiss = (c8.a_2) this.recorderState;
                    ActionLambda dismissAction = new ActionLambda(4, onDismiss);
                    String dismissLabel = (String) this.onResult;
                    semantics.d(e1.m_2.v, new e1.a_2(dismissLabel, dismissAction));
                    y3_2 sheetState = (y3_2) this.recognizer;
                    z3_2 current = (z3_2) sheetState.e.g.getValue();
                    z3_2 partiallyExpanded = z3_2.PartiallyExpanded;
                    n8.B_2 scope = (n8.B_2) this.fileState;
                    if (current == partiallyExpanded) {
                        F.l_2 expandAction = new F.l_2(sheetState, scope, sheetState, 8);
                        String expandLabel = (String) this.onDone;
                        semantics.d(e1.m_2.t, new e1.a_2(expandLabel, expandAction));
                    } else if (((Map) sheetState.e.d().a).containsKey(partiallyExpanded)) {
                        // This branch is reached only when the sheet is not partially expanded but
                        // that value is still a map key. A sheet state without such a key gets no
                        // second action.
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
