/*
 * Response command identified by CHOICE_137_RESP. It adds no payload handling of its own.
 */
package com.lormetix.edulearnaid.command;

public class Choice137RespCmd extends EduLearnAidCmd {

    public Choice137RespCmd() {
        super(CmdCode.CHOICE_137_RESP);
    }
}
