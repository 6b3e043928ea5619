// Stand-in for the Baidu speech synthesis SDK (com.baidu.tts), which no registry serves.
// There is no synthesis engine and no sound here, so settings have nothing to configure; each
// speak() is reported on the main thread through the listener as the SDK does for an utterance
// it speaks: synthesis start and finish, then speech start and finish. Empty text is answered
// with onError, as nothing can be spoken.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class SpeechSynthesizer {

    public static final String PARAM_SPEAKER = "speaker";
    public static final int ERROR_TEXT_EMPTY = -1;

    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();

    private SpeechSynthesizerListener listener;
    private int utterances;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public void setAppId(String appId) {
    }

    public void setApiKey(String apiKey, String secretKey) {
    }

    /** No authorisation service to ask: this engine needs none. */
    public boolean auth(TtsMode mode) {
        return true;
    }

    public int setParam(String key, String value) {
        return 0;
    }

    public int initTts(TtsMode mode) {
        return 0;
    }

    /** Reports the utterance ("0", "1", ... in order of speak calls) as spoken; 0, or ERROR_TEXT_EMPTY. */
    public synchronized int speak(final String text) {
        final SpeechSynthesizerListener l = listener;
        final String id = String.valueOf(utterances++);
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(text)) {
                        l.onError(id, new SpeechError(ERROR_TEXT_EMPTY, "text is empty"));
                        return;
                    }
                    l.onSynthesizeStart(id);
                    l.onSynthesizeFinish(id);
                    l.onSpeechStart(id);
                    l.onSpeechProgressChanged(id, text.length());
                    l.onSpeechFinish(id);
                }
            });
        }
        return TextUtils.isEmpty(text) ? ERROR_TEXT_EMPTY : 0;
    }
}
