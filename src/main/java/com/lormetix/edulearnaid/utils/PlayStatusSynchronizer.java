/*
 * Polls the connected device's play-status characteristic at a fixed delay on a single background
 * thread. The waitComplete flag allows only one read at a time: the poll sets it, and the listener
 * callbacks or a thrown read clear it. Each PLAY_SNYC_RESP reply is stored as the application-wide
 * last play status and passed to the activity. start begins polling and stop shuts the executor
 * down.
 */
package com.lormetix.edulearnaid.utils;

import android.util.Log;

import com.lormetix.edulearnaid.EduLearnAidApplication;
import com.lormetix.edulearnaid.EduLearnAidConstants;
import com.lormetix.edulearnaid.ble.BleOperationListener;
import com.lormetix.edulearnaid.command.CmdCode;
import com.lormetix.edulearnaid.command.EduLearnAidCmd;
import com.lormetix.edulearnaid.command.EduLearnAidCmdFactory;
import com.lormetix.edulearnaid.command.InvalidCmdException;
import com.lormetix.edulearnaid.command.PlaySyncRespCmd;
import com.lormetix.edulearnaid.function.widget.CharacteristicOperationActivity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PlayStatusSynchronizer {

    private static final String TAG = "PlayStatusSynchronizer";

    private ScheduledExecutorService scheduleTaskExecutor;

    /**
     * The delay in milliseconds between the end of one poll and the start of the next.
     */
    private int refresh = 300;

    /**
     * Written by the polling task and by the listener callbacks, which may run on other threads,
     * so volatile keeps each write visible across them.
     */
    private volatile boolean waitComplete;

    private CharacteristicOperationActivity operationActivity;

    public PlayStatusSynchronizer(CharacteristicOperationActivity operationActivity) {
        this.operationActivity = operationActivity;
    }

    public PlayStatusSynchronizer(CharacteristicOperationActivity operationActivity, int refresh) {
        this.operationActivity = operationActivity;
        this.refresh = refresh;
    }

    /**
     * Does nothing if start was never called. shutdownNow also interrupts a poll that is running.
     */
    public void stop() {
        if (scheduleTaskExecutor != null)
            scheduleTaskExecutor.shutdownNow();
    }

    BleOperationListener bleOperationListener = new BleOperationListener() {
        @Override
        public void onFailure(Throwable throwable) {
            // Clearing the flag lets the next tick issue a new read.
            waitComplete = false;
            Log.e(TAG, "发送命令设备失败", throwable);
        }

        @Override
        public void onSuccess(byte[] data) {
            waitComplete = false;
            try {
                // Clearing waitComplete before parsing means a malformed reply, which throws
                // InvalidCmdException, still frees polling.
                EduLearnAidCmd cmd = EduLearnAidCmdFactory.buildCmd(data);

                // Replies with other command codes are parsed but ignored.
                if (CmdCode.PLAY_SNYC_RESP.equals(cmd.getCmdCode())) {
                    EduLearnAidApplication.setLastPlayStatus(((PlaySyncRespCmd) cmd).getPlayStatus());

                    if (operationActivity != null)
                        operationActivity.onNotificationReceived(cmd);
                }
            } catch (InvalidCmdException e) {
                Log.e(TAG, "同步曲目设备失败", e);
            }
        }
    };

    /**
     * 定时读取原设备数据
     */
    public void start() {
        // Each call creates a new executor and keeps only the newest one in the field that stop
        // uses.
        scheduleTaskExecutor = Executors.newSingleThreadScheduledExecutor();
        // Polls the play status every `refresh` milliseconds
        scheduleTaskExecutor.scheduleWithFixedDelay(new Runnable() {
            public void run() {
                if (operationActivity != null && operationActivity.isConnected(false)) {
                    try {
                        // While a read is outstanding, ticks are skipped. The flag is cleared only
                        // by a listener callback or by the catch below.
                        if (!waitComplete) {
                            waitComplete = true;
                            operationActivity.read(bleOperationListener, EduLearnAidConstants.BLE_READ_PLAY_STATUS_CHARACTERISTIC_UUID);
                        }
                    } catch (Exception e) {
                        // A read that throws never reaches the listener, so the flag is reset here
                        // to let the next tick retry.
                        waitComplete = false;
                        Log.e(TAG, "Get onEnterClick status failed", e);
                    }
                }
            }
        }, 0, refresh, TimeUnit.MILLISECONDS);
    }
}
