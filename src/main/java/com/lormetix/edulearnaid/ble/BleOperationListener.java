/*
 * Result callback for a BLE operation that either succeeds with the characteristic's byte value or
 * fails with an exception.
 */
package com.lormetix.edulearnaid.ble;

public interface BleOperationListener {
    void onFailure(Throwable exception);

    void onSuccess(byte[] characteristicValue);
}
