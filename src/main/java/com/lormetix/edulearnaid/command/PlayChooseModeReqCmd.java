/*
 * Request carrying a one-byte payload that selects a device mode.
 */
package com.lormetix.edulearnaid.command;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 进入蓝牙模式或者国学模式
 * 
 */
public class PlayChooseModeReqCmd extends EduLearnAidCmd {

    public static final int GUOXUE_MODE = 1;

    public static final int BLUETOOTH_MODE = 5;

    /**
     * Stays 0 only if the constructor were bypassed; the constructor always overwrites it.
     */
    private int mMode = 0;

    public PlayChooseModeReqCmd(int mode) {
        super(CmdCode.PLAY_CHOOSE_MODE_REQ);
        mMode = mode;
    }

    @Override
    protected void buildData() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(byteArrayOutputStream);
        // write(int) keeps only the low eight bits, so the payload is one byte; for example,
        // BLUETOOTH_MODE gives {0x05}.
        out.write(mMode);
        setData(byteArrayOutputStream.toByteArray());

    }
}
