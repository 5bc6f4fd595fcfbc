package app.chat.ui;

import android.speech.tts.TextToSpeech;

import app.chat.ChatState;
import app.speech.SpeechUtils;

public final class SpeakTextCoroutine extends U7.i implements c8.e_2 {
    public final ChatState model;
    public final TextToSpeech tts;
    public final c8.a_2 onDone;

    public SpeakTextCoroutine(ChatState model, TextToSpeech tts, c8.a_2 onDone, S7.c_2 continuation) {
        super(2, continuation);
        this.model = model;
        this.tts = tts;
        this.onDone = onDone;
    }

    @Override
    public final S7.c_2 create(Object obj, S7.c_2 continuation) {
        // Each launch gets a fresh instance carrying the same model, TTS and callback.
        TextToSpeech currentTts = this.tts;
        c8.a_2 callback = this.onDone;
        return new SpeakTextCoroutine(model, currentTts, callback, continuation);
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        return ((SpeakTextCoroutine) create((n8.B_2) arg0, (S7.c_2) arg1)).invokeSuspend(O7.A_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e8.a_2.Y(obj);
        String response = this.model.response;
        O7.A_2 unitResult = O7.A_2.a;
        // A null response ends without calling onDone.
        if (response == null) {
            return unitResult;
        }
        TextToSpeech currentTts = this.tts;
        // Speech needs a TTS instance and a successful language match. onDone still runs for any
        // non-null response, spoken or not.
        if (currentTts != null && SpeechUtils.trySetLanguage(currentTts, response)) {
            // Queue mode 0 is QUEUE_FLUSH, which drops anything already queued on this TTS.
            currentTts.speak(response, 0, null, null);
        }
        this.onDone.invoke();
        return unitResult;
    }
}
