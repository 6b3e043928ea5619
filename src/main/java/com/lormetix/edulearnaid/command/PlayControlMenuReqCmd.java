/*
 * Request for PLAY_CONTROL_MENU_REQ, encoded with an empty payload into six bytes.
 */
package com.lormetix.edulearnaid.command;

public class PlayControlMenuReqCmd extends EduLearnAidCmd {

	public PlayControlMenuReqCmd() {
		super(CmdCode.PLAY_CONTROL_MENU_REQ);
	}

}
