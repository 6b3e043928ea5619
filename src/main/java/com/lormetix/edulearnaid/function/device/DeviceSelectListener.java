/*
 * Callback through which DeviceScanDialog hands the device the user picked to its hosting
 * activity.
 */
package com.lormetix.edulearnaid.function.device;

import com.lormetix.edulearnaid.model.Device;

public interface DeviceSelectListener {

    void onDeviceSelect(Device device);
}
