package com.lormetix.framework.audio;

/**
 * 音频播放结束回调
 */
public interface AudioListener {

    /**
     * 播放结束
     */
    void onPlayFinishAudio();

}
