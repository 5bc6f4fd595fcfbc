package app.chat.ui;

public final class StringCallback implements c8.a_2 {
    public final int kind;
    public final c8.c_2 callback;
    public final String text;

    public StringCallback(c8.c_2 callback, String text, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        // Every kind runs the same call, so kind has no effect on behaviour. The constructor takes
        // kind last, after callback and text.
        switch (this.kind) {
            case 0: {
                this.callback.invoke(this.text);
                return O7.A_2.a;
            }
            case 1: {
                this.callback.invoke(this.text);
                return O7.A_2.a;
            }
            case 2: {
                this.callback.invoke(this.text);
                return O7.A_2.a;
            }
            case 3: {
                this.callback.invoke(this.text);
                return O7.A_2.a;
            }
            default: {
                this.callback.invoke(this.text);
                return O7.A_2.a;
            }
        }
    }
}
