/*
 * Repeat response that carries only its command code and defines no payload encoding of its own.
 */
package com.lormetix.edulearnaid.command;

/**
 * 播放控制重复应答
 * 
 * 
 */
public class PlayControlRepeatRespCmd extends EduLearnAidCmd {

    /**
     * 播放控制重复应答
     */
    public PlayControlRepeatRespCmd() {
        super(CmdCode.PLAY_CONTROL_REPEAT_RESP);
    }

}
