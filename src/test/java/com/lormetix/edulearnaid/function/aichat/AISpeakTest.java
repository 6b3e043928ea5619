/*
 * Drives the AI chat screen against a local chat server, scripting the recognized speech through
 * MyRecognizer.setNextSpeech before each long press of the talk button. speakAndAwait plays one
 * turn and waits for the reply on screen. stored() reads the chat history the screen persists,
 * whose last two rows are the question and answer of the latest turn. The tests cover a session
 * the device triggers, normal and Turing requests, song playback across turns, recognition and
 * network errors, and an empty answer.
 */
package com.lormetix.edulearnaid.function.aichat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.lormetix.edulearnaid.EduLearnAidApplication;
import com.lormetix.edulearnaid.MainActivity;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.host.ChatServer;
import com.lormetix.edulearnaid.host.Host;
import com.lormetix.edulearnaid.host.LearningDevice;
import com.lormetix.edulearnaid.host.ShadowRxBleClient;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AISpeakTest {

    private ChatServer chatServer;
    private MainActivity main;
    private Activity chat;

    @Before
    public void openChat() throws Exception {
        chatServer = ChatServer.start();
        Host.connectAudio();
        main = Host.startMain("B300-1");
        // Opened directly with the extra code 100, apart from any chat screen that main starts
        // later.
        chat = Robolectric.buildActivity(AISpeakActivity.class, new Intent().putExtra("code", 100)).setup().get();
        // the screens read and keep the device's MAC half a second after they show
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @After
    public void stopServer() {
        chatServer.stop();
        Host.disconnectAudio();
    }

    @Test
    public void theDevicesAIRequestStartsRecognitionAndTheChatShowsItsHistory() throws Exception {
        // an AI model (firmware 1.4), bound before: its id is stored
        LearningDevice device = ShadowRxBleClient.getClient().getDevice();
        // The current device uses the fake client's MAC, and its stored id is that MAC with the
        // colons removed.
        EduLearnAidApplication.setCurrentDevice(main, new Device(null, "B300-1", device.getMacAddress(), 1, 1, 4, 1));
        SharedPreferencesUtils.saveCurrentDeviceId(main, device.getMacAddress().replace(":", ""));
        // Waits up to 8 s for the audio (A2DP) link to report connected before the device asks for
        // AI.
        assertTrue(Host.await(main::getA2dpState, 8000));
        MyRecognizer.setNextSpeech("早上好。");
        device.requestAI();

        // The device's request makes main start a new chat screen, and the screen already open
        // also gets the recognized text.
        assertEquals(AISpeakActivity.class.getName(), Host.awaitStarted(main, 5000).getComponent().getClassName());
        assertTrue(Host.await(() -> Host.texts(chat).contains("你说：早上好。"), 5000));
        // The newly started chat screen shows the same recognized text.
        Activity opened = Host.next(main);
        assertTrue(Host.await(() -> Host.texts(opened).contains("你说：早上好。"), 5000));
    }

    @Test
    public void aChatTurnShowsAndStoresTheReply() throws Exception {
        speakAndAwait("你好。", "你说：你好。");

        assertTrue(Host.texts(chat).contains("你好"));
        List<DeepResponse> stored = stored();
        // Only the last two rows are checked: the question, stored without its final full stop and
        // with isAsk false, then the reply with isAsk true.
        DeepResponse question = stored.get(stored.size() - 2);
        DeepResponse answer = stored.get(stored.size() - 1);
        assertEquals("你好", question.getTtsText());
        assertFalse(question.isAsk());
        assertEquals("你说：你好。", answer.getTtsText());
        assertTrue(answer.isAsk());
        // The server receives the question as a ServiceRequest that carries the full recognized
        // text, full stop included.
        assertEquals("ServiceRequest 你好。", last(chatServer.getAsked()));
    }

    @Test
    public void aNewerDeviceAsksTuring() throws Exception {
        // the app tells a newer device by its MAC (VersionUtils.isNewer)
        SharedPreferencesUtils.saveCurrentDeviceMac(chat, "BA:01:4D:10:20:30");
        speakAndAwait(ChatServer.PLAY + "小星星。", "为您找到 : 小星星");

        // With the newer MAC saved, the same kind of text goes out as a TuringReq instead.
        assertEquals("TuringReq " + ChatServer.PLAY + "小星星。", last(chatServer.getAsked()));
        assertEquals("小星星", last(stored()).getmMusicList().get(0).getName());
    }

    @Test
    public void askingForASongPlaysItAndItGoesOnAfterTheNextAnswerIsSpoken() throws Exception {
        List<DataSource> played = new ArrayList<>();
        // Records every data source a MediaPlayer is given and reports a 60 s length, so the
        // player can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        });
        speakAndAwait(ChatServer.PLAY + "小星星。", "为您找到 : 小星星");

        Music music = last(stored()).getmMusicList().get(0);
        assertEquals("小星星", music.getName());
        // The first song URL in the stored reply is the last source the player was given.
        assertEquals(DataSource.toDataSource(music.getUrl()), last(played));
        // the talk button pauses the song; it plays again once the answer has been spoken
        speakAndAwait("谢谢。", "你说：谢谢。");
        // The player is read by reflection; that it is playing here means it resumed once the
        // second answer was spoken.
        MediaPlayer player = ReflectionHelpers.getField(AIAudioManager.getInstance(), "mMediaPlayer");
        assertTrue(player.isPlaying());
    }

    @Test
    public void recognitionErrorsAreAnsweredAndStored() throws Exception {
        // Null speech makes recognition fail; the fixed apology is shown and stored as the last
        // row.
        speakAndAwait(null, "对不起，您说的识别不到");
        assertEquals("对不起，您说的识别不到", last(stored()).getTtsText());

        // With no active network, the next turn answers with the network error; the server is
        // empty-handed afterwards, so neither error turn sent it anything.
        shadowOf((ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        speakAndAwait("你好。", "网络连接失败，请检查网络后重试！");
        assertEquals("网络连接失败，请检查网络后重试！", last(stored()).getTtsText());
        assertTrue(chatServer.getAsked().isEmpty());
    }

    @Test
    public void anEmptyAnswerLeavesOnlyTheQuestion() throws Exception {
        speakAndAwait(ChatServer.PLAY + "。", ChatServer.PLAY);
        // The question is still sent to the server; the sleep and idle give any late reply time to
        // be stored before the checks.
        assertTrue(Host.await(() -> !chatServer.getAsked().isEmpty(), 5000));
        Thread.sleep(300);
        Host.idle();

        assertEquals(ChatServer.PLAY, last(stored()).getTtsText());
        // isAsk false marks a question row, so no reply row was added.
        assertFalse(last(stored()).isAsk());
    }

    /** The chat history, oldest first (the database outlasts one test). */
    private List<DeepResponse> stored() {
        // first() blocks for the first emission only.
        return new AppLocalDataSource(chat).getAllDeepResponse().toBlocking().first();
    }

    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    /** A long press on the talk button while the user says {@code speech}, then waits for {@code reply} on screen. */
    private void speakAndAwait(String speech, String reply) throws InterruptedException {
        MyRecognizer.setNextSpeech(speech);
        View talk = chat.findViewById(R.id.ai_start);
        // Both events share this down time, so they form one gesture.
        long down = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Advances the main clock past the long-press timeout, so the long click fires before the
        // finger lifts.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        talk.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        // Polls for up to 5 s. It sleeps so the server and recognizer threads can run, and it
        // advances the main looper so their results reach the screen.
        for (int waited = 0; waited < 5000 && !Host.texts(chat).contains(reply); waited += 50) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        // When the reply never shows, the failure message lists the visible texts.
        assertTrue(Host.texts(chat).toString(), Host.texts(chat).contains(reply));
    }
}
