/*
 * Error categories passed to BleClient.onError. Only NORMAL exists.
 */
package com.lormetix.edulearnaid.ble;

public enum BleErrorType {
    NORMAL
}
