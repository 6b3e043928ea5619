/*
 * Plain holder of one device's on/off switch and three start/end pairs, with a no-argument
 * constructor and one taking every field. Nothing here checks that a start is not above its end,
 * or that the ranges do not overlap.
 */
package com.lormetix.edulearnaid.model;

/**
 * The 1-3-7 setting of one device: three content code ranges (table SETTING137, keyed by the device id).
 */
public class Setting137 {

    private Long idDevice;
    private boolean isEnable;
    /**
     * The full constructor takes these fields in the order they are declared. For example, new
     * Setting137(id, true, 1, 10, 11, 20, 21, 30) gives range one 1..10, range two 11..20 and
     * range three 21..30. Swapping two arguments there silently swaps a bound.
     */
    private int start1;
    private int end1;
    private int start2;
    private int end2;
    private int start3;
    private int end3;

    public Setting137() {
    }

    public Setting137(Long idDevice, boolean isEnable, int start1, int end1, int start2, int end2, int start3, int end3) {
        this.idDevice = idDevice;
        this.isEnable = isEnable;
        this.start1 = start1;
        this.end1 = end1;
        this.start2 = start2;
        this.end2 = end2;
        this.start3 = start3;
        this.end3 = end3;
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

    public int getStart1() {
        return start1;
    }

    public void setStart1(int start1) {
        this.start1 = start1;
    }

    public int getEnd1() {
        return end1;
    }

    public void setEnd1(int end1) {
        this.end1 = end1;
    }

    public int getStart2() {
        return start2;
    }

    public void setStart2(int start2) {
        this.start2 = start2;
    }

    public int getEnd2() {
        return end2;
    }

    public void setEnd2(int end2) {
        this.end2 = end2;
    }

    public int getStart3() {
        return start3;
    }

    public void setStart3(int start3) {
        this.start3 = start3;
    }

    public int getEnd3() {
        return end3;
    }

    public void setEnd3(int end3) {
        this.end3 = end3;
    }
}
