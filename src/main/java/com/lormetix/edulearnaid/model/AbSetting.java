/*
 * Carries one device's A-B repeat setting as a plain serializable bean: whether repeat is on, the
 * content it applies to, a duration, and the start and end points. The no-argument constructor
 * leaves idDevice null and every other field false or zero. The full constructor takes the fields
 * in their declared order. The boolean's accessors are named getIsEnable and setIsEnable, not the
 * isX form.
 */
package com.lormetix.edulearnaid.model;

import java.io.Serializable;

/**
 * A-B repeat setting of one device (table AB_SETTING, keyed by the device id).
 */
public class AbSetting implements Serializable {

    private Long idDevice;
    private boolean isEnable;
    private long contentId;
    private int duration;
    private int start;
    /**
     * In ControlTest, an end that the dialog shows as 01 : 00 is read back from the store as 60.
     */
    private int end;

    public AbSetting() {
    }

    public AbSetting(Long idDevice, boolean isEnable, long contentId, int duration, int start, int end) {
        this.idDevice = idDevice;
        this.isEnable = isEnable;
        this.contentId = contentId;
        this.duration = duration;
        this.start = start;
        this.end = end;
    }

    public Long getIdDevice() {
        return idDevice;
    }

    public void setIdDevice(Long idDevice) {
        this.idDevice = idDevice;
    }

    public boolean getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
