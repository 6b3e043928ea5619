package com.lormetix.edulearnaid.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtil {

    private static final String TAG = "ImageUtil";

    /** Decodes an image from the assets; null when it is missing or unreadable. */
    public static Bitmap getBitmapFromAsset(Context context, String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            // decodeStream returns null, rather than throwing, for data it cannot decode.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.w(TAG, "no image " + assetPath, e);
            return null;
        }
    }

    /** Decodes a file subsampled by a power of two so that it is not much larger than the size asked. */
    public static Bitmap getSmallBitmap(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads the bounds only: fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(filePath, options);
        int sampleSize = 1;
        // Doubles while both halved sides still reach the request: 4000x3000 asked at 1000x1000
        // stops at 2, giving 2000x1500.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        // Must be reset, or the second decode again returns no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /** Writes the bitmap to path as PNG; a failure is logged. */
    public static void saveBitmap(String path, Bitmap bitmap) {
        try (OutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "cannot save " + path, e);
        }
    }
}
