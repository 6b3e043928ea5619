/*
 * Speed-up response that carries only its command code and defines no payload encoding of its own.
 */
package com.lormetix.edulearnaid.command;

/**
 * 播放控制加速应答
 * 
 * 
 */
public class PlayControlSlowUpRespCmd extends EduLearnAidCmd {

    /**
     * 播放控制加速应答
     */
    public PlayControlSlowUpRespCmd() {
        super(CmdCode.PLAY_CONTROL_SLOW_UP_RESP);
    }

}
