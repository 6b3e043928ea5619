/*
 * Pause response that carries only its command code and adds no payload handling.
 */
package com.lormetix.edulearnaid.command;

/**
 * 播放暂停应答
 * 
 * 
 */
public class PlayPauseRespCmd extends EduLearnAidCmd {

    /**
     * 播放暂停应答
     */
    public PlayPauseRespCmd() {
        super(CmdCode.PLAY_PAUSE_RESP);
    }

}
