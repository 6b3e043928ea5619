/*
 * Holds a sleep choice: a number of minutes, or one of the DISABLE and PLAY_FINISH values, plus a
 * volume-fade flag. It is Parcelable, so it can be passed through a Parcel.
 */
package com.lormetix.framework.audio;

import android.os.Parcel;
import android.os.Parcelable;

public class SleepSetting implements Parcelable {
	/**
	 * 禁用
	 */
	public static final int DISABLE = -99;
	/**
	 * 音频播放结束
	 */
	public static final int PLAY_FINISH = -1;
	/**
	 * 定时类型<br/>
	 * -99,禁用<br/>
	 * -1,播放结束<br/>
	 * 其他值,多少分钟后睡眠
	 */
	private int spleepAfterMinutes;

	/**
	 * 是否启用音量渐小
	 */
	private boolean voiceDecrease;

	/**
	 * Leaves minutes at 0, which matches neither special value; AudioServiceBinder sets DISABLE
	 * itself.
	 */
	public SleepSetting() {
	}

	/**
	 * Reads fields in the order writeToParcel writes them; the boolean travels as 1 or 0.
	 */
	protected SleepSetting(Parcel in) {
		spleepAfterMinutes = in.readInt();
		voiceDecrease = in.readInt() == 1;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(spleepAfterMinutes);
		dest.writeInt(voiceDecrease ? 1 : 0);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Parcel reads this static field to rebuild SleepSetting instances and arrays.
	 */
	public static final Creator<SleepSetting> CREATOR = new Creator<SleepSetting>() {
		@Override
		public SleepSetting createFromParcel(Parcel in) {
			return new SleepSetting(in);
		}

		@Override
		public SleepSetting[] newArray(int size) {
			return new SleepSetting[size];
		}
	};

	public int getSpleepAfterMinutes() {
		return spleepAfterMinutes;
	}

	public void setSpleepAfterMinutes(int spleepAfterMinutes) {
		this.spleepAfterMinutes = spleepAfterMinutes;
	}

	public boolean isVoiceDecrease() {
		return voiceDecrease;
	}

	public void setVoiceDecrease(boolean voiceDecrease) {
		this.voiceDecrease = voiceDecrease;
	}
}
