/*
 * Plain holder of one device's lyric page look, with a no-argument constructor and one taking
 * every field. Nothing here checks that backgroundType and background agree; a reader has to pick
 * how to read background from backgroundType.
 */
package com.lormetix.edulearnaid.model;

/**
 * Lyric page look: backgroundType 0 means background holds a resource id as text, 1 a file path.
 */
public class PlaySetting {

    private Long idDevice;
    private int backgroundType;
    private String background;
    /**
     * Stored as given; no range or unit is enforced here.
     */
    private float fontSize;

    public PlaySetting() {
    }

    public PlaySetting(Long idDevice, int backgroundType, String background, float fontSize) {
        this.idDevice = idDevice;
        this.backgroundType = backgroundType;
        this.background = background;
        this.fontSize = fontSize;
    }

    public Long getIdDevice() {
        return idDevice;
    }

    public void setIdDevice(Long idDevice) {
        this.idDevice = idDevice;
    }

    public int getBackgroundType() {
        return backgroundType;
    }

    public void setBackgroundType(int backgroundType) {
        this.backgroundType = backgroundType;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }
}
