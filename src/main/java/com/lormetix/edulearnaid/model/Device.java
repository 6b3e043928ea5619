/*
 * Describes a scanned learning device: its id, name, MAC address, active flag and three version
 * numbers, each with a getter and setter. Besides the plain accessors, getModelName derives a
 * model from the name.
 */
package com.lormetix.edulearnaid.model;

import java.io.Serializable;

/**
 * A learning device seen by a scan. isActive is 1 for the current device, 0 for the others.
 */
public class Device implements Serializable {

    private Long id;
    private String name;
    private String macAddress;
    private int isActive;
    /**
     * mainVersion and minorVersion together form the version: a device built with 1 and 3 is
     * version 1.3 in the download tests, which look its model up as getDeviceModel(1, 3).
     */
    private int mainVersion;
    private int minorVersion;
    private int innerContentVersion;

    public Device() {
    }

    public Device(Long id, String name, String macAddress, int isActive, int mainVersion, int minorVersion, int innerContentVersion) {
        this.id = id;
        this.name = name;
        this.macAddress = macAddress;
        this.isActive = isActive;
        this.mainVersion = mainVersion;
        this.minorVersion = minorVersion;
        this.innerContentVersion = innerContentVersion;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public int getMainVersion() {
        return mainVersion;
    }

    public void setMainVersion(int mainVersion) {
        this.mainVersion = mainVersion;
    }

    public int getMinorVersion() {
        return minorVersion;
    }

    public void setMinorVersion(int minorVersion) {
        this.minorVersion = minorVersion;
    }

    public int getInnerContentVersion() {
        return innerContentVersion;
    }

    public void setInnerContentVersion(int innerContentVersion) {
        this.innerContentVersion = innerContentVersion;
    }

    /**
     * The model is the name's text before the first '-': "A50-BLE-3" gives "A50".
     */
    public String getModelName() {
        // Without a '-' in the name, split returns the whole name as its single element, so
        // "B300_APP" is its own model. A null name gives null rather than throwing.
        return name == null ? null : name.split("-")[0];
    }
}
