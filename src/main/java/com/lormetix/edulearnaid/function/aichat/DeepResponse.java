package com.lormetix.edulearnaid.function.aichat;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;

import java.util.ArrayList;

@Entity
public class DeepResponse {
    @Id(autoincrement = true)
    private Long id;
    @Index
    private String ttsText="";
    @Index
    @Convert(converter = MusicListConverter.class,columnType = String.class)
    private ArrayList<Music> mMusicList=new ArrayList<>();
    @Index
    private boolean isAsk = true;

    public DeepResponse() {
    }

    @Generated(hash = 914525588)
    public DeepResponse(Long id, String ttsText, ArrayList<Music> mMusicList,
            boolean isAsk) {
        this.id = id;
        this.ttsText = ttsText;
        this.mMusicList = mMusicList;
        this.isAsk = isAsk;
    }

    public String getTtsText() {
        return ttsText;
    }

    public void setTtsText(String ttsText) {
        this.ttsText = ttsText;
    }

    public ArrayList<Music> getmMusicList() {
        return mMusicList;
    }

    public void setmMusicList(ArrayList<Music> mMusicList) {
        this.mMusicList = mMusicList;
    }

    public boolean isAsk() {
        return isAsk;
    }

    public void setAsk(boolean ask) {
        isAsk = ask;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getIsAsk() {
        return this.isAsk;
    }

    public void setIsAsk(boolean isAsk) {
        this.isAsk = isAsk;
    }

    public ArrayList<Music> getMMusicList() {
        return this.mMusicList;
    }

    public void setMMusicList(ArrayList<Music> mMusicList) {
        this.mMusicList = mMusicList;
    }
}
