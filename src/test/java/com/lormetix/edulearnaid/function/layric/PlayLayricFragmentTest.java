/*
 * Tests that the lyric page tracks what the device is playing. The setup starts the content
 * server, starts main and downloads the device's content package, then waits until the local store
 * marks it as downloaded. Play status is driven by commands sent through main.sendCmd. shows polls
 * for the expected title together with exactly one of the lyric view and the "no lyric" view.
 */
package com.lormetix.edulearnaid.function.layric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lormetix.edulearnaid.EduLearnAidApplication;
import com.lormetix.edulearnaid.MainActivity;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.command.ChoiceContentReqCmd;
import com.lormetix.edulearnaid.command.PlayControlNextReqCmd;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.host.ContentServer;
import com.lormetix.edulearnaid.host.Host;
import com.lormetix.edulearnaid.model.PlaySetting;
import com.lormetix.edulearnaid.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayLayricFragmentTest {

    private ContentServer server;
    private MainActivity main;

    /** MainActivity with the device's content package downloaded, as after the version read. */
    @Before
    public void mainWithContent() throws Exception {
        server = ContentServer.start();
        main = Host.startMain("B300_APP");
        main.showDownloadDialog(EduLearnAidApplication.getCurrentDevice(main));
        // Polls for up to 10 s, because the download finishes asynchronously after the dialog is
        // opened.
        assertTrue(Host.await(() -> new AppLocalDataSource(main).getDeviceModel(1, 2).getIsDownloadContent(), 10000));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The lyric page shows this title, and the lyric or the "no lyric" note. */
    private boolean shows(String title, boolean lyric) throws InterruptedException {
        // The two visibility checks are complementary, so they pass only when exactly one of the
        // lyric view and the "no lyric" note is shown.
        return Host.await(() -> Host.texts(main).contains(title)
                && main.findViewById(R.id.lyricview).isShown() == lyric
                && main.findViewById(R.id.lyric_not_found_view).isShown() == !lyric, 3000);
    }

    @Test
    public void lyricPageFollowsThePlayStatusOfTheDevice() throws Exception {
        main.sendCmd(new ChoiceContentReqCmd(1));
        Host.tap(main, R.id.nav_play);
        assertTrue(shows("0001 静夜思", true));

        // The next-track command moves playback from content 1 to content 2.
        main.sendCmd(new PlayControlNextReqCmd());
        assertTrue(shows("0002 春晓", true));
    }

    @Test
    public void contentWithoutLyricOrUnknownShowsNoLyricAndLeavingThePageStopsFollowing() throws Exception {
        // Content 7 has no lyric, so its title appears with the "no lyric" note.
        main.sendCmd(new ChoiceContentReqCmd(7));
        Host.tap(main, R.id.nav_play);
        assertTrue(shows("0007 Content 7", false));

        // Code 12000 is not a known content, so the title falls back to the my_machine string.
        main.sendCmd(new ChoiceContentReqCmd(12000));
        assertTrue(shows(main.getString(R.string.my_machine), false));

        Host.tap(main, R.id.nav_home);
        main.sendCmd(new ChoiceContentReqCmd(1));
        // Once the page has been left for home, a new choice no longer updates it, so this wait
        // runs its full 3 s and returns false.
        assertFalse(shows("0001 静夜思", true));
    }

    @Test
    public void fontSizeAndBackgroundChosenOnTheLyricPageAreKept() throws Exception {
        Host.tap(main, R.id.nav_play);
        Host.tap(main, R.id.font_size_btn);
        Host.tap(main, R.id.font_size_big_btn);
        Host.tap(main, R.id.background_btn);
        Host.tap(main, R.id.play_bg_1_view);

        // Reads back what the page stored in shared preferences, which shows the choices were kept
        // rather than only shown.
        PlaySetting setting = SharedPreferencesUtils.getCurrentPlaySetting(main);
        assertEquals(main.getResources().getDimensionPixelSize(R.dimen.play_font_size_large), setting.getFontSize(), 0);
        assertEquals(String.valueOf(R.mipmap.play_bg_1), setting.getBackground());
        // The large-size label is no longer among the shown texts, so the size picker has closed
        // after the choice.
        assertFalse(Host.texts(main).contains(main.getString(R.string.font_size_large)));
    }
}
