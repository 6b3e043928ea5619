/*
 * Plain holder of one device model's name, version pair and a download flag, with a no-argument
 * constructor and one taking every field. Getters and setters read and write the fields directly,
 * with no checks.
 */
package com.lormetix.edulearnaid.model;

/**
 * A device model, found by its main and minor version; its catalogues and contents carry its id.
 */
public class DeviceModel {

    private Long id;
    private String name;
    private int mainVersion;
    private int minorVersion;
    /**
     * Read and written through getIsDownloadContent and setIsDownloadContent; it is false until
     * set.
     */
    private boolean isDownloadContent;

    public DeviceModel() {
    }

    public DeviceModel(Long id, String name, int mainVersion, int minorVersion, boolean isDownloadContent) {
        this.id = id;
        this.name = name;
        this.mainVersion = mainVersion;
        this.minorVersion = minorVersion;
        this.isDownloadContent = isDownloadContent;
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

    public boolean getIsDownloadContent() {
        return isDownloadContent;
    }

    public void setIsDownloadContent(boolean isDownloadContent) {
        this.isDownloadContent = isDownloadContent;
    }
}
