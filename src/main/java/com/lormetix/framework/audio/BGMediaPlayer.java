/*
 * Wraps one android MediaPlayer, created in the constructor, behind IAudioPlayer; each method
 * forwards to it. A track is loaded by its URL. After release the inner reference is null, so the
 * wrapper must not be used again.
 */
package com.lormetix.framework.audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.lormetix.edulearnaid.model.MyTrack;

import java.io.IOException;

public class BGMediaPlayer implements IAudioPlayer {

	private MediaPlayer audioPlayer = null;

	public BGMediaPlayer() {
		audioPlayer = new MediaPlayer();
	}

	@Override
	public void start() {
		this.audioPlayer.start();
	}

	@Override
	public void pause() {
		this.audioPlayer.pause();
	}

	@Override 
	public void stop() {
		this.audioPlayer.stop();
	}

	@Override
	public void seekTo(int position) {
		this.audioPlayer.seekTo(position);
	}

	@Override
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		// A null listener is ignored, and any listener set earlier stays in place.
		if (listener != null) {
			this.audioPlayer.setOnCompletionListener(listener);
		}
	}

	@Override
	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		if (listener != null) {
			this.audioPlayer.setOnErrorListener(listener);
		}
		
	}

	@Override
	public void setWakeMode(Context context, int mode) {
		this.audioPlayer.setWakeMode(context, mode);
		
	}

	@Override
	public void setAudioStreamType(int streamtype) {
		this.audioPlayer.setAudioStreamType(streamtype);
	}

	@Override
	public boolean isPlaying() {
		return this.audioPlayer.isPlaying();
	}

	@Override
	public void reset() {
		this.audioPlayer.reset();
	}

	@Override
	public void setDataSource(String dataSource) throws IOException {
		this.audioPlayer.setDataSource(dataSource);
	}

	@Override
	public void setDataSource(MyTrack track) throws IOException {
		// Only the track's URL string is passed to MediaPlayer.
		this.audioPlayer.setDataSource(track.getUrl());
	}

	@Override
	public void prepare() throws IOException {
		this.audioPlayer.prepare();
	}

	@Override
	public void release() {
		// Setting the reference to null means any call after release throws NullPointerException.
		this.audioPlayer.release();
		this.audioPlayer = null;
	}

	@Override
	public int getCurrentPosition() {
		return this.audioPlayer.getCurrentPosition();
	}
	
	

}
