package com.lormetix.edulearnaid.function.print;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormetix.edulearnaid.EduLearnAidApplication;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.ble.BleOperationListener;
import com.lormetix.edulearnaid.function.studyplan.inputTime.PrintOptionBottomDialog;
import com.lormetix.edulearnaid.function.widget.CharacteristicOperationActivity;
import com.lormetix.edulearnaid.utils.SharedPreferencesUtils;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.Arrays;

/**
 * Prints a bitmap on the device: shows it with the copy count and density, and on "print" writes
 * it as a raster image (GS v 0) to the bitmap characteristic, one packet after the other.
 */
public class PrintControlActivity extends CharacteristicOperationActivity {

    /** Told when the print options have been saved. */
    public interface OnDismissDialogListener {
        void refreshData();
    }

    /** Dots in one printed row. */
    public static final int PRINT_WIDTH = 384;
    /** Bytes in one characteristic write. */
    private static final int PACKET_SIZE = 20;
    /** Darkness a pixel needs to print, for the light, medium and dark densities. */
    private static final int[] DENSITY_THRESHOLDS = {160, 128, 96};

    /**
     * Static but weak, so this reference never keeps the bitmap alive. The activity holds its own
     * strong reference in bitmap once created.
     */
    private static WeakReference<Bitmap> bitmapWeakReference;

    private Bitmap bitmap;
    private TextView optionsView;
    private Button printButton;
    private byte[] printData;
    private int sentBytes;

    /** The bitmap the next PrintControlActivity prints; it must be started before the bitmap is collected. */
    public static void setBitmapWeakReference(Bitmap bitmap) {
        bitmapWeakReference = new WeakReference<>(bitmap);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_control);
        bitmap = loadBitmap();
        if (bitmap == null) {
            showInformation(getString(R.string.print_nothing));
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.print_preview_view)).setImageBitmap(bitmap);
        optionsView = findViewById(R.id.print_options_view);
        printButton = findViewById(R.id.print_start_btn);
        findViewById(R.id.print_options_btn).setOnClickListener(
                v -> new PrintOptionBottomDialog(this::refreshData).show(getSupportFragmentManager()));
        printButton.setOnClickListener(v -> print());
        refreshData();
    }

    protected Bitmap loadBitmap() {
        // Null when no bitmap was set or it was already collected, and onCreate then shows a
        // message and finishes.
        return bitmapWeakReference == null ? null : bitmapWeakReference.get();
    }

    private void refreshData() {
        String[] densities = {getString(R.string.print_density_thin), getString(R.string.print_density_middle),
                getString(R.string.print_density_deep)};
        // The stored density is an index from 0 to 2 into both this list and DENSITY_THRESHOLDS.
        optionsView.setText(getString(R.string.print_options_summary, EduLearnAidApplication.getPrintPaperNumber(),
                densities[SharedPreferencesUtils.getCurrentPrintDensity(this)]));
    }

    private void print() {
        if (!isConnected(false)) {
            showInformation(getString(R.string.err_device_has_disconnct));
            return;
        }
        // Print data is rebuilt on each print, so a density or copy count saved since the last
        // print applies.
        printData = toPrintData(bitmap, DENSITY_THRESHOLDS[SharedPreferencesUtils.getCurrentPrintDensity(this)],
                EduLearnAidApplication.getPrintPaperNumber());
        sentBytes = 0;
        // The button stays disabled until the last packet succeeds or one fails, so a second print
        // cannot interleave its packets.
        printButton.setEnabled(false);
        sendNextPacket();
    }

    private void sendNextPacket() {
        if (sentBytes >= printData.length) {
            printButton.setEnabled(true);
            showInformation(getString(R.string.print_done));
            return;
        }
        // For example, one copy of a 384 by 288 image is 8 + 48 * 288 = 13832 bytes, sent as 691
        // full packets and a last one of 12.
        int end = Math.min(sentBytes + PACKET_SIZE, printData.length);
        byte[] packet = Arrays.copyOfRange(printData, sentBytes, end);
        // sentBytes moves ahead before the write, and each next packet is sent only from the
        // success callback.
        sentBytes = end;
        writeBmpData(packetListener, packet);
    }

    private final BleOperationListener packetListener = new BleOperationListener() {
        @Override
        public void onSuccess(byte[] bytes) {
            sendNextPacket();
        }

        @Override
        public void onFailure(Throwable throwable) {
            // A failed write stops the job, and the next print starts again from the first byte.
            printButton.setEnabled(true);
            showInformation(getString(R.string.err_send) + throwable.getMessage());
        }
    };

    /**
     * The bitmap scaled to PRINT_WIDTH as GS v 0 raster images, one per copy: 8 dots a byte, most
     * significant bit leftmost, a dot set where the pixel's darkness reaches the threshold.
     */
    static byte[] toPrintData(Bitmap source, int threshold, int copies) {
        // Keeps the aspect ratio with at least one row. For example, 800 by 600 gives 600 * 384 /
        // 800 = 288 rows.
        int height = Math.max(1, source.getHeight() * PRINT_WIDTH / source.getWidth());
        Bitmap scaled = Bitmap.createScaledBitmap(source, PRINT_WIDTH, height, true);
        int bytesPerRow = PRINT_WIDTH / 8;
        byte[] image = new byte[8 + bytesPerRow * height];
        // Header: GS v 0 with mode 0, then width in bytes and height in rows, each as two bytes
        // low first. A width of 48 gives 0x30, 0x00.
        image[0] = 0x1D;
        image[1] = 0x76;
        image[2] = 0x30;
        image[3] = 0x00;
        image[4] = (byte) bytesPerRow;
        image[5] = (byte) (bytesPerRow >> 8);
        image[6] = (byte) height;
        image[7] = (byte) (height >> 8);
        int[] row = new int[PRINT_WIDTH];
        for (int y = 0; y < height; y++) {
            scaled.getPixels(row, 0, PRINT_WIDTH, 0, y, PRINT_WIDTH, 1);
            for (int x = 0; x < PRINT_WIDTH; x++) {
                int pixel = row[x];
                // The weights add up to 1000, so luminance runs from 0 to 255 and white never
                // prints. At threshold 128 a pixel prints when luminance is 127 or less.
                int luminance = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
                // Transparent pixels count as paper.
                if (Color.alpha(pixel) >= 128 && 255 - luminance >= threshold) {
                    // For example, x = 10 lands in byte 1 of its row under mask 0x80 >> 2 = 0x20.
                    image[8 + y * bytesPerRow + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each copy repeats the full raster image, header included.
        for (int i = 0; i < copies; i++) {
            out.write(image, 0, image.length);
        }
        return out.toByteArray();
    }
}
