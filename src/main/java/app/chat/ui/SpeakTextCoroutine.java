/*
 * Suspend lambda that speaks the chat state's fallback text through a TextToSpeech engine, then
 * calls a completion callback. Calling invoke builds a fresh instance through create and runs its
 * body at once. No path in the body suspends, so the whole run finishes inside that call.
 */
package app.chat.ui;

import android.speech.tts.TextToSpeech;

import app.chat.ChatState;
import app.speech.SpeechUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SpeakTextCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatState state;
    public final TextToSpeech tts;
    public final Function0 onDone;

    public SpeakTextCoroutine(ChatState state, TextToSpeech tts, Function0 onDone, Continuation continuation) {
        super(2, continuation);
        this.state = state;
        this.tts = tts;
        this.onDone = onDone;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each launch gets a fresh instance carrying the same state, TTS and callback.
        return new SpeakTextCoroutine(state, tts, onDone, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((SpeakTextCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows the failure if the coroutine was resumed with one, before any state is read.
        ResultKt.throwOnFailure(result);
        String response = this.state.getTtsFallbackText();
        // With no fallback text, nothing is spoken and onDone is not called.
        if (response == null) {
            return Unit.INSTANCE;
        }
        TextToSpeech currentTts = this.tts;
        // Speech is skipped when the engine is null or trySetLanguage returns false for the text,
        // but onDone still runs below in both cases.
        if (currentTts != null && SpeechUtils.trySetLanguage(currentTts, response)) {
            // QUEUE_FLUSH drops anything already queued on this TTS.
            currentTts.speak(response, TextToSpeech.QUEUE_FLUSH, null, null);
        }
        this.onDone.invoke();
        return Unit.INSTANCE;
    }
}
