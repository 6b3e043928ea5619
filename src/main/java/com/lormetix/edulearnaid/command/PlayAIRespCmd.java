/*
 * Response for AI_SPEAK_MODE_RESP with no fields; any payload is ignored.
 */
package com.lormetix.edulearnaid.command;

public class PlayAIRespCmd extends EduLearnAidCmd {

    public PlayAIRespCmd() {
        super(CmdCode.AI_SPEAK_MODE_RESP);
    }

}
