/*
 * Standby request that carries only its command code and defines no payload encoding of its own.
 */
package com.lormetix.edulearnaid.command;

/**
 * 播放控制待机命令
 * 
 * 
 */
public class PlayControlStandyReqCmd extends EduLearnAidCmd {

    /**
     * 播放控制待机命令
     */
    public PlayControlStandyReqCmd() {
        super(CmdCode.PLAY_CONTROL_STANDBY_REQ);
    }

}
