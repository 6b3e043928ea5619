/*
 * Response for PLAY_CONTROL_CHILDRE_SWITCH_RESP with no fields and no decoding.
 */
package com.lormetix.edulearnaid.command;

public class PlayControlChildreSwitchRespCmd extends EduLearnAidCmd {

	public PlayControlChildreSwitchRespCmd() {
		super(CmdCode.PLAY_CONTROL_CHILDRE_SWITCH_RESP);
	}


}
