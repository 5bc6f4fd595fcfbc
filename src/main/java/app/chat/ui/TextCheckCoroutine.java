package app.chat.ui;

import app.chat.ChatState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class TextCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatState model;
    public final Function0 onDone;

    public TextCheckCoroutine(ChatState model, Function0 onDone, Continuation continuation) {
        super(2, continuation);
        this.model = model;
        this.onDone = onDone;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each launch gets a fresh instance carrying the same model and callback.
        return new TextCheckCoroutine(model, onDone, continuation);
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        return ((TextCheckCoroutine) create((CoroutineScope) arg0, (Continuation) arg1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        String answer = this.model.getAnswer();
        Unit unitResult = Unit.INSTANCE;
        // Only a non-null answer triggers onDone. The answer text itself is not used here.
        if (answer == null) {
            return unitResult;
        }
        this.onDone.invoke();
        return unitResult;
    }
}
