/*
 * Holds one catalogue row and passes it between components as a Parcelable. writeToParcel and the
 * Parcel constructor handle the same ten fields in the same order, so a field added to one must be
 * added to the other at the same place.
 */
package com.lormetix.edulearnaid.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A catalogue: the contents with codes start to end (inclusive) of one device model. Root
 * catalogues (ids 1-12) have parentId 0 and no model.
 */
public class Catalogue implements Parcelable {

    /**
     * Boxed so an id, parent or model can be null; writeValue and readValue carry the null through
     * the parcel.
     */
    private Long id;
    private String name;
    private String description;
    private String thumbnail;
    private int start;
    private int end;
    private String lyricPath;
    private Long parentId;
    private Long modelId;

    /** Icon resource of an in-memory root catalogue; not stored. */
    private int iconRecId;

    /**
     * Leaves every field null or zero.
     */
    public Catalogue() {
    }

    /**
     * iconRecId is not set here and stays 0.
     */
    public Catalogue(Long id, String name, String description, String thumbnail, int start, int end, String lyricPath, Long parentId, Long modelId) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.thumbnail = thumbnail;
        this.start = start;
        this.end = end;
        this.lyricPath = lyricPath;
        this.parentId = parentId;
        this.modelId = modelId;
    }

    protected Catalogue(Parcel in) {
        // Each read must match the type and position of its write in writeToParcel; reading in
        // another order would shift every later field.
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        description = in.readString();
        thumbnail = in.readString();
        start = in.readInt();
        end = in.readInt();
        lyricPath = in.readString();
        parentId = (Long) in.readValue(Long.class.getClassLoader());
        modelId = (Long) in.readValue(Long.class.getClassLoader());
        // iconRecId is written and read last, so a root catalogue keeps its icon after passing
        // through a parcel.
        iconRecId = in.readInt();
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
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

    public String getLyricPath() {
        return lyricPath;
    }

    public void setLyricPath(String lyricPath) {
        this.lyricPath = lyricPath;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Long getModelId() {
        return modelId;
    }

    public void setModelId(Long modelId) {
        this.modelId = modelId;
    }

    public int getIconRecId() {
        return iconRecId;
    }

    public void setIconRecId(int iconRecId) {
        this.iconRecId = iconRecId;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records the type along with the value, so a null id is written too.
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(thumbnail);
        dest.writeInt(start);
        dest.writeInt(end);
        dest.writeString(lyricPath);
        dest.writeValue(parentId);
        dest.writeValue(modelId);
        dest.writeInt(iconRecId);
    }

    /**
     * Parcelable needs this public static CREATOR field to rebuild instances and arrays.
     */
    public static final Creator<Catalogue> CREATOR = new Creator<Catalogue>() {
        @Override
        public Catalogue createFromParcel(Parcel in) {
            return new Catalogue(in);
        }

        @Override
        public Catalogue[] newArray(int size) {
            // Array slots start as null.
            return new Catalogue[size];
        }
    };
}
