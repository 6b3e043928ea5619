/*
 * Round-trips per-device settings and study plans through AppLocalDataSource. A plain Application
 * replaces the app's own, so none of its start-up code runs.
 */
package com.lormetix.edulearnaid.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lormetix.edulearnaid.model.AbSetting;
import com.lormetix.edulearnaid.model.PowerOffTimerSetting;
import com.lormetix.edulearnaid.model.Setting137;
import com.lormetix.edulearnaid.model.StudyPlan;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppLocalDataSourceTest {

    @Test
    public void settingsAndStudyPlansAreSavedAndReadBack() {
        AppLocalDataSource source = new AppLocalDataSource(RuntimeEnvironment.getApplication());
        Long deviceId = 7L;

        // settings: one row per device, replaced when the device sends a new one
        source.insertOrReplaceAbSetting(new AbSetting(deviceId, true, 12, 3, 5, 9));
        source.insertOrReplaceAbSetting(new AbSetting(deviceId, false, 12, 2, 6, 8));
        // The second insert replaced the first, so enable is now false and start is 6 rather than
        // 5.
        AbSetting ab = source.getDeviceAbSetting(deviceId);
        assertFalse(ab.getIsEnable());
        assertEquals(6, ab.getStart());
        source.insertOrReplace137Setting(new Setting137(deviceId, true, 1, 10, 11, 20, 21, 30));
        assertEquals(30, source.getDevice137Setting(deviceId).getEnd3());
        source.insertOrReplacePowerOffTimerSetting(new PowerOffTimerSetting(deviceId, true, 21, 30));
        assertEquals(21, source.getDevicePowerOffTimerSetting(deviceId).getHour());
        // A setting type that was never saved reads back as null rather than a default.
        assertNull(source.getDevicePowerOnTimerSetting(deviceId));

        // study plans: numbered slots, listed by week, soft-deleted from a number on
        for (int week : new int[]{3, 1}) {
            // Each call hands out the next free slot number: the first plan gets 0 and the second
            // 1, as the checks below show.
            StudyPlan plan = source.getNewStudyPlan(deviceId);
            plan.setWeek(week);
            plan.setStartHour(8);
            plan.setStartContentId(100);
            plan.setEndContentId(110);
            plan.setCatalogueName("Poetry");
            // toBlocking().single() waits for the save and fails unless exactly one value is
            // emitted.
            source.createStudyPlan(plan).toBlocking().single();
        }
        List<StudyPlan> plans = source.getStudyPlans(deviceId).toBlocking().single();
        assertEquals(2, plans.size());
        // Plans are listed by week, so the plan made second (week 1, number 1) comes before the
        // week-3 plan numbered 0.
        assertEquals(1, plans.get(0).getWeek());
        assertEquals(1, plans.get(0).getNumber());
        assertEquals("Poetry", source.getStudyPlan(deviceId, 0).getCatalogueName());

        // Clears from number 1 on, so only plan 0 is still listed.
        source.clearStudyPlan(deviceId, 1);
        assertEquals(1, source.getStudyPlans(deviceId).toBlocking().single().size());
        // The cleared slot 1 is handed out again, still flagged deleted, instead of a fresh number
        // 2.
        StudyPlan reused = source.getNewStudyPlan(deviceId);
        assertEquals(1, reused.getNumber());
        assertTrue(reused.getIsDeleted());
    }
}
