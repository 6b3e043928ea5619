/*
 * Plays a list of MyTrack entries through a single IAudioPlayer and reports progress, start and
 * completion to an Android Handler. play stores the index, initAudioPlayer builds or reuses the
 * player and loads that track, and then the player starts; onCompletion picks the next index from
 * the PlayMode, and onError replays the current one. A SleepSetting either schedules a stop after
 * some minutes or stops when the list has been played, and can also lower the music stream volume
 * one step at a time. Context, handler and tracks must be set before play, because loading, wake
 * mode and messages all read them.
 */
package com.lormetix.framework.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;

import com.lormetix.edulearnaid.model.MyTrack;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 音频服务
 */
public class AudioServiceBinder extends Binder implements IAudioService,
		MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener {

	/**
	 * 更新音频进度
	 */
	public static final int UPDATE_AUDIO_PROGRESS_BAR = 1;

	/**
	 * 播放完成
	 */
	public static final int AUDIO_PLAY_COMPLETE = 2;

	/**
	 * 播放开始
	 */
	public static final int AUDIO_PLAY_START = 3;

	/**
	 * 播放停止
	 */
	public static final int AUDIO_PLAY_STOP = 4;

	private static final String THIS_FILE = "AudioServiceBinder";

	/**
	 * 是否流媒体方式播放
	 */
	private boolean streamAudio = false;

	/**
	 * 当前播放的索引
	 */
	private int currentPlayIndex;

	/**
	 * 音频播放器
	 */
	private volatile IAudioPlayer audioPlayer = null;

	/**
	 * 上下文
	 */
	private Context context = null;

	/**
	 * 播放音乐模式<br/>
	 * 1. 随机播放<br/>
	 * 2. 单曲重复<br/>
	 * 3. 列表重复
	 */
	private PlayMode playMode = PlayMode.ListRepeat;

	/**
	 * 播放列表
	 */
	private List<MyTrack> tracks;

	private String previousTrack;

	/**
	 * 当前音频播放状态更新Handler
	 */
	private Handler audioStatusHandler;

	/**
	 * 是否停止
	 */
	private volatile boolean isStop = false;

	/**
	 * 睡眠时间设置
	 */
	private SleepSetting sleepSetting = new SleepSetting();

	/**
	 * 计时器-播放计数
	 */
	private int playCountForSleep;

	private float currentVolume;

	private int playTime;

	/**
	 * 播放开始时间
	 */
	private long playStartAt;

	/**
	 * 计时器-播放预设时间
	 */
	private Timer sleepTimer;

	/**
	 * 计时器-渐小音量
	 */
	private Timer voiceDecreaseTimer;

	/**
	 * Dropping the player also ends its progress thread, whose loop exits once the audioPlayer
	 * field no longer holds the player it captured.
	 */
	@Override
	public void release() {
		this.destroyAudioPlayer();
	}

	/**
	 * Starts with sleep DISABLE and fading off; no timers exist yet, so the timer resets do
	 * nothing here.
	 */
	public AudioServiceBinder() {
		resetSleepSetting();
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public boolean isStreamAudio() {
		return streamAudio;
	}

	@Override
	public void setStreamAudio(boolean streamAudio) {
		this.streamAudio = streamAudio;
	}

	@Override
	public void play(int currentIndex) {
		this.play(currentIndex, false);
	}

	/**
	 * With isResume true, the track already loaded is kept and playback continues from its current
	 * position, as after pauseAudio.
	 */
	@Override
	public void play(boolean isResume) {
		this.play(currentPlayIndex, isResume);

	}

	@Override
	public void play(int currentIndex, boolean isResume) {
		// The index must be stored first, because initAudioPlayer reads
		// tracks.get(currentPlayIndex).
		this.currentPlayIndex = currentIndex;
		initAudioPlayer(isResume);
		// initAudioPlayer logs its exceptions and releases the player, so it is null here when
		// loading the track failed.
		if (audioPlayer != null) {
			playStartAt = new Date().getTime();
			// AUDIO_PLAY_START is sent before start(), so the handler must already be set.
			this.onStart();
			this.audioPlayer.start();
		}
	}

	@Override
	public void pauseAudio() {
		this.isStop = true;
		if (this.audioPlayer != null) {
			this.audioPlayer.pause();
		}
	}

	@Override
	public void stopAudio() {
		// Stopping releases the player, so a later play(true) builds a new one, which always loads
		// the track from the beginning.
		this.isStop = true;
		if (this.audioPlayer != null) {
			this.audioPlayer.stop();
			this.destroyAudioPlayer();
		}
	}

	@Override
	public void playNext() {
		// Wraps forward: with 3 tracks, index 2 becomes 0.
		if (this.currentPlayIndex < this.tracks.size() - 1) {
			this.currentPlayIndex++;
		} else {
			this.currentPlayIndex = 0;
		}
		this.play(this.currentPlayIndex);
	}

	@Override
	public void playPrevious() {
		// Wraps backward: with 3 tracks, index 0 becomes 2.
		if (this.currentPlayIndex > 0) {
			this.currentPlayIndex--;
		} else {
			this.currentPlayIndex = this.tracks.size() - 1;
		}
		this.play(this.currentPlayIndex);
	}

	@Override
	public void seekTo(int position) {
		if (this.audioPlayer != null) {
			this.audioPlayer.seekTo(position);
		}
	}

	/**
	 * skipPrepare keeps the track already loaded in a reused player. A newly built player always
	 * forces a load. Any exception is logged here and the player is released.
	 */
	private void initAudioPlayer(boolean skipPrepare) {
		try {
			if (this.audioPlayer == null) {
				this.audioPlayer = new BGMediaPlayer();
				// 监听事件
				this.audioPlayer
						.setOnCompletionListener(this);
				this.audioPlayer.setOnErrorListener(this);
				// 加入wakelock
				this.audioPlayer.setWakeMode(getContext(),
						PowerManager.PARTIAL_WAKE_LOCK);
				// 流媒体
				if (this.isStreamAudio()) {
					audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				}
				// 每隔1秒发送一次播放进度更新消息
				final IAudioPlayer player = this.audioPlayer;
				Thread thread_seekbar = new Thread() {
					@Override
					public void run() {
						while (player == audioPlayer) {
							Message message = new Message();
							message.what = UPDATE_AUDIO_PROGRESS_BAR;
							audioStatusHandler.sendMessage(message);
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				};
				thread_seekbar.start();
				// 新建的播放器必须加载音频
				skipPrepare = false;
			} else {
				// A reused player is stopped first. It is reset only when a new source is loaded,
				// because MediaPlayer accepts setDataSource only in its idle state.
				if (this.audioPlayer.isPlaying()) {
					this.audioPlayer.stop();
				}
				if (!skipPrepare) {
					this.audioPlayer.reset();
				}
			}

			if (!skipPrepare) {
				// An index outside the list throws here; the catch below logs it and releases the
				// player.
				MyTrack musicUrl = tracks.get(currentPlayIndex);
				//设置音频播放路径
				audioPlayer.setDataSource(musicUrl);
				// 准备、加载
				this.audioPlayer.prepare();
			}
		} catch (Exception e
				) {
			// Releasing the player leaves the field null, which tells play() to skip start().
			Log.e(THIS_FILE, e.getLocalizedMessage(), e);
			this.destroyAudioPlayer();
		}
	}

	/**
	 * 销毁音频播放器
	 */
	private void destroyAudioPlayer() {
		// The field is set to null after release so that play, the getters and the progress thread
		// all see that no player exists.
		if (this.audioPlayer != null) {
			if (this.audioPlayer.isPlaying()) {
				this.audioPlayer.stop();
			}
			this.audioPlayer.release();
			this.audioPlayer = null;
		}
	}

	@Override
	public int getCurrentAudioPosition() {
		return this.audioPlayer != null ? audioPlayer.getCurrentPosition() : 0;
	}

	@Override
	public int getTotalAudioDuration() {
		// Duration comes from the track's metadata in seconds, not from the player. Example: 180 s
		// gives 180000 ms. Any index outside the list gives 0.
		if (currentPlayIndex < 0  || tracks == null || tracks.isEmpty() || tracks.size() <= currentPlayIndex) {
			return 0;
		}
		return tracks.get(currentPlayIndex).getDuration() * 1000;
	}

	@Override
	public int getAudioProgress() {
		int currentPosition = getCurrentAudioPosition();
		int duration = getTotalAudioDuration();
		// Gives a whole percent: position 45000 ms of 180000 ms gives 45000*100/180000 = 25. A
		// zero duration gives 0 instead of dividing by zero.
		return duration > 0
				? currentPosition * 100 / duration
				: 0;
	}

	@Override
	public boolean isPlaying() {
		return this.audioPlayer != null ? audioPlayer.isPlaying() : false;
	}

	/**
	 * MediaPlayer.prepare()
	 * 
	 * @throws IOException
	 *             IOException
	 */
	public void prepare() throws IOException {
		if (this.audioPlayer != null) {
			this.audioPlayer.prepare();
		}
	}

	/**
	 * MediaPlayer.reset()
	 */
	public void reset() {
		if (audioPlayer != null) {
			this.audioPlayer.reset();
		}
	}

	@Override
	public List<MyTrack> getTracks() {
		return tracks;
	}

	@Override
	public void setTracks(List<MyTrack> tracks) {
		// The list is kept as passed. The PLAY_FINISH count and the fade interval are taken from
		// it when setSleepSetting runs.
		this.tracks = tracks;
	}

	@Override
	public int getCurrentPlayIndex() {
		return currentPlayIndex;
	}

	public void setCurrentPlayIndex(int currentPlayIndex) {
		this.currentPlayIndex = currentPlayIndex;
	}

	public PlayMode getPlayMode() {
		return playMode;
	}

	@Override
	public void setPlayMode(PlayMode playMode) {
		this.playMode = playMode;
	}

	@Override
	public Handler getAudioStatusHandler() {
		return audioStatusHandler;
	}

	@Override
	public void setAudioStatusHandler(Handler audioStatusHandler) {
		this.audioStatusHandler = audioStatusHandler;
	}

	private void onStart() {
		Message message = new Message();
		message.what = AUDIO_PLAY_START;
		audioStatusHandler.sendMessage(message);
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		//播放完成后播放完成状态
		Message message = new Message();
		message.what = AUDIO_PLAY_COMPLETE;
		audioStatusHandler.sendMessage(message);
		//根据播放模式执行不同的操作
		switch (playMode) {
			case ListRepeat://列表循环
				// At the last track with PLAY_FINISH set, playback stops and the sleep setting
				// goes back to DISABLE; otherwise the index wraps to 0.
				if (currentPlayIndex < tracks.size() - 1) {
					this.currentPlayIndex++;
				} else {
					// 睡眠判断，播结束停止播放
					if (sleepSetting != null
							&& SleepSetting.PLAY_FINISH == sleepSetting
							.getSpleepAfterMinutes()) {
						this.resetSleepSetting();
						this.stopAudio();
						return;
					}
					this.currentPlayIndex = 0;
				}
				this.play(this.currentPlayIndex);
				break;
			case SingleRepeat://单曲循环
				// The same index is played with isResume false, so the track is reset and loaded
				// again.
				this.play(this.currentPlayIndex);
				break;
			case Shuffle://随机循环
				Random random = new Random();
				// 睡眠判断，播放完[预设数量]个音频停止播放
				if (sleepSetting != null
						&& SleepSetting.PLAY_FINISH == sleepSetting
						.getSpleepAfterMinutes()) {
					// playCountForSleep is set to the list size in setSleepTimer. With 4 tracks,
					// the fourth completed shuffle track stops playback.
					if (--playCountForSleep == 0) {
						this.resetSleepSetting();
						this.stopAudio();
						return;
					}
				}

				// The result is uniform in 0..size-1 and may repeat the track just played.
				this.currentPlayIndex = random.nextInt(this.tracks.size() - 1 - 0 + 1) + 0;
				this.play(this.currentPlayIndex);
				break;
			default:
				break;
		}
		new Thread(
				new Runnable() {
					@Override
					public void run() {
						MyTrack track = tracks.get(currentPlayIndex);
					}
				}
		).start();
	}

	@Override
	public boolean onError(MediaPlayer mediaPlayer, int arg1, int arg2) {
		// Replays the current index. Returning false lets MediaPlayer also call the completion
		// listener.
		this.play(this.currentPlayIndex);
		return false;
	}

	/**
	 * 切换到蓝牙耳机
	 */
	public void changeToBluetooth() {
		// Uses communication mode and Bluetooth SCO to route audio to the headset; context must be
		// set.
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		audioManager.startBluetoothSco();
		audioManager.setBluetoothScoOn(true);
		audioManager.setSpeakerphoneOn(false);
	}

	/**
	 * 切换到扬声器
	 */
	public void changeToSpeaker() {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setMode(AudioManager.MODE_NORMAL);
		audioManager.stopBluetoothSco();
		audioManager.setBluetoothScoOn(false);
		audioManager.setSpeakerphoneOn(true);
	}

	/**
	 * 切换到头戴式耳机
	 */
	public void changeToHeadset() {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// Communication mode with SCO and the speakerphone off leaves routing to the wired
		// headset.
		audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		audioManager.stopBluetoothSco();
		audioManager.setBluetoothScoOn(false);
		audioManager.setSpeakerphoneOn(false);
	}

	/**
	 * 重置定时设置
	 */
	private void resetSleepSetting() {
		// Timers are cancelled before the flags are cleared, so no pending task runs with the old
		// setting.
		resetSleepTimer();
		resetVoiceDecreaseTimer();
		this.sleepSetting.setVoiceDecrease(false);
		this.sleepSetting.setSpleepAfterMinutes(SleepSetting.DISABLE);
	}

	/**
	 * 重置睡眠计时器
	 */
	private void resetSleepTimer() {
		// After cancel the Timer runs no further tasks; setting it to null lets a later reset skip
		// it.
		if (sleepTimer != null) {
			sleepTimer.cancel();
			sleepTimer = null;
		}
	}

	/**
	 * 重置渐小音量计时器
	 */
	private void resetVoiceDecreaseTimer() {
		if (voiceDecreaseTimer != null) {
			voiceDecreaseTimer.cancel();
			voiceDecreaseTimer = null;
		}
	}

	@Override
	public SleepSetting getSleepSetting() {
		return sleepSetting;
	}

	@Override
	public void setSleepSetting(SleepSetting sleepSetting) {
		// Storing the setting also reschedules everything. Use setContext and setTracks first when
		// PLAY_FINISH or fading is used.
		this.sleepSetting = sleepSetting;
		this.setSleepTimer(sleepSetting);
	}

	/**
	 * 设置睡眠计时器
	 *
	 * @param sleepSetting sleepSetting
	 */
	private void setSleepTimer(SleepSetting sleepSetting) {
		// 重置计时器
		this.resetSleepTimer();
		this.resetVoiceDecreaseTimer();
		// For null or DISABLE, both timers have already been cancelled, so nothing stays
		// scheduled.
		if (sleepSetting == null
				|| SleepSetting.DISABLE == sleepSetting.getSpleepAfterMinutes()) {
			// 未设置/禁用计时器
			return;
		}
		long totalDuration = 0;
		if (SleepSetting.PLAY_FINISH != sleepSetting.getSpleepAfterMinutes()) {
			// 定时几分钟后睡眠
			this.sleepTimer = new Timer();
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					resetSleepSetting();
					AudioServiceBinder.this.stopAudio();
				}
			};
			// The stop fires at now plus the minutes on the Timer's own thread. Example: 30 gives
			// a stop 30 minutes after this call.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date());
			calendar.add(Calendar.MINUTE, sleepSetting.getSpleepAfterMinutes());
			sleepTimer.schedule(task, calendar.getTime());
			// Example: 30 minutes gives 30*60*1000 = 1800000 ms, which the fade spreads its volume
			// steps over.
			totalDuration = sleepSetting.getSpleepAfterMinutes() * 60 * 1000;
		} else {
			// 播完列表后睡眠
			this.playCountForSleep = tracks.size();// 设置播放计数
			totalDuration = 0;
			for (MyTrack track : tracks) {
				// 音频时长以秒计，换算为毫秒
				totalDuration += track.getDuration() * 1000L;
			}
		}

		// 设置渐小音量计时器
		if (sleepSetting.isVoiceDecrease()) {
			AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
			int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (current == 0) {
				return;
			}
			// One volume step per interval. Example: 1800000 ms at volume 15 gives 120000 ms, one
			// step every two minutes.
			final int stepVolTime = Math.round(totalDuration / current);
			this.voiceDecreaseTimer = new Timer();
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					// Each tick lowers the music stream volume by one from its current level, but
					// never below 1.
					int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					if (audioManager != null) {
						current -= 1;
						if (current <= 0) {
							current = 1;
						}
						audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
								current,
								AudioManager.FLAG_PLAY_SOUND);
					}
				}
			};
			// The first step comes one interval after scheduling. Steps repeat at a fixed rate
			// until a reset cancels the timer.
			this.voiceDecreaseTimer.scheduleAtFixedRate(task, stepVolTime, stepVolTime);
		}
	}
}
