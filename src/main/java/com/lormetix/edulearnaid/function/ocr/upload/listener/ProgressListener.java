package com.lormetix.edulearnaid.function.ocr.upload.listener;

/**
 * 上传监听器
 */
public interface ProgressListener {
    // bytesWritten 已上传字节 contentLength 上传总字节 done 上传是否完成
    void onProgress(long bytesWritten, long contentLength, boolean done);
}
