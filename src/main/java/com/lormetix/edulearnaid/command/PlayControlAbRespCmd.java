/*
 * Response for PLAY_CONTROL_AB_RESP; it has no fields and ignores any payload.
 */
package com.lormetix.edulearnaid.command;

public class PlayControlAbRespCmd extends EduLearnAidCmd {

    public PlayControlAbRespCmd() {
        super(CmdCode.PLAY_CONTROL_AB_RESP);
    }

}
