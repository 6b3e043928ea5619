package com.lormetix.edulearnaid.function.aichat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.session.ISessionCallback;
import android.os.RemoteException;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MediaButtonTest {

    @Test
    public void mediaKeysPauseResumeAndSkipTheSongsPlaying() throws Exception {
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        });
        // two songs pushed to the app, as the push receiver hands them on
        ArrayList<Music> songs = new ArrayList<>(Arrays.asList(
                new Music("http://127.0.0.1/1.mp3", "一"), new Music("http://127.0.0.1/2.mp3", "二")));
        AIAudioManager audio = AIAudioManager.getInstance();
        audio.setCurrentPlayIndex(0);
        audio.setData(songs, false);
        ShadowLooper.idleMainLooper();
        MediaPlayer player = ReflectionHelpers.getField(audio, "mMediaPlayer");
        assertTrue(player.isPlaying());

        press(KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertFalse(player.isPlaying());
        press(KeyEvent.KEYCODE_MEDIA_PLAY);
        assertTrue(player.isPlaying());
        press(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals(DataSource.toDataSource(songs.get(1).getUrl()), played.get(played.size() - 1));
        assertTrue(player.isPlaying());
        // a headset's single button
        press(KeyEvent.KEYCODE_HEADSETHOOK);
        assertFalse(player.isPlaying());
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(player.isPlaying());
    }

    /**
     * A hardware key, down then up, as the system's media session service hands it to the active
     * session that handles media buttons: through the session's callback binder. Robolectric's
     * session service is an empty proxy that routes nothing, so the binder is read from the session
     * the application made at start.
     */
    private static void press(int keyCode) throws RemoteException {
        MediaSessionManager manager = ReflectionHelpers.getField(AISpeakManager.getInstance(), "mMediaSessionManager");
        MediaSessionCompat session = ReflectionHelpers.getField(manager, "mMediaSession");
        assertTrue(session.isActive());
        ISessionCallback binder = ReflectionHelpers.getField(session.getMediaSession(), "mCbStub");
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            binder.onMediaButton("android", 0, 1000, new Intent(Intent.ACTION_MEDIA_BUTTON)
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, keyCode)), 0, null);
        }
        ShadowLooper.idleMainLooper();
    }
}
