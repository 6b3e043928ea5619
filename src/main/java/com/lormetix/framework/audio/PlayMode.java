package com.lormetix.framework.audio;

/**
 * 音乐播放模式
 *
 */
public enum PlayMode {
    /**
     * 随机
     */
    Shuffle,
    /**
     * 单曲循环
     */
    SingleRepeat,
    /**
     * 列表循环
     */
    ListRepeat
}
