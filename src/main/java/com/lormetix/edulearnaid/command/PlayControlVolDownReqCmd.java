/*
 * Volume-down request that carries only its command code and defines no payload encoding of its
 * own.
 */
package com.lormetix.edulearnaid.command;

/**
 * 播放控制减小音量命令
 * 
 * 
 */
public class PlayControlVolDownReqCmd extends EduLearnAidCmd {

    /**
     * 播放控制减小音量命令
     */
    public PlayControlVolDownReqCmd() {
        super(CmdCode.PLAY_CONTROL_VOL_DOWN_REQ);
    }

}
