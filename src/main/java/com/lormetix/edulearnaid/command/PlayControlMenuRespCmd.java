/*
 * Response for PLAY_CONTROL_MENU_RESP; the inherited no-op decode ignores its payload.
 */
package com.lormetix.edulearnaid.command;

public class PlayControlMenuRespCmd extends EduLearnAidCmd {

	public PlayControlMenuRespCmd() {
		super(CmdCode.PLAY_CONTROL_MENU_RESP);
	}


}
