/*
 * Holds one weekly study plan slot, both as a Parcelable that can travel between Android
 * components and as a Comparable that can be sorted. The Parcel constructor and writeToParcel move
 * all fourteen fields in one fixed order, and CREATOR rebuilds instances from a parcel. compareTo
 * orders slots by day, then by start time, so a sorted list reads like a week's timetable. Fields
 * are otherwise plain and unchecked: nothing here keeps the time before the end time, the content
 * range in order, or the number inside the device's range.
 */
package com.lormetix.edulearnaid.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A weekly study plan slot (number 0-20 on the device): on day week (1 = Monday ... 7 = Sunday)
 * from start to end time, the contents startContentId to endContentId are played.
 */
public class StudyPlan implements Parcelable, Comparable<StudyPlan> {

    private Long id;
    private Long idDevice;
    private int number;
    private int week;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private int startContentId;
    private int endContentId;
    private boolean isCustom;
    private boolean isDeleted;
    /**
     * catalogueName and catalogueId travel with the plan, so a parcelled plan still carries its
     * catalogue. catalogueId is a Long and may be null.
     */
    private String catalogueName;
    private Long catalogueId;

    public StudyPlan() {
    }

    /**
     * Arguments follow the field order. startContentId and endContentId are two adjacent ints,
     * just like startHour and startMinute, so swapping them compiles without complaint.
     */
    public StudyPlan(Long id, Long idDevice, int number, int week, int startHour, int startMinute, int endHour, int endMinute, int startContentId, int endContentId, boolean isCustom, boolean isDeleted, String catalogueName, Long catalogueId) {
        this.id = id;
        this.idDevice = idDevice;
        this.number = number;
        this.week = week;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.startContentId = startContentId;
        this.endContentId = endContentId;
        this.isCustom = isCustom;
        this.isDeleted = isDeleted;
        this.catalogueName = catalogueName;
        this.catalogueId = catalogueId;
    }

    /**
     * Must read in exactly the order writeToParcel writes: the two leading ids, eight ints, two
     * flag bytes, the catalogue name, then the catalogue id. id, idDevice and catalogueId use
     * readValue so null survives. Each flag byte is true when it is nonzero.
     */
    protected StudyPlan(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        idDevice = (Long) in.readValue(Long.class.getClassLoader());
        number = in.readInt();
        week = in.readInt();
        startHour = in.readInt();
        startMinute = in.readInt();
        endHour = in.readInt();
        endMinute = in.readInt();
        startContentId = in.readInt();
        endContentId = in.readInt();
        isCustom = in.readByte() != 0;
        isDeleted = in.readByte() != 0;
        catalogueName = in.readString();
        catalogueId = (Long) in.readValue(Long.class.getClassLoader());
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdDevice() {
        return idDevice;
    }

    public void setIdDevice(Long idDevice) {
        this.idDevice = idDevice;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public int getStartContentId() {
        return startContentId;
    }

    public void setStartContentId(int startContentId) {
        this.startContentId = startContentId;
    }

    public int getEndContentId() {
        return endContentId;
    }

    public void setEndContentId(int endContentId) {
        this.endContentId = endContentId;
    }

    public boolean getIsCustom() {
        return isCustom;
    }

    public void setIsCustom(boolean isCustom) {
        this.isCustom = isCustom;
    }

    public boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getCatalogueName() {
        return catalogueName;
    }

    public void setCatalogueName(String catalogueName) {
        this.catalogueName = catalogueName;
    }

    public Long getCatalogueId() {
        return catalogueId;
    }

    public void setCatalogueId(Long catalogueId) {
        this.catalogueId = catalogueId;
    }

    /**
     * Natural order: by week, then start hour, then start minute.
     */
    @Override
    public int compareTo(StudyPlan o) {
        // Subtraction cannot overflow for day, hour and minute values. For example, two Tuesday
        // plans at 07:45 and 07:30 have equal week and hour, so the result is 45 - 30 = 15 and the
        // 07:30 plan sorts first. End time, number and content range are ignored, so two plans
        // starting at the same moment compare as 0 even when they differ.
        if (week != o.week) return week - o.week;
        if (startHour != o.startHour) return startHour - o.startHour;
        return startMinute - o.startMinute;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is the contract with the Parcel constructor; adding a field means adding it
        // at the same position in both. The boolean flags are written as single bytes, 1 for true
        // and 0 for false.
        dest.writeValue(id);
        dest.writeValue(idDevice);
        dest.writeInt(number);
        dest.writeInt(week);
        dest.writeInt(startHour);
        dest.writeInt(startMinute);
        dest.writeInt(endHour);
        dest.writeInt(endMinute);
        dest.writeInt(startContentId);
        dest.writeInt(endContentId);
        dest.writeByte((byte) (isCustom ? 1 : 0));
        dest.writeByte((byte) (isDeleted ? 1 : 0));
        dest.writeString(catalogueName);
        dest.writeValue(catalogueId);
    }

    /**
     * Used by the Android framework to rebuild plans from a parcel. newArray only allocates an
     * array of nulls.
     */
    public static final Creator<StudyPlan> CREATOR = new Creator<StudyPlan>() {
        @Override
        public StudyPlan createFromParcel(Parcel in) {
            return new StudyPlan(in);
        }

        @Override
        public StudyPlan[] newArray(int size) {
            return new StudyPlan[size];
        }
    };
}
