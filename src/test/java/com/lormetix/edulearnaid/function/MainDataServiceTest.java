/*
 * Checks that MainDataService is declared in the manifest, can be started, and returns a binder
 * that hands back the very same service instance.
 */
package com.lormetix.edulearnaid.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MainDataServiceTest {

    @Test
    public void declaredServiceStartsAndBindsToItself() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(app, MainDataService.class));
        ResolveInfo declared = app.getPackageManager().resolveService(intent, 0);
        assertEquals(MainDataService.class.getName(), declared.serviceInfo.name);

        app.startService(intent);
        // Robolectric only records startService, so a ServiceController drives the lifecycle
        // below.
        assertEquals(intent.getComponent(), shadowOf(app).getNextStartedService().getComponent());
        ServiceController<MainDataService> controller = Robolectric.buildService(MainDataService.class, intent)
                .create().startCommand(0, 1);
        MainDataService service = controller.get();
        assertSame(service, ((MainDataService.MyBinder) service.onBind(intent)).getService());
        controller.destroy();
    }
}
