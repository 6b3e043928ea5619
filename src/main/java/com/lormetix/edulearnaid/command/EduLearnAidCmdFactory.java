/*
 * Turns a received byte frame into the matching command object. It checks the two header bytes and
 * builds a CmdCode from bytes 3 and 4. It then picks a subclass by comparing that code against a
 * fixed list of response codes and a few request codes. Finally it copies the payload whose length
 * is byte 2 and lets the chosen subclass decode it. Any failure inside the parse, including an
 * unknown code or a malformed payload, surfaces as InvalidCmdException.
 */
package com.lormetix.edulearnaid.command;

public class EduLearnAidCmdFactory {

    public static EduLearnAidCmd buildCmd(byte[] rawByteArray) throws InvalidCmdException {

        // Only the five-byte prefix and the two header bytes are checked here. A null array throws
        // NullPointerException, because this test runs before the try block.
        if (rawByteArray.length < 5 || rawByteArray[0] != EduLearnAidCmd.HEAD1 || rawByteArray[1] != EduLearnAidCmd.HEAD2) {
            throw new InvalidCmdException();
        }

        try {
            // Read as a signed byte, so a length byte of 0x80 or above becomes negative. The array
            // allocation below then fails, and the generic catch turns that into
            // InvalidCmdException.
            byte length = rawByteArray[2];

            // Each known constant is compared in turn through CmdCode.equals, and the first match
            // decides the subclass.
            CmdCode cmdCode = new CmdCode(rawByteArray[3], rawByteArray[4]);
            // Stays null only until a branch assigns it; the final else throws, so cmd is never
            // null when decodeData runs.
            EduLearnAidCmd cmd = null;

            // 以下为返回的指令
            if (CmdCode.PLAY_PAUSE_RESP.equals(cmdCode)) {
                cmd = new PlayPauseRespCmd();
            } else if (CmdCode.PLAY_CONTROL_NEXT_RESP.equals(cmdCode)) {
                cmd = new PlayControlNextRespCmd();
            } else if (CmdCode.PLAY_CONTROL_PRE_RESP.equals(cmdCode)) {
                cmd = new PlayControlPreRespCmd();
            } else if (CmdCode.PLAY_CONTROL_VOL_UP_RESP.equals(cmdCode)) {
                cmd = new PlayControlVolUpRespCmd();
            } else if (CmdCode.PLAY_CONTROL_VOL_DOWN_RESP.equals(cmdCode)) {
                cmd = new PlayControlVolDownRespCmd();
            } else if (CmdCode.PLAY_CONTROL_MUTE_RESP.equals(cmdCode)) {
                cmd = new PlayControlMuteRespCmd();
            } else if (CmdCode.PLAY_CONTROL_STANDBY_RESP.equals(cmdCode)) {
                cmd = new PlayControlStandyRespCmd();
            } else if (CmdCode.PLAY_CONTROL_CHILDRE_SWITCH_RESP.equals(cmdCode)) {
                cmd = new PlayControlChildreSwitchRespCmd();
            } else if (CmdCode.PLAY_CONTROL_CAPTION_SWITCH_RESP.equals(cmdCode)) {
                cmd = new PlayControlCaptionSwitchRespCmd();
            } else if (CmdCode.PLAY_CONTROL_AB_RESP.equals(cmdCode)) {
                cmd = new PlayControlAbRespCmd();
            } else if (CmdCode.PLAY_CONTROL_REPEAT_RESP.equals(cmdCode)) {
                cmd = new PlayControlRepeatRespCmd();
            } else if (CmdCode.PLAY_CONTROL_MENU_RESP.equals(cmdCode)) {
                cmd = new PlayControlMenuRespCmd();
            } else if (CmdCode.PLAY_CONTROL_RETURN_RESP.equals(cmdCode)) {
                cmd = new PlayControlReturnRespCmd();
            } else if (CmdCode.CHOICE_CONTTENT_RESP.equals(cmdCode)) {
                cmd = new ChoiceContentRespCmd();
            } else if (CmdCode.CHOICE_137_RESP.equals(cmdCode)) {
                cmd = new Choice137RespCmd();
            } else if (CmdCode.SET_CLOCK_RESP.equals(cmdCode)) {
                cmd = new SetClockRespCmd();
            } else if (CmdCode.POWER_ON_TIME_SWITCH_RESP.equals(cmdCode)) {
                cmd = new PowerOnTimeSwitchRespCmd();
            } else if (CmdCode.POWER_OFF_TIME_SWITCH_RESP.equals(cmdCode)) {
                cmd = new PowerOffTimeSwitchRespCmd();
            } else if (CmdCode.STUDY_PLAN_RESP.equals(cmdCode)) {
                cmd = new StudyPlanRespCmd();
            } else if (CmdCode.PLAY_SNYC_RESP.equals(cmdCode)) {
                cmd = new PlaySyncRespCmd();
            } else if (CmdCode.GET_DEVICE_STUDY_PLAN_TOTAL_RESP.equals(cmdCode)) {
                cmd = new GetDeviceStudyPlanTotalRespCmd();
            } else if (CmdCode.GET_DEVICE_STUDY_PLAN_RESP.equals(cmdCode)) {
                cmd = new GetDeviceStudyPlanRespCmd();
            } else if (CmdCode.PLAY_CONTROL_FAST_DOWN_RESP.equals(cmdCode)) {
                cmd = new PlayControlFastDownRespCmd();
            } else if (CmdCode.PLAY_CONTROL_SLOW_DOWN_RESP.equals(cmdCode)) {
                cmd = new PlayControlSlowDownRespCmd();
            } else if (CmdCode.PLAY_CONTROL_FAST_UP_RESP.equals(cmdCode)) {
                cmd = new PlayControlFastUpRespCmd();
            } else if (CmdCode.PLAY_CONTROL_SLOW_UP_RESP.equals(cmdCode)) {
                cmd = new PlayControlSlowUpRespCmd();
            } else if (CmdCode.PLAY_CONTROL_MODE_RESP.equals(cmdCode)) {
                cmd = new PlayControlModeResqCmd();
            } else if (CmdCode.READ_VERSION_RESP.equals(cmdCode)) {
                cmd = new ReadVersionRespCmd();
            }

            // 以下为需要动态解释 解释将发出命令的request 命令

            else if (CmdCode.PLAY_CONTROL_AB_REQ.equals(cmdCode)) {
                // These request codes can also arrive from the peer; PlayControlAbReqCmd, for one,
                // overrides decodeData to read its fields back.
                cmd = new PlayControlAbReqCmd();
            } else if (CmdCode.CHOICE_137_REQ.equals(cmdCode)) {
                cmd = new Choice137ReqCmd();
            } else if (CmdCode.POWER_ON_TIME_SWITCH_REQ.equals(cmdCode)) {
                cmd = new PowerOnTimeSwitchReqCmd();
            } else if (CmdCode.POWER_OFF_TIME_SWITCH_REQ.equals(cmdCode)) {
                cmd = new PowerOffTimeSwitchReqCmd();
            } else if (CmdCode.STUDY_PLAN_REQ.equals(cmdCode)) {
                cmd = new StudyPlanReqCmd();
            } else if (CmdCode.AI_SPEAK_MODE_RESP.equals(cmdCode)) { // 将要发出命令，不解释，先用一个类解释下
                // This code, like LISTEN_PHONE_INTERNET_RESP and GET_MAC_ADRESS_RESP, maps to a
                // class that keeps the base no-op decodeData, so its payload is copied and then
                // dropped.
                cmd = new PlayAIRespCmd();
            } else if (CmdCode.LISTEN_PHONE_INTERNET_RESP.equals(cmdCode)) {
                cmd = new ListenPhoneInternetRespCmd();
            } else if (CmdCode.GET_MAC_ADRESS_REQ.equals(cmdCode)) {
                cmd = new GetMacAddressReqCmd();
            } else if (CmdCode.GET_MAC_ADRESS_RESP.equals(cmdCode)) {
                cmd = new GetMacAddressRespCmd();
            } else if (CmdCode.PRINT_HANDSHAKE_RESP.equals(cmdCode)) {
                cmd = new PrintHandShakeRespCmd();
            } else {
                // Any code not listed here is rejected, including request codes the package can
                // send such as GET_DEVICE_STUDY_PLAN_REQ.
                throw new InvalidCmdException();
            }

            byte[] data = new byte[length];
            // Copies exactly length bytes starting after the five-byte prefix; anything after the
            // payload is not read here. A frame shorter than 5 + length makes arraycopy throw,
            // which ends as InvalidCmdException. For example, a 9-byte frame with length 3 copies
            // bytes 5 to 7.
            System.arraycopy(rawByteArray, 5, data, 0, length);
            // Subclass decoding may throw IOException, for example EOFException when the payload
            // is shorter than its layout; that is also mapped to InvalidCmdException.
            cmd.decodeData(data);

            return cmd;
        } catch (InvalidCmdException e) {
            // Rethrown unchanged, so the generic handler below does not replace it.
            throw e;
        } catch (Exception e) {
            // Everything else, including runtime errors from array handling, becomes a plain
            // InvalidCmdException, and the cause is not kept.
            throw new InvalidCmdException();
        }
    }

}
