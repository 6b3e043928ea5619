/*
 * Request for PLAY_CONTROL_FAST_UP_REQ, sent as a six-byte frame with no payload.
 */
package com.lormetix.edulearnaid.command;

public class PlayControlFastUpReqCmd extends EduLearnAidCmd {
	public PlayControlFastUpReqCmd() {
		super(CmdCode.PLAY_CONTROL_FAST_UP_REQ);
	}

}
