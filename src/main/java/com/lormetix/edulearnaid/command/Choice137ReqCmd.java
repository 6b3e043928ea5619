/*
 * Carries an on/off flag and three start/end pairs as a fixed 13-byte payload for the
 * CHOICE_137_REQ command. buildData encodes the fields and hands the payload to setData.
 * decodeData fills the same fields from received bytes in the same order, so the two stay
 * symmetric.
 */
package com.lormetix.edulearnaid.command;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Choice137ReqCmd extends EduLearnAidCmd implements IDeviceReqCmd {

    private boolean isOpen;
    private int start1;
    private int end1;
    private int start2;
    private int end2;
    private int start3;
    private int end3;

    /**
     * Flag byte values written by buildData. decodeData treats only 0x01 as open, so OFF or any
     * other byte reads back as closed.
     */
    public final static int ON = 0x1;
    public final static int OFF = 0xff;

    public Choice137ReqCmd() {
        super(CmdCode.CHOICE_137_REQ);
    }


    public Choice137ReqCmd(boolean isOpen) {
        super(CmdCode.CHOICE_137_REQ);
        this.isOpen = isOpen;
    }

    @Override
    protected void decodeData(byte[] data) throws IOException {
        // 构造ByteArrayInputStream,每次内部都有一个内部的计数器cursor，根据cursor的值来进行数据的读取
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bis);
        // read returns -1 on empty data, which also yields false.
        isOpen = dis.read() == 0x01;
        // Each value is a big-endian signed 16-bit number, so a payload shorter than 13 bytes
        // makes readShort throw EOFException. Values above 32767 come back negative: 40000 is
        // written as 0x9C40 and read back as -25536.
        start1 = dis.readShort();
        end1 = dis.readShort();
        start2 = dis.readShort();
        end2 = dis.readShort();
        start3 = dis.readShort();
        end3 = dis.readShort();
    }

    @Override
    protected void buildData() throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        if (isOpen) {
            dos.write(ON);
        } else {
            dos.write(OFF);
        }
        // writeShort keeps only the low 16 bits of each int. For example, start1 = 0x0102 becomes
        // bytes 01 02 right after the flag byte.
        dos.writeShort(start1);
        dos.writeShort(end1);
        dos.writeShort(start2);
        dos.writeShort(end2);
        dos.writeShort(start3);
        dos.writeShort(end3);
        setData(bos.toByteArray());
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    /**
     * Pairs are stored as given, with no check that start precedes end or that either value fits
     * in 16 bits.
     */
    public void setPhase1(int start1, int end1) {
        this.start1 = start1;
        this.end1 = end1;
    }

    public void setPhase2(int start2, int end2) {
        this.start2 = start2;
        this.end2 = end2;
    }

    public void setPhase3(int start3, int end3) {
        this.start3 = start3;
        this.end3 = end3;
    }

    public int getStart1() {
        return start1;
    }

    public int getEnd1() {
        return end1;
    }

    public int getStart2() {
        return start2;
    }

    public int getEnd2() {
        return end2;
    }

    public int getStart3() {
        return start3;
    }

    public int getEnd3() {
        return end3;
    }
}
