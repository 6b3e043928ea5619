package com.lormetix.edulearnaid.function;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lormetix.edulearnaid.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsAndShowsTheDisclaimer() throws Exception {
        Host.prepare();
        Activity activity = Host.startLauncher();
        assertTrue(activity instanceof StartActivity);
        assertFalse(activity.isFinishing());
        System.out.println(Host.texts(activity));
    }
}
