/*
 * Calls a one-argument callback for a chat message: variant 0 passes the whole message, and any
 * other variant passes only the message's id.
 */
package app.chat.ui;

import app.glyph.model.ChatMessage;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ValueCallbackAction implements Function0<Object> {

    public ValueCallbackAction(Function1 callback, ChatMessage value, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.value = value;
    }

    public final int variant;
    public final Function1 callback;
    public final ChatMessage value;

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                Function1 onMessage = this.callback;
                ChatMessage message = this.value;
                onMessage.invoke(message);
                return Unit.INSTANCE;
            default:
                // This path calls getId() on the message, so a null value throws here. Variant 0
                // forwards null to the callback unchanged.
                ChatMessage msg = this.value;
                String id = msg.getId();
                Function1 onId = this.callback;
                onId.invoke(id);
                return Unit.INSTANCE;
        }
    }
}
