/*
 * Previous-page response that carries only its command code and defines no payload encoding of its
 * own.
 */
package com.lormetix.edulearnaid.command;

/**
 * 播放控制上一页应答
 * 
 * 
 */
public class PlayControlPreRespCmd extends EduLearnAidCmd {

    /**
     * 播放控制上一页应答
     */
    public PlayControlPreRespCmd() {
        super(CmdCode.PLAY_CONTROL_PRE_RESP);
    }

}
