/*
 * Play-sync request that carries only its command code and adds no payload.
 */
package com.lormetix.edulearnaid.command;

/**
 * 播放同步命令
 * 
 */
public class PlaySyncReqCmd extends EduLearnAidCmd {

    /**
     * 播放同步命令
     */
    public PlaySyncReqCmd() {
        super(CmdCode.PLAY_SNYC_REQ);
    }

}
