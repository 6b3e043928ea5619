/*
 * Repeat request that carries only its command code and defines no payload encoding of its own.
 */
package com.lormetix.edulearnaid.command;

/**
 * 播放控制重复命令
 * 
 * 
 */
public class PlayControlRepeatReqCmd extends EduLearnAidCmd {

    /**
     * 播放控制重复命令
     */
    public PlayControlRepeatReqCmd() {
        super(CmdCode.PLAY_CONTROL_REPEAT_REQ);
    }

}
