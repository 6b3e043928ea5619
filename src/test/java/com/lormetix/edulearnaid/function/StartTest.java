/*
 * Drives the launcher from the disclaimer through the device scan to MainActivity under
 * Robolectric. The path tests start the launcher after Host.prepare and tap exit_btn, then
 * enter_btn, to reach the scan, where the first row of scan_results is the device chosen. The bind
 * succeeds in tests that start a BindServer and fails in the one that does not. Every test that
 * starts a server stops it in a finally block.
 */
package com.lormetix.edulearnaid.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetix.edulearnaid.EduLearnAidApplication;
import com.lormetix.edulearnaid.MainActivity;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.function.device.ScanHelpActivity;
import com.lormetix.edulearnaid.host.BindServer;
import com.lormetix.edulearnaid.host.Host;
import com.lormetix.edulearnaid.host.ShadowRxBleClient;
import com.lormetix.edulearnaid.utils.SharedPreferencesUtils;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsAndShowsTheDisclaimer() throws Exception {
        Host.prepare();
        Activity activity = Host.startLauncher();
        assertTrue(activity instanceof StartActivity);
        assertFalse(activity.isFinishing());
        // Nothing is asserted about the texts; printing them only shows the disclaimer page's
        // content in the test output.
        System.out.println(Host.texts(activity));
    }

    @Test
    public void startReachesMainActivityThroughTheDevice() throws Exception {
        BindServer bindServer = BindServer.start();
        try {
            Host.prepare();
            Activity start = Host.startLauncher();
            Host.tap(start, R.id.exit_btn);
            Host.tap(start, R.id.enter_btn);
            ((RecyclerView) Host.find(start, R.id.scan_results)).getChildAt(0).performClick();
            assertNotNull(Host.awaitStarted(start, 10000));
            assertTrue(Host.next(start) instanceof MainActivity);
            // Exactly one MAC reached the bind server, so the device was bound once.
            assertEquals(Collections.singletonList("HJbw48872d102030"), bindServer.getBoundMacs());
            // The current device kept by the application after binding reports minor version 2.
            assertEquals(2, EduLearnAidApplication.getCurrentDevice(start).getMinorVersion());
        } finally {
            bindServer.stop();
        }
    }

    @Test
    public void aFailedBindShowsTheEntryAgain() throws Exception {
        Host.prepare(); // no bind server runs
        Activity start = Host.startLauncher();
        Host.tap(start, R.id.exit_btn);
        Host.tap(start, R.id.enter_btn);
        ((RecyclerView) Host.find(start, R.id.scan_results)).getChildAt(0).performClick();
        // The latest toast is polled for up to 10 s; enter_btn1 turning visible afterwards is the
        // entry being offered again.
        assertTrue(Host.await(() -> "请检查网络设置重试".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(View.VISIBLE, start.findViewById(R.id.enter_btn1).getVisibility());
    }

    @Test
    public void choosingTheDeviceAgainInMainBindsItAndOpensNoChat() throws Exception {
        BindServer bindServer = BindServer.start();
        try {
            MainActivity main = Host.startMain("B300-1");
            // onDeviceClick opens the scan from the main page, and idling lets its list lay out
            // before the first row is clicked.
            main.onDeviceClick();
            Host.idle();
            ((RecyclerView) Host.find(main, R.id.scan_results)).getChildAt(0).performClick();
            // A non-empty saved device id marks the bind as done; a null next started activity
            // then shows that no chat page was opened.
            assertTrue(Host.await(() -> !SharedPreferencesUtils.getCurrentDeviceId(main).isEmpty(), 10000));
            Host.idle();
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            bindServer.stop();
        }
    }

    @Test
    public void rejectingTheDisclaimerFinishes() throws Exception {
        Host.prepare();
        Activity start = Host.startLauncher();
        Host.tap(start, R.id.exit_btn_1);
        assertTrue(start.isFinishing());
    }

    @Test
    public void noDeviceFoundLeadsToTheScanHelpPage() throws Exception {
        Host.prepare();
        // With no device found, the scan list offers nothing to choose, so the help page is the
        // only way on.
        ShadowRxBleClient.getClient().setDeviceFound(false);
        Activity start = Host.startLauncher();
        Host.tap(start, R.id.exit_btn);
        Host.tap(start, R.id.enter_btn);
        // DeviceScanDialog opens the help page from a java.util.Timer after 30 s of real time.
        Intent next = Host.awaitStarted(start, 40000);
        assertEquals(ScanHelpActivity.class.getName(), next.getComponent().getClassName());
    }
}
