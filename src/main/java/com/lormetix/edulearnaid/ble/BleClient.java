/*
 * Callbacks for a BLE client: notifications already decoded into EduLearnAidCmd objects,
 * connection state changes, and errors with a type and message.
 */
package com.lormetix.edulearnaid.ble;

import com.lormetix.edulearnaid.command.EduLearnAidCmd;
import com.polidea.rxandroidble.RxBleConnection;

public interface BleClient {
    void onNotificationReceived(EduLearnAidCmd cmd);

    void onConnectionStateChange(RxBleConnection.RxBleConnectionState newState);

    void onError(BleErrorType errorType, String msg);
}
