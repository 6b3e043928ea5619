/*
 * Drives the home screen's QR button end to end under Robolectric, with a local content server and
 * a fake camera set up before the main screen starts. download() fetches the content package that
 * QR codes refer to, qrCode() renders a scannable image, and captureStarted() drains the
 * activities main has started to tell whether the scanner was opened. One test follows a scan
 * through to the content page and counts the play requests sent to the device. The other checks
 * that the button first needs the downloaded content and then the camera permission.
 */
package com.lormetix.edulearnaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.activity.CaptureActivity;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lormetix.edulearnaid.command.ChoiceContentReqCmd;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.function.home.ContentQRActivity;
import com.lormetix.edulearnaid.function.home.HomeTest;
import com.lormetix.edulearnaid.host.Camera;
import com.lormetix.edulearnaid.host.ContentServer;
import com.lormetix.edulearnaid.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {

    private ContentServer server;
    private MainActivity main;

    @Before
    public void startMain() throws Exception {
        server = ContentServer.start();
        Camera.install();
        main = Host.startMain("B300_APP");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The device's content package downloaded, as QR codes name its contents. */
    private void download() throws InterruptedException {
        main.showDownloadDialog(EduLearnAidApplication.getCurrentDevice(main));
        // Polls for up to 10 s until the stored device model (1, 2) is flagged downloaded, since
        // the download finishes asynchronously.
        assertTrue(Host.await(() -> new AppLocalDataSource(main).getDeviceModel(1, 2).getIsDownloadContent(), 10000));
    }

    /** A QR code of this text, black on white. */
    private static Bitmap qrCode(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // BitMatrix.get takes column then row, so x and y index the same pixel in both;
                // set bits become black modules.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    /** Whether the capture screen was asked for since the last look. */
    private boolean captureStarted() {
        boolean capture = false;
        // Drains every started intent, so a later call sees only activities started after this
        // one; the result is true if any of them targeted the scanner.
        for (Intent intent; (intent = shadowOf(main).getNextStartedActivity()) != null; ) {
            capture |= intent.getComponent() != null && CaptureActivity.class.getName().equals(intent.getComponent().getClassName());
        }
        return capture;
    }

    @Test
    public void qrButtonScansACodeThatOpensItsContentToPlay() throws Exception {
        download();
        Host.tap(main, R.id.fl001);
        ShadowActivity.IntentForResult started = shadowOf(main).peekNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(11002, started.requestCode);
        Activity capture = Host.next(main);
        // The code text 0003 leads to content code 3, as the ChoiceContentReqCmd(3) checks below
        // show.
        Camera.takePicture(capture, qrCode("0003"));
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        Host.returnResult(capture, main);
        Activity content = Host.next(main);
        assertEquals(ContentQRActivity.class, content.getClass());
        // Opening the page sends one request to play content 3; the count reaches 2 only after the
        // row click below.
        assertTrue(Host.await(() -> HomeTest.sent(new ChoiceContentReqCmd(3)) == 1, 3000));
        View row = ((RecyclerView) content.findViewById(R.id.recycler_view)).getChildAt(0);
        // this page handles no long press and no tick
        row.performLongClick();
        row.findViewById(R.id.checkbox).performClick();
        row.performClick();

        // Only the plain row click sends a second request; had the long press or the checkbox sent
        // one too, the count would pass 2.
        assertTrue(Host.await(() -> HomeTest.sent(new ChoiceContentReqCmd(3)) == 2, 3000));
    }

    @Test
    public void qrButtonNeedsTheContentAndTheCamera() throws Exception {
        Host.tap(main, R.id.fl001);
        // With nothing downloaded, the button only shows a prompt and opens no scanner.
        assertTrue(Host.texts(main).contains("请点击下方国学经典下载资源后使用二维码功能"));
        assertFalse(captureStarted());

        download();
        // The camera permission is denied, so the tap has to request it instead of opening the
        // scanner.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Host.tap(main, R.id.fl001);
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric does not answer permission requests, so the denial is fed back by hand under
        // request code 11003; main must answer it with a toast and no scanner.
        main.onRequestPermissionsResult(11003, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请至权限中心打开本应用的相机访问权限", ShadowToast.getTextOfLatestToast());
        assertFalse(captureStarted());
    }
}
