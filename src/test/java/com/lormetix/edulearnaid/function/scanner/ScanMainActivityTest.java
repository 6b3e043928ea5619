/*
 * Tests of the scan page: photograph a page, have the OCR service read it, show the text, and
 * print it. The setup starts the OCR server, installs the camera and media store used for capture
 * and saving, starts main with a connected device, and builds the scan activity from its explicit
 * intent. photograph goes through the scanner screen with a blank white 160 × 120 page and hands
 * its result back, which leaves a picture file for recognition.
 */
package com.lormetix.edulearnaid.function.scanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.widget.TextView;

import com.lormetix.edulearnaid.EduLearnAidConstants;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.host.Camera;
import com.lormetix.edulearnaid.host.Host;
import com.lormetix.edulearnaid.host.MediaStoreProvider;
import com.lormetix.edulearnaid.host.OcrServer;
import com.lormetix.edulearnaid.host.ShadowRxBleClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanMainActivityTest {

    private OcrServer ocr;
    private Activity scan;

    /** The scan page started by its intent, with the device connected, a camera and the OCR service. */
    @Before
    public void startScanPage() throws Exception {
        ocr = OcrServer.start();
        Camera.install();
        MediaStoreProvider.install();
        Activity main = Host.startMain("B300-1");
        scan = Robolectric.buildActivity(ScanMainActivity.class, new Intent(main, ScanMainActivity.class)).setup().get();
        Host.idle();
    }

    @After
    public void stopServer() {
        ocr.stop();
    }

    /** A page photographed through the scan screen. */
    private void photograph() throws Exception {
        Host.tap(scan, R.id.cameraButton);
        Activity scanner = Host.next(scan);
        Bitmap page = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        // Delivers the page as the camera's picture, which the scanner saves before returning.
        Camera.takePicture(scanner, page);
        Host.returnResult(scanner, scan);
    }

    @Test
    public void scannedPageIsRecognisedShownAndPrinted() throws Exception {
        photograph();
        // The OCR server's answer is set after the photo is taken and before recognition is
        // requested.
        ocr.setPageText("静夜思\n床前明月光");
        Host.tap(scan, R.id.ocrScanButton);
        // Each recognised line is followed by a newline in the shown text, so the expected string
        // ends with one.
        assertTrue(Host.await(() -> Host.texts(scan).contains("静夜思\n床前明月光\n"), 10000));

        Host.tap(scan, R.id.printButton);
        Activity print = Host.next(scan);
        Host.tap(print, R.id.print_start_btn);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (byte[] packet : ShadowRxBleClient.getClient().getDevice()
                .getWritten(EduLearnAidConstants.BLE_WRITE_BITMAP_DATA_CHARACTERISTIC_UUID)) {
            data.write(packet);
        }
        byte[] bytes = data.toByteArray();
        assertArrayEquals(new byte[]{0x1D, 0x76, 0x30, 0x00, 48, 0}, Arrays.copyOf(bytes, 6));
        // One copy only: the whole write is a single image, 8 header bytes plus 48 per row.
        assertEquals(8 + 48 * ((bytes[6] & 0xff) | (bytes[7] & 0xff) << 8), bytes.length);
        assertEquals(print.getString(R.string.print_done), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recognitionNeedsAPictureThatIsThereAndReadable() throws Exception {
        Host.tap(scan, R.id.ocrScanButton);
        // Before any photo, the recognise button only shows a toast and sends no request.
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());

        photograph();
        // The photo was saved in the public Pictures directory, and the first file there is taken
        // to be it.
        File picture = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles()[0];
        // Overwriting the file with non-image bytes still lets the request go out, so one request
        // reaches the service and its failure answer comes back.
        Files.write(picture.toPath(), "not a picture".getBytes(StandardCharsets.UTF_8));
        Host.tap(scan, R.id.ocrScanButton);
        // The service's failure answer is shown and the picture is kept.
        assertTrue(Host.await(() -> ocr.getUrls().size() == 1, 10000));
        TextView text = scan.findViewById(R.id.ocr_result);
        assertTrue(Host.await(() -> text.getText().toString().contains("Invalid Image"), 3000));
        assertTrue(picture.exists());

        // Once the file is deleted, the next tap stops at the file check with a toast, before any
        // request is made.
        picture.delete();
        Host.tap(scan, R.id.ocrScanButton);
        assertEquals("文件不存在~", ShadowToast.getTextOfLatestToast());
    }
}
