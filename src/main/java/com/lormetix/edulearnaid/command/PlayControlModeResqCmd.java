/*
 * Carries the device's current play source as a single byte. decodeData reads that byte into
 * model, and buildData writes model back out and passes the result to setData. The MODEL_
 * constants give the values 1 to 5 that model is meant to hold.
 */
package com.lormetix.edulearnaid.command;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 播放控制模式命令
 * 
 * 
 */
public class PlayControlModeResqCmd extends EduLearnAidCmd {

    /** 语文 */
    public static final int MODEL_CHINESE = 1;
    /** TF卡 */
    public static final int MODEL_TF_CARD = 2;
    /** USB */
    public static final int MODEL_USB = 3;
    /** AUX */
    public static final int MODEL_AUX = 4;
    /** 蓝牙 */
    public static final int MODEL_BLUETOOTH = 5;

    /** 模式 */
    private int model;

    /**
     * 播放控制模式命令
     */
    public PlayControlModeResqCmd() {
        super(CmdCode.PLAY_CONTROL_MODE_RESP);
    }

    @Override
    protected void decodeData(byte[] byteData) throws IOException {
        ByteArrayInputStream bis = new ByteArrayInputStream(byteData);
        DataInputStream dis = new DataInputStream(bis);
        // readByte sign-extends, so values 1–5 come through unchanged, while a byte above 0x7F
        // becomes negative; an empty array throws EOFException.
        model = dis.readByte();
    }

    @Override
    protected void buildData() throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        // writeByte keeps only the low 8 bits of model, so the payload is always exactly one byte.
        dos.writeByte(model);
        setData(bos.toByteArray());
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

}
