/*
 * BLE callback wrapper that parses a version-read response and copies its main, minor and
 * inner-content versions onto the given Device. It stores that device as the application's current
 * device, then forwards the raw bytes to the wrapped listener. Failures, including parse errors,
 * go to the wrapped listener's onFailure.
 */
package com.lormetix.edulearnaid.service;

import android.content.Context;
import android.util.Log;

import com.lormetix.edulearnaid.EduLearnAidApplication;
import com.lormetix.edulearnaid.ble.BleOperationListener;
import com.lormetix.edulearnaid.command.EduLearnAidCmdFactory;
import com.lormetix.edulearnaid.command.ReadVersionRespCmd;
import com.lormetix.edulearnaid.model.Device;

public class DeivceChangedListener implements BleOperationListener {

    private static final String TAG = "DeivceChangedListener";

    private Context context;
    private Device device;
    private BleOperationListener listener;

    public DeivceChangedListener(Context context, Device device, BleOperationListener listener) {
        this.context = context;
        this.device = device;
        this.listener = listener;
    }

    @Override
    public void onFailure(Throwable throwable) {
        listener.onFailure(throwable);
    }

    @Override
    public void onSuccess(byte[] data) {
        try {
            // Assumes the factory returns a ReadVersionRespCmd; any other type throws
            // ClassCastException, which is caught below and reported as a failure.
            ReadVersionRespCmd readVersionRespCmd = (ReadVersionRespCmd)EduLearnAidCmdFactory.buildCmd(data);

            device.setMainVersion(readVersionRespCmd.getMainVersion());
            device.setMinorVersion(readVersionRespCmd.getMinorVersion());
            device.setInnerContentVersion(readVersionRespCmd.getInnerContentVersion());

            // Saved before notifying, so the listener sees the updated device.
            EduLearnAidApplication.setCurrentDevice(context, device);

            listener.onSuccess(data);
        } catch (Exception e) {
            Log.e(TAG, "解析命令出错误", e);
            listener.onFailure(e);
        }
    }
}
