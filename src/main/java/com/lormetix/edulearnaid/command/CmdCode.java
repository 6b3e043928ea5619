/*
 * Two-byte command identifiers for the device protocol, each made of a high byte and a low byte,
 * with one shared constant per request or response. Requests mostly use high byte 0x0b and
 * responses 0x8b, which is the same value with the top bit set, and a pair shares its low byte.
 * 0x0c and 0x8c form a second family. Codes compare by value through equals and hashCode, so a
 * code built from received bytes matches the constant with the same bytes.
 */
package com.lormetix.edulearnaid.command;

public class CmdCode {

    /**
     * Has the same bytes as PLAY_CONTROL_CAPTION_SWITCH_REQ, so equals treats the two as one code.
     */
    public static final CmdCode TEST_REQ = new CmdCode((byte) 0x0b, (byte) 0x02);

    public static final CmdCode PLAY_PAUSE_REQ = new CmdCode((byte) 0x0b, (byte) 0x06);
    public static final CmdCode PLAY_PAUSE_RESP = new CmdCode((byte) 0x8b, (byte) 0x06);

    public static final CmdCode PLAY_CONTROL_NEXT_REQ = new CmdCode((byte) 0x0b, (byte) 0x08);
    public static final CmdCode PLAY_CONTROL_NEXT_RESP = new CmdCode((byte) 0x8b, (byte) 0x08);

    public static final CmdCode PLAY_CONTROL_PRE_REQ = new CmdCode((byte) 0x0b, (byte) 0x07);
    public static final CmdCode PLAY_CONTROL_PRE_RESP = new CmdCode((byte) 0x8b, (byte) 0x07);

    public static final CmdCode PLAY_CONTROL_VOL_UP_REQ = new CmdCode((byte) 0x0b, (byte) 0x09);
    public static final CmdCode PLAY_CONTROL_VOL_UP_RESP = new CmdCode((byte) 0x8b, (byte) 0x09);

    public static final CmdCode PLAY_CONTROL_VOL_DOWN_REQ = new CmdCode((byte) 0x0b, (byte) 0x0a);
    public static final CmdCode PLAY_CONTROL_VOL_DOWN_RESP = new CmdCode((byte) 0x8b, (byte) 0x0a);

    public static final CmdCode PLAY_CONTROL_MUTE_REQ = new CmdCode((byte) 0x0b, (byte) 0x05);
    public static final CmdCode PLAY_CONTROL_MUTE_RESP = new CmdCode((byte) 0x8b, (byte) 0x05);

    public static final CmdCode PLAY_CONTROL_STANDBY_REQ = new CmdCode((byte) 0x0b, (byte) 0x01);
    public static final CmdCode PLAY_CONTROL_STANDBY_RESP = new CmdCode((byte) 0x8b, (byte) 0x01);

    public static final CmdCode PLAY_CONTROL_LOCK_REQ = new CmdCode((byte) 0x0b, (byte) 0x03);
    /**
     * Paired with PLAY_CONTROL_LOCK_REQ by the shared low byte 0x03, though it is named
     * differently.
     */
    public static final CmdCode PLAY_CONTROL_CHILDRE_SWITCH_RESP = new CmdCode((byte) 0x8b, (byte) 0x03);

    public static final CmdCode PLAY_CONTROL_CAPTION_SWITCH_REQ = new CmdCode((byte) 0x0b, (byte) 0x02);
    public static final CmdCode PLAY_CONTROL_CAPTION_SWITCH_RESP = new CmdCode((byte) 0x8b, (byte) 0x02);

    public static final CmdCode PLAY_CONTROL_AB_REQ = new CmdCode((byte) 0x0b, (byte) 0x0c);
    public static final CmdCode PLAY_CONTROL_AB_RESP = new CmdCode((byte) 0x8b, (byte) 0x0c);

    public static final CmdCode PLAY_CONTROL_REPEAT_REQ = new CmdCode((byte) 0x0b, (byte) 0x0b);
    public static final CmdCode PLAY_CONTROL_REPEAT_RESP = new CmdCode((byte) 0x8b, (byte) 0x0b);

    public static final CmdCode PLAY_CONTROL_MENU_REQ = new CmdCode((byte) 0x0b, (byte) 0x0e);
    public static final CmdCode PLAY_CONTROL_MENU_RESP = new CmdCode((byte) 0x8b, (byte) 0x0e);

    public static final CmdCode PLAY_CONTROL_RETURN_REQ = new CmdCode((byte) 0x0b, (byte) 0x12);
    public static final CmdCode PLAY_CONTROL_RETURN_RESP = new CmdCode((byte) 0x8b, (byte) 0x12);

    /**
     * Used by ChoiceContentReqCmd and ChoiceContentRespCmd.
     */
    public static final CmdCode CHOICE_CONTTENT_REQ = new CmdCode((byte) 0x0b, (byte) 0x04);
    public static final CmdCode CHOICE_CONTTENT_RESP = new CmdCode((byte) 0x8b, (byte) 0x04);

    /**
     * Used by Choice137ReqCmd and Choice137RespCmd.
     */
    public static final CmdCode CHOICE_137_REQ = new CmdCode((byte) 0x0b, (byte) 0x0d);
    public static final CmdCode CHOICE_137_RESP = new CmdCode((byte) 0x8b, (byte) 0x0d);

    public static final CmdCode SET_CLOCK_REQ = new CmdCode((byte) 0x0b, (byte) 0x0f);
    public static final CmdCode SET_CLOCK_RESP = new CmdCode((byte) 0x8b, (byte) 0x0f);

    public static final CmdCode POWER_ON_TIME_SWITCH_REQ = new CmdCode((byte) 0x0b, (byte) 0x10);
    public static final CmdCode POWER_ON_TIME_SWITCH_RESP = new CmdCode((byte) 0x8b, (byte) 0x10);

    public static final CmdCode POWER_OFF_TIME_SWITCH_REQ = new CmdCode((byte) 0x0b, (byte) 0x11);
    public static final CmdCode POWER_OFF_TIME_SWITCH_RESP = new CmdCode((byte) 0x8b, (byte) 0x11);

    public static final CmdCode STUDY_PLAN_REQ = new CmdCode((byte) 0x0b, (byte) 0x13);
    public static final CmdCode STUDY_PLAN_RESP = new CmdCode((byte) 0x8b, (byte) 0x13);

    public static final CmdCode PLAY_SNYC_REQ = new CmdCode((byte) 0x0b, (byte) 0x14);
    public static final CmdCode PLAY_SNYC_RESP = new CmdCode((byte) 0x8b, (byte) 0x14);

    public static final CmdCode GET_DEVICE_STUDY_PLAN_TOTAL_REQ = new CmdCode((byte) 0x0b, (byte) 0x15);
    public static final CmdCode GET_DEVICE_STUDY_PLAN_TOTAL_RESP = new CmdCode((byte) 0x8b, (byte) 0x15);

    public static final CmdCode GET_DEVICE_STUDY_PLAN_REQ = new CmdCode((byte) 0x0b, (byte) 0x16);
    public static final CmdCode GET_DEVICE_STUDY_PLAN_RESP = new CmdCode((byte) 0x8b, (byte) 0x16);

    public static final CmdCode PLAY_CONTROL_FAST_DOWN_REQ = new CmdCode((byte) 0x0b, (byte) 0x17);
    public static final CmdCode PLAY_CONTROL_FAST_DOWN_RESP = new CmdCode((byte) 0x8b, (byte) 0x17);

    public static final CmdCode PLAY_CONTROL_SLOW_DOWN_REQ = new CmdCode((byte) 0x0b, (byte) 0x18);
    public static final CmdCode PLAY_CONTROL_SLOW_DOWN_RESP = new CmdCode((byte) 0x8b, (byte) 0x18);

    public static final CmdCode PLAY_CONTROL_FAST_UP_REQ = new CmdCode((byte) 0x0b, (byte) 0x19);
    public static final CmdCode PLAY_CONTROL_FAST_UP_RESP = new CmdCode((byte) 0x8b, (byte) 0x19);
    /**
     * Nothing here rejects a repeated byte pair, so any new code must be checked against every
     * existing constant.
     */
    public static final CmdCode PLAY_CONTROL_SLOW_UP_REQ = new CmdCode((byte) 0x0b, (byte) 0x20);
    public static final CmdCode PLAY_CONTROL_SLOW_UP_RESP = new CmdCode((byte) 0x8b, (byte) 0x20);
    public static final CmdCode PLAY_CONTROL_MODE_REQ = new CmdCode((byte) 0x0b, (byte) 0x1a);
    public static final CmdCode PLAY_CONTROL_MODE_RESP = new CmdCode((byte) 0x8b, (byte) 0x1a);

    /**
     * Only the request side exists, and no response constant with low byte 0x1c is defined.
     */
    public static final CmdCode PLAY_CHOOSE_MODE_REQ = new CmdCode((byte) 0x0b, (byte) 0x1c);


    /**
     * Response in the 0x8c family, with no matching request constant defined here.
     */
    public static final CmdCode READ_VERSION_RESP = new CmdCode((byte) 0x8c, (byte) 0x01);
    public static final CmdCode AI_SPEAK_MODE_RESP = new CmdCode((byte) 0x8b, (byte) 0x21);


    /**
     * Response-only code with no request constant defined here.
     */
    public static final CmdCode PRINT_HANDSHAKE_RESP = new CmdCode((byte) 0x8b, (byte) 0x1e);

    public static final CmdCode LISTEN_PHONE_INTERNET_REQ = new CmdCode((byte) 0x0b, (byte) 0x1d);
    public static final CmdCode LISTEN_PHONE_INTERNET_RESP = new CmdCode((byte) 0x8b, (byte) 0x1d);

    /**
     * Uses the 0x0c/0x8c family rather than 0x0b/0x8b.
     */
    public static final CmdCode GET_MAC_ADRESS_REQ = new CmdCode((byte) 0x0c, (byte) 0x09);
    public static final CmdCode GET_MAC_ADRESS_RESP = new CmdCode((byte) 0x8c, (byte) 0x09);

    /**
     * Both are signed Java bytes, so 0x8b is stored as -117.
     */
    private byte hight;
    private byte low;

    /**
     * Package-private, so code outside this package can only use the constants.
     */
    CmdCode(byte hight, byte low) {
        this.setHight(hight);
        this.setLow(low);
    }

    public byte getHight() {
        return hight;
    }

    /**
     * The setters are public. Changing a shared constant alters it for every user and changes its
     * equality and hash, which breaks lookups if it is already a map key.
     */
    public void setHight(byte hight) {
        this.hight = hight;
    }

    public byte getLow() {
        return low;
    }

    public void setLow(byte low) {
        this.low = low;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so a subclass instance never equals a plain CmdCode.
        if (o == null || getClass() != o.getClass()) return false;
        CmdCode cmdCode = (CmdCode) o;
        if (hight != cmdCode.hight) return false;
        return low == cmdCode.low;

    }

    @Override
    public int hashCode() {
        // Uses the signed byte values: CHOICE_CONTTENT_REQ gives 11 * 31 + 4 = 345, and
        // CHOICE_CONTTENT_RESP gives -117 * 31 + 4 = -3623. Equal codes always produce equal
        // hashes.
        return hight * 31 + low;
    }
}
