/*
 * Callback that receives one OCR result, or an error, as text.
 */
package com.lormetix.edulearnaid.function.ocr;

public interface OcrListener{
    public void OnOcrResponse(String response);
}
