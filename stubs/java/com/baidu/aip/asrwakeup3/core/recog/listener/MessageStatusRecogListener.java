// Stand-in for the Baidu speech recognition demo core (com.baidu.aip.asrwakeup3), which no
// registry serves: passes a recognition result or error to the app's Handler as a Message, what =
// STATUS_FINAL_RESULT with obj = the recognised text, or what = STATUS_ERROR with obj = the error
// code as text.
package com.baidu.aip.asrwakeup3.core.recog.listener;

import android.os.Handler;
import android.os.Message;

public class MessageStatusRecogListener {

    public static final int STATUS_FINAL_RESULT = 8;
    public static final int STATUS_ERROR = 9;

    private final Handler handler;

    public MessageStatusRecogListener(Handler handler) {
        this.handler = handler;
    }

    public void onAsrFinalResult(String[] results) {
        handler.sendMessage(Message.obtain(handler, STATUS_FINAL_RESULT, results[0]));
    }

    public void onAsrFinishError(int errorCode, String description) {
        handler.sendMessage(Message.obtain(handler, STATUS_ERROR, String.valueOf(errorCode)));
    }
}
