/*
 * Builds its layout in code: a TextView with 16 dp padding inside a ScrollView, filled by readRaw
 * with the raw resource that rawPath names, decoded as UTF-8. Subclasses must set rawPath before
 * onCreate runs, as their constructors do.
 */
package com.lormetix.edulearnaid.function;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Shows the text of the raw resource named by rawPath, scrollable.
 */
public class MDBaseActivity extends AppCompatActivity {

    /**
     * Raw resource id. It must be set before onCreate, or openRawResource receives 0 and throws.
     */
    protected int rawPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16 dp converted to pixels: on a screen of density 2.0 this gives 32 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        TextView textView = new TextView(this);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(readRaw());
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }

    private String readRaw() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Copies the stream in 4 KB chunks, so text of any length fits; try-with-resources closes
        // the stream on both the normal and the error path.
        try (InputStream in = getResources().openRawResource(rawPath)) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // A read failure aborts the activity's creation with an unchecked exception instead of
            // showing partial text.
            throw new IllegalStateException("Cannot read the terms text", e);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
