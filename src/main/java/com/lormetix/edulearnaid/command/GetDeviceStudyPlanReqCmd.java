/*
 * Request that asks the device for stored study plans, starting from a given plan index, with a
 * fixed two-byte payload.
 */
package com.lormetix.edulearnaid.command;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GetDeviceStudyPlanReqCmd extends EduLearnAidCmd {

    private int startPlanId; // 从第几个计划开始读取

    public GetDeviceStudyPlanReqCmd(int startPlanId) {
        super(CmdCode.GET_DEVICE_STUDY_PLAN_REQ);
        this.startPlanId = startPlanId;
    }

    @Override
    protected void buildData() throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(byteArrayOutputStream);
        // writeByte keeps only the low eight bits of the index. For example, startPlanId 3 gives
        // payload {0x03, 0x01} and an eight-byte frame from encode.
        out.writeByte(startPlanId);
        out.writeByte(1);
        setData(byteArrayOutputStream.toByteArray());
    }

    public int getStartPlanId() {
        return startPlanId;
    }

    public void setStartPlanId(int startPlanId) {
        this.startPlanId = startPlanId;
    }

}
