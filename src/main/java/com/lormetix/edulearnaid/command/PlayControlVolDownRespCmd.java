/*
 * Volume-down response that carries only its command code and defines no payload encoding of its
 * own.
 */
package com.lormetix.edulearnaid.command;

/**
 * 播放控制减小音量应答
 * 
 * 
 */
public class PlayControlVolDownRespCmd extends EduLearnAidCmd {

    /**
     * 播放控制减小音量应答
     */
    public PlayControlVolDownRespCmd() {
        super(CmdCode.PLAY_CONTROL_VOL_DOWN_RESP);
    }

}
