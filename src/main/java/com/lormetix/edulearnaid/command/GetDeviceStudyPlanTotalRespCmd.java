/*
 * Response carrying the device's study plan count, decoded from the first two payload bytes.
 */
package com.lormetix.edulearnaid.command;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class GetDeviceStudyPlanTotalRespCmd extends EduLearnAidCmd {

	private int total;

	public GetDeviceStudyPlanTotalRespCmd() {
		super(CmdCode.GET_DEVICE_STUDY_PLAN_TOTAL_RESP);
	}

	public int getTotal() {
		return total;
	}

	@Override
	protected void decodeData(byte[] data) throws IOException {
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
				data);
		DataInputStream in = new DataInputStream(byteArrayInputStream);
		// Read as a big-endian signed short, so bytes 0x01 0x02 give 258 and values above 32767
		// come out negative. A payload of fewer than two bytes throws EOFException.
		total = (int) in.readShort();
	}

}
