/*
 * Standby response that carries only its command code and defines no payload encoding of its own.
 */
package com.lormetix.edulearnaid.command;

/**
 * 播放控制待机应答
 * 
 * 
 */
public class PlayControlStandyRespCmd extends EduLearnAidCmd {

    /**
     * 播放控制待机应答
     */
    public PlayControlStandyRespCmd() {
        super(CmdCode.PLAY_CONTROL_STANDBY_RESP);
    }


}
