/*
 * Track data for playback (counts, duration in seconds, album, URL, thumbnail, starred flag)
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * write and read the fields in exactly the same order, because a Parcel carries no field names.
 * CREATOR is what Android uses to rebuild an instance from that stream.
 */
package com.lormetix.edulearnaid.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MyTrack implements Parcelable {
    // 歌名
    private String name;
    // 播放次数
    private int playCount;
    // 收藏次数
    private int starCount;
    // 播放时长(s)
    private int duration;
    // 所属专辑名称
    private String album;
    // 所属专辑id
    private Long albumRefId;
    // 播放url
    private String url;
    // 主键id
    private long refId;
    // 缩略图
    private String thumbnail;
    // 是否收藏
    private boolean isStar;

    public MyTrack() {
    }

    /**
     * Reads in writeToParcel's order: refId first, then name, the three ints, album, the nullable
     * albumRefId, url, thumbnail and the star byte. A field added on one side must be added at the
     * same position on the other.
     */
    protected MyTrack(Parcel in) {
        refId = in.readLong();
        name = in.readString();
        playCount = in.readInt();
        starCount = in.readInt();
        duration = in.readInt();
        album = in.readString();

        // A zero marker byte means albumRefId was null when written; otherwise a long follows, so
        // null survives the round trip instead of turning into 0.
        if (in.readByte() == 0) {
            albumRefId = null;
        } else {
            albumRefId = in.readLong();
        }
        url = in.readString();
        thumbnail = in.readString();
        // Any nonzero byte reads as starred; writeToParcel only ever writes 0 or 1.
        isStar = in.readByte() != 0;
    }

    public static final Creator<MyTrack> CREATOR = new Creator<MyTrack>() {
        @Override
        public MyTrack createFromParcel(Parcel in) {
            return new MyTrack(in);
        }

        @Override
        public MyTrack[] newArray(int size) {
            return new MyTrack[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getStarCount() {
        return starCount;
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getRefId() {
        return refId;
    }

    public void setRefId(long refId) {
        this.refId = refId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public boolean isStar() {
        return isStar;
    }

    public void setStar(boolean star) {
        isStar = star;
    }

    public Long getAlbumRefId() {
        return albumRefId;
    }

    public void setAlbumRefId(Long albumRefId) {
        this.albumRefId = albumRefId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(refId);
        dest.writeString(name);
        dest.writeInt(playCount);
        dest.writeInt(starCount);
        dest.writeInt(duration);
        dest.writeString(album);
        // A marker byte goes before the long because writeLong cannot carry null; the reader
        // checks this byte before reading the value.
        if (albumRefId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(albumRefId);
        }
        dest.writeString(url);
        dest.writeString(thumbnail);
        dest.writeByte((byte) (isStar ? 1 : 0));
    }
}
