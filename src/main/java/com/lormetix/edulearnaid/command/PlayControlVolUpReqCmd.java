/*
 * Volume-up request that carries only its command code and defines no payload encoding of its own.
 */
package com.lormetix.edulearnaid.command;

/**
 * 播放控制加大音量命令
 * 
 * 
 */
public class PlayControlVolUpReqCmd extends EduLearnAidCmd {

    /**
     * 播放控制加大音量命令
     */
    public PlayControlVolUpReqCmd() {
        super(CmdCode.PLAY_CONTROL_VOL_UP_REQ);
    }

}
