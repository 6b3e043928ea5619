package com.lormetix.framework.audio;

import android.os.Handler;

import com.lormetix.edulearnaid.model.MyTrack;

import java.util.List;

/**
 * 音频服务
 */
public interface IAudioService {
    /**
     * 释放
     */
    public void release();

    /**
     * When true, the player is set to the music stream when it is created.
     */
    public boolean isStreamAudio();

    public void setStreamAudio(boolean isStreamAudio);

    /**
     * 根据音频列表索引index播放音频
     *
     * @param index index
     */
    public void play(int index);

    /**
     * 根据音频列表索引index播放音频
     *
     * @param index    index
     * @param isResume 是否继续播放当前已加载的音频
     */
    public void play(int index, boolean isResume);

    /**
     * 播放当前选择音频
     *
     * @param isResume 是否继续播放当前已加载的音频
     */
    public void play(boolean isResume);

    /**
     * 暂停播放
     */
    public void pauseAudio();

    /**
     * 停止播放
     */
    public void stopAudio();

    /**
     * 下一曲
     */
    public void playNext();

    /**
     * 前一曲
     */
    public void playPrevious();

    /**
     * 播放时间跳转
     *
     * @param miliSeconds miliSeconds
     */
    public void seekTo(int miliSeconds);

    /**
     * 当前播放时间
     *
     * @return now
     */
    public int getCurrentAudioPosition();

    /**
     * 音频总时长
     *
     * @return total
     */
    public int getTotalAudioDuration();

    /**
     * 当前音频播放进度
     *
     * @return percent
     */
    public int getAudioProgress();

    /**
     * 音频是否正在播放
     *
     * @return true/false
     */
    public boolean isPlaying();

    /**
     * 获取播放列表
     *
     * @return tracks
     */
    public List<MyTrack> getTracks();

    /**
     * 设置播放列表
     *
     * @param tracks tracks
     */
    public void setTracks(List<MyTrack> tracks);

    /**
     * 当前正在播放的音频索引
     *
     * @return index
     */
    public int getCurrentPlayIndex();

    /**
     * 设置播放模式
     *
     * @param playMode playMode
     */
    public void setPlayMode(PlayMode playMode);

    /**
     * 设置事件句柄
     *
     * @param audioStatusHandler audioStatusHandler
     */
    public void setAudioStatusHandler(Handler audioStatusHandler);

    /**
     * 获取事件句柄
     *
     * @return handler
     */
    public Handler getAudioStatusHandler();

    /**
     * 获取睡眠设置
     *
     * @return sleepSetting
     */
    public SleepSetting getSleepSetting();

    /**
     * 设置睡眠设置
     *
     * @param sleepSetting sleepSetting
     */
    public void setSleepSetting(SleepSetting sleepSetting);

}
