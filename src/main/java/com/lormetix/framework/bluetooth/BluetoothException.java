package com.lormetix.framework.bluetooth;

/**
 * A Bluetooth bond or connection that failed.
 */
public class BluetoothException extends Exception {

    /**
     * Checked, so callers must catch or declare it; it holds only a message.
     */
    public BluetoothException(String message) {
        super(message);
    }
}
