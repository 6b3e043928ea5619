/*
 * Keeps one app-wide MediaPlayer that plays a list of Music entries by URL, in order, looping back
 * to the first after the last. init must run before any playback call: it stores the context and
 * list and builds the player once. The player's prepared callback starts playback and its
 * completion callback advances to the next index. Moves to the next, previous or a given index go
 * through playByIndex, which tells the registered listener before playing; pause and resume are
 * tracked by a flag.
 */
package com.lormetix.edulearnaid.function.aichat;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import androidx.annotation.IntRange;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class AIAudioManager {
    private ArrayList<Music> mData = new ArrayList<>();
    /**
     * Position in mData of the current track; playByIndex keeps it below mData.size(), though
     * playNext pushes it one past the end just before playByIndex wraps it.
     */
    @IntRange(from = 0)
    int mCurrentPlayIndex = 0;

    /**
     * Set by the chat screens to the adapter position of the newest response that carries music.
     */
    int mCurrentPlayItem = 0;
    boolean isExpand = false;
    /**
     * Soft reference, so the player does not keep the context alive; playMusic releases the player
     * once it is cleared.
     */
    private SoftReference<Context> mContext;
    private MediaPlayer mMediaPlayer;
    private OnMusicPlayCompleteListener mCompleteListener;

    /**
     * Holder idiom: instance is created when getInstance first loads this class, and class
     * initialisation makes that happen once across threads.
     */
    static private class AIAudioManagerHolder {
        static private AIAudioManager instance = new AIAudioManager();
    }

    private AIAudioManager() {
    }

    public static AIAudioManager getInstance() {
        return AIAudioManagerHolder.instance;
    }


    /**
     * Replaces the list on each call but creates the player only once, so its listeners are
     * attached a single time; a player released by playMusic is rebuilt here.
     */
    public void init(Context context, ArrayList<Music> data) {
        mContext = new SoftReference<>(context);
        mData = data;
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mMediaPlayer.setOnCompletionListener(mediaPlayer -> onCompletion(mediaPlayer));
        }
    }

    public void setCompleteListener(OnMusicPlayCompleteListener l) {
        mCompleteListener = l;
    }

    /**
     * Out-of-range indexes wrap to 0: with three tracks, index 3 plays track 0. The listener hears
     * the index before the new source is prepared. A null or empty list makes this a no-op and
     * leaves mCurrentPlayIndex unchanged.
     */
    void playByIndex(@IntRange(from = 0) int index) {
        if (mData == null || mData.size() == 0) {
            return;
        }
        if (mData.size() - 1 < index) {
            index = 0;
        }
        mCurrentPlayIndex = index;
        if (mCompleteListener != null) {
            mCompleteListener.onPlayNext(index);
        }
        playMusic(mData.get(mCurrentPlayIndex).getUrl());
    }

    // true while playback is paused by onPause and can be resumed by onResume
    boolean isPlaying = false;


    public void onPause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            isPlaying = true;
        }
    }

    void onResume() {
        if (mMediaPlayer != null && isPlaying) {
            mMediaPlayer.start();
            isPlaying = false;
        }
    }

    /**
     * The pre-increment stores the advanced index before playByIndex checks it, so finishing the
     * last track restarts at the first.
     */
    private void onCompletion(MediaPlayer mediaPlayer) {
        playByIndex(++mCurrentPlayIndex);
    }

    /**
     * Does not reset mCurrentPlayIndex. When keepListener is false the listener is dropped and the
     * first entry starts directly, so the list must then be non-empty and no onPlayNext is sent.
     */
    public void setData(ArrayList<Music> data, boolean keepListener) {
        mData = data;
        if (!keepListener) {
            mCompleteListener = null;
            playMusic(data.get(0).getUrl());
        }
    }

    private void playMusic(String url) {
        Uri uri = Uri.parse(url);
        try {
            // When the soft reference to the context has been cleared, the player is released and
            // the field cleared, so the next init creates a new one.
            if (mContext.get() == null) {
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
                isPlaying = false;
                return;
            }
            // reset returns the player to its idle state, which setDataSource requires whether or
            // not a track was playing; prepareAsync returns at once and the prepared listener set
            // in init starts playback.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(mContext.get(), uri);
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            // A source that cannot be opened is only logged; the index has already moved.
            e.printStackTrace();
        }
    }

    public void playNext() {
        playByIndex(++mCurrentPlayIndex);
    }

    public void playPre() {
        // At the first track, previous restarts it rather than wrapping to the last.
        if (mCurrentPlayIndex == 0) {
            playByIndex(0);
        } else {
            playByIndex(--mCurrentPlayIndex);
        }
    }

    public void setCurrentPlayIndex(int index) {
        mCurrentPlayIndex = index;
    }

    public void setCurrentPlayItem(int index) {
        mCurrentPlayItem = index;
    }



}
