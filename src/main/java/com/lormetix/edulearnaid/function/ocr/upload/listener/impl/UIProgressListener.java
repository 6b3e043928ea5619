package com.lormetix.edulearnaid.function.ocr.upload.listener.impl;

import android.os.Handler;
import android.os.Looper;

import com.lormetix.edulearnaid.function.ocr.upload.listener.ProgressListener;

/**
 * Hands upload progress, reported on any thread, to the main thread: onUIStart before the first
 * report, onUIProgress for each report and onUIFinish after the last one.
 */
public abstract class UIProgressListener implements ProgressListener {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Only read and written on the main thread inside posted runnables, so it needs no locking. It
     * is never reset, so one instance calls onUIStart once.
     */
    private boolean started;

    @Override
    public void onProgress(final long bytesWritten, final long contentLength, final boolean done) {
        // Posts run in the order they were made. If the first report has done set, all three
        // callbacks run in one post.
        mainHandler.post(() -> {
            if (!started) {
                started = true;
                onUIStart(bytesWritten, contentLength, done);
            }
            onUIProgress(bytesWritten, contentLength, done);
            if (done) {
                onUIFinish(bytesWritten, contentLength, done);
            }
        });
    }

    public abstract void onUIProgress(long bytesWrite, long contentLength, boolean done);

    public void onUIStart(long bytesWrite, long contentLength, boolean done) {
    }

    public void onUIFinish(long bytesWrite, long contentLength, boolean done) {
    }
}
