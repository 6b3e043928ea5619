/*
 * Response for PLAY_CONTROL_CAPTION_SWITCH_RESP; the base no-op decode drops any payload.
 */
package com.lormetix.edulearnaid.command;

public class PlayControlCaptionSwitchRespCmd extends EduLearnAidCmd{

	public PlayControlCaptionSwitchRespCmd() {
		super(CmdCode.PLAY_CONTROL_CAPTION_SWITCH_RESP);
	}


}
