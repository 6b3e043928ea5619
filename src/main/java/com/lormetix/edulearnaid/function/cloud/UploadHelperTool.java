package com.lormetix.edulearnaid.function.cloud;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.lormetix.edulearnaid.garvotec.GarvoTecConfigUtils;
import com.lormetix.edulearnaid.garvotec.HttpClient;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Uploads a scanned image to the upload server named by "upload_url" in garvotec-cfg.properties.
 * Blocking: call it off the main thread.
 */
public class UploadHelperTool {
    private static final String TAG = "UploadHelperTool";

    /** The context is not needed: the server address comes from the properties file. */
    public UploadHelperTool(Context context) {
    }

    /**
     * Sends the file's name and Base64 content and returns the server's reply, the id the
     * upload is bound to; null when the file cannot be read or the upload fails.
     */
    public String getBindId(File file) {
        // The whole file is read into memory, so the upload is limited by heap size.
        byte[] data;
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            // The cast limits the length to Integer.MAX_VALUE bytes. readFully throws an
            // IOException if the file ends before the array is full, and that lands in the catch.
            data = new byte[(int) raf.length()];
            raf.readFully(data);
        } catch (IOException e) {
            Log.e(TAG, "read " + file + " failed", e);
            return null;
        }
        JSONObject body = new JSONObject();
        body.put("name", file.getName());
        // NO_WRAP keeps the Base64 on one line, so the JSON string holds no newline characters.
        body.put("data", Base64.encodeToString(data, Base64.NO_WRAP));
        return HttpClient.doPost(GarvoTecConfigUtils.getProperty("upload_url"), body.toJSONString(), null);
    }

    /**
     * Returns false when the file does not exist or could not be removed.
     */
    public boolean delete(File file) {
        return file.delete();
    }
}
