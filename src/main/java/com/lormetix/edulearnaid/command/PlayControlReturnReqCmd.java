/*
 * Return request that carries only its command code and defines no payload encoding of its own.
 */
package com.lormetix.edulearnaid.command;

/**
 * 播放控制返回命令
 * 
 * 
 */
public class PlayControlReturnReqCmd extends EduLearnAidCmd {

    /**
     * 播放控制返回命令
     */
    public PlayControlReturnReqCmd() {
        super(CmdCode.PLAY_CONTROL_RETURN_REQ);
    }

}
