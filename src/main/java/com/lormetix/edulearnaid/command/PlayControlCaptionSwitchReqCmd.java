/*
 * Request for PLAY_CONTROL_CAPTION_SWITCH_REQ that encodes to a six-byte frame with no payload.
 */
package com.lormetix.edulearnaid.command;

public class PlayControlCaptionSwitchReqCmd extends EduLearnAidCmd {

	public PlayControlCaptionSwitchReqCmd() {
		super(CmdCode.PLAY_CONTROL_CAPTION_SWITCH_REQ);
	}


	
}
