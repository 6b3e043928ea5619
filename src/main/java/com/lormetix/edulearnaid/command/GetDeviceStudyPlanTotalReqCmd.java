/*
 * Request for the device's study plan count; it sends an empty payload.
 */
package com.lormetix.edulearnaid.command;

public class GetDeviceStudyPlanTotalReqCmd extends EduLearnAidCmd {

	private int total;

	public GetDeviceStudyPlanTotalReqCmd() {
		super(CmdCode.GET_DEVICE_STUDY_PLAN_TOTAL_REQ);
	}

}
