/*
 * Tests of study plans: adding, editing and deleting them, input checks, random play, and the add
 * screens started from their own intents. Each test runs against the content server. planPage
 * waits for the first sync broadcast, pushes the given plans to the test device through main,
 * opens the plan page and waits for its spinner to hide. sent checks whether the device received a
 * frame byte-equal to a plan's encoding. pickTime, choose and setTime drive the dialogs and list
 * screens, and refused repeats a save until its error message shows.
 */
package com.lormetix.edulearnaid.function.studyplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TimePicker;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lormetix.edulearnaid.EduLearnAidApplication;
import com.lormetix.edulearnaid.EduLearnAidConstants;
import com.lormetix.edulearnaid.MainActivity;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.command.CmdCode;
import com.lormetix.edulearnaid.command.StudyPlanReqCmd;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.event.StudyPlanCreatedEvent;
import com.lormetix.edulearnaid.function.studyplan.inputTime.EasyPickerView;
import com.lormetix.edulearnaid.host.ContentServer;
import com.lormetix.edulearnaid.host.Host;
import com.lormetix.edulearnaid.host.ShadowRxBleClient;
import com.lormetix.edulearnaid.model.StudyPlan;
import com.lormetix.edulearnaid.service.BleService;
import com.lormetix.edulearnaid.utils.RxBus;

import java.io.IOException;
import java.time.Duration;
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
import org.robolectric.shadows.ShadowToast;

import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class StudyPlanTest {

    private ContentServer server;

    @Before
    public void startServer() throws IOException {
        server = ContentServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** MainActivity on the study plan page, the plans on the device read and the sync spinner gone. */
    private static MainActivity planPage(StudyPlan... onDevice) throws InterruptedException {
        // A one-element array lets the anonymous receiver count broadcasts while the array
        // reference itself stays effectively final.
        int[] synced = {0};
        // Registered before main starts, so the first sync-finished broadcast cannot be missed.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                synced[0]++;
            }
        }, new IntentFilter(BleService.ACTION_SYNC_STUDYPLAN_FINISH));
        MainActivity main = Host.startMain("B300_APP");
        // the service binding connects twice (CharacteristicOperationActivity.onServiceConnected); the
        // second replaces the first before the device confirms its indication, so one sync reads the
        // device's plans before the page starts its own
        assertTrue(Host.await(() -> synced[0] == 1, 20000));
        // Each plan is written to the device through main, so the page's own sync then reads it
        // back.
        for (StudyPlan plan : onDevice) {
            main.sendCmd(new StudyPlanReqCmd(plan));
        }
        Host.tap(main, R.id.nav_studyplan);
        // The pb_load2 spinner hides once the page's own sync is done, so the list reflects the
        // device.
        assertTrue(Host.await(() -> !main.findViewById(R.id.pb_load2).isShown(), 8000));
        return main;
    }

    private static StudyPlan plan(int number, int week, int startHour, int startMinute, int endHour, int endMinute,
                                  int startCode, int endCode) {
        // Arguments are slot number, weekday, start and end time, then start and end content code.
        // For example, plan(0, 1, 9, 0, 9, 30, 1, 2) is slot 0, Monday 09:00 to 09:30, contents 1
        // to 2.
        return new StudyPlan(null, null, number, week, startHour, startMinute, endHour, endMinute, startCode, endCode,
                true, false, null, null);
    }

    /** Whether the device was sent this plan (or, deleted, the clearing of its slot). */
    private static boolean sent(StudyPlan plan) throws IOException {
        // A byte-exact match, so any field that differs from what the screen sent makes this
        // false.
        byte[] frame = new StudyPlanReqCmd(plan).encode();
        return ShadowRxBleClient.getClient().getDevice().getWritten(EduLearnAidConstants.BLE_WRITE_CHARACTERISTIC_UUID)
                .stream().anyMatch(written -> Arrays.equals(frame, written));
    }

    /** Taps a weekday and picks a time in its dialog: a start row, then an end row (0: one slot later). */
    private static void pickTime(Activity activity, int day, int startRow, int endRow) {
        // Start rows are 15-minute slots counted from 00:00, and an end row r ends (r + 1) slots
        // after the start. For example, 36, 1 gives 09:00 to 09:30; 38, 0 gives 09:30 to 09:45;
        // 42, 1 gives 10:30 to 11:00.
        Host.tap(activity, day);
        ((EasyPickerView) Host.find(activity, R.id.epv_h)).moveTo(startRow);
        ((EasyPickerView) Host.find(activity, R.id.epv_m)).moveTo(endRow);
        Host.tap(activity, R.id.tv106);
    }

    /** Opens the list a tap on {@code id} starts, taps its row and hands the result back. */
    private static void choose(Activity activity, int id, int row) throws Exception {
        Host.tap(activity, id);
        // Waits until the tap has really started the list screen before taking it as the next
        // activity.
        assertNotNull(Host.awaitStarted(activity, 8000));
        Activity list = Host.next(activity);
        ViewGroup rows = list.findViewById(R.id.list);
        // The list's rows load asynchronously, so this waits until the wanted row exists.
        assertTrue(Host.await(() -> rows.getChildCount() > row, 3000));
        rows.getChildAt(row).performClick();
        Host.returnResult(list, activity);
    }

    private static boolean weekViewShows(MainActivity main, String... texts) throws InterruptedException {
        return Host.await(() -> Host.texts(main).containsAll(Arrays.asList(texts)), 15000);
    }

    @Test
    public void addedPlansReachTheDeviceAndShowInTheWeekView() throws Exception {
        MainActivity main = planPage();
        Host.tap(main, R.id.add_btn);
        Activity add = Host.next(main);
        Host.tap(add, R.id.courseBtn);
        choose(add, R.id.course_container, 0); // downloads the content package first
        // Start row 0 is content 0001 and end row 1 is content 0002, as the shown texts below
        // confirm.
        choose(add, R.id.courseStartContainer, 0);
        choose(add, R.id.courseEndContainer, 1);
        pickTime(add, R.id.tv001, 36, 1);
        pickTime(add, R.id.tv003, 38, 0);
        assertTrue(Host.texts(add).containsAll(Arrays.asList("All contents", "0001 静夜思", "0002 春晓", "09:00  09:30", "09:30  09:45")));
        Host.tap(add, R.id.saveBtn);
        assertTrue(Host.await(add::isFinishing, 3000));
        Host.returnResult(add, main);

        // The week view shows both days with their times, the course name and the content range.
        assertTrue(weekViewShows(main, "Monday", "09:00", "09:30", "Wednesday", "09:45", "All contents", "0001 - 0002"));
        // The two plans go to slots 0 and 1 in the order they were picked: Monday (1) first, then
        // Wednesday (3).
        assertTrue(sent(plan(0, 1, 9, 0, 9, 30, 1, 2)));
        assertTrue(sent(plan(1, 3, 9, 30, 9, 45, 1, 2)));
    }

    @Test
    public void editedPlanReachesTheDeviceAndShowsInTheWeekView() throws Exception {
        MainActivity main = planPage(plan(0, 2, 8, 0, 8, 30, 1, 2));
        assertTrue(weekViewShows(main, "Tuesday", "08:00", "08:30", "0001 - 0002"));
        // the sync stored the device's plan
        assertEquals(2, new AppLocalDataSource(main).getStudyPlan(EduLearnAidApplication.getCurrentDevice(main).getId(), 0).getWeek());
        ((ViewGroup) main.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        Activity edit = Host.next(main);
        pickTime(edit, R.id.tv003, 42, 1); // Wednesday is free all day
        ((EditText) edit.findViewById(R.id.custemEndContent)).setText("0003");
        Host.tap(edit, R.id.saveBtn);
        assertTrue(Host.await(edit::isFinishing, 3000));
        Host.returnResult(edit, main);

        assertTrue(weekViewShows(main, "Wednesday", "10:30", "11:00", "0001 - 0003"));
        assertFalse(Host.texts(main).contains("Tuesday"));
        // Editing first clears slot 0 with an all-zero deleted plan, then sends the moved plan
        // into the same slot.
        StudyPlan cleared = plan(0, 0, 0, 0, 0, 0, 0, 0);
        cleared.setIsDeleted(true);
        assertTrue(sent(cleared));
        assertTrue(sent(plan(0, 3, 10, 30, 11, 0, 1, 3)));
    }

    @Test
    public void deletedPlanIsClearedOnTheDeviceAndLeavesTheWeekView() throws Exception {
        // One plan on the device: Friday (5), 18:00 to 18:45, contents 4 to 6.
        MainActivity main = planPage(plan(0, 5, 18, 0, 18, 45, 4, 6));
        assertTrue(weekViewShows(main, "Friday", "18:00", "18:45"));
        ((ViewGroup) main.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        Activity edit = Host.next(main);
        Host.tap(edit, R.id.deleteBtn);
        assertTrue(Host.await(edit::isFinishing, 1000));
        Host.returnResult(edit, main);

        // The week view updates asynchronously after the delete, so this waits for Friday to go.
        assertTrue(Host.await(() -> !Host.texts(main).contains("Friday"), 15000));
        StudyPlan cleared = plan(0, 0, 0, 0, 0, 0, 0, 0);
        cleared.setIsDeleted(true);
        assertTrue(sent(cleared));
    }

    /** Whether the activity shows this message while time passes (a message shown before it ends first). */
    private static boolean shows(Activity activity, String text) throws InterruptedException {
        // Up to 40 rounds, each moving the main looper's clock 100 ms and sleeping 50 ms of real
        // time, which is about 4 s of simulated time before giving up.
        for (int i = 0; i < 40; i++, Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (Host.texts(activity).contains(text)) {
                // its time on screen passes too, so the next message shows
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                return true;
            }
        }
        return false;
    }

    /**
     * A tap on save shows this message. The add screen saves on a timer that a refused save stops
     * only on its next tick (500 ms): a save pressed before that is lost, and the user saves again.
     */
    private static void refused(Activity activity, int save, String message) throws InterruptedException {
        // At most three taps, since the save timer can swallow a tap that comes too early.
        for (int i = 0; i < 3; i++) {
            Host.tap(activity, save);
            if (shows(activity, message)) {
                return;
            }
        }
        fail(message);
    }

    @Test
    public void addAndEditScreensCheckTheirInput() throws Exception {
        // The device holds a Thursday (4) plan, 09:00 to 09:30, contents 5 to 5, which the edit
        // screen below changes.
        MainActivity main = planPage(plan(0, 4, 9, 0, 9, 30, 5, 5));
        Host.tap(main, R.id.add_btn);
        Activity add = Host.next(main);
        refused(add, R.id.saveBtn, "您未选择学习计划");
        // Rows 0 and 0 pick Monday 00:00 to 00:15, so the next refusal concerns the missing start
        // code.
        pickTime(add, R.id.tv001, 0, 0);
        refused(add, R.id.saveBtn, "请输入星期一开始曲目编码");
        ((EditText) add.findViewById(R.id.custemStartContent)).setText("8");
        ((EditText) add.findViewById(R.id.custemEndContent)).setText("3");
        // A start of 8 after an end of 3 is refused, and the add screen prefixes the message with
        // the weekday.
        String startAfterEnd = add.getString(R.string.err_conent_sart_bigger_end1);
        refused(add, R.id.saveBtn, "星期一" + startAfterEnd);
        Host.tap(add, R.id.courseBtn);
        // With course mode on and no course chosen, tapping the start content only shows a hint
        // toast.
        Host.tap(add, R.id.courseStartContainer);
        assertEquals(add.getString(R.string.course_select_hit), ShadowToast.getTextOfLatestToast());
        refused(add, R.id.saveBtn, "请先选定星期一课程");
        assertFalse(add.isFinishing());

        ((ViewGroup) main.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        Activity edit = Host.next(main);
        ((EditText) edit.findViewById(R.id.custemStartContent)).setText("");
        // The start content is blanked, so the edit screen refuses to save.
        refused(edit, R.id.saveBtn, edit.getString(R.string.start_content_hit1));
        ((EditText) edit.findViewById(R.id.custemStartContent)).setText("6");
        // A start of 6 against the stored end of 5 is refused with the same message, but without a
        // weekday prefix.
        refused(edit, R.id.saveBtn, startAfterEnd);
        ((EditText) edit.findViewById(R.id.custemStartContent)).setText("5");
        ((TimePicker) edit.findViewById(R.id.startTimePicker)).setHour(10);
        refused(edit, R.id.saveBtn, edit.getString(R.string.err_time_sart_bigger_end));
        assertFalse(edit.isFinishing());
        // only the plan the test put on the device was sent
        assertEquals(1, ShadowRxBleClient.getClient().getDevice().getWritten(EduLearnAidConstants.BLE_WRITE_CHARACTERISTIC_UUID)
                .stream().filter(frame -> frame[3] == CmdCode.STUDY_PLAN_REQ.getHight() && frame[4] == CmdCode.STUDY_PLAN_REQ.getLow()).count());
    }

    @Test
    public void randomPlanDownloadsTheContentThenPlaysAChosenContent() throws Exception {
        MainActivity main = planPage();
        // The first tap on lc1002 downloads the content package; only a second tap lists the
        // random contents.
        Host.tap(main, R.id.lc1002);
        assertTrue(Host.await(() -> new AppLocalDataSource(main).getDeviceModel(1, 2).getIsDownloadContent(), 8000));
        Host.tap(main, R.id.lc1002);
        ViewGroup random = main.findViewById(R.id.recycler_view2);
        // Six random contents are listed; tapping the third one sends a content-choice command to
        // the device.
        assertTrue(Host.await(() -> random.getChildCount() == 6, 3000));
        random.getChildAt(2).performClick();
        Host.idle();

        assertTrue(ShadowRxBleClient.getClient().getDevice().hasReceived(CmdCode.CHOICE_CONTTENT_REQ));
    }

    /** Sets the time in the time dialog a tap on {@code id} opens. */
    private static void setTime(Activity activity, int id, int hour, int minute) {
        // Opens the time dialog, sets hour and minute, and confirms it.
        Host.tap(activity, id);
        ((TimePicker) Host.find(activity, R.id.timePicker)).setHour(hour);
        ((TimePicker) Host.find(activity, R.id.timePicker)).setMinute(minute);
        Host.tap(activity, R.id.enter_btn);
    }

    @Test
    public void addScreensStartedByTheirIntentCheckAndSendAPlan() throws Exception {
        MainActivity main = Host.startMain("B300_APP");
        // A bare intent is enough for this screen to stay open.
        assertFalse(Robolectric.buildActivity(CourseAddActivity.class, new Intent(main, CourseAddActivity.class))
                .setup().get().isFinishing());
        Activity add = Robolectric.buildActivity(AddStudyPlanActivity.class, AddStudyPlanActivity.launchIntent(main))
                .setup().get();
        Host.idle();
        Host.tap(add, R.id.enter_btn); // no times picked: nothing happens
        setTime(add, R.id.durationStartView, 10, 0);
        // An end time of 09:30 before the 10:00 start is refused.
        setTime(add, R.id.durationEndView, 9, 30);
        refused(add, R.id.enter_btn, "Start time is later than End time");
        setTime(add, R.id.durationEndView, 10, 45);
        refused(add, R.id.enter_btn, "Start content is empty");
        ((EditText) add.findViewById(R.id.contentStartView)).setText("12");
        ((EditText) add.findViewById(R.id.contentEndView)).setText("20");
        List<Object> events = new ArrayList<>();
        // Subscribed only around the successful save, so only the events from that save are
        // recorded.
        Subscription subscription = RxBus.getInstance().toObservable().subscribe(events::add);
        Host.tap(add, R.id.enter_btn);
        subscription.unsubscribe();

        assertTrue(add.isFinishing());
        // Slot 0, Monday (1), 10:00 to 10:45, contents 12 to 20, built from the times and codes
        // entered above.
        assertTrue(sent(plan(0, 1, 10, 0, 10, 45, 12, 20)));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        StudyPlan saved = shadowOf(add).getResultIntent().getParcelableExtra("PARAM_STUDY_PLAN");
        // The plan returned to the caller has the same id as the plan stored in slot 0 for its
        // device.
        assertEquals(new AppLocalDataSource(main).getStudyPlan(saved.getIdDevice(), 0).getId(), saved.getId());
        // the fragments that list plans are told of the new one
        assertEquals(saved.getId(), events.stream().filter(StudyPlanCreatedEvent.class::isInstance)
                .map(event -> ((StudyPlanCreatedEvent) event).getStudyPlan().getId()).findFirst().orElse(null));
    }
}
