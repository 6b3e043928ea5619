/*
 * Reads a one-byte status from the CHOICE_CONTTENT_RESP payload.
 */
package com.lormetix.edulearnaid.command;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class ChoiceContentRespCmd extends EduLearnAidCmd {

    private int status;

    public ChoiceContentRespCmd() {
        super(CmdCode.CHOICE_CONTTENT_RESP);
    }

    @Override
    protected void decodeData(byte[] data) throws IOException {
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bis);
        // Yields 0 to 255 from the first byte and ignores any further bytes. An empty payload
        // yields -1.
        status = dis.read();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
