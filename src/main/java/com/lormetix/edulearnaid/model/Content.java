/*
 * Holds one content row plus three list-only fields, and lets it pass between Android components
 * as a Parcelable. The full constructor sets the six row fields; the Parcel constructor and
 * writeToParcel move all nine fields, and CREATOR rebuilds instances through that Parcel
 * constructor.
 */
package com.lormetix.edulearnaid.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One content of a device model: its code on the device, name, duration in ms and lyric file path.
 */
public class Content implements Parcelable {

    private Long id;
    private int code;
    private String name;
    private long duration;
    private String content;
    private Long modelId;

    /** List state (print selection, 1 = playing); not stored. */
    private boolean hidePrintView;
    private boolean print;
    private int playStatus;

    public Content() {
    }

    /**
     * Leaves hidePrintView and print false and playStatus 0, so a freshly built item starts
     * unselected and not marked as playing.
     */
    public Content(Long id, int code, String name, long duration, String content, Long modelId) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.duration = duration;
        this.content = content;
        this.modelId = modelId;
    }

    /**
     * Reads must follow writeToParcel field for field; one step out of order shifts every later
     * value. The Long ids come through readValue so a null id or modelId survives the trip, and
     * each boolean arrives as one byte where any nonzero value means true.
     */
    protected Content(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        code = in.readInt();
        name = in.readString();
        duration = in.readLong();
        content = in.readString();
        modelId = (Long) in.readValue(Long.class.getClassLoader());
        hidePrintView = in.readByte() != 0;
        print = in.readByte() != 0;
        playStatus = in.readInt();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getModelId() {
        return modelId;
    }

    public void setModelId(Long modelId) {
        this.modelId = modelId;
    }

    public boolean getHidePrintView() {
        return hidePrintView;
    }

    public void setHidePrintView(boolean hidePrintView) {
        this.hidePrintView = hidePrintView;
    }

    public boolean getPrint() {
        return print;
    }

    public void setPrint(boolean print) {
        this.print = print;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue instead of writeLong lets a null id or modelId pass. The list-only flags are
        // written too, so a selected or playing item keeps that state after parceling.
        dest.writeValue(id);
        dest.writeInt(code);
        dest.writeString(name);
        dest.writeLong(duration);
        dest.writeString(content);
        dest.writeValue(modelId);
        dest.writeByte((byte) (hidePrintView ? 1 : 0));
        dest.writeByte((byte) (print ? 1 : 0));
        dest.writeInt(playStatus);
    }

    public static final Creator<Content> CREATOR = new Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel in) {
            return new Content(in);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };
}
