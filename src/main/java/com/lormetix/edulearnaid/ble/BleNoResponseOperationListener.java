/*
 * Result callback for a BLE operation that either succeeds with the characteristic itself or fails
 * with an exception.
 */
package com.lormetix.edulearnaid.ble;

import android.bluetooth.BluetoothGattCharacteristic;

public interface BleNoResponseOperationListener {
    void onFailure(Throwable exception);

    void onSuccess(BluetoothGattCharacteristic characteristic);
}
