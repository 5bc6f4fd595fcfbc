/*
 * Wraps a one-argument callback and a fixed string as a no-argument function, so invoking it later
 * passes the stored text to the callback and returns Kotlin's Unit.
 */
package app.chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StringCallback implements Function0<Object> {
    /**
     * Selects a branch in invoke, but every branch, including the default for values outside 0 to
     * 3, calls the callback with text in the same way.
     */
    public final int kind;
    public final Function1 callback;
    public final String text;

    public StringCallback(Function1 callback, String text, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        // Unit.INSTANCE is returned after the call, so whatever the callback itself returns is
        // discarded.
        switch (this.kind) {
            case 0: {
                this.callback.invoke(this.text);
                return Unit.INSTANCE;
            }
            case 1: {
                this.callback.invoke(this.text);
                return Unit.INSTANCE;
            }
            case 2: {
                this.callback.invoke(this.text);
                return Unit.INSTANCE;
            }
            case 3: {
                this.callback.invoke(this.text);
                return Unit.INSTANCE;
            }
            default: {
                this.callback.invoke(this.text);
                return Unit.INSTANCE;
            }
        }
    }
}
