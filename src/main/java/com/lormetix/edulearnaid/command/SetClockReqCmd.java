package com.lormetix.edulearnaid.command;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 设置时钟
 * 
 * 
 */
public class SetClockReqCmd extends EduLearnAidCmd {

    /** 年 */
    private int year;
    /** 月 */
    private int month;
    /** 日 */
    private int day;
    /** 时 */
    private int hour;
    /** 分 */
    private int minute;
    /** 秒 */
    int second;

    /**
     * 设置时钟
     * 
     * @param year
     *            年
     * @param month
     *            月
     * @param day
     *            日
     * @param hour
     *            时
     * @param minute
     *            分
     * @param second
     *            秒
     */
    public SetClockReqCmd(int year, int month, int day, int hour, int minute,
            int second) {
        super(CmdCode.SET_CLOCK_REQ);
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    @Override
    protected void buildData() throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        // Payload is 7 bytes: the year as a big-endian short, then one byte each for month, day,
        // hour, minute and second.
        dos.writeShort(year);
        // write(int) keeps only the low 8 bits, so out-of-range fields wrap and are not rejected.
        dos.write(month);
        dos.write(day);
        dos.write(hour);
        dos.write(minute);
        dos.write(second);
        setData(bos.toByteArray());
    }

}
