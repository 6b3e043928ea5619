/*
 * Tests the home page and the content screens it opens, with a ContentServer started before each
 * test and a device from the BLE client shadow. Most tests begin with mainWithContent, which opens
 * MainActivity for B300-1 and taps a category so the package is downloaded; others start
 * MainActivity for a device name directly. Playing is checked through sent, which counts exact
 * frames written to the device's write characteristic, and played, which waits for a content
 * choice frame. After each test the server stops, the application's shared content list is cleared
 * and audio is disconnected.
 */
package com.lormetix.edulearnaid.function.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lormetix.edulearnaid.EduLearnAidApplication;
import com.lormetix.edulearnaid.EduLearnAidConstants;
import com.lormetix.edulearnaid.MainActivity;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.command.ChoiceContentReqCmd;
import com.lormetix.edulearnaid.command.EduLearnAidCmd;
import com.lormetix.edulearnaid.command.ListenPhoneNetworkCmd;
import com.lormetix.edulearnaid.command.PlayChooseModeReqCmd;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.function.aichat.AISpeakActivity;
import com.lormetix.edulearnaid.function.aiweb.AIWebActivity;
import com.lormetix.edulearnaid.function.localtree.TreeCatalogueActivity;
import com.lormetix.edulearnaid.function.print.PrintMultipleLyricsControlActivity;
import com.lormetix.edulearnaid.host.BindServer;
import com.lormetix.edulearnaid.host.ContentServer;
import com.lormetix.edulearnaid.host.Host;
import com.lormetix.edulearnaid.host.ShadowRxBleClient;
import com.lormetix.edulearnaid.model.Content;
import com.lormetix.edulearnaid.utils.SharedPreferencesUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private ContentServer server;

    @Before
    public void startServer() throws IOException {
        server = ContentServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
        // The content list is held by the application across tests, so it is emptied here.
        EduLearnAidApplication.clearContentList();
        Host.disconnectAudio();
    }

    /** MainActivity for the stand-in device, its content package downloaded as a category tap does it. */
    static MainActivity mainWithContent() throws InterruptedException {
        MainActivity main = Host.startMain("B300-1");
        Host.tap(main, R.id.nav_poetry);
        assertTrue(Host.await(() -> downloaded(main), 5000));
        return main;
    }

    static boolean downloaded(Activity activity) {
        return new AppLocalDataSource(activity).getDeviceModel(1, 2).getIsDownloadContent();
    }

    /** How many times this command's frame was written to the device. */
    public static long sent(EduLearnAidCmd cmd) {
        try {
            // The frame is encoded once and compared byte for byte, so only writes of exactly this
            // command with these arguments count.
            byte[] frame = cmd.encode();
            return ShadowRxBleClient.getClient().getDevice().getWritten(EduLearnAidConstants.BLE_WRITE_CHARACTERISTIC_UUID)
                    .stream().filter(written -> Arrays.equals(frame, written)).count();
        } catch (IOException e) {
            // encode's IOException is rethrown unchecked, so sent can be called inside the lambdas
            // given to Host.await.
            throw new IllegalStateException(e);
        }
    }

    /** Waits a little for the command that plays this content to reach the device. */
    static boolean played(int code) throws InterruptedException {
        return Host.await(() -> sent(new ChoiceContentReqCmd(code)) > 0, 3000);
    }

    static View row(Activity activity, int position) {
        // getChildAt counts laid-out children, so a position matches the list position only while
        // the list shows its first rows.
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(position);
    }

    @Test
    public void categoryOpensItsCataloguesThenContentsAndATapPlaysOnTheDevice() throws Exception {
        MainActivity main = mainWithContent();
        Host.tap(main, R.id.nav_poetry);
        Activity catalogues = Host.next(main);
        assertEquals(Arrays.asList("Poetry", "唐诗", "2", "contents", "Open"), Host.texts(catalogues));
        row(catalogues, 0).performClick();
        Activity contents = Host.next(catalogues);
        // Tapping the description area opens the description dialog, found by its tag.
        Host.tap(contents, R.id.catalog_desc_container);
        assertNotNull(((FragmentActivity) contents).getSupportFragmentManager()
                .findFragmentByTag("fragment_catalogue_description"));
        // Row 1 is content code 2, so that choice must reach the device.
        row(contents, 1).performClick();
        Host.idle();

        assertTrue(played(2));
    }

    @Test
    public void printSelectionKeepsThreeTickedContentsAndHandsThemToThePrintScreen() throws Exception {
        MainActivity main = mainWithContent();
        Host.tap(main, R.id.nav_chinese_classics);
        Activity catalogues = Host.next(main);
        row(catalogues, 0).performClick();
        Activity contents = Host.next(catalogues);
        Host.tap(contents, R.id.title_view_print);
        Host.tap(contents, R.id.title_view_print);
        Host.idle();
        assertTrue(EduLearnAidApplication.getContentList().isEmpty());
        // A long click enters selection; of the four checkboxes ticked next, only three stay
        // ticked.
        row(contents, 0).performLongClick();
        Host.idle();
        for (int i = 0; i < 4; i++) {
            row(contents, i).findViewById(R.id.checkbox).performClick();
        }
        // unticking the refused fourth makes no room for it
        row(contents, 3).findViewById(R.id.checkbox).performClick();
        row(contents, 3).findViewById(R.id.checkbox).performClick();
        Host.tap(contents, R.id.title_view_print);

        List<Integer> codes = new ArrayList<>();
        for (Content content : EduLearnAidApplication.getContentList()) {
            codes.add(content.getCode());
        }
        // Codes 1, 2 and 3 stay selected in order, and the fourth was refused.
        assertEquals(Arrays.asList(1, 2, 3), codes);
        assertEquals(PrintMultipleLyricsControlActivity.class.getName(),
                shadowOf(contents).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStoredDeviceThatIsNotConnectedShowsAsDisconnected() throws Exception {
        // The device is not found, so the stored device never connects and the label must read
        // disconnected.
        ShadowRxBleClient.getClient().setDeviceFound(false);
        MainActivity main = Host.startMain("B300_APP");
        Thread.sleep(1500); // the label's refresh runs every second
        Host.idle();

        assertEquals(main.getString(R.string.device_disconnected),
                ((TextView) main.findViewById(R.id.current_device_type)).getText().toString());
    }

    @Test
    public void theHomePageTellsAnAIDeviceTheNetworkOnceEachTimeItShows() throws Exception {
        // The AI version flag is saved before the activity is built, so the home page treats the
        // device as an AI device.
        SharedPreferencesUtils.saveCurrentDeviceAIVersion(RuntimeEnvironment.getApplication(), true);
        ActivityController<MainActivity> controller = Host.buildMain("B300_APP");
        Thread.sleep(3000);
        Host.idle();
        // Frames sent during the first 3 s form the baseline told.
        long told = sent(new ListenPhoneNetworkCmd(1));
        controller.pause().resume(); // the activity tells it at once
        assertTrue(Host.await(() -> sent(new ListenPhoneNetworkCmd(1)) == told + 1, 3000));
        Thread.sleep(3000); // the home page's refresh counts its ticks from each resume
        Host.idle();

        // Worked count: told before, told + 1 from the resume, and told + 2 after the home page's
        // next refresh.
        assertEquals(told + 2, sent(new ListenPhoneNetworkCmd(1)));
    }

    @Test
    public void aiEntriesOpenTheWebPageOrTheVoiceChat() throws Exception {
        BindServer bindServer = BindServer.start();
        try {
            Host.connectAudio();
            MainActivity main = Host.startMain("B300-1");
            // getA2dpState is polled for up to 8 s for the audio connection before the AI entries
            // are tapped.
            assertTrue(Host.await(main::getA2dpState, 8000));
            Host.tap(main, R.id.ai_web);
            assertEquals(AIWebActivity.class.getName(), Host.awaitStarted(main, 5000).getComponent().getClassName());
            // Clearing the started list makes the next await see the voice chat's intent, not the
            // web page's.
            shadowOf(main).clearNextStartedActivities();
            Host.tap(main, R.id.ai_speak);
            assertEquals(AISpeakActivity.class.getName(), Host.awaitStarted(main, 5000).getComponent().getClassName());
        } finally {
            bindServer.stop();
        }
    }

    @Test
    public void stereoSwitchOfAnA50LayoutSendsItsModeCommand() throws Exception {
        Host.connectAudio();
        // A50-BLE-1 has model A50, the text before its first '-'; the test waits up to 8 s for the
        // stereo button to show.
        MainActivity main = Host.startMain("A50-BLE-1");
        assertTrue(Host.await(() -> main.findViewById(R.id.ai_stereo).isShown(), 8000));
        long before = sent(new PlayChooseModeReqCmd(1));
        Host.tap(main, R.id.ai_stereo);

        assertEquals(before + 1, sent(new PlayChooseModeReqCmd(1)));
        // The tap sends exactly one mode 1 command and moves the pager vp1000 to page 2.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp1000)).getCurrentItem());
    }

    @Test
    public void qrContentScreenPlaysItsContentAndATapPlaysAnother() throws Exception {
        MainActivity main = mainWithContent();
        // The QR screen opened with code 3 plays it on start; its row 1 is code 4.
        Activity qr = Robolectric.buildActivity(ContentQRActivity.class, ContentQRActivity.launchIntent(main, 3)).setup().get();
        assertTrue(played(3));
        row(qr, 1).performClick();

        assertTrue(played(4));
    }

    @Test
    public void contentScreensComeBackWhenTheSystemRecreatesThem() throws Exception {
        MainActivity main = mainWithContent();
        Host.tap(main, R.id.nav_poetry);
        Activity catalogues = Host.next(main);
        row(catalogues, 0).performClick();
        ActivityController<ContentActivity> contents = Robolectric.buildActivity(ContentActivity.class,
                shadowOf(catalogues).getNextStartedActivity()).setup().recreate();
        ActivityController<ContentQRActivity> qr = Robolectric.buildActivity(ContentQRActivity.class,
                ContentQRActivity.launchIntent(main, 3)).setup().recreate();
        Host.idle();

        assertTrue(Host.texts(contents.get()).containsAll(Arrays.asList("唐诗", "静夜思", "春晓")));
        assertTrue(Host.texts(qr.get()).containsAll(Arrays.asList("Fables", "The Fox and the Grapes")));
    }

    @Test
    public void catalogueTreeListsACategorysCataloguesAndOneOpensItsContents() throws Exception {
        mainWithContent();
        Activity tree = Robolectric.buildActivity(TreeCatalogueActivity.class).setup().get();
        ViewGroup container = tree.findViewById(R.id.container);
        // The tree's list becomes the container's last child once loaded, and it is awaited for up
        // to 5 s.
        assertTrue(Host.await(() -> container.getChildAt(container.getChildCount() - 1) instanceof RecyclerView, 5000));
        RecyclerView nodes = (RecyclerView) container.getChildAt(container.getChildCount() - 1);
        nodes.getChildAt(0).performClick(); // a category without catalogues opens nothing
        assertNull(shadowOf(tree).getNextStartedActivity());
        // Node 3 is a category with catalogues; clicking it lists them, and node 4, its catalogue,
        // then opens the contents.
        nodes.getChildAt(3).performClick();
        // Host.texts is passed as the failure message, so a failing run shows what was on screen.
        assertTrue(Host.texts(tree).toString(), Host.await(() -> Host.texts(tree).containsAll(Arrays.asList("唐诗宋词", "唐诗")), 3000));
        nodes.getChildAt(4).performClick();

        assertTrue(Host.texts(Host.next(tree)).containsAll(Arrays.asList("静夜思", "春晓")));
    }
}
