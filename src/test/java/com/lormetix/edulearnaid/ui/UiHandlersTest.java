/*
 * Robolectric tests that send a receiver and a service the intents the manifest declares them for,
 * then check what happens. A media-button broadcast must lead to the log line "receiver" under the
 * NetBroadCastReceiver tag. Starting MPushFakeService must put it in the foreground with a
 * notification on a registered channel, after which the service stops itself.
 */
package com.lormetix.edulearnaid.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.KeyEvent;

import com.lormetix.edulearnaid.ui.aiweb.mpush.MPushFakeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowService;

/** The ui-era receiver and service, started by the intents the manifest declares them for. */
@RunWith(RobolectricTestRunner.class)
public class UiHandlersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void mediaKeyBroadcastReachesMediaButtonBroadcast() {
        // The log is cleared first, so only a line written for this broadcast can match.
        ShadowLog.clear();
        // setPackage limits delivery to this app's own receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(app.getPackageName())
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)));
        // The broadcast is delivered on the main looper, so it must be idled before the log is
        // read.
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowLog.getLogsForTag("NetBroadCastReceiver").stream().anyMatch(l -> "receiver".equals(l.msg)));
    }

    @Test
    public void fakePushServiceGoesToTheForegroundAndStopsItself() {
        Intent intent = new Intent(app, MPushFakeService.class);
        // A non-null result shows that the manifest declares a service for this explicit intent.
        assertNotNull(app.getPackageManager().resolveService(intent, 0));
        MPushFakeService service = Robolectric.buildService(MPushFakeService.class, intent).create().startCommand(0, 1).get();
        ShadowService shadow = shadowOf(service);
        assertEquals(MPushFakeService.NOTIFICATION_ID, shadow.getLastForegroundNotificationId());
        // on a channel the system knows, and a tap on it reaches the service again
        Notification notification = shadow.getLastForegroundNotification();
        // getNotificationChannel returns null for a channel id that was never created, so a
        // non-null result shows the channel is registered.
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(notification.getChannelId()));
        assertTrue(shadowOf(notification.contentIntent).isServiceIntent());
        // This is true only if the service called stopSelf during its start command.
        assertTrue(shadow.isStoppedBySelf());
    }
}
