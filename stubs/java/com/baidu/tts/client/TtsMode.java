// Stand-in for the Baidu speech synthesis SDK (com.baidu.tts), which no registry serves:
// the synthesis mode the app asks for.
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE
}
