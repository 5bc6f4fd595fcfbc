/*
 * Packages a deferred UI action as a no-argument function: kind picks a branch in invoke, target
 * is the receiver (a clipboard or a callback) and payload is the model object whose value is
 * handed over. The constructor only stores the three values, and invoke casts target and payload
 * to the types its branch expects. A mismatched pair therefore fails with a ClassCastException
 * when invoked, not when built. Every branch returns Unit.INSTANCE and drops any callback result.
 */
package app.chat.ui;

import android.content.ClipData;
import android.content.ClipboardManager;

import app.glyph.model.Category;
import app.glyph.model.ChatMessage;
import app.glyph.model.LandmarkChild;
import app.glyph.model.ScanHistorySummary;
import app.glyph.model.Sign;
import app.lessons.ui.LessonInfo;
import app.speech.ui.LabelContent;
import com.talnetro.landmark.Entry;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SwitchAction implements Function0<Object> {
    /**
     * Kind 0 copies a chat message to the clipboard, 1 passes two glyph fields, and 2 to 6 pass
     * one field or the object itself.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public SwitchAction(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ClipboardManager clipboard = (ClipboardManager) this.target;
                // A null clipboard skips the copy silently, and the payload is then never cast or
                // read.
                if (clipboard != null) {
                    // The clip is labelled "message" and holds the message content as plain text.
                    clipboard.setPrimaryClip(ClipData.newPlainText("message", ((ChatMessage) this.payload).getContent()));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // The saved glyph's sign and transliteration are both passed to a two-argument
                // callback.
                Entry item = (Entry) this.payload;
                String name = item.getGlyph();
                ((Function2<Object, Object, Object>) this.target).invoke(name, item.getTransliteration());
                return Unit.INSTANCE;
            }
            case 2: {
                ((Function1<Object, Object>) this.target).invoke(((Category) this.payload).getCode());
                return Unit.INSTANCE;
            }
            case 3: {
                ((Function1<Object, Object>) this.target).invoke((Sign) this.payload);
                return Unit.INSTANCE;
            }
            case 4: {
                ((Function1<Object, Object>) this.target).invoke(((LessonInfo) this.payload).getLevel());
                return Unit.INSTANCE;
            }
            case 5: {
                ((Function1<Object, Object>) this.target).invoke(((LandmarkChild) this.payload).getSlug());
                return Unit.INSTANCE;
            }
            case 6: {
                ((Function1<Object, Object>) this.target).invoke(((LabelContent) this.payload).contentIndex);
                return Unit.INSTANCE;
            }
            // Any other kind casts payload to ScanHistorySummary, so an unknown kind fails on the
            // cast instead of being ignored.
            default: {
                ((Function1<Object, Object>) this.target).invoke(((ScanHistorySummary) this.payload).getId());
                return Unit.INSTANCE;
            }
        }
    }
}
