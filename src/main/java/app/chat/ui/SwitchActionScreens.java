package app.chat.ui;

import app.glyph.model.FavoriteItem;
import app.glyph.model.Category;
import app.glyph.model.Sign;
import app.speech.ui.SettingsLabel;
import app.lessons.ui.LessonInfo;


// Kinds 1, 5 and 6 of SwitchAction (favourites, landmarks, settings), out of the build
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
            case 6: {
                ((c8.c_2) this.target).invoke(((SettingsLabel) this.payload).contentIndex);
                return O7.A_2.a;
            }
        }
    }
}
