/*
 * Suspend lambda that calls a callback when the chat state already holds an answer. Calling invoke
 * makes a fresh instance through create and runs the body at once. The answer is read a single
 * time, with no waiting or retry; a null answer ends the run without calling onDone.
 */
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
    public final ChatState state;
    public final Function0 onDone;

    public TextCheckCoroutine(ChatState state, Function0 onDone, Continuation continuation) {
        super(2, continuation);
        this.state = state;
        this.onDone = onDone;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each launch gets a fresh instance carrying the same state and callback.
        return new TextCheckCoroutine(state, onDone, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((TextCheckCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        String answer = this.state.getAnswer();
        // Only null is rejected: an empty but non-null answer still triggers onDone.
        if (answer == null) {
            return Unit.INSTANCE;
        }
        this.onDone.invoke();
        return Unit.INSTANCE;
    }
}
