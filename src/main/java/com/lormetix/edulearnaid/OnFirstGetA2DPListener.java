/*
 * Callback interface with a single no-argument method, hinitUser.
 */
package com.lormetix.edulearnaid;

public interface OnFirstGetA2DPListener {
    void hinitUser();
}
