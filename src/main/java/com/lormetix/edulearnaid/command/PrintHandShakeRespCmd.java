/*
 * Handshake response type with a package-private constructor and a read-only seq field. It also
 * holds two static helpers that convert between byte arrays and space-separated hex text.
 * decodeData accepts any payload and reads nothing from it.
 */
package com.lormetix.edulearnaid.command;

import java.io.IOException;

public class PrintHandShakeRespCmd extends EduLearnAidCmd {

    private int seq;

    PrintHandShakeRespCmd() {
        super(CmdCode.PRINT_HANDSHAKE_RESP);
    }

    public int getSeq() {
        return seq;
    }

    /**
     * Masking with 0xFF makes negative bytes print as 80–ff, and single digits are zero-padded.
     * For example, {0x0A, (byte)0xFF} gives "0a ff" when colon is true and "0aff" when it is
     * false; trim drops the trailing space. A null or empty array returns null.
     */
    public static String formatHexString(byte[] b, boolean colon) {
        if (b == null || b.length < 1)
            return null;
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toHexString(b[i] & 0xFF);

            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            ret.append(hex);
            if (colon) {
                ret.append(" ");
            }
        }
        return ret.toString().trim();
    }

    /**
     * Converts hex string to a readable string.
     * 
     * @param hex
     *            hex string to be converted
     * @return String formatted string
     */
    public static String hexStringToString(String hex) {
        // Spaces are removed first, then each pair of hex digits becomes one byte. Integer
        // division drops an odd trailing digit, so "414" yields one byte. A pair that fails to
        // parse leaves 0 in that slot. The bytes are then decoded as UTF-8, so "41" returns "A".
        if (hex == null || hex.equals(""))
            return null;
        hex = hex.replace(" ", "");
        byte[] baKeyword = new byte[hex.length() / 2];
        for (int i = 0; i < baKeyword.length; i++) {
            try {
                baKeyword[i] = (byte) (0xff & Integer.parseInt(
                        hex.substring(i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            hex = new String(baKeyword, "UTF-8");
            new String();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return hex;
    }

    @Override
    protected void decodeData(byte[] byteData) throws IOException {
    }

}
