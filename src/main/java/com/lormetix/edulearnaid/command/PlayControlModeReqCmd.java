/*
 * Request for PLAY_CONTROL_MODE_REQ, carrying no payload, so encode yields six bytes.
 */
package com.lormetix.edulearnaid.command;

public class PlayControlModeReqCmd extends EduLearnAidCmd{

	public PlayControlModeReqCmd() {
		super(CmdCode.PLAY_CONTROL_MODE_REQ);
	}

}
