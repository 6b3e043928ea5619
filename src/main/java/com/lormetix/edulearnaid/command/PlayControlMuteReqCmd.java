/*
 * Mute request that carries only its command code and defines no payload encoding of its own.
 */
package com.lormetix.edulearnaid.command;

/**
 * 播放控制静音命令
 * 
 * 
 */
public class PlayControlMuteReqCmd extends EduLearnAidCmd {

    /**
     * 播放控制静音命令
     */
    public PlayControlMuteReqCmd() {
        super(CmdCode.PLAY_CONTROL_MUTE_REQ);
    }

}
