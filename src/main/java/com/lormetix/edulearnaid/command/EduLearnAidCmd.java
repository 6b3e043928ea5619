/*
 * Base type for every command exchanged with the device. Subclasses fill the payload in buildData
 * before sending and read it in decodeData after the factory has split a received frame. encode
 * builds the frame: two fixed header bytes, the payload length, two command-code bytes, the
 * payload, then one checksum byte.
 */
package com.lormetix.edulearnaid.command;

import java.io.IOException;
import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * 命令基类
 */
public class EduLearnAidCmd implements Serializable {

    /**
     * First of the two header bytes that both encode and the factory require at the start of a
     * frame.
     */
    public static final byte HEAD1 = 0x55;

    public static final byte HEAD2 = (byte) 0xAA;

    private CmdCode cmdCode;

    /**
     * Starts empty, so a command that never calls setData encodes to a six-byte frame.
     */
    private byte[] data = new byte[0];

    public EduLearnAidCmd(CmdCode cmdCode) {
        this.cmdCode = cmdCode;
    }

    /**
     * No-op by default; subclasses with a payload override it to call setData, and encode calls it
     * first so the length and checksum match the new payload.
     */
    protected void buildData() throws IOException {

    }

    /**
     * No-op by default, so a subclass that does not override it accepts and discards any payload.
     */
    protected void decodeData(byte[] data) throws IOException {

    }

    public byte[] encode() throws IOException {
        buildData();
        byte[] flatData = new byte[data.length + 6];
        flatData[0] = HEAD1;
        flatData[1] = HEAD2;
        // The factory reads this byte as signed, so only payloads of 0 to 127 bytes parse back.
        flatData[2] = (byte) (data.length);
        flatData[3] = cmdCode.getHight();
        flatData[4] = cmdCode.getLow();
        System.arraycopy(data, 0, flatData, 5, data.length);
        int check = 0;
        for (int i = 0; i < data.length; i++) {
            check += data[i];
        }

        // Checksum makes the bytes from the length byte through the checksum sum to zero modulo
        // 256. For example, payload {1, 2} with code bytes 0x10 and 0x20 gives 2 + 16 + 32 + 3 =
        // 53, so the last byte is -53 (0xCB).
        flatData[flatData.length - 1] = (byte) (0 - (byte) (data.length + cmdCode.getHight() + cmdCode.getLow() + check));
        return flatData;
    }

    protected void setData(byte[] data) {
        this.data = data;
    }

    protected byte[] getData() {
        return data;
    }

    public CmdCode getCmdCode() {
        return cmdCode;
    }

    public void setCmdCode(CmdCode cmdCode) {
        this.cmdCode = cmdCode;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
