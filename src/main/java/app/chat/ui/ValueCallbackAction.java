package app.chat.ui;

import app.glyph.model.ChatMessage;

public final class ValueCallbackAction implements c8.a_2 {

    public ValueCallbackAction(c8.c_2 onDelete, ChatMessage value, int variant) {
        this.variant = variant;
        this.callback = onDelete;
        this.value = value;
    }

    public final int variant;
    public final c8.c_2 callback;
    public final ChatMessage value;

    @Override
    public final Object invoke() {
        // Variant 0 passes the whole message. Any other variant passes only its id. The callback
        // must accept the type its variant sends.
        switch (this.variant) {
            case 0:
                c8.c_2 onDelete = this.callback;
                ChatMessage message = this.value;
                onDelete.invoke(message);
                return O7.A_2.a;
            default:
                ChatMessage msg = this.value;
                String id = msg.id;
                c8.c_2 onDelete2 = this.callback;
                onDelete2.invoke(id);
                return O7.A_2.a;
        }
    }
}
