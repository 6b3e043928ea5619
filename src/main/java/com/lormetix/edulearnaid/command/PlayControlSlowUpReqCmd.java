/*
 * Speed-up request that carries only its command code and defines no payload encoding of its own.
 */
package com.lormetix.edulearnaid.command;

/**
 * 播放控制加速命令
 * 
 * 
 */
public class PlayControlSlowUpReqCmd extends EduLearnAidCmd {

    /**
     * 播放控制加速命令
     */
    public PlayControlSlowUpReqCmd() {
        super(CmdCode.PLAY_CONTROL_SLOW_UP_REQ);
    }

}
