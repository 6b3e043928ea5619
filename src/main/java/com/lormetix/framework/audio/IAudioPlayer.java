/*
 * Covers the MediaPlayer operations that AudioServiceBinder needs. Callers follow MediaPlayer's
 * order: reset, setDataSource, prepare, then start, and release when finished.
 */
package com.lormetix.framework.audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.lormetix.edulearnaid.model.MyTrack;

import java.io.IOException;

public interface IAudioPlayer {
	public void start();
	public void pause();
	public void stop();
	public void seekTo(int position);
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener);
	public void setOnErrorListener(MediaPlayer.OnErrorListener listener);
	public void setWakeMode(Context context, int mode);
	public void setAudioStreamType(int streamtype);
	public boolean isPlaying();
	public void reset();
	public void setDataSource(String dataSource) throws IOException;
	/**
	 * Lets the implementation choose the source from the track itself.
	 */
	public void setDataSource(MyTrack track) throws IOException;
	public void prepare() throws IOException;
	public int getCurrentPosition();
	/**
	 * 释放资源
	 */
	public void release();
}
