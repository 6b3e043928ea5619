/*
 * Next-page response that carries only its command code and defines no payload encoding of its
 * own.
 */
package com.lormetix.edulearnaid.command;

/**
 * 播放控制下一页应答
 * 
 * 
 */
public class PlayControlNextRespCmd extends EduLearnAidCmd {

    /**
     * 播放控制下一页应答
     */
    public PlayControlNextRespCmd() {
        super(CmdCode.PLAY_CONTROL_NEXT_RESP);
    }

}
