/*
 * Response for PLAY_CONTROL_FAST_UP_RESP with no fields; any payload goes unread.
 */
package com.lormetix.edulearnaid.command;

public class PlayControlFastUpRespCmd extends EduLearnAidCmd {

	public PlayControlFastUpRespCmd() {
		super(CmdCode.PLAY_CONTROL_FAST_UP_RESP);
	}


}
