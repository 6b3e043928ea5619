/*
 * Timed power-on response that carries only its command code and adds no payload handling.
 */
package com.lormetix.edulearnaid.command;

/**
 * 定时开机应答
 * 
 * 
 */
public class PowerOnTimeSwitchRespCmd extends EduLearnAidCmd {

    /**
     * 定时开机应答
     */
    public PowerOnTimeSwitchRespCmd() {
        super(CmdCode.POWER_ON_TIME_SWITCH_RESP);
    }

}
