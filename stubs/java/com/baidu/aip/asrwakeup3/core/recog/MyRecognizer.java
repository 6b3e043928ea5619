// Stand-in for the Baidu speech recognition demo core (com.baidu.aip.asrwakeup3), which no
// registry serves. There is no recognition engine here: each start() is answered through the
// listener with the error ERROR_NOT_AVAILABLE, unless a test has said what the user speaks next
// (setNextSpeech): then that text comes back as the final result. Recognition is online, as the
// app asks for it: with no network connected start() fails with ERROR_NETWORK.
package com.baidu.aip.asrwakeup3.core.recog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.aip.asrwakeup3.core.recog.listener.MessageStatusRecogListener;

import java.util.Map;

public class MyRecognizer {

    public static final int ERROR_NOT_AVAILABLE = -1;
    public static final int ERROR_NETWORK = 2;

    private static String nextSpeech;

    private final Context context;
    private final MessageStatusRecogListener listener;

    public MyRecognizer(Context context, MessageStatusRecogListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The text the next start() recognises, once. */
    public static synchronized void setNextSpeech(String text) {
        nextSpeech = text;
    }

    public void start(Map<String, Object> params) {
        String text;
        synchronized (MyRecognizer.class) {
            text = nextSpeech;
            nextSpeech = null;
        }
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            listener.onAsrFinishError(ERROR_NETWORK, "network not connected");
        } else if (text != null) {
            listener.onAsrFinalResult(new String[]{text});
        } else {
            listener.onAsrFinishError(ERROR_NOT_AVAILABLE, "speech recognition not available");
        }
    }

    /** Nothing runs between start() and stop(). */
    public void stop() {
    }
}
