/*
 * Asks the device to select content by id, sending a 4-byte payload made of a fixed play mode and
 * the content id.
 */
package com.lormetix.edulearnaid.command;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ChoiceContentReqCmd extends EduLearnAidCmd {

    private int contentId;

    public ChoiceContentReqCmd(int contentId) {
        super(CmdCode.CHOICE_CONTTENT_REQ);
        this.contentId = contentId;
    }

    @Override
    protected void buildData() throws IOException {
        // Play mode is always 1, so with contentId 5 the payload is 00 01 00 05.
        int playmode=1;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        dos.writeShort(playmode);
        dos.writeShort(contentId);
        setData(bos.toByteArray());
        setData(bos.toByteArray());

    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }
}
