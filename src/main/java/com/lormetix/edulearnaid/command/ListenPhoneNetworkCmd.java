/*
 * Request sent under LISTEN_PHONE_INTERNET_REQ whose payload depends on the mode given to the
 * constructor.
 */
package com.lormetix.edulearnaid.command;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 *  分为Connect 和Dis_Connect
 *
 */
public class ListenPhoneNetworkCmd extends EduLearnAidCmd
{

	/**
	 * 已经连上
	 */
	public static final int CONNECTED = 0X01;
	/**
	 * 断开
	 */
	public static final int DIS_CONNECTED = 0X00;

	/**
	 * Expected to be CONNECTED or DIS_CONNECTED, though any int is accepted and encoded.
	 */
	private int mode;

	public ListenPhoneNetworkCmd(int mode)
	{
		super(CmdCode.LISTEN_PHONE_INTERNET_REQ);
		this.mode = mode;
	}

	@Override
	protected void buildData() throws IOException
	{
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(byteArrayOutputStream);
		// mode is written as a two-byte big-endian short. For CONNECTED both bytes are then
		// dropped, leaving an empty payload. Any other mode sends both bytes, for example 0x00
		// 0x00 for DIS_CONNECTED.
		out.writeShort(mode);
		if (mode == CONNECTED)
			this.setData(Arrays.copyOfRange(byteArrayOutputStream.toByteArray(), 2, byteArrayOutputStream.toByteArray().length));
		else
			this.setData(byteArrayOutputStream.toByteArray());
		// Logs 0 for CONNECTED and 2 for every other mode.
		Log.d("Constraints", "发送的date长度:"+this.getData().length);
	}

}
