/*
 * Pause request that carries only its command code and adds no payload handling.
 */
package com.lormetix.edulearnaid.command;

/**
 * 播放暂停命令
 * 
 * 
 */
public class PlayPauseReqCmd extends EduLearnAidCmd {

    /**
     * 播放暂停命令
     */
    public PlayPauseReqCmd() {
        super(CmdCode.PLAY_PAUSE_REQ);
    }

}
