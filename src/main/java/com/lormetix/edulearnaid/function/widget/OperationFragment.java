/*
 * Fragment base that forwards BLE commands and characteristic reads to its host activity when that
 * host is a CharacteristicOperationActivity. Each method checks the host type first. On any other
 * host, or when the fragment is detached and getActivity() returns null, the instanceof test
 * fails, so the call does nothing and no listener is handed on.
 */
package com.lormetix.edulearnaid.function.widget;

import com.lormetix.edulearnaid.ble.BleOperationListener;
import com.lormetix.edulearnaid.command.EduLearnAidCmd;

import java.util.UUID;

public class OperationFragment extends BaseFragment {
    private static final String TAG = "OperationFragment";


    /**
     * No listener is passed here, so any result is left to the activity's own single-argument
     * sendCmd.
     */
    public void sendCmd(EduLearnAidCmd cmd) {
        if (getActivity() instanceof CharacteristicOperationActivity) {
            CharacteristicOperationActivity characteristicOperationActivity = (CharacteristicOperationActivity) getActivity();
            characteristicOperationActivity.sendCmd(cmd);
        }
    }

    public void sendCmd(BleOperationListener listener, EduLearnAidCmd cmd) {
        if (getActivity() instanceof CharacteristicOperationActivity) {
            CharacteristicOperationActivity activity = (CharacteristicOperationActivity) getActivity();
            activity.sendCmd(listener, cmd);
        }
    }

    /**
     * Passes the listener and UUID unchanged to the activity and returns nothing, so any read
     * result has to come back through the listener.
     */
    public void read(BleOperationListener listener, UUID characteristicsServiceUUID){
        if (getActivity() instanceof CharacteristicOperationActivity) {
            CharacteristicOperationActivity activity = (CharacteristicOperationActivity) getActivity();
            activity.read(listener,characteristicsServiceUUID);
        }
    }
}
