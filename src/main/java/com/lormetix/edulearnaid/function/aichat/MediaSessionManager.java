/*
 * Creates an active media session when constructed, so the app receives media-button events. Each
 * key press is forwarded to the shared AIAudioManager as next, previous, pause or resume. release
 * detaches the callback and frees the session.
 */
package com.lormetix.edulearnaid.function.aichat;

import android.content.Context;
import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;
import android.view.KeyEvent;

public class MediaSessionManager {

    private static final String TAG = "MediaSessionManager";
    private final Context context;

    private MediaSessionCompat mMediaSession;
    private AIAudioManager mAudioManager;

    public MediaSessionManager(Context context) {
        this.context = context;
        setupMediaSession();
    }

    private void setupMediaSession() {
        // Start a new MediaSession
        mMediaSession = new MediaSessionCompat(context, "MediaSessionManager");
        mMediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS);
        mMediaSession.setCallback(callback);
        mMediaSession.setActive(true);
        mAudioManager = AIAudioManager.getInstance();
    }
    private MediaSessionCompat.Callback callback = new MediaSessionCompat.Callback() {
        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            String intentAction = mediaButtonEvent.getAction();
            KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // Only ACTION_DOWN is acted on, so a press and its release trigger a single action.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                int keyCode = event.getKeyCode();
                switch (keyCode) {
                    case (KeyEvent.KEYCODE_MEDIA_NEXT):
                        mAudioManager.playNext();
                        break;
                    case (KeyEvent.KEYCODE_MEDIA_PAUSE):
                        mAudioManager.onPause();
                        break;
                    case (KeyEvent.KEYCODE_MEDIA_PLAY):
                        mAudioManager.onResume();
                        break;
                    case (KeyEvent.KEYCODE_MEDIA_PREVIOUS):
                        mAudioManager.playPre();
                        break;
                    // A headset's single button pauses or resumes.
                    case (KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE):
                    case (KeyEvent.KEYCODE_HEADSETHOOK):
                        if (mAudioManager.isPlaying) {
                            mAudioManager.onResume();
                        } else {
                            mAudioManager.onPause();
                        }
                        break;
                }
            }
            Log.i(TAG, "Action " + "---->" + intentAction + "  KeyEvent----->" + event.toString());
            // Returns true for every event, including key-up events and unlisted keys, so each
            // event counts as handled.
            return true;
        }
    };

    public void release() {
        // The callback is detached first, then the session is deactivated and released.
        mMediaSession.setCallback(null);
        mMediaSession.setActive(false);
        mMediaSession.release();
    }
}
