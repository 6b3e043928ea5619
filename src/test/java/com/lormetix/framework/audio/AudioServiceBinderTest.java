/*
 * Drives the audio service through Robolectric's shadow media player and main looper, checking
 * pause, resume, list stepping, what each play mode picks after a track completes, and the sleep
 * setting's stop and volume fade. setUp makes every player report a one-second track that is ready
 * at once, records each shadow player so tests can see which address is loaded, and collects
 * status messages other than progress updates. Tests move playback on by idling the main looper's
 * clock with play, and wait on the rest with Host.idle and Host.await.
 */
package com.lormetix.framework.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.lormetix.edulearnaid.host.Host;
import com.lormetix.edulearnaid.model.MyTrack;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioServiceBinderTest {

    /**
     * Shadows in creation order; the last entry is the player in use, which loaded reads.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * Progress-bar messages are left out, so the list compares equal to the expected events
     * however many progress updates arrive.
     */
    private final List<Integer> events = new ArrayList<>();
    private IAudioService service;

    @Before
    public void setUp() {
        // every track lasts a second on the phone's player and is ready at once
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Registered before the binder exists, so every player it creates is recorded.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        AudioServiceBinder binder = new AudioServiceBinder();
        binder.setContext(RuntimeEnvironment.getApplication());
        service = binder;
        // Messages go to the main looper, so they are handled as play idles it; returning true
        // marks each one handled.
        service.setAudioStatusHandler(new Handler(Looper.getMainLooper(), message -> {
            if (message.what != AudioServiceBinder.UPDATE_AUDIO_PROGRESS_BAR) {
                events.add(message.what);
            }
            return true;
        }));
    }

    private void setTracks() {
        List<MyTrack> tracks = new ArrayList<>();
        for (String name : new String[]{"a", "b", "c"}) {
            MyTrack track = new MyTrack();
            track.setUrl("http://127.0.0.1/" + name + ".mp3");
            // Duration 1 matches the one-second length the media info provider reports, so the
            // three tracks make up the three-second list the sleep test fades over.
            track.setDuration(1);
            tracks.add(track);
        }
        service.setTracks(tracks);
    }

    /** Whether the phone's player holds this track of the list now. */
    private boolean loaded(String name) {
        return DataSource.toDataSource("http://127.0.0.1/" + name + ".mp3").equals(players.get(players.size() - 1).getDataSource());
    }

    /**
     * Idling the looper's clock runs the tasks due in that time, which moves the shadow player's
     * playback on by the same amount.
     */
    private static void play(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void playPauseResumeAndStepThroughTheList() {
        // nothing loaded yet: the calls that need a player or a list do nothing
        service.pauseAudio();
        service.stopAudio();
        assertFalse(service.isPlaying());
        assertEquals(0, service.getAudioProgress());

        setTracks();
        service.play(0);
        Host.idle();
        assertTrue(service.isPlaying());
        assertTrue(loaded("a"));
        assertEquals(Arrays.asList(AudioServiceBinder.AUDIO_PLAY_START), events);
        // 400 ms into the 1 s track (other tests' threads may move the shared clock on a little)
        play(400);
        int progress = service.getAudioProgress();
        // Progress is a percentage: 400 ms of 1000 ms gives 40, and the upper bound lets the clock
        // drift but not reach the track's end.
        assertTrue(String.valueOf(progress), progress >= 40 && progress < 100);

        service.pauseAudio();
        play(300);
        assertFalse(service.isPlaying());
        service.play(true);
        assertTrue(service.isPlaying());
        // Resuming keeps the paused position instead of restarting at 0, so at least the 400 ms
        // already played remains.
        assertTrue(service.getCurrentAudioPosition() >= 400);

        service.playNext();
        assertEquals(1, service.getCurrentPlayIndex());
        assertTrue(loaded("b"));
        // Stepping wraps: from index 1, back to 0, then back again to the last index, 2.
        service.playPrevious();
        service.playPrevious();
        assertEquals(2, service.getCurrentPlayIndex());
        assertTrue(loaded("c"));
        service.playNext();
        // Next from the last index wraps round to 0.
        assertEquals(0, service.getCurrentPlayIndex());

        service.stopAudio();
        assertFalse(service.isPlaying());
        // The first player created has reached END, released, once stopAudio returns.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void eachPlayModeChoosesTheTrackAfterACompletion() {
        setTracks();
        service.play(2);
        // Starting on the last track, one second completes it; the default mode wraps to index 0
        // and keeps playing.
        play(1000);
        assertEquals(0, service.getCurrentPlayIndex());
        assertTrue(service.isPlaying());
        assertTrue(events.contains(AudioServiceBinder.AUDIO_PLAY_COMPLETE));

        // SingleRepeat plays index 0 again after it completes.
        service.setPlayMode(PlayMode.SingleRepeat);
        play(1000);
        assertEquals(0, service.getCurrentPlayIndex());
        assertTrue(service.isPlaying());

        service.setPlayMode(PlayMode.Shuffle);
        play(1000);
        assertTrue(service.isPlaying());
        // Shuffle's pick is random, so only the range 0 to 2 is checked.
        assertTrue(service.getCurrentPlayIndex() >= 0 && service.getCurrentPlayIndex() < 3);
    }

    @Test
    public void sleepSettingStopsPlaybackAndFadesTheVolume() throws Exception {
        setTracks();
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Starting at 6 leaves room to see the volume step down.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        // to the end of the list, fading over the list's 3 seconds: one step down every half second
        SleepSetting setting = new SleepSetting();
        setting.setSpleepAfterMinutes(SleepSetting.PLAY_FINISH);
        setting.setVoiceDecrease(true);
        service.setSleepSetting(setting);
        service.play(1);
        // The fade is awaited with Host.await rather than moved on by the looper clock.
        assertTrue(Host.await(() -> audio.getStreamVolume(AudioManager.STREAM_MUSIC) < 6, 3000));
        play(1000);
        // Started at index 1: after one second b completes and c plays; after the next, c, the
        // list's last, completes and playback stops.
        assertTrue(service.isPlaying());
        play(1000);
        assertFalse(service.isPlaying());
        // Once it fires, the service resets the sleep setting to DISABLE.
        assertEquals(SleepSetting.DISABLE, service.getSleepSetting().getSpleepAfterMinutes());
        int faded = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        Thread.sleep(700);
        // Waiting past the half-second step leaves the volume unchanged, so fading ended with
        // playback.
        assertEquals(faded, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // shuffled, to the end: as many tracks as the list holds
        service.setPlayMode(PlayMode.Shuffle);
        // Set again because the service reset it to DISABLE after firing.
        setting.setSpleepAfterMinutes(SleepSetting.PLAY_FINISH);
        service.setSleepSetting(setting);
        service.play(0);
        play(1000);
        play(1000);
        assertTrue(service.isPlaying());
        play(1000);
        assertFalse(service.isPlaying());

        // after 0 minutes: the timer stops playback at once
        service.play(0);
        setting.setSpleepAfterMinutes(0);
        service.setSleepSetting(setting);
        assertTrue(Host.await(() -> !service.isPlaying(), 2000));
        assertEquals(SleepSetting.DISABLE, service.getSleepSetting().getSpleepAfterMinutes());
    }
}
