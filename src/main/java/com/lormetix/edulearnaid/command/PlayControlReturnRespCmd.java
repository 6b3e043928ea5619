/*
 * Return response that carries only its command code and defines no payload encoding of its own.
 */
package com.lormetix.edulearnaid.command;

/**
 * 播放控制返回应答
 * 
 * 
 */
public class PlayControlReturnRespCmd extends EduLearnAidCmd {

    /**
     * 播放控制返回应答
     */
    public PlayControlReturnRespCmd() {
        super(CmdCode.PLAY_CONTROL_RETURN_RESP);
    }

}
