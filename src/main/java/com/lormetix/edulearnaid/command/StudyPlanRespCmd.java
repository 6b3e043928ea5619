package com.lormetix.edulearnaid.command;

/**
 * 课堂计划应答
 * 
 * 
 */
public class StudyPlanRespCmd extends EduLearnAidCmd {

    /**
     * 课堂计划应答
     */
    public StudyPlanRespCmd() {
        // No payload is decoded here, so receipt of this code alone is the answer.
        super(CmdCode.STUDY_PLAN_RESP);
    }

}
