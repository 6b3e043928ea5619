package com.lormetix.edulearnaid.garvotec;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Blocking JSON POST; call it off the main thread.
 */
public class HttpClient {
    private static final String TAG = "HttpClient";

    /**
     * Posts body as UTF-8 JSON with the given headers (may be null) and returns the reply body,
     * or null when the call fails or the server answers with an error status.
     */
    public static String doPost(String url, String body, Map<String, String> headers) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            // Timeouts are in ms: 10 s to connect and 20 s per read. A timeout is caught below and
            // gives null.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            // Headers must be set before getOutputStream opens the connection. After that,
            // setRequestProperty throws.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            OutputStream out = conn.getOutputStream();
            // A null body throws here; the catch turns that into null.
            out.write(body.getBytes("UTF-8"));
            out.close();

            // Any status of 300 or above returns null without reading the reply body.
            if (conn.getResponseCode() >= 300) {
                Log.e(TAG, url + " answered " + conn.getResponseCode());
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            Log.e(TAG, "POST " + url + " failed", e);
            return null;
        } finally {
            // Runs on every path, including the early null returns.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
