package app.chat.ui;

import app.chat.ChatState;

public final class TextCheckCoroutine extends U7.i implements c8.e_2 {
    public final ChatState model;
    public final c8.a_2 onDone;

    public TextCheckCoroutine(ChatState model, c8.a_2 onDone, S7.c_2 continuation) {
        super(2, continuation);
        this.model = model;
        this.onDone = onDone;
    }

    @Override
    public final S7.c_2 create(Object obj, S7.c_2 continuation) {
        // Each launch gets a fresh instance carrying the same model and callback.
        return new TextCheckCoroutine(model, onDone, continuation);
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        return ((TextCheckCoroutine) create((n8.B_2) arg0, (S7.c_2) arg1)).invokeSuspend(O7.A_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e8.a_2.Y(obj);
        String answer = this.model.answer;
        O7.A_2 unitResult = O7.A_2.a;
        // Only a non-null answer triggers onDone. The answer text itself is not used here.
        if (answer == null) {
            return unitResult;
        }
        this.onDone.invoke();
        return unitResult;
    }
}
