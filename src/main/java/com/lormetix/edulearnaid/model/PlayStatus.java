package com.lormetix.edulearnaid.model;

/**
 * What the device is playing, from a PLAY_SNYC_RESP frame: content code, position and length in
 * seconds, and status (1 = playing).
 */
public class PlayStatus {

    private int contentCode;
    /**
     * Position in seconds. Fields stay 0 until set, since there is no constructor.
     */
    private int process;
    private int duration;
    private int status;

    public int getContentCode() {
        return contentCode;
    }

    public void setContentCode(int contentCode) {
        this.contentCode = contentCode;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
