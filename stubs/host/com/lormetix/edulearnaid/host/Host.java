// The phone's part under Robolectric, for the start harness and the tests: what Android itself
// does for the app (Bluetooth on, permissions granted, BleService created when it is bound, the
// launcher resolved from the manifest, the audio link to the device, the running task) and a reader of what the screen shows. The app's own code
// does the rest.
package com.lormetix.edulearnaid.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lormetix.edulearnaid.EduLearnAidApplication;
import com.lormetix.edulearnaid.MainActivity;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.service.BleService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowMediaPlayer;

public final class Host {

    private static BleService service;

    private Host() {
    }

    /** Bluetooth on, the app's permissions granted, BleService ready to be bound. */
    public static void prepare() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(app.getResources().getStringArray(
                com.lormetix.edulearnaid.R.array.permissions));
        try {
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(
                    app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // The phone's media player takes any address: each lasts a second and is ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // A new process: Robolectric keeps the app's static fields from one test to the next.
        try {
            Field currentDevice = EduLearnAidApplication.class.getDeclaredField("currentDevice");
            currentDevice.setAccessible(true);
            currentDevice.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The last process's service ends with it: its plan sync hears no more answers, and its
        // last request (100 ms after an answer) has gone before the shared count starts again.
        if (service != null) {
            service.deviceUnsubscribe();
            try {
                Thread.sleep(150);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        service = Robolectric.buildService(BleService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BleService.class), service.onBind(new Intent(app, BleService.class)));
        // The plan sync's count starts again too (the database is the new application's own).
        ReflectionHelpers.setStaticField(BleService.class, "nextId", 1);
        // So does the queue of snackbars: one the last process left showing would hold back the
        // next one shown.
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(Host.class.getClassLoader(),
                "com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
        // The app's task, as ActivityManager.getRunningTasks reports it, has the activity last resumed on top.
        app.registerActivityLifecycleCallbacks(new TopActivity());
    }

    private static class TopActivity implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = activity.getComponentName();
            shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /** Starts the activity that the manifest's MAIN/LAUNCHER intent resolves to. */
    public static Activity startLauncher() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(app, info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the next activity the app asked for from {@code from}. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Host.prepare(), then MainActivity for the stand-in device already chosen under this name: the
     * current device stored the way the app does once it has read the device's version (1.2.1).
     */
    public static MainActivity startMain(String deviceName) {
        return buildMain(deviceName).get();
    }

    /** startMain, handing back the activity's controller, for a test that closes or recreates it. */
    public static ActivityController<MainActivity> buildMain(String deviceName) {
        prepare();
        String mac = ShadowRxBleClient.getClient().getDevice().getMacAddress();
        EduLearnAidApplication.setCurrentDevice(RuntimeEnvironment.getApplication(),
                new Device(null, deviceName, mac, 1, 1, 2, 1));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    private static BluetoothA2dp audio;

    /** The phone's audio (A2DP) link to the stand-in device is up, as once paired in the phone's settings. */
    public static void connectAudio() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        audio = ReflectionHelpers.callConstructor(BluetoothA2dp.class,
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()),
                ReflectionHelpers.ClassParameter.from(BluetoothAdapter.class, adapter));
        shadowOf(audio).addDevice(adapter.getRemoteDevice(ShadowRxBleClient.getClient().getDevice().getMacAddress()),
                BluetoothProfile.STATE_CONNECTED);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, audio);
    }

    /** The audio link is down again: after a test, as its activities' timers go on asking for it. */
    public static void disconnectAudio() {
        if (audio != null) {
            shadowOf(audio).removeDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(
                    ShadowRxBleClient.getClient().getDevice().getMacAddress()));
            audio = null;
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts shown: the activity's, then each dialog fragment's on top of it. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (View root : roots(activity)) {
            collect(root, texts);
        }
        return texts;
    }

    /** The user's tap on the shown view with this id. */
    public static void tap(Activity activity, int id) {
        find(activity, id).performClick();
        idle();
    }

    /** The shown view with this id, in a dialog fragment on top or on the activity. */
    public static View find(Activity activity, int id) {
        List<View> roots = roots(activity);
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = roots.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        throw new AssertionError("not shown: " + activity.getResources().getResourceEntryName(id));
    }

    /** Runs the main looper (and lets the app's other threads work) until {@code from} starts an activity. */
    public static Intent awaitStarted(Activity from, long millis) throws InterruptedException {
        // counted in real sleeps: under Robolectric System.currentTimeMillis is the paused clock
        for (long waited = 0; waited < millis; waited += 50, Thread.sleep(50)) {
            idle();
            if (shadowOf(from).peekNextStartedActivity() != null) {
                return shadowOf(from).peekNextStartedActivity();
            }
        }
        return null;
    }

    /** Runs the main looper (and lets the app's other threads work) until {@code done} holds. */
    public static boolean await(BooleanSupplier done, long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 50, Thread.sleep(50)) {
            idle();
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Hands the result {@code finished} set back to the activity that started it for a result. */
    public static void returnResult(Activity finished, Activity caller) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        idle();
    }

    private static List<View> roots(Activity activity) {
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                        && ((DialogFragment) fragment).getDialog().isShowing()) {
                    roots.add(((DialogFragment) fragment).getDialog().getWindow().getDecorView());
                }
            }
        }
        return roots;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
