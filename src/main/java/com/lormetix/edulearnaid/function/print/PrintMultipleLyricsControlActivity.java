package com.lormetix.edulearnaid.function.print;

import android.graphics.Bitmap;
import android.util.Log;

import com.lormetix.edulearnaid.EduLearnAidApplication;
import com.lormetix.edulearnaid.function.print.util.View2BmpUtils;
import com.lormetix.edulearnaid.model.Content;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Prints the lyrics of the contents queued for printing: for each, its code and name, then its
 * lyric lines without time tags.
 */
public class PrintMultipleLyricsControlActivity extends PrintControlActivity {
    private static final String TAG = "PrintMultipleLyrics";

    @Override
    protected Bitmap loadBitmap() {
        StringBuilder text = new StringBuilder();
        for (Content content : EduLearnAidApplication.getContentList()) {
            text.append(String.format("%04d %s", content.getCode(), content.getName())).append('\n');
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(content.getContent()), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // "[00:12.50]text" gives "text"; tag-only lines such as "[ti:name]" are left out.
                    String lyric = line.replaceAll("\\[[^\\]]*\\]", "").trim();
                    if (!lyric.isEmpty()) {
                        text.append(lyric).append('\n');
                    }
                }
            } catch (IOException e) {
                Log.e(TAG, "read lyric failed: " + content.getContent(), e);
            }
            text.append('\n');
        }
        return View2BmpUtils.textToBitmap(this, text, PRINT_WIDTH);
    }
}
