/*
 * Next-page request that carries only its command code and defines no payload encoding of its own.
 */
package com.lormetix.edulearnaid.command;

/**
 * 播放控制下一页命令
 * 
 * 
 */
public class PlayControlNextReqCmd extends EduLearnAidCmd {

    /**
     * 播放控制下一页命令
     */
    public PlayControlNextReqCmd() {
        super(CmdCode.PLAY_CONTROL_NEXT_REQ);
    }

}
