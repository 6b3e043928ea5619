/*
 * Plain holder of one device's power-off time and its on/off switch, with a no-argument
 * constructor and one taking every field.
 */
package com.lormetix.edulearnaid.model;

/**
 * Power-off timer of one device (table POWER_OFF_TIMER_SETTING, keyed by the device id).
 */
public class PowerOffTimerSetting {

    private Long idDevice;
    private boolean isEnable;
    /**
     * hour and minute are kept as given; nothing here limits them to clock ranges.
     */
    private int hour;
    private int minute;

    public PowerOffTimerSetting() {
    }

    public PowerOffTimerSetting(Long idDevice, boolean isEnable, int hour, int minute) {
        this.idDevice = idDevice;
        this.isEnable = isEnable;
        this.hour = hour;
        this.minute = minute;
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

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }
}
