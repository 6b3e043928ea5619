/*
 * Response for PLAY_CONTROL_FAST_DOWN_RESP; any payload is discarded by the inherited decode.
 */
package com.lormetix.edulearnaid.command;

public class PlayControlFastDownRespCmd extends EduLearnAidCmd{

	public PlayControlFastDownRespCmd() {
		super(CmdCode.PLAY_CONTROL_FAST_DOWN_RESP);
	}

}
