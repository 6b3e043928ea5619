/*
 * Volume-up response that carries only its command code and defines no payload encoding of its
 * own.
 */
package com.lormetix.edulearnaid.command;

/**
 * 播放控制加大音量应答
 * 
 * 
 */
public class PlayControlVolUpRespCmd extends EduLearnAidCmd {

    /**
     * 播放控制加大音量应答
     */
    public PlayControlVolUpRespCmd() {
        super(CmdCode.PLAY_CONTROL_VOL_UP_RESP);
    }

}
