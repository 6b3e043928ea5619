/*
 * Tests that every print path ends as GS v 0 raster images written to the test device's
 * bitmap-data characteristic: typed text, a grey ramp at two densities, and queued lyrics. written
 * joins every packet in order, and imageSize reads one image's length from its header.
 * assertPrinted checks the header, that the total is exactly copies × one image, and that the last
 * copy matches the first. The @After resets the static print queue and copy count so they don't
 * leak into the next test.
 */
package com.lormetix.edulearnaid.function.print;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import com.lormetix.edulearnaid.EduLearnAidApplication;
import com.lormetix.edulearnaid.EduLearnAidConstants;
import com.lormetix.edulearnaid.MainActivity;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.host.Host;
import com.lormetix.edulearnaid.host.LearningDevice;
import com.lormetix.edulearnaid.host.ShadowRxBleClient;
import com.lormetix.edulearnaid.model.Content;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrintTest {

    /** The print queue and copy count live in statics, which outlast one test. */
    @After
    public void resetPrintSettings() {
        EduLearnAidApplication.clearContentList();
        EduLearnAidApplication.setPrintPaperNumber(1);
    }

    @Test
    public void printPageWritesTheTextAsBitmapDataInTheChosenCopiesToTheDevice() throws Exception {
        MainActivity main = Host.startMain("B300-1");
        main.navigateToPrint();
        ((EditText) main.findViewById(R.id.print_text_edit)).setText("静夜思\n床前明月光");
        Host.tap(main, R.id.print_text_btn);
        Activity print = Host.next(main);
        Host.tap(print, R.id.print_options_btn);
        // The add button raises the copy count from 1 to 2, which the options summary then shows
        // along with the deep density.
        Host.tap(print, R.id.add);
        Host.tap(print, R.id.tv_concentration_deep);
        Host.tap(print, R.id.tv_bottom_dialog_save);
        assertTrue(Host.texts(print).contains(print.getString(R.string.print_options_summary, 2,
                print.getString(R.string.print_density_deep))));
        Host.tap(print, R.id.print_start_btn);

        assertPrinted(2);
        assertEquals(print.getString(R.string.print_done), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDarkerDensityPrintsMoreDotsOfTheSamePicture() throws Exception {
        Host.startMain("B300-1");
        // A 256 × 8 ramp: column x has grey level x, from 0 (black) to 255 (white), so density
        // decides how many columns turn into dots.
        Bitmap greys = Bitmap.createBitmap(256, 8, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 256; x++) {
            for (int y = 0; y < 8; y++) {
                greys.setPixel(x, y, Color.rgb(x, x, x));
            }
        }
        // The print activity reads its picture from this static, so it must be set before the
        // activity is built.
        PrintControlActivity.setBitmapWeakReference(greys);
        Activity print = Robolectric.buildActivity(PrintControlActivity.class).setup().get();
        printAtDensity(print, R.id.tv_concentration_thin);
        // Counts only the last image, so the second print can be compared with the first even
        // though the written data keeps growing.
        long light = lastImageDots();
        printAtDensity(print, R.id.tv_concentration_deep);

        assertTrue(lastImageDots() > light);
    }

    /** Chooses this density in the print options dialog, then prints. */
    private static void printAtDensity(Activity print, int density) {
        Host.tap(print, R.id.print_options_btn);
        Host.tap(print, density);
        Host.tap(print, R.id.tv_bottom_dialog_save);
        Host.tap(print, R.id.print_start_btn);
    }

    @Test
    public void lyricsQueuedForPrintingArePrintedInTheChosenNumberOfCopies() throws Exception {
        Host.startMain("B300-1");
        // A lyric file in the app's files directory with a title tag and two timed lines; the
        // content points to it by path.
        File lyric = new File(RuntimeEnvironment.getApplication().getFilesDir(), "0001.lrc");
        Files.write(lyric.toPath(), "[ti:静夜思]\n[00:00.00]床前明月光\n[00:05.00]疑是地上霜\n".getBytes(StandardCharsets.UTF_8));
        Content content = new Content();
        content.setCode(1);
        content.setName("静夜思");
        content.setContent(lyric.getPath());
        EduLearnAidApplication.addContentListItem(content);
        EduLearnAidApplication.setPrintPaperNumber(2);
        Activity print = Robolectric.buildActivity(PrintMultipleLyricsControlActivity.class).setup().get();
        Host.idle();
        Host.tap(print, R.id.print_start_btn);

        assertPrinted(2);
    }

    @Test
    public void nothingIsWrittenWhileTheDeviceIsNotConnected() throws Exception {
        // With no device found there is no connection, so printing must write nothing and show the
        // disconnected toast.
        ShadowRxBleClient.getClient().setDeviceFound(false);
        MainActivity main = Host.startMain("B300-1");
        main.navigateToPrint();
        ((EditText) main.findViewById(R.id.print_text_edit)).setText("春晓");
        Host.tap(main, R.id.print_text_btn);
        Activity print = Host.next(main);
        Host.tap(print, R.id.print_start_btn);

        assertTrue(device().getWritten(EduLearnAidConstants.BLE_WRITE_BITMAP_DATA_CHARACTERISTIC_UUID).isEmpty());
        assertEquals(print.getString(R.string.err_device_has_disconnct), ShadowToast.getTextOfLatestToast());
    }

    private static LearningDevice device() {
        return ShadowRxBleClient.getClient().getDevice();
    }

    /** The bitmap data written so far. */
    private static byte[] written() throws Exception {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (byte[] packet : device().getWritten(EduLearnAidConstants.BLE_WRITE_BITMAP_DATA_CHARACTERISTIC_UUID)) {
            data.write(packet);
        }
        return data.toByteArray();
    }

    /** Bytes in one GS v 0 raster image: its 8-byte header, then 48 bytes for each of the rows it names. */
    private static int imageSize(byte[] bytes) {
        // Bytes 6 and 7 hold the row count, low byte first. For example, 0x20 0x01 means 288 rows,
        // so 8 + 48 × 288 = 13832 bytes.
        return 8 + 48 * ((bytes[6] & 0xff) | (bytes[7] & 0xff) << 8);
    }

    /** The dots set in the last image written. */
    private static long lastImageDots() throws Exception {
        byte[] bytes = written();
        long dots = 0;
        // The size comes from the first image's header, so this start points at the last image
        // only when every copy is the same size, as it is when the same picture is printed again.
        for (int i = bytes.length - imageSize(bytes); i < bytes.length; i++) {
            dots += Integer.bitCount(bytes[i] & 0xff);
        }
        return dots;
    }

    /** The bitmap data written: copies GS v 0 raster images, 48 bytes (384 dots) a row. */
    private static void assertPrinted(int copies) throws Exception {
        byte[] bytes = written();
        // GS v 0 (1D 76 30), mode 0, then the width in bytes, 48 low byte first, which is 384 dots
        // a row.
        assertArrayEquals(new byte[]{0x1D, 0x76, 0x30, 0x00, 48, 0}, Arrays.copyOf(bytes, 6));
        int image = imageSize(bytes);
        assertTrue(image > 8);
        // For example, 2 copies of a 13832-byte image must total exactly 27664 bytes, with nothing
        // else written.
        assertEquals(copies * image, bytes.length);
        // The last copy must match the first byte for byte.
        assertArrayEquals(Arrays.copyOf(bytes, image), Arrays.copyOfRange(bytes, bytes.length - image, bytes.length));
    }
}
