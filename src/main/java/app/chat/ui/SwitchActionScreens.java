package app.chat.ui;

import app.glyph.model.ChatMessage;
import app.glyph.model.FavoriteItem;
import app.glyph.model.Category;
import app.glyph.model.Sign;
import app.speech.ui.SettingsLabel;
import app.lessons.ui.LessonInfo;

import android.content.ClipData;
import android.content.ClipboardManager;

// Kinds 0, 1, 5 and 6 of SwitchAction (chat, favourites, landmarks, settings), out of the build
// until their screens exist.
/**
 * Runs one of eight actions picked by kind. target and payload are stored as Object, so each kind
 * must be given the types its branch casts to, or invoke throws ClassCastException.
 */
public final class SwitchAction implements c8.a_2 {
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
                // A null clipboard skips the copy, and payload is then never cast. Otherwise
                // payload must be a ChatMessage, and its text is copied under the label "message".
                ClipboardManager clipboard = (ClipboardManager) this.target;
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("message", ((ChatMessage) this.payload).text));
                }
                return O7.A_2.a;
            }
            case 6: {
                ((c8.c_2) this.target).invoke(((SettingsLabel) this.payload).contentIndex);
                return O7.A_2.a;
            }
        }
    }
}
