package app.chat.ui;

import i0.Y;

public final class ResetFlagAction implements c8.a_2 {
    public final int kind;
    public final c8.a_2 action;
    public final Y flag;

    public ResetFlagAction(int kind, c8.a_2 action, Y flag) {
        this.kind = kind;
        this.action = action;
        this.flag = flag;
    }

    /**
     * Kinds 0 and 1 run the action before clearing the flag. The default clears the flag first, so
     * the action already sees false.
     */
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                action.invoke();
                flag.setValue(Boolean.FALSE);
                return O7.A_2.a;
            case 1:
                action.invoke();
                flag.setValue(Boolean.FALSE);
                return O7.A_2.a;
            default:
                flag.setValue(Boolean.FALSE);
                action.invoke();
                return O7.A_2.a;
        }
    }
}
