/*
 * Carries the timed power-off setting as an on/off flag plus hour and minute. buildData encodes
 * the fields into three bytes for setData, and decodeData parses the same three bytes back into
 * the fields. The fields can be set through the three-argument constructor or the setters before
 * building.
 */
package com.lormetix.edulearnaid.command;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 定时关机命令
 * 
 * 
 */
public class PowerOffTimeSwitchReqCmd extends EduLearnAidCmd implements IDeviceReqCmd {

    /** ON */
    public static final int ON = 0x01;
    /** OFF */
    public static final int OFF = 0xFF;

    /** 定时关机 */
    private boolean isOpen;
    /** 时 */
    private int hour;
    /** 分 */
    private int minute;

    /**
     * 定时关机命令
     */
    public PowerOffTimeSwitchReqCmd() {
        super(CmdCode.POWER_OFF_TIME_SWITCH_REQ);
    }

    /**
     * 定时关机命令
     * 
     * @param isOpen
     *            是否打开定时关机
     * @param hour
     *            时
     * @param minute
     *            分
     */
    public PowerOffTimeSwitchReqCmd(boolean isOpen, int hour, int minute) {
        super(CmdCode.POWER_OFF_TIME_SWITCH_REQ);
        this.isOpen = isOpen;
        this.hour = hour;
        this.minute = minute;
    }

    @Override
    protected void decodeData(byte[] byteData) throws IOException {
        ByteArrayInputStream bis = new ByteArrayInputStream(byteData);
        DataInputStream dis = new DataInputStream(bis);
        // readByte is signed, so the OFF byte 0xFF arrives as -1. Only exactly 0x01 counts as
        // open, and every other value, including 0 and -1, is treated as closed.
        int value = dis.readByte();
        if (value == ON) {
            isOpen = true;
        } else {
            isOpen = false;
        }
        // Hour and minute are read as signed bytes, so values up to 127 come through as written.
        hour = dis.readByte();
        minute = dis.readByte();
    }

    @Override
    protected void buildData() throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        // The flag is written as 0x01 when open and 0xFF when closed. For example, open at 7:30
        // gives the bytes 01 07 1E, and closed at 0:00 gives FF 00 00.
        if (isOpen) {
            dos.writeByte(ON);
        } else {
            dos.writeByte(OFF);
        }
        // writeByte keeps only the low 8 bits, so an hour of 256 would be sent as 0.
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
