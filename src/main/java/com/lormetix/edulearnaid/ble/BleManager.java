/*
 * Holds only a log tag constant and has no behavior.
 */
package com.lormetix.edulearnaid.ble;

public class BleManager {
    private static final String TAG = "BleManager";
}
