/*
 * Carries the timed power-on setting as an on/off flag plus hour and minute. buildData encodes
 * these into three bytes for setData, and decodeData parses the same layout back into the fields.
 * It has the same byte layout as the power-off request, but the closed value appears here as a
 * literal.
 */
package com.lormetix.edulearnaid.command;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 定时开机命令
 * 
 */
public class PowerOnTimeSwitchReqCmd extends EduLearnAidCmd implements IDeviceReqCmd {

    /** ON */
    public static final int ON = 0x01;

    /** 定时开机 */
    private boolean isOpen;
    /** 时 */
    private int hour;
    /** 分 */
    private int minute;

    /**
     * 定时开机命令
     */
    public PowerOnTimeSwitchReqCmd() {
        super(CmdCode.POWER_ON_TIME_SWITCH_REQ);
    }

    /**
     * 定时开机命令
     * 
     * @param isOpen
     *            是否打开定时开机
     * @param hour
     *            时
     * @param minute
     *            分
     */
    public PowerOnTimeSwitchReqCmd(boolean isOpen, int hour, int minute) {
        super(CmdCode.POWER_ON_TIME_SWITCH_REQ);
        this.isOpen = isOpen;
        this.hour = hour;
        this.minute = minute;
    }

    @Override
    protected void decodeData(byte[] byteData) throws IOException {
        ByteArrayInputStream bis = new ByteArrayInputStream(byteData);
        DataInputStream dis = new DataInputStream(bis);
        // The flag is read sign-extended, so only 0x01 means open; the closing byte 0xFF reads as
        // -1 and becomes false.
        int value = dis.readByte();
        if (value == ON) {
            isOpen = true;
        } else {
            isOpen = false;
        }
        // Hour and minute each take one signed byte, in the same order buildData writes them.
        hour = dis.readByte();
        minute = dis.readByte();
    }

    @Override
    protected void buildData() throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        // For example, open at 6:05 encodes as 01 06 05, and closed encodes with a leading FF.
        if (isOpen) {
            dos.writeByte(ON);
        } else {
            dos.writeByte(0xFF);
        }
        // Only the low 8 bits of each value are written.
        dos.writeByte(hour);
        dos.writeByte(minute);
        setData(bos.toByteArray());
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    /**
     * 获取时
     * 
     * @return the hour
     */
    public int getHour() {
        return hour;
    }

    /**
     * 设置时
     * 
     * @param hour
     *            the hour to set
     */
    public void setHour(int hour) {
        this.hour = hour;
    }

    /**
     * 获取分
     * 
     * @return the minute
     */
    public int getMinute() {
        return minute;
    }

    /**
     * 设置分
     * 
     * @param minute
     *            the minute to set
     */
    public void setMinute(int minute) {
        this.minute = minute;
    }

}
