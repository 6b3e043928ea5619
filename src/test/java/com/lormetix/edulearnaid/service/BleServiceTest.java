/*
 * Robolectric tests that run the app against the Bluetooth device that ShadowRxBleClient's client
 * returns. Each test opens MainActivity through Host.startMain or Host.buildMain, which turn
 * Bluetooth on, grant permissions and bind a new BleService. It then changes something on the
 * device, in the network or in the database and checks the result: what AppLocalDataSource stored,
 * which commands the device received, or what a screen shows. The app does part of this work off
 * the main thread, so the tests poll with Host.await, or with loops of Host.idle and real sleeps,
 * instead of asserting straight away.
 */
package com.lormetix.edulearnaid.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.lormetix.edulearnaid.EduLearnAidApplication;
import com.lormetix.edulearnaid.EduLearnAidConstants;
import com.lormetix.edulearnaid.MainActivity;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.command.Choice137ReqCmd;
import com.lormetix.edulearnaid.command.ChoiceContentReqCmd;
import com.lormetix.edulearnaid.command.CmdCode;
import com.lormetix.edulearnaid.command.ListenPhoneNetworkCmd;
import com.lormetix.edulearnaid.command.PowerOffTimeSwitchReqCmd;
import com.lormetix.edulearnaid.command.StudyPlanReqCmd;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.db.DbManager;
import com.lormetix.edulearnaid.function.home.ContentActivity;
import com.lormetix.edulearnaid.function.home.HomeTest;
import com.lormetix.edulearnaid.host.Host;
import com.lormetix.edulearnaid.host.LearningDevice;
import com.lormetix.edulearnaid.host.ShadowRxBleClient;
import com.lormetix.edulearnaid.model.Catalogue;
import com.lormetix.edulearnaid.model.Content;
import com.lormetix.edulearnaid.model.StudyPlan;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class BleServiceTest {

    @Test
    public void settingsFromTheDeviceAreStored() throws Exception {
        MainActivity main = Host.startMain("B300_APP");
        LearningDevice device = ShadowRxBleClient.getClient().getDevice();
        AppLocalDataSource source = new AppLocalDataSource(main);
        // The id belongs to the Device that buildMain stored as current, and every settings and
        // plan lookup below uses it as the key.
        Long id = EduLearnAidApplication.getCurrentDevice(main).getId();
        // connected: the home page names the device, and the settings sync stored what it read
        assertTrue(Host.texts(main).contains("B300_APP"));
        // This is checked before the device changes anything, so the stored value can only come
        // from the sync that runs at connection.
        assertNotNull(source.getDevicePowerOnTimerSetting(id));
        // settings changed on the device arrive on the indication
        Choice137ReqCmd setting137 = new Choice137ReqCmd(true);
        // The three phases cover 1–10, 11–20 and 21–30, so getEnd3 must read back 30.
        setting137.setPhase1(1, 10);
        setting137.setPhase2(11, 20);
        setting137.setPhase3(21, 30);
        device.changeSetting(EduLearnAidConstants.BLE_READ_137_SETTING_CHARACTERISTIC_UUID, setting137.encode());
        device.changeSetting(EduLearnAidConstants.BLE_READ_POWER_OFF_TIMER_CHARACTERISTIC_UUID,
                new PowerOffTimeSwitchReqCmd(true, 21, 45).encode());
        // This waits up to 3000 ms for minute 45 of the power-off setting written above. The 137
        // checks that follow have no wait of their own, so they rely on that setting having been
        // stored by the same point.
        assertTrue(Host.await(() -> source.getDevicePowerOffTimerSetting(id).getMinute() == 45, 3000));
        assertTrue(source.getDevice137Setting(id).getIsEnable());
        assertEquals(30, source.getDevice137Setting(id).getEnd3());
    }

    @Test
    public void plansTheDeviceHoldsAreStoredByTheSyncAtConnection() throws Exception {
        LearningDevice device = ShadowRxBleClient.getClient().getDevice();
        // The device holds both plans before MainActivity starts, so the app can learn them only
        // through the sync at connection. The third argument is the index that getStudyPlan looks
        // up later. The next seven arguments are the values weekTimesAndRange reads back: plan 0
        // is week 2, 8:00 to 8:30, contents 1 to 2.
        for (StudyPlan plan : new StudyPlan[]{new StudyPlan(null, null, 0, 2, 8, 0, 8, 30, 1, 2, true, false, null, null),
                new StudyPlan(null, null, 1, 5, 19, 15, 20, 0, 3, 7, true, false, null, null)}) {
            device.writeCharacteristic(EduLearnAidConstants.BLE_WRITE_CHARACTERISTIC_UUID, new StudyPlanReqCmd(plan).encode()).subscribe();
        }
        MainActivity main = Host.startMain("B300_APP");
        AppLocalDataSource source = new AppLocalDataSource(main);
        Long id = EduLearnAidApplication.getCurrentDevice(main).getId();
        // This waits up to 8000 ms for plan index 1, the second one written; plan 0 is then read
        // with no wait of its own.
        assertTrue(Host.await(() -> source.getStudyPlan(id, 1) != null, 8000));

        assertEquals(Arrays.asList(2, 8, 0, 8, 30, 1, 2), weekTimesAndRange(source.getStudyPlan(id, 0)));
        assertEquals(Arrays.asList(5, 19, 15, 20, 0, 3, 7), weekTimesAndRange(source.getStudyPlan(id, 1)));
    }

    /**
     * The seven fields are gathered in constructor order, so a single assertEquals compares a
     * whole plan with a list literal.
     */
    private static List<Integer> weekTimesAndRange(StudyPlan plan) {
        return Arrays.asList(plan.getWeek(), plan.getStartHour(), plan.getStartMinute(), plan.getEndHour(),
                plan.getEndMinute(), plan.getStartContentId(), plan.getEndContentId());
    }

    @Test
    public void networkChangeIsToldToTheDeviceUntilMainCloses() throws Exception {
        // buildMain hands back the controller so that the test can later pause, stop and destroy
        // the activity itself.
        ActivityController<MainActivity> controller = Host.buildMain("B300_APP");
        MainActivity main = controller.get();
        LearningDevice device = ShadowRxBleClient.getClient().getDevice();
        // Checking before the broadcast shows that the later report comes from the network change
        // and not from startup.
        assertFalse(device.hasReceived(CmdCode.LISTEN_PHONE_INTERNET_REQ));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
        // This runs at most 20 rounds of 50 ms of real sleep, about one second, and idles the main
        // looper each round so the broadcast is delivered.
        for (int i = 0; i < 20 && !device.hasReceived(CmdCode.LISTEN_PHONE_INTERNET_REQ); i++) {
            Host.idle();
            Thread.sleep(50);
        }
        assertTrue(device.hasReceived(CmdCode.LISTEN_PHONE_INTERNET_REQ));
        // closing the main screen stops the service and the reports
        controller.pause().stop().destroy();
        assertEquals(BleService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
        // told is the count HomeTest.sent gives for this command just after closing. It must be
        // above zero, and it must be unchanged after 1.5 s of real time and an idle, which shows
        // that no further reports went out.
        long told = HomeTest.sent(new ListenPhoneNetworkCmd(1));
        assertTrue(told > 0);
        Thread.sleep(1500);
        Host.idle();
        assertEquals(told, HomeTest.sent(new ListenPhoneNetworkCmd(1)));
    }

    @Test
    public void polledPlayStatusReachesTheContentScreen() throws Exception {
        MainActivity main = Host.startMain("B300_APP");
        Long modelId = new AppLocalDataSource(main).getDeviceModel(1, 2).getId();
        // Content number 12, named "Twelve", is stored under the model that getDeviceModel(1, 2)
        // finds, so the content screen can turn the number the device reports into a name.
        DbManager.getDaoSession(main).getContentDao().insert(new Content(null, 12, "Twelve", 60, "", modelId));
        // The device is told to choose content 12 before the screen opens, so the screen can learn
        // it only from the device's play status.
        main.sendCmd(new ChoiceContentReqCmd(12));
        Catalogue catalogue = new Catalogue(null, "Poetry", "", null, 1, 5, null, 4L, modelId);
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class,
                ContentActivity.launchIntent(main, catalogue, "Poetry")).setup().get();
        TextView playing = activity.findViewById(R.id.content_name_view);
        // This polls for up to 40 rounds of 50 ms, about two seconds. contentEquals is used
        // because getText returns a CharSequence, not a String.
        for (int i = 0; i < 40 && !"Twelve".contentEquals(playing.getText()); i++) {
            Host.idle();
            Thread.sleep(50);
        }
        assertEquals("Twelve", playing.getText().toString());
    }
}
