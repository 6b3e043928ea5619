/*
 * A-B repeat command that encodes for sending and also decodes when the factory receives its code.
 * The payload is nine bytes: a switch byte followed by four big-endian shorts for content id,
 * duration, start and end. buildData and decodeData use the same field order. Values round-trip
 * unchanged only within the signed 16-bit range.
 */
package com.lormetix.edulearnaid.command;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 请求开启AB复读
 * 
 * 
 */
public class PlayControlAbReqCmd extends EduLearnAidCmd implements IDeviceReqCmd {

	/**
	 * a是否开启 是true 0否权false
	 */
	private boolean isOpen;

	/**
	 * Held as a long but sent as a signed short, so it survives a round trip only from -32768 to
	 * 32767. For example, 40000 is sent as 0x9C40 and reads back as -25536.
	 */
	private long contentId;

	/**
	 * 执行次数
	 */
	private int duration;

	private int start;

	/**
	 * Sent when isOpen is false; on decode only 0x01 counts as open, so 0xFF and any other byte
	 * read as closed.
	 */
	public static final int OFF = 0xFF;

	public static final int ON = 0x01;
	/**
	 * 终止时间 0秒已结束
	 */
	private int end;

	/**
	 * 
	 * 开启AB 点读
	 */
	public PlayControlAbReqCmd() {
		// Used by the factory, which then fills every field through decodeData.
		super(CmdCode.PLAY_CONTROL_AB_REQ);

	}

	/**
	 * 
	 * @param isOpen
	 *            是true 0否权false
	 * @param start
	 *            起始时间
	 * @param end
	 *            终止时间
	 * @param duration
	 *            执行次数
	 */
	public PlayControlAbReqCmd(boolean isOpen, long contentId, int duration,
			int start, int end) {
		super(CmdCode.PLAY_CONTROL_AB_REQ);
		this.isOpen = isOpen;
		this.contentId = contentId;
		this.duration = duration;
		this.start = start;
		this.end = end;

	}
	
	
	@Override
	protected void decodeData(byte[] buff) throws IOException {
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
				buff);
		DataInputStream inputStream = new DataInputStream(byteArrayInputStream);
		// 是否开启看读取到的数据
		if (inputStream.read() == 0x01) {
			isOpen = true;
		} else {
			isOpen = false;
		}
		// readShort sign-extends, so duration, start and end above 32767 come back negative. A
		// payload shorter than nine bytes throws EOFException.
		contentId = inputStream.readShort();
		duration = inputStream.readShort();
		start = inputStream.readShort();
		end = inputStream.readShort();

	}


	@Override
	protected void buildData() throws IOException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DataOutputStream outputStream = new DataOutputStream(
				byteArrayOutputStream);
		if (isOpen) {
			// write(int) emits a single byte, 0x01 or 0xFF.
			outputStream.write(ON);
		} else {
			outputStream.write(OFF);
		}
		// The int cast and writeShort together keep only the low 16 bits of contentId.
		outputStream.writeShort((int) contentId);
		outputStream.writeShort(duration);
		outputStream.writeShort(start);
		outputStream.writeShort(end);
		setData(byteArrayOutputStream.toByteArray());

	}

	public boolean isOpen() {
		return isOpen;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public long getContentId() {
		return contentId;
	}

	public void setContentId(long contentId) {
		this.contentId = contentId;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

}
