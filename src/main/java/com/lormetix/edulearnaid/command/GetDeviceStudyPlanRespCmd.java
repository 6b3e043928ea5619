/*
 * Carries one study plan record from the device together with a flag for whether it is the final
 * record. decodeData fills a new StudyPlan from the payload. buildData writes the same record
 * layout from the current studyPlan, which must be set before encode is called.
 */
package com.lormetix.edulearnaid.command;

import com.lormetix.edulearnaid.model.StudyPlan;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GetDeviceStudyPlanRespCmd extends EduLearnAidCmd implements
		IDeviceReqCmd {

	public static final int ON = 1;

	public static final int OFF = 0;

	/**
	 * Replaced by a fresh object on every decodeData call.
	 */
	private StudyPlan studyPlan;

	/**
	 * Set from the byte that follows the record in a decoded payload.
	 */
	private boolean isLast;

	public GetDeviceStudyPlanRespCmd() {
		super(CmdCode.GET_DEVICE_STUDY_PLAN_RESP);
	}

	@Override
	protected void buildData() throws IOException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(byteArrayOutputStream);
		// Active plans encode as 11 bytes: the number, a 1, week, start hour, start minute, end
		// hour, end minute, then the start and end content ids as big-endian shorts. Deleted plans
		// encode only the number and a 0.
		if (!studyPlan.getIsDeleted()) {
			out.writeByte(studyPlan.getNumber());
			out.writeByte(1);
			out.writeByte(studyPlan.getWeek());
			out.writeByte(studyPlan.getStartHour());
			out.writeByte(studyPlan.getStartMinute());
			out.writeByte(studyPlan.getEndHour());
			out.writeByte(studyPlan.getEndMinute());
			out.writeShort(studyPlan.getStartContentId());
			out.writeShort(studyPlan.getEndContentId());

		} else {
			out.writeByte(studyPlan.getNumber());
			out.writeByte(0);
		}
		setData(byteArrayOutputStream.toByteArray());
	}

	@Override
	protected void decodeData(byte[] data) throws IOException {
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
				data);
		DataInputStream in = new DataInputStream(byteArrayInputStream);
		studyPlan = new StudyPlan();
		studyPlan.setNumber(in.readByte());
		// Any value other than 1 marks the plan deleted and skips the detail fields.
		int done = in.readByte();
		if (done == 1) {
			studyPlan.setIsDeleted(false);
			studyPlan.setWeek(in.readByte());
			studyPlan.setStartHour(in.readByte());
			studyPlan.setStartMinute(in.readByte());
			studyPlan.setEndHour(in.readByte());
			studyPlan.setEndMinute(in.readByte());
			studyPlan.setStartContentId(in.readShort());
			studyPlan.setEndContentId(in.readShort());
		} else {
			studyPlan.setIsDeleted(true);
		}
		// This byte follows either layout, so a full record is 12 bytes and a deleted one is 3. A
		// shorter payload throws EOFException.
		int last = in.readByte();
		isLast = (last == 1);
	}

	public StudyPlan getStudyPlan() {
		return studyPlan;
	}

	public void setStudyPlan(StudyPlan studyPlan) {
		this.studyPlan = studyPlan;
	}

	public boolean isLast() {
		return isLast;
	}

	public void setLast(boolean isLast) {
		this.isLast = isLast;
	}

}
