// Stand-in for the loopj AsyncHttpClient copy inside the Baidu speech synthesis SDK, which no
// registry serves: only its static logger, writing to android.util.Log.
package com.baidu.tts.loopj;

import android.util.Log;

public class AsyncHttpClient {

    public static final Logger log = new Logger();

    public static class Logger {
        public void d(String tag, String msg) {
            Log.d(tag, msg);
        }
    }
}
