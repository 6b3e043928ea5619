/*
 * Timed power-off response that carries only its command code and adds no payload handling.
 */
package com.lormetix.edulearnaid.command;

/**
 * 定时关机应答
 * 
 * 
 */
public class PowerOffTimeSwitchRespCmd extends EduLearnAidCmd {

    /**
     * 定时关机应答
     */
    public PowerOffTimeSwitchRespCmd() {
        super(CmdCode.POWER_OFF_TIME_SWITCH_RESP);
    }

}
