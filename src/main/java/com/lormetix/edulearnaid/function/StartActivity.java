/*
 * Runs the launch screen, which decides whether to open MainActivity at once or to first pick,
 * check and register a Bluetooth LE device. Tapping enter checks the adapter, then compares the
 * connected device's MAC with the stored one, or falls back to the stored current device.
 * Otherwise the scan dialog calls back onDeviceSelect. A device information read then feeds
 * onVersionReceive, which records AI capability and then retries, opens MainActivity, or reads the
 * MAC and binds it over HTTP on a worker thread. showProcess and hideProcess bracket this chain
 * with an animated dot indicator.
 */
package com.lormetix.edulearnaid.function;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.lormetix.edulearnaid.EduLearnAidApplication;
import com.lormetix.edulearnaid.EduLearnAidConstants;
import com.lormetix.edulearnaid.MainActivity;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.ble.BleOperationListener;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.garvotec.BindDevice;
import com.lormetix.edulearnaid.garvotec.GarvoTecConfigUtils;
import com.lormetix.edulearnaid.garvotec.GarvoTecHttpUtils;
import com.lormetix.edulearnaid.function.device.DeviceScanDialog;
import com.lormetix.edulearnaid.function.device.DeviceSelectListener;
import com.lormetix.edulearnaid.function.widget.CharacteristicOperationActivity;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.model.DeviceModel;
import com.lormetix.edulearnaid.service.BleService;
import com.lormetix.edulearnaid.utils.SharedPreferencesUtils;
import com.lormetix.edulearnaid.utils.StatusBarColorUtil;
import com.lormetix.edulearnaid.utils.ToastUtil;
import com.google.android.material.snackbar.Snackbar;
import com.polidea.rxandroidble.internal.util.RxBleAdapterWrapper;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

public class StartActivity extends CharacteristicOperationActivity implements DeviceSelectListener {

    private static final String TAG = "StartActivity";

    View loadingContainer;
    TextView loadingView;
    FrameLayout enterBtn;

    /**
     * Intent that starts BleService in onCreate; it is a separate field from the inherited
     * super.bleService queried in startEduLearnAid.
     */
    private Intent bleService;

    private DeviceModel deviceModel;

    /**
     * Last device handed to onDeviceSelect; readDeviceSecondTimer selects this same device again.
     */
    Device device;

    Timer processTimer;
    private TimerTask processTask;
    /**
     * Reset in showProcess so the dot count starts from zero for each new process.
     */
    private long startProcessTime;

    private Boolean isReConnect = false;

    /**
     * Set to false whenever the scan dialog is opened.
     */
    Boolean isCanenter = true;

    /**
     * Listener passed to readDeviceInformation; onSuccess does not parse data but takes the
     * current device from EduLearnAidApplication, and any exception thrown on the way through
     * onVersionReceive (such as a null device) is shown as err_cmd.
     */
    private BleOperationListener readDeviceInfoListener = new BleOperationListener() {

        @Override
        public void onSuccess(byte[] data) {
            try {
                Device device = EduLearnAidApplication.getCurrentDevice(StartActivity.this);
                onVersionReceive(device);
            } catch (Exception e) {
                showInformation(getString(R.string.err_cmd));
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            // On a failed read the enter button is restored, the error is shown and the connection
            // is dropped.
            hideProcess();
            showInformation(getString(R.string.err_device));
            disconnectDevice();
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        Window window = getWindow();
        // setStatusBarColor and setNavigationBarColor exist only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            window.setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
            StatusBarColorUtil.setStatusBarLightMode(window);
        }

        ButterKnife.bind(this);

        // Generated PermissionsDispatcher call; results return through onRequestPermissionsResult,
        // which hands them back to the dispatcher.
        StartActivityPermissionsDispatcher.checkPermissionWithPermissionCheck(this);

        bleService = new Intent(this, BleService.class);
        // From API 26 a plain background service start is not allowed, so startForegroundService
        // is used, and the service then has to call startForeground promptly.
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(bleService);
        } else {
            startService(bleService);
        }

        if (SharedPreferencesUtils.getClauseState(this) == 0) {
            showDisclaimerDialog();
        }
        // Drops the BlueDeviceVersion entry at every launch, so a version is stored again only
        // after a fresh read.
        SharedPreferencesUtils.removeKey(this, "BlueDeviceVersion");
    }

    public void intentTo1(View view){
        Intent intent = new Intent(this, TermsClauseActivity.class);
        startActivity(intent);
    }
    public void intentTo2(View view){
        Intent intent = new Intent(this, TermsConditionsActivity.class);
        startActivity(intent);
    }

    public void showDisclaimerDialog() {
        FragmentManager fm = getSupportFragmentManager();
        DisclaimerDialog dialogFragment = DisclaimerDialog.newInstance();
        dialogFragment.setIsMainActivity(true);
        dialogFragment.setContext(this);
        dialogFragment.show(fm, "fragment_device_scan");
    }

    /**
     * Wired to enter_btn by StartActivity_ViewBinding; the permission check runs before
     * startEduLearnAid.
     */
    public void onEnterClick() {
        StartActivityPermissionsDispatcher.startEduLearnAidWithPermissionCheck(this);
    }

    /**
     * Checks run in order: adapter present, adapter enabled, then connected device versus stored
     * device; each failure shows a message and stops.
     */
    public void startEduLearnAid() {
        RxBleAdapterWrapper rxBleAdapterWrapper =
                new RxBleAdapterWrapper(BluetoothAdapter.getDefaultAdapter());
        if (!rxBleAdapterWrapper.hasBluetoothAdapter()) {
            showInformation(getString(R.string.err_bluetooth_not_available));
            return;
        }
        if (!rxBleAdapterWrapper.isBluetoothEnabled()) {
            showInformation(getString(R.string.err_bluetooth_disabled));
            return;
        }
        if (super.bleService.isConnected(false)) {
            // getRemoteDevice(byte[]) builds the device from the characteristic's raw address
            // bytes and throws IllegalArgumentException unless it gets exactly 6 bytes; only an
            // address equal to the stored MAC skips the scan dialog.
            read(new BleOperationListener() {
                @Override
                public void onSuccess(byte[] data) {
                    BluetoothDevice bluetoothDevice =
                            mBluetoothAdapter.getRemoteDevice(data);
                    String currentDeviceMac =
                            SharedPreferencesUtils.getCurrentDeviceMac(StartActivity.this);
                    if (bluetoothDevice == null || !bluetoothDevice.getAddress().equals(currentDeviceMac)) {
                        showDeviceScanDialog();
                    } else {
                        startMainActivity();
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    hideProgress();
                    showInformation("读取蓝牙设备的mac地址失败");
                }
            }, EduLearnAidConstants.BLE_READ_BLUETOOTH_MAC_CHARACTERISTIC_UUID);
            return;
        }
        // Not connected: a stored current device with a non-empty MAC is enough to enter
        // MainActivity without scanning.
        if (EduLearnAidApplication.getCurrentDevice(this) != null
                && !StringUtils.isEmpty(EduLearnAidApplication.getCurrentDevice(this).getMacAddress())) {
            startMainActivity();
        } else {
            showDeviceScanDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StartActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void onRecordNeverAskAgain() {
        showInformation(getString(R.string.err_need_permission));
    }

    public void checkPermission() {

    }

    public void onPermissionDenied() {
        finish();
    }

    /**
     * finish() removes this screen from the back stack once MainActivity is shown.
     */
    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    public void showDeviceScanDialog() {
        isCanenter = false;
        FragmentManager fm = getSupportFragmentManager();
        DeviceScanDialog dialogFragment = DeviceScanDialog.newInstance();
        dialogFragment.show(fm, "fragment_device_scan");
    }

    @Override
    public void onDeviceSelect(Device device) {
        enterBtn.setVisibility(View.GONE);
        this.device = device;
        showProcess();
        readDeviceInformation(readDeviceInfoListener, device);
    }

    /**
     * Each call creates a new Timer that runs onDeviceSelect once after 1.5 s, on the main
     * thread.
     */
    public synchronized void readDeviceSecondTimer() {
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                runOnUiThread(() -> onDeviceSelect(device));
            }
        };
        timer.schedule(task, 1500);
    }

    /**
     * Looks up the model for the reported version pair, sets the inherited mainVersion,
     * secondVersion and isAIDevice and saves the AI flag, then chooses between binding, retrying
     * and entering.
     */
    private void onVersionReceive(Device device) {
        AppLocalDataSource appLocalDataSource = new AppLocalDataSource(this);
        DeviceModel deviceModel = appLocalDataSource.getDeviceModel(device.getMainVersion(), device.getMinorVersion());
        if (deviceModel != null) {
            mainVersion = deviceModel.getMainVersion();
            secondVersion = deviceModel.getMinorVersion();
            // isAIDevice is computed from the mainVersion and secondVersion of this deviceModel.
            isAIDevice = (mainVersion >= 1 && secondVersion >= 4) || mainVersion >= 2;
            // Example: versions 1.4 and 2.0 count as AI, 1.3 does not.
            if ((mainVersion >= 1 && secondVersion >= 4) || mainVersion >= 2) {
                SharedPreferencesUtils.saveCurrentDeviceAIVersion(this, true);
                hint();
            } else {
                SharedPreferencesUtils.saveCurrentDeviceAIVersion(this, false);
            }
        }

        // No stored device id means the device has not been bound yet, so the MAC is read and sent
        // to the bind service; once an id is stored this branch is skipped.
        if (TextUtils.isEmpty(SharedPreferencesUtils.getCurrentDeviceId(this))) {
            readDeviceMac();
        } else {
            // older firmware: retry reading the device information a few times
            if (secondVersion < 2 && connectCounts <= 6) {
                connectCounts++;
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                onDeviceSelect(device);
            } else {
                startMainActivity();
            }
        }
    }

    private int connectCounts = 0;

    /**
     * Reads the MAC characteristic, turns it into the bind id with byte2HexBindDevice and passes
     * it to bindDevice; a failed read hides both progress indicators.
     */
    private void readDeviceMac() {
        read(new BleOperationListener() {
            @Override
            public void onSuccess(byte[] data) {
                bindDevice(byte2HexBindDevice(data));
            }

            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
                hideProcess();
            }
        }, EduLearnAidConstants.BLE_READ_BLUETOOTH_MAC_CHARACTERISTIC_UUID);
    }

    private static String byte2HexBindDevice(byte[] b) {
        return "HJbw" + byte2Hex(b);
    }

    /**
     * Masking with 0xff keeps negative bytes positive, and single digits get a leading zero, so
     * {0x0A, 0xFF} gives "0aff" in lowercase; an empty array gives "".
     */
    private static String byte2Hex(byte[] b) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            String s = Integer.toHexString(b[i] & 0xff);
            if (s.length() == 1) {
                buffer.append("0");
            }
            buffer.append(s);
        }
        return buffer.toString();
    }

    /**
     * The HTTP bind runs on a new thread and the result is posted back to the UI thread, where a
     * null result counts as failure.
     */
    private void bindDevice(String huijieSN) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                BindDevice bindDevice = GarvoTecHttpUtils.bindDevice(GarvoTecConfigUtils.getBindUrl(), huijieSN);
                runOnUiThread(() -> {
                    if (bindDevice == null) {
                        bindDeviceFailed();
                    } else {
                        bindDeviceSuccess(bindDevice, huijieSN);
                    }
                });
            }
        }.start();
    }

    /**
     * Progress is hidden on failure; the user must retry from the toast message.
     */
    private void bindDeviceFailed() {
        hideProcess();
        ToastUtil.showToastShort("请检查网络设置重试");
    }

    /**
     * Saving the id makes the next onVersionReceive skip binding; readMacConnectBluetooth then
     * continues the flow.
     */
    private void bindDeviceSuccess(BindDevice bindDevice, String bindDeviceId) {
        hideProgress();
        isRecordAIVoice = false;
        SharedPreferencesUtils.saveCurrentDeviceId(this, bindDeviceId);
        readMacConnectBluetooth();
    }

    /**
     * A Timer cannot be restarted once cancelled, so any running one is cancelled and a new daemon
     * Timer is built on each call.
     */
    private void showProcess() {
        enterBtn.setEnabled(false);
        loadingContainer.setVisibility(View.VISIBLE);
        startProcessTime = System.currentTimeMillis();
        // if processTimer is running, cancel it
        if (processTimer != null) {
            processTask.cancel();
            processTimer.cancel();
        }
        // animate the loading dots every second
        processTimer = new Timer(true);
        processTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    long time = System.currentTimeMillis() - startProcessTime;
                    // Elapsed seconds modulo 5 gives 0 to 4 dots; at 7.2 s, 7200 / 1000 = 7 and 7
                    // % 5 = 2, so the text is "..".
                    int processPoints = (int) time / 1000;
                    processPoints %= 5;
                    loadingView.setText(StringUtils.rightPad("", processPoints, "."));
                });
            }
        };
        processTimer.schedule(processTask, 0, 1000);
    }

    /**
     * Cancelling the Timer stops the dot updates; showProcess creates a new one the next time it
     * runs.
     */
    private void hideProcess() {
        enterBtn.setEnabled(true);
        enterBtn.setVisibility(View.VISIBLE);
        loadingContainer.setVisibility(View.GONE);
        startProcessTime = System.currentTimeMillis();
        if (processTimer != null) {
            processTimer.cancel();
        }
    }

    @Override
    protected void showInformation(String text) {
        // Snackbar anchored to the R.id.main view.
        Snackbar.make(findViewById(R.id.main), text, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Decodes the bytes as text and parses characters 4 and 5 as a decimal version, so "AB0112"
     * stores 12. Text shorter than 6 characters stores nothing, and non-digit characters make
     * parseInt throw NumberFormatException.
     */
    private void readVersion() {
        read(new BleOperationListener() {
            @Override
            public void onSuccess(byte[] data) {
                String readTxt = new String(data);
                Log.e("read-version", readTxt);
                if (TextUtils.isEmpty(readTxt)) {
                    return;
                }
                if (readTxt.length() < 6) {
                    return;
                }
                readTxt = readTxt.substring(4, 6);
                SharedPreferencesUtils.saveCurrentDeviceVersion(StartActivity.this, Integer.parseInt(readTxt));
            }

            @Override
            public void onFailure(Throwable throwable) {
                Log.e("read-version", "version read error");
            }
        }, EduLearnAidConstants.BLE_WRITE_BITMAP_DATA_CHARACTERISTIC_UUID);
    }

    /**
     * Stores the version from convertVersion on success and removes the saved entry on failure;
     * both outcomes open MainActivity.
     */
    private void readDeviceVersion() {
        read(new BleOperationListener() {
            @Override
            public void onSuccess(byte[] data) {
                String readTxt = byte2Hex(data);
                int version = convertVersion(readTxt);
                SharedPreferencesUtils.saveCurrentDeviceVersion(StartActivity.this, version);
                startMainActivity();
            }

            @Override
            public void onFailure(Throwable throwable) {
                Log.e("read-version", throwable.toString());
                SharedPreferencesUtils.removeKey(StartActivity.this, "BlueDeviceVersion");
                startMainActivity();
            }
        }, EduLearnAidConstants.BLE_WRITE_BITMAP_DATA_CHARACTERISTIC_UUID);
    }

    /**
     * Reads hex characters 10 to 13 (bytes 5 and 6) as character codes and parses the pair as a
     * decimal number. For example, bytes 0x31 and 0x35 become "15", which gives 15. Input shorter
     * than 14 characters returns 0, and non-digit codes throw NumberFormatException.
     */
    private int convertVersion(String readTxt) {
        if (readTxt == null || readTxt.length() < 14) {
            return 0;
        }
        String versonStr1 = readTxt.substring(10, 12);
        String versonStr2 = readTxt.substring(12, 14);
        String str = "";
        int version1 = Integer.parseInt(versonStr1, 16);
        int version0 = Integer.parseInt(versonStr2, 16);

        char ch1 = (char) version0;
        char ch2 = (char) version1;
        str = str + ch2 + ch1;
        return Integer.parseInt(str);
    }
}
