/*
 * Set-clock response that carries only its command code and adds no payload handling.
 */
package com.lormetix.edulearnaid.command;

/**
 * 设置时钟应答
 * 
 * 
 */
public class SetClockRespCmd extends EduLearnAidCmd {

    /**
     * 设置时钟应答
     */
    public SetClockRespCmd() {
        super(CmdCode.SET_CLOCK_RESP);
    }

}
