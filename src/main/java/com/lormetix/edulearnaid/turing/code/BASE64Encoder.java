package com.lormetix.edulearnaid.turing.code;

import android.util.Base64;

/**
 * Base64 text of a byte array, on one line.
 */
public class BASE64Encoder {

    /**
     * NO_WRAP adds no line breaks but keeps the padding: "abc" gives "YWJj", "ab" gives "YWI=".
     */
    public String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
