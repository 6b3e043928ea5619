// The start command (README "## Start"): runs the program from the launcher the manifest names, as a
// new user meets it, under Robolectric with the device stand-in (ShadowRxBleClient) and the bind
// server stand-in (BindServer), and prints what each screen shows. It does the host's part and the
// user's taps; the program's classes do the rest. Not a test (surefire runs it only when asked).
package com.lormetix.edulearnaid.host;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetix.edulearnaid.EduLearnAidApplication;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.model.Device;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartHarness {

    @Test
    public void start() throws Exception {
        BindServer bindServer = BindServer.start();
        try {
            Host.prepare();
            Activity start = Host.startLauncher();
            show("launcher " + start.getClass().getSimpleName() + " with the disclaimer", start);
            for (String link : new String[]{start.getString(R.string.terms_of_service), start.getString(R.string.privacy_statement)}) {
                ArrayList<View> views = new ArrayList<>();
                start.getWindow().getDecorView().findViewsWithText(views, link, View.FIND_VIEWS_WITH_TEXT);
                views.get(0).performClick();
                Activity terms = Host.next(start);
                show(link + ": " + terms.getClass().getSimpleName(), terms);
                terms.onBackPressed();
            }
            Host.tap(start, R.id.exit_btn);
            show("disclaimer accepted", start);
            Host.tap(start, R.id.enter_btn);
            show("enter: scan dialog", start);
            ((RecyclerView) Host.find(start, R.id.scan_results)).getChildAt(0).performClick();
            Host.idle();
            show("device picked, connecting", start);
            if (Host.awaitStarted(start, 10000) == null) {
                show("no next screen", start);
                return;
            }
            Device device = EduLearnAidApplication.getCurrentDevice(start);
            System.out.println("device information read: " + device.getName() + " " + device.getMacAddress()
                    + " version " + device.getMainVersion() + "." + device.getMinorVersion() + "." + device.getInnerContentVersion()
                    + ", model " + device.getModelName());
            System.out.println("bound over HTTP: " + bindServer.getBoundMacs());
            Activity main = Host.next(start);
            show(main.getClass().getSimpleName(), main);
        } finally {
            bindServer.stop();
        }
    }

    private static void show(String step, Activity activity) {
        StringBuilder texts = new StringBuilder();
        for (String text : Host.texts(activity)) {
            text = text.replace('\n', ' ');
            texts.append(texts.length() == 0 ? "" : " | ").append(text.length() > 40 ? text.substring(0, 40) + "..." : text);
        }
        System.out.println("== " + step + ": " + texts);
    }
}
