/*
 * Checks the byte framing of device commands. A choose-content request is encoded to exact bytes,
 * two responses are decoded by their code bytes into typed commands, and three malformed frames
 * are each rejected with InvalidCmdException.
 */
package com.lormetix.edulearnaid.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class CommandFrameTest {

    @Test
    public void encodesRequestDecodesResponseRejectsBadFrames() throws Exception {
        // header, length, code 0b 04, play mode 1 and content 300, checksum (bytes 2.. sum to 0)
        byte[] request = new ChoiceContentReqCmd(300).encode();
        // Content 300 is 0x012c, sent high byte first as 1, 0x2c; the length byte 4 counts the
        // payload bytes after the two code bytes.
        assertArrayEquals(new byte[]{0x55, (byte) 0xAA, 4, 0x0b, 0x04, 0, 1, 1, 0x2c, (byte) 0xbf}, request);

        EduLearnAidCmd cmd = EduLearnAidCmdFactory.buildCmd(
                new byte[]{0x55, (byte) 0xAA, 3, (byte) 0x8c, 0x01, 1, 4, 7, (byte) 0x64});
        ReadVersionRespCmd version = (ReadVersionRespCmd) cmd;
        assertEquals(1, version.getMainVersion());
        assertEquals(4, version.getMinorVersion());
        assertEquals(7, version.getInnerContentVersion());

        PlaySyncRespCmd sync = (PlaySyncRespCmd) EduLearnAidCmdFactory.buildCmd(
                new byte[]{0x55, (byte) 0xAA, 7, (byte) 0x8b, 0x14, 0x01, 0x2c, 0, 30, 0, 90, 1, 0});
        assertEquals(300, sync.getPlayStatus().getContentCode());
        assertEquals(30, sync.getPlayStatus().getProcess());
        assertEquals(1, sync.getPlayStatus().getStatus());

        assertRejected(new byte[]{0x55, 0x55, 3, (byte) 0x8c, 0x01, 1, 4, 7, 0}); // bad header
        assertRejected(new byte[]{0x55, (byte) 0xAA, 3, (byte) 0x8c, 0x01, 1, 4}); // payload cut short
        assertRejected(new byte[]{0x55, (byte) 0xAA, 0, 0x7f, 0x7f, 0}); // unknown code
    }

    private static void assertRejected(byte[] frame) {
        try {
            EduLearnAidCmdFactory.buildCmd(frame);
            fail("frame accepted");
        } catch (InvalidCmdException expected) {
        }
    }
}
