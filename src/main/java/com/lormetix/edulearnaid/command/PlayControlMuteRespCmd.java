/*
 * Mute response that carries only its command code and defines no payload encoding of its own.
 */
package com.lormetix.edulearnaid.command;

/**
 * 播放控制静音应答
 * 
 * 
 */
public class PlayControlMuteRespCmd extends EduLearnAidCmd {

    /**
     * 播放控制静音应答
     */
    public PlayControlMuteRespCmd() {
        super(CmdCode.PLAY_CONTROL_MUTE_RESP);
    }

}
