/*
 * Starts the lyric screen with a bare intent and an LRC file at the root of external storage. It
 * then captures the text its lyric view draws to check which line is current.
 */
package com.lormetix.edulearnaid.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.host.Host;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LyricActivityTest {

    @Test
    public void startedByItsIntentShowsTheLyricLineSungAt27Seconds() throws Exception {
        File lyric = new File(Environment.getExternalStorageDirectory(), "0001.lrc");
        // The ti tag is metadata and is not drawn; at 27 s the 00:20 line is current, because the
        // 00:30 line has not begun.
        Files.write(lyric.toPath(), "[ti:静夜思]\n[00:00.00]床前明月光\n[00:20.00]疑是地上霜\n[00:30.00]举头望明月\n"
                .getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LyricActivity.class);
        // Checks that the manifest declares the activity.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        Activity activity = Robolectric.buildActivity(LyricActivity.class, intent).setup().get();
        Host.idle();

        // The lines the lyric view draws, the current one marked.
        List<String> drawn = new ArrayList<>();
        // A Canvas subclass records each drawText call instead of painting: gray text is an
        // ordinary line, and any other color marks the current one.
        activity.findViewById(R.id.lyricview).draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(paint.getColor() == Color.GRAY ? text : "> " + text);
            }
        });
        assertEquals(Arrays.asList("床前明月光", "> 疑是地上霜", "举头望明月"), drawn);
    }
}
