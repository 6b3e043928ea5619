/*
 * Request for PLAY_CONTROL_FAST_DOWN_REQ; with no payload it encodes to six bytes.
 */
package com.lormetix.edulearnaid.command;

public class PlayControlFastDownReqCmd extends EduLearnAidCmd{
	public PlayControlFastDownReqCmd() {
		super(CmdCode.PLAY_CONTROL_FAST_DOWN_REQ);
	}

}
