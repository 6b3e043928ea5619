/*
 * Exercises MainActivity's control page against the learning device handed out by
 * ShadowRxBleClient. open() builds the activity for a device name, keeps its controller so a test
 * can recreate the screen, takes the device and navigates to the control page. Tests then tap
 * buttons and check which command codes the device received, which texts are shown, and what
 * AppLocalDataSource stored under the current device's id.
 */
package com.lormetix.edulearnaid.function.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lormetix.edulearnaid.EduLearnAidApplication;
import com.lormetix.edulearnaid.EduLearnAidConstants;
import com.lormetix.edulearnaid.MainActivity;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.command.CmdCode;
import com.lormetix.edulearnaid.command.PlayControlAbReqCmd;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.function.home.SearchActivity;
import com.lormetix.edulearnaid.host.Host;
import com.lormetix.edulearnaid.host.LearningDevice;
import com.lormetix.edulearnaid.host.ShadowRxBleClient;
import com.lormetix.edulearnaid.model.Content;
import com.lormetix.edulearnaid.utils.PlayStatusSynchronizer;

import java.nio.ByteBuffer;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ControlTest {

    /**
     * open() sets main, controller and device, so each test calls it first; the digit test sets
     * main and device itself and leaves controller unset.
     */
    private MainActivity main;
    private ActivityController<MainActivity> controller;
    private LearningDevice device;

    private void open(String deviceName) {
        controller = Host.buildMain(deviceName);
        main = controller.get();
        device = ShadowRxBleClient.getClient().getDevice();
        main.navigateToControl();
        Host.idle();
    }

    /**
     * Formats the string resource with its arguments and looks for an exact match among the
     * screen's texts, so a message counts only with the same argument, such as "A" or "B".
     */
    private boolean shows(int stringId, Object... args) {
        return Host.texts(main).contains(main.getString(stringId, args));
    }

    @Test
    public void commandsReachTheDeviceAndThePageFollowsItsAnswers() throws Exception {
        open("B300_APP");
        // A "B300_APP" device gets the mute layout; the A50 test checks the reverse.
        assertEquals(View.VISIBLE, main.findViewById(R.id.mute_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mute1_layout).getVisibility());
        Host.tap(main, R.id.play_pause_btn);
        assertTrue(device.hasReceived(CmdCode.PLAY_PAUSE_REQ));
        // the device steps its mode on each press and answers it; mode 5 (Bluetooth) opens the notice
        for (int i = 0; i < 3; i++) {
            Host.tap(main, R.id.mode_btn);
        }
        // An await that stays false checks that the notice is absent for the whole 500 ms after
        // the third press; the fourth press then brings it within 3 s.
        assertFalse(Host.await(() -> shows(R.string.bluetooth_enable), 500));
        Host.tap(main, R.id.mode_btn);
        assertTrue(Host.await(() -> shows(R.string.bluetooth_enable), 3000));
        Host.tap(main, R.id.close_btn);
        Host.tap(main, R.id.time_btn);
        assertTrue(device.hasReceived(CmdCode.SET_CLOCK_REQ));
        assertTrue(shows(R.string.time_sync_success));
        Host.tap(main, R.id.close_btn);
        // the page's search link (home has one too) opens the search; the content chosen there is played
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof ControlFragment) {
                ((ControlFragment) page).searchEdit.performClick();
            }
        }
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // Handing the search screen's result back with RESULT_OK and a Content under PARAM_CONTENT
        // makes the page send the choice command.
        shadowOf(main).receiveResult(search, Activity.RESULT_OK,
                new Intent().putExtra("PARAM_CONTENT", new Content(null, 9, "Nine", 60, "", 1L)));
        Host.idle();
        assertTrue(device.hasReceived(CmdCode.CHOICE_CONTTENT_REQ));
    }

    @Test
    public void a50DeviceGetsTheNewLayout() {
        open("A50-BLE");
        // Opening the page on an A50 device sends the mode request before any tap.
        assertTrue(device.hasReceived(CmdCode.PLAY_CHOOSE_MODE_REQ));
        assertEquals(View.VISIBLE, main.findViewById(R.id.mute1_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mute_layout).getVisibility());
        Host.tap(main, R.id.mute1_btn);
        assertTrue(device.hasReceived(CmdCode.PLAY_CONTROL_MUTE_REQ));
    }

    @Test
    public void abRepeatIsStoredAndShownAgain() throws Exception {
        open("B300_APP");
        // the device reports the A-B setting of the content it plays: 2 minutes, no end set
        device.changeSetting(EduLearnAidConstants.BLE_READ_AB_SETTING_CHARACTERISTIC_UUID,
                new PlayControlAbReqCmd(false, 7, 120, 0, 0).encode());
        Host.tap(main, R.id.ab_btn);
        assertTrue(Host.texts(main).contains("00 : 00 ~ 02 : 00"));
        // the system rebuilds the screen, as on a rotation, and the dialog comes back as it was
        main = controller.recreate().get();
        Host.idle();
        assertTrue(Host.texts(main).contains("00 : 00 ~ 02 : 00"));
        // the bar keeps A before B: A dragged past B stops at B
        View bar = Host.find(main, R.id.rangeSeekBar);
        // B is dragged from the bar's right edge to its middle, 60 of 120 seconds. A then goes
        // from the left edge to the right edge and stops at B, giving 01 : 00 ~ 01 : 00.
        drag(bar, bar.getWidth() - 1, bar.getWidth() / 2f);
        drag(bar, 0, bar.getWidth() - 1);
        assertTrue(Host.texts(main).contains("01 : 00 ~ 01 : 00"));
        Host.tap(main, R.id.enter_btn);
        assertTrue(device.hasReceived(CmdCode.PLAY_CONTROL_AB_REQ));
        // The stored end is the 60 seconds that the dialog showed as 01 : 00.
        assertEquals(60, source().getDeviceAbSetting(deviceId()).getEnd());
        Host.tap(main, R.id.ab_btn);
        assertTrue(Host.texts(main).contains("01 : 00 ~ 01 : 00"));
        // Reopening reads the stored range back and shows the ab_stop text.
        assertTrue(shows(R.string.ab_stop));
    }

    @Test
    public void setting137ChecksItsRangesThenIsStoredAndShownAgain() {
        open("B300_APP");
        Host.tap(main, R.id.setting137_btn);
        Setting137Dialog dialog = (Setting137Dialog) main.getSupportFragmentManager().findFragmentByTag("fragment_137_setting");
        dialog.aStartView.setText("");
        Host.tap(main, R.id.enter_btn);
        // With A's start emptied, the check fails and names range "A".
        assertTrue(shows(R.string.err_137_start_isempty, "A"));
        dialog.aStartView.setText("1");
        dialog.aEndView.setText("10");
        dialog.bStartView.setText("30");
        dialog.bEndView.setText("20");
        Host.tap(main, R.id.enter_btn);
        // B's start of 30 above its end of 20 is refused with range "B" named.
        assertTrue(shows(R.string.err_137_sart_bigger_end, "B"));
        dialog.bEndView.setText("99999999999"); // past an int
        Host.tap(main, R.id.enter_btn);
        // 99999999999 does not fit an int, and the dialog reports it with the empty-end message
        // rather than the order one.
        assertTrue(shows(R.string.err_137_end_isempty, "B"));
        // None of the three refused entries sent the command.
        assertFalse(device.hasReceived(CmdCode.CHOICE_137_REQ));
        dialog.bStartView.setText("11");
        dialog.bEndView.setText("20");
        dialog.cEndView.setText("30");
        dialog.switchBtn.setChecked(true);
        Host.tap(main, R.id.enter_btn);
        assertTrue(device.hasReceived(CmdCode.CHOICE_137_REQ));
        // The C end of 30 typed in the dialog is stored as end3 for the current device.
        assertEquals(30, source().getDevice137Setting(deviceId()).getEnd3());
        Host.tap(main, R.id.setting137_btn);
        // Looked up again by tag after reopening; its fields come back from the stored setting.
        dialog = (Setting137Dialog) main.getSupportFragmentManager().findFragmentByTag("fragment_137_setting");
        assertEquals("11", dialog.bStartView.getText().toString());
        assertTrue(dialog.switchBtn.isChecked());
    }

    @Test
    public void timersAreSentStoredAndShownAgain() {
        open("B300_APP");
        setTimer(R.id.timer_on_btn, ControlFragment.FRAGMENT_TIME_ON, 7, 30);
        assertTrue(device.hasReceived(CmdCode.POWER_ON_TIME_SWITCH_REQ));
        setTimer(R.id.timer_off_btn, ControlFragment.FRAGMENT_TIME_OFF, 22, 15);
        assertTrue(device.hasReceived(CmdCode.POWER_OFF_TIME_SWITCH_REQ));
        // Only the off timer's hour is read from the store; the on timer is checked by reopening
        // its dialog, whose picker shows minute 30.
        assertEquals(22, source().getDevicePowerOffTimerSetting(deviceId()).getHour());
        assertEquals(30, timer(R.id.timer_on_btn, ControlFragment.FRAGMENT_TIME_ON).timePicker.getMinute());
        Host.tap(main, R.id.close_btn);
        assertEquals(15, timer(R.id.timer_off_btn, ControlFragment.FRAGMENT_TIME_OFF).timePicker.getMinute());
    }

    @Test
    public void typedNumberChoosesThatContentOnTheDevice() throws Exception {
        // Built with startMain rather than open(), so controller stays unset here.
        main = Host.startMain("B300_APP");
        device = ShadowRxBleClient.getClient().getDevice();
        main.navigateToDigitChoice();
        Host.tap(main, R.id.enter_btn);
        // ten digits are past an int: nothing is sent and the page stays
        for (int i = 0; i < 10; i++) {
            Host.tap(main, R.id.digit9_btn);
        }
        Host.tap(main, R.id.enter_btn);
        assertFalse(device.hasReceived(CmdCode.CHOICE_CONTTENT_REQ));
        for (int i = 0; i < 10; i++) {
            Host.tap(main, R.id.del_btn);
        }
        // 1, 4, delete, 2 leaves "12", so delete removes the last digit.
        Host.tap(main, R.id.digit1_btn);
        Host.tap(main, R.id.digit4_btn);
        Host.tap(main, R.id.del_btn);
        Host.tap(main, R.id.digit2_btn);
        assertTrue(Host.texts(main).contains("12"));
        Host.tap(main, R.id.enter_btn);
        assertFalse(Host.texts(main).contains("12"));
        List<byte[]> written = device.getWritten(EduLearnAidConstants.BLE_WRITE_CHARACTERISTIC_UUID);
        // ByteBuffer reads big-endian by default; the two bytes at offset 7 of the last frame
        // written hold the content number 12.
        assertEquals(12, ByteBuffer.wrap(written.get(written.size() - 1)).getShort(7));
        // the play status the app polls now names content 12
        PlayStatusSynchronizer synchronizer = new PlayStatusSynchronizer(main, 50);
        synchronizer.start();
        // Polls until a status arrives: at most 40 rounds of 50 ms, about 2 s, idling the main
        // looper each round so results posted to it are handled.
        for (int i = 0; i < 40 && EduLearnAidApplication.getLastPlayStatus() == null; i++) {
            Thread.sleep(50);
            Host.idle();
        }
        // Stopped before asserting, so polling does not run on past the test.
        synchronizer.stop();
        assertEquals(12, EduLearnAidApplication.getLastPlayStatus().getContentCode());
    }

    private TimerDialog timer(int button, String tag) {
        Host.tap(main, button);
        return (TimerDialog) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void setTimer(int button, String tag, int hour, int minute) {
        TimerDialog dialog = timer(button, tag);
        dialog.timePicker.setHour(hour);
        dialog.timePicker.setMinute(minute);
        Host.tap(main, R.id.enter_btn);
    }

    /**
     * Sends one full touch gesture at y = 1: down at fromX, then move and up at toX, all stamped
     * with the same time.
     */
    private void drag(View bar, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, 1, 0));
    }

    private AppLocalDataSource source() {
        return new AppLocalDataSource(main);
    }

    /**
     * The current device's id is the key that the stored settings are read by.
     */
    private Long deviceId() {
        return EduLearnAidApplication.getCurrentDevice(main).getId();
    }
}
