/*
 * Runs a stored action and sets a boolean state flag to false. Kinds 0 and 1 run the action first;
 * any other kind clears the flag first.
 */
package app.chat.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class ResetFlagAction implements Function0<Object> {
    public final int kind;
    public final Function0 action;
    public final MutableState flag;

    public ResetFlagAction(int kind, Function0 action, MutableState flag) {
        this.kind = kind;
        this.action = action;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                action.invoke();
                flag.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                action.invoke();
                flag.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            // Clearing before the call means anything the action reads from the flag already sees
            // false.
            default:
                flag.setValue(Boolean.FALSE);
                action.invoke();
                return Unit.INSTANCE;
        }
    }
}
