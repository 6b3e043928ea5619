/*
 * Slow-down response that carries only its command code and defines no payload encoding of its
 * own.
 */
package com.lormetix.edulearnaid.command;

/**
 * 播放控制减速应答
 * 
 * 
 */
public class PlayControlSlowDownRespCmd extends EduLearnAidCmd {

    /**
     * 播放控制减速应答
     */
    public PlayControlSlowDownRespCmd() {
        super(CmdCode.PLAY_CONTROL_SLOW_DOWN_RESP);
    }

}
