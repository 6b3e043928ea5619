/*
 * Runs its work on AsyncTask's worker thread. doInBackground saves the first URL argument to
 * filePath, then unpacks the file and passes the folder to CatalogueDaoOp.saveContent, all inside
 * one try. An IOException at any step therefore ends the task with a failed DownloadResult
 * carrying that exception's message. Progress and the final result reach the caller only through
 * the FileDownload callbacks, which AsyncTask runs on the main thread. A status other than 200
 * returns early with "HTTP <code>" before anything is written.
 */
package com.lormetix.edulearnaid.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.lormetix.edulearnaid.db.CatalogueDaoOp;
import com.lormetix.edulearnaid.model.Device;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a content package (zip) to filePath, publishing the percentage done, unpacks it into a
 * folder beside it named like the file without ".zip", and imports its catalog.csv, content.csv and
 * content/ folder into the database for the device.
 */
public class DownloadContentAsync extends AsyncTask<String, Integer, DownloadContentAsync.DownloadResult> {

    private static final String TAG = "DownloadContentAsync";

    private final String filePath;
    private final Context context;
    private final Device device;
    private final FileDownload fileDownload;

    public DownloadContentAsync(String filePath, Context context, Device device, FileDownload fileDownload) {
        this.filePath = filePath;
        // Keeps the application context, so the background task holds no reference to the caller's
        // own, possibly shorter-lived, context.
        this.context = context.getApplicationContext();
        this.device = device;
        this.fileDownload = fileDownload;
    }

    @Override
    protected DownloadResult doInBackground(String... urls) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            try {
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    return new DownloadResult(false, "HTTP " + code);
                }
                // getContentLength gives -1 when the size is unknown, and then no percentage is
                // published until the final 100. Kept as a long so done * 100 cannot overflow. For
                // example, 3,000,000 of 12,000,000 bytes gives 25.
                long length = connection.getContentLength();
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(filePath)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (length > 0) {
                            publishProgress((int) (done * 100 / length));
                        }
                    }
                }
            } finally {
                // Runs on the early non-200 return as well, so the connection is released on every
                // path out of the block.
                connection.disconnect();
            }
            // Download done: the dialog now shows that the package is being unpacked.
            publishProgress(100);
            // The pattern is anchored at the end, so only a trailing ".zip" is removed:
            // "/data/pkg.zip" gives "/data/pkg".
            String unzipDir = filePath.replaceAll("\\.zip$", "");
            unzip(filePath, unzipDir);
            CatalogueDaoOp.saveContent(context, unzipDir, device);
            return new DownloadResult(true, "");
        } catch (IOException e) {
            Log.e(TAG, "content download failed", e);
            return new DownloadResult(false, e.getMessage());
        }
    }

    private static void unzip(String zipPath, String dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(dir, entry.getName());
                // Canonical paths resolve "..". An entry such as "../x" resolves outside base, and
                // the IOException it triggers stops the unpack and the import before that entry is
                // written.
                String base = new File(dir).getCanonicalPath();
                String target = file.getCanonicalPath();
                if (!target.equals(base) && !target.startsWith(base + File.separator)) {
                    throw new IOException("Entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Creates the parent folders, because an archive may list a file without first
                // listing its folders. An existing file at the same path is overwritten.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int n;
                    // read returns -1 at the end of the current entry, not of the whole archive,
                    // so each file gets only its own bytes.
                    while ((n = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        fileDownload.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(DownloadResult result) {
        fileDownload.downloadDone(result);
    }

    public interface FileDownload {
        void downloadDone(DownloadResult result);

        void onProgressUpdate(Integer... progress);
    }

    /**
     * result is true only on the path that finished the import, and then message is empty. On a
     * failure, message is the HTTP status text or the exception's message, which may be null.
     */
    public static class DownloadResult {
        private final boolean result;
        private final String message;

        public DownloadResult(boolean result, String message) {
            this.result = result;
            this.message = message;
        }

        public boolean isResult() {
            return result;
        }

        public String getMessag() {
            return message;
        }
    }
}
