/*
 * Request for PLAY_CONTROL_LOCK_REQ; its payload stays empty, giving a six-byte frame.
 */
package com.lormetix.edulearnaid.command;

public class PlayControlLockReqCmd extends EduLearnAidCmd {
	public PlayControlLockReqCmd() {
		super(CmdCode.PLAY_CONTROL_LOCK_REQ);
	}


}
