/*
 * Parses an LRC file into timed lines sorted by time and draws them as a vertical list centred on
 * a fractional offset. setCurrentTimeMillis picks the last line whose time has been reached, then
 * either sets the offset at once or animates it towards that line, redrawing on each frame.
 * mCurrentLine decides the highlight while mOffset decides the scroll position, so during a smooth
 * scroll the highlight moves at once and the text slides after it.
 */
package com.lormetix.edulearnaid.function.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows an LRC lyric file with the line for the current play time centred and highlighted.
 */
public class LyricView extends View {
    private static final String TAG = "LyricView";

    /** A time tag such as [01:02.50]; one text line may carry several. */
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?\\]");

    /**
     * Ordering compares only the time, and Collections.sort is stable, so lines with equal times
     * keep their file order.
     */
    private static class Line implements Comparable<Line> {
        final long time;
        final String text;

        Line(long time, String text) {
            this.time = time;
            this.text = text;
        }

        @Override
        public int compareTo(Line other) {
            return Long.compare(time, other.time);
        }
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Line> mLines = new ArrayList<>();
    private int mCurrentLine;
    /** The line drawn at the centre; fractional while a smooth scroll runs. */
    private float mOffset;
    private ValueAnimator mAnimator;

    public LyricView(Context context) {
        this(context, null);
    }

    public LyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 16 scaled pixels, so the default size follows the user's font scale setting.
        mPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLyricFile(File file) {
        mLines.clear();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String row;
            while ((row = reader.readLine()) != null) {
                Matcher matcher = TIME_TAG.matcher(row);
                List<Long> times = new ArrayList<>();
                while (matcher.find()) {
                    // Minutes and seconds become milliseconds: [01:02] gives 60000 + 2000 = 62000,
                    // and with ".5" the fraction adds 500 for 62500.
                    long time = Long.parseLong(matcher.group(1)) * 60000 + Long.parseLong(matcher.group(2)) * 1000;
                    if (matcher.group(3) != null) {
                        // ".5" is half a second, ".50" and ".500" too.
                        String fraction = (matcher.group(3) + "00").substring(0, 3);
                        time += Long.parseLong(fraction);
                    }
                    times.add(time);
                }
                // Every tag is removed from the row, so a row with three tags adds three lines
                // with the same text, and a row without tags adds none.
                String text = TIME_TAG.matcher(row).replaceAll("").trim();
                for (Long time : times) {
                    mLines.add(new Line(time, text));
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "read lyric failed: " + file, e);
        }
        // Sorting also runs after a read error, keeping the rows read before it.
        Collections.sort(mLines);
        stopAnimation();
        mCurrentLine = 0;
        mOffset = 0;
        invalidate();
    }

    /**
     * Moves to the line sung at millis; smooth scrolls there, otherwise it jumps.
     */
    public void setCurrentTimeMillis(long millis, boolean smooth) {
        int line = 0;
        for (int i = 0; i < mLines.size(); i++) {
            if (mLines.get(i).time <= millis) {
                line = i;
            } else {
                break;
            }
        }
        // The same line needs nothing unless a jump must cut short a running scroll.
        if (line == mCurrentLine && (smooth || mOffset == line)) {
            return;
        }
        mCurrentLine = line;
        // The old animator is cancelled first, so two animators never write mOffset at the same
        // time.
        stopAnimation();
        if (smooth) {
            // Starting from the current mOffset lets a new scroll continue from wherever a
            // cancelled one stopped.
            mAnimator = ValueAnimator.ofFloat(mOffset, line);
            mAnimator.setDuration(300);
            mAnimator.addUpdateListener(animation -> {
                mOffset = (float) animation.getAnimatedValue();
                invalidate();
            });
            mAnimator.start();
        } else {
            mOffset = line;
            invalidate();
        }
    }

    /** Text size in pixels. */
    public void setRawTextSize(float size) {
        mPaint.setTextSize(size);
        invalidate();
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float lineHeight = mPaint.getTextSize() * 1.8f;
        float centreY = getHeight() / 2f;
        float x = getWidth() / 2f;
        for (int i = 0; i < mLines.size(); i++) {
            float y = centreY + (i - mOffset) * lineHeight;
            // Lines more than one row height outside the view are skipped.
            if (y < -lineHeight || y > getHeight() + lineHeight) {
                continue;
            }
            mPaint.setColor(i == mCurrentLine ? 0xFFFF8F00 : Color.GRAY);
            mPaint.setFakeBoldText(i == mCurrentLine);
            canvas.drawText(mLines.get(i).text, x, y, mPaint);
        }
    }
}
