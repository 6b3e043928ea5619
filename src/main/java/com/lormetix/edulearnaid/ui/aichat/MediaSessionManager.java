/*
 * Claims media button events through a MediaSessionCompat and forwards them to the shared
 * AIAudioManager player. The constructor creates, flags and activates the session and then fetches
 * the player. release must be called when the object is done, after which it cannot be reused.
 */
package com.lormetix.edulearnaid.ui.aichat;

import android.content.Context;
import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;
import android.view.KeyEvent;

/**
 * 拦截耳机按键
 */

public class MediaSessionManager {
    private static final String TAG = "MediaSessionManager";
    private final Context context;
    private MediaSessionCompat mMediaSession;
    /**
     * Acts only on key-down, so one press and its key-up trigger a single action. It returns true
     * for every event, including key-up and unlisted keys, so the base Callback's own mapping of
     * media keys to onPlay, onPause and the rest never runs.
     */
    private MediaSessionCompat.Callback callback =new MediaSessionCompat.Callback(){
        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            // 获取action
            String intentAction = mediaButtonEvent.getAction();

            // 获取event
            KeyEvent event = mediaButtonEvent
                    .getParcelableExtra(Intent.EXTRA_KEY_EVENT);

            // 获取按键动作
            if (event.getAction() == KeyEvent.ACTION_DOWN) { // 按下
                int keyCode = event.getKeyCode();
                switch (keyCode) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        mAudioManager.onResume();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        mAudioManager.onPause();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        mAudioManager.playPre();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        mAudioManager.playNext();
                        break;
                    // A headset's single button pauses or resumes.
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                        if (mAudioManager.isPlaying) {
                            mAudioManager.onResume();
                        } else {
                            mAudioManager.onPause();
                        }
                        break;
                    default:
                        break;
                }
            }

            // 打印action和keyevent
            Log.i(TAG, "Action ---->" + intentAction + "  KeyEvent----->"
                    + event.toString());

            return true;
        }
    };
    private AIAudioManager mAudioManager;

    public MediaSessionManager(Context context) {
        this.context = context;
        setupMediaSession();
    }

    private void setupMediaSession() {
        mMediaSession = new MediaSessionCompat(context, TAG);
        // Without this flag the session does not receive media button events.
        mMediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS);
        mMediaSession.setCallback(callback);
        // Only an active session is offered button events.
        mMediaSession.setActive(true);

        mAudioManager = AIAudioManager.getInstance();
    }

    public void release(){
        // Clears the callback first so no event reaches the player during teardown. The session
        // cannot be used after release.
        mMediaSession.setCallback(null);
        mMediaSession.setActive(false);
        mMediaSession.release();
    }
}
