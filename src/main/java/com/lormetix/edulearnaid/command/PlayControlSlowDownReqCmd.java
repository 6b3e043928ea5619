/*
 * Slow-down request that carries only its command code and defines no payload encoding of its own.
 */
package com.lormetix.edulearnaid.command;

/**
 * 播放控制减速命令
 * 
 * 
 */
public class PlayControlSlowDownReqCmd extends EduLearnAidCmd {

    /**
     * 播放控制减速命令
     */
    public PlayControlSlowDownReqCmd() {
        super(CmdCode.PLAY_CONTROL_SLOW_DOWN_REQ);
    }

}
