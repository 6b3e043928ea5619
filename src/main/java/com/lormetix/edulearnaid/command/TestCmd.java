/*
 * Builds a test payload in the constructor: contentId bytes, each with the value 1. For example, 3
 * gives 01 01 01, and 0 or a negative value gives an empty array. setContentId changes only the
 * field afterward and does not rebuild the data.
 */
package com.lormetix.edulearnaid.command;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 测试
 * 
 * 
 */
public class TestCmd extends EduLearnAidCmd {

    /** id */
    private int contentId;

    /**
     * 测试
     * 
     * @param contentId
     *            内容id
     * @throws IOException
     *             IOException
     */
    public TestCmd(int contentId) throws IOException {
        super(CmdCode.TEST_REQ);
        this.contentId = contentId;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        for (int i = 0; i < contentId; i++) {
            dos.write(1);
        }
        setData(bos.toByteArray());
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

}
