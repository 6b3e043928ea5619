package com.lormetix.edulearnaid.function.aiweb.mpush;

import com.lormetix.edulearnaid.function.aichat.Music;

import java.util.ArrayList;

/**
 * The tracks a push message asks the app to play.
 */
public class MusicList {
    /**
     * Filled by Gson from the unescaped content.data string; nothing else sets it.
     */
    private ArrayList<Music> data;

    public ArrayList<Music> getData() {
        return data;
    }
}
