/*
 * Previous-page request that carries only its command code and defines no payload encoding of its
 * own.
 */
package com.lormetix.edulearnaid.command;

/**
 * 播放控制上一页命令
 * 
 * 
 */
public class PlayControlPreReqCmd extends EduLearnAidCmd {

    /**
     * 播放控制上一页命令
     */
    public PlayControlPreReqCmd() {
        super(CmdCode.PLAY_CONTROL_PRE_REQ);
    }

}
