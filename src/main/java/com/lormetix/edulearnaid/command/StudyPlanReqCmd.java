/*
 * Sends one numbered study-plan slot to the device or reads it back. buildData writes either the
 * full schedule or, for a deleted plan, just the number and an OFF flag. decodeData rebuilds a new
 * StudyPlan from the same layout. The no-argument constructor leaves the plan null, so one must be
 * set before buildData is called.
 */
package com.lormetix.edulearnaid.command;

import com.lormetix.edulearnaid.model.StudyPlan;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 课堂计划命令
 * 
 * 
 */
public class StudyPlanReqCmd extends EduLearnAidCmd {

    /**
     * OFF
     */
    public static final int OFF = 0x00;
    /**
     * ON
     */
    public static final int ON = 0x01;

    /**
     * 课堂计划
     */
    private StudyPlan studyPlan;

    /**
     * 课堂计划命令
     */
    public StudyPlanReqCmd() {
        // Passing null here means buildData would fail on its first getIsDeleted call unless
        // setStudyPlan or decodeData supplies a plan first.
        this(null);
    }

    /**
     * 课堂计划命令
     * 
     * @param studyPlan
     *            课堂计划
     */
    public StudyPlanReqCmd(StudyPlan studyPlan) {
        super(CmdCode.STUDY_PLAN_REQ);
        this.studyPlan = studyPlan;
    }

    @Override
    protected void buildData() throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        // An active plan encodes as number, ON, week, start hour and minute, end hour and minute,
        // then two big-endian 16-bit content ids, 11 bytes in all. A deleted plan encodes only the
        // number and OFF, 2 bytes.
        if (!studyPlan.getIsDeleted()) {
            dos.writeByte(studyPlan.getNumber());
            dos.writeByte(ON);
            dos.writeByte(studyPlan.getWeek());
            dos.writeByte(studyPlan.getStartHour());
            dos.writeByte(studyPlan.getStartMinute());
            dos.writeByte(studyPlan.getEndHour());
            dos.writeByte(studyPlan.getEndMinute());
            dos.writeShort(studyPlan.getStartContentId());
            dos.writeShort(studyPlan.getEndContentId());
        } else {
            dos.writeByte(studyPlan.getNumber());
            dos.writeByte(OFF);
        }
        setData(bos.toByteArray());
    }

    @Override
    protected void decodeData(byte[] byteData) throws IOException {
        ByteArrayInputStream bis = new ByteArrayInputStream(byteData);
        DataInputStream dis = new DataInputStream(bis);
        // A new StudyPlan replaces any plan already held, so earlier references are not updated.
        studyPlan = new StudyPlan();
        studyPlan.setNumber(dis.readByte());
        // Only 0x01 reads the remaining 9 bytes. Any other flag marks the plan deleted and leaves
        // its other fields at their StudyPlan defaults.
        if (dis.readByte() == ON)
        {
            studyPlan.setIsDeleted(false);
            studyPlan.setWeek(dis.readByte());
            studyPlan.setStartHour(dis.readByte());
            studyPlan.setStartMinute(dis.readByte());
            studyPlan.setEndHour(dis.readByte());
            studyPlan.setEndMinute(dis.readByte());
            studyPlan.setStartContentId(dis.readShort());
            studyPlan.setEndContentId(dis.readShort());
        }
        else
        {
            studyPlan.setIsDeleted(true);
        }
    }

    public StudyPlan getStudyPlan() {
        return studyPlan;
    }

    public void setStudyPlan(StudyPlan studyPlan) {
        this.studyPlan = studyPlan;
    }

}
