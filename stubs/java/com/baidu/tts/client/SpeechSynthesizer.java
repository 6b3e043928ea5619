// Stand-in for the Baidu speech synthesis SDK (com.baidu.tts), which no registry serves.
// There is no synthesis engine here, so settings have nothing to configure, and every speak() is
// answered on the main thread through the listener's onError with a "not available" SpeechError.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {

    public static final String PARAM_SPEAKER = "speaker";
    public static final int ERROR_NOT_AVAILABLE = -1;

    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();

    private SpeechSynthesizerListener listener;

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

    /** No authorisation service is reachable: always false. */
    public boolean auth(TtsMode mode) {
        return false;
    }

    public int setParam(String key, String value) {
        return 0;
    }

    /** No engine to start: returns ERROR_NOT_AVAILABLE. */
    public int initTts(TtsMode mode) {
        return ERROR_NOT_AVAILABLE;
    }

    /** Nothing is spoken: the listener hears onError for utterance "0". */
    public int speak(String text) {
        final SpeechSynthesizerListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onError("0", new SpeechError(ERROR_NOT_AVAILABLE, "speech synthesis not available"));
                }
            });
        }
        return ERROR_NOT_AVAILABLE;
    }
}
