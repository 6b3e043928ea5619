package com.lormetix.edulearnaid.command;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Device version read from the device information characteristic: main version, minor version
 * and inner content version, one unsigned byte each.
 */
public class ReadVersionRespCmd extends EduLearnAidCmd {

	/**
	 * Each version lies in 0 to 255 because it is read as an unsigned byte.
	 */
	private int mainVersion;

	private int minorVersion;

	private int innerContentVersion;

	public ReadVersionRespCmd() {
		super(CmdCode.READ_VERSION_RESP);
	}

	@Override
	protected void decodeData(byte[] data) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		// A payload shorter than three bytes throws EOFException, which the factory rejects.
		mainVersion = in.readUnsignedByte();
		minorVersion = in.readUnsignedByte();
		// Any bytes after the third are left unread and ignored.
		innerContentVersion = in.readUnsignedByte();
	}

	public int getMainVersion() {
		return mainVersion;
	}

	public int getMinorVersion() {
		return minorVersion;
	}

	public int getInnerContentVersion() {
		return innerContentVersion;
	}

}
