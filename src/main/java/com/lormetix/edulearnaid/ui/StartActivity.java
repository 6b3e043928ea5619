/*
 * Runs the launch screen: it styles the system bars, shows a rounded logo, starts the BLE service
 * and registers a Bluetooth state receiver on the application context, which onDestroy removes.
 * Entering happens on tap or when the countdown that countDownSecond drives reaches zero. Entering
 * checks the adapter and the saved device, then either opens the scan dialog or goes to
 * MainActivity. After a device is selected, its information is read and onVersionReceive uses the
 * local model table to choose between reading the MAC for a first binding, entering the main
 * screen, or retrying on later ticks through the shared isGetCorrect, connectCounts and device
 * fields.
 */
package com.lormetix.edulearnaid.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.lormetix.edulearnaid.EduLearnAidAppliction;
import com.lormetix.edulearnaid.MainActivity;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.ble.BleOperationListener;
import com.lormetix.edulearnaid.ble.BluetoothListenerReceiver;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.garvotec.BindDevice;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.model.DeviceModel;
import com.lormetix.edulearnaid.service.BleService;
import com.lormetix.edulearnaid.ui.clause.ClausePrivacyActivity;
import com.lormetix.edulearnaid.ui.clause.ClauseServerActivity;
import com.lormetix.edulearnaid.ui.clause.DisclaimerDialog;
import com.lormetix.edulearnaid.ui.device.DeviceScanDialog;
import com.lormetix.edulearnaid.ui.device.DeviceSelectListener;
import com.lormetix.edulearnaid.ui.widget.CharacteristicOperationActivity;
import com.lormetix.edulearnaid.utils.CornerTransform;
import com.lormetix.edulearnaid.utils.SharedPreferencesUtils;
import com.lormetix.edulearnaid.utils.StatusBarColorUtil;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.polidea.rxandroidble.internal.util.RxBleAdapterWrapper;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

public class StartActivity extends CharacteristicOperationActivity implements DeviceSelectListener {
    private static final String TAG = "StartActivity";

    FrameLayout enterBtn;
    ImageView logoBg;
    TextView enterCountDown;
    Timer processTimer;

    /**
     * Base time for the loading dots; showProcess and hideProcess reset it to the current time.
     */
    private long startProcessTime;
    private TimerTask processTask;

    private Boolean isReConnect = false;
    /**
     * Last device picked in the scan dialog; countDownSecond passes it back to onDeviceSelect on
     * each retry.
     */
    Device device;

    TextView loadingView;
    View loadingContainer;

    private BluetoothListenerReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(
                    R.color.color_start_color));
            window.setNavigationBarColor(getResources().getColor(
                    R.color.color_start_color));
            StatusBarColorUtil.setStatusBarLightMode(window);
        }
        ButterKnife.bind(this);
        glideTransfrom();
        // The permission dispatcher runs the permission request around checkPermission, whose body
        // here is empty, so only the request itself has an effect.
        StartActivityPermissionsDispatcher.checkPermissionWithPermissionCheck(this);
        Intent i = new Intent(this, BleService.class);
        // From Android 8 a service started while the app may be in the background has to be
        // started as a foreground service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(i);
        } else {
            startService(i);
        }

        // While the clause state is 0 the countdown is stopped first, so the auto-enter cannot
        // fire behind the disclaimer dialog.
        if (SharedPreferencesUtils.getClauseState(this) == 0) {
            onCountDowningCancel();
            showDisclaimerDialog();
        }
        //注册监听广播接收
        getApplicationContext().registerReceiver(getReceiver(), makeFilter());
        //开启定时器
        startTimeTaskSecond();
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel; for example,
     * 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void glideTransfrom() {
        // The corner radius is 10dp converted to pixels, and no corner is passed as excepted.
        CornerTransform transformation =new CornerTransform(this, dip2px(this,10f));
        transformation.setExceptCorner(false,false,false,false);
        // skipMemoryCache(true) keeps the decoded logo out of Glide's memory cache.
        Glide.with(this).load(R.mipmap.ic_start).skipMemoryCache(true).
                transform(transformation).into(logoBg);
        logoBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    //蓝牙广播接收监听
    private IntentFilter makeFilter() {
        IntentFilter filter = new IntentFilter();
        // This string is the value of BluetoothAdapter.ACTION_STATE_CHANGED, so the receiver gets
        // adapter on and off transitions.
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        //监听添加Action可继续添加
        return filter;
    }

    public void intentToPrivacy(View view) {
        intentToClause(ClausePrivacyActivity.class);
    }

    public void intentToServer(View view) {
        intentToClause(ClauseServerActivity.class);
    }

    private void intentToClause(Class<?> cls) {
        onCountDowningCancel();
        startActivity(new Intent(this, cls));
    }

    /**
     * Setting countdown to -1 makes countDownSecond skip both of its countdown branches. Once the
     * view is gone, later calls do nothing.
     */
    private void onCountDowningCancel() {
        if (enterCountDown.getVisibility() == View.VISIBLE) {
            enterCountDown.setVisibility(View.GONE);
            countdown = -1;
        }
    }

    public void showDisclaimerDialog() {
        FragmentManager fm = getSupportFragmentManager();
        DisclaimerDialog disclaimerDialog = DisclaimerDialog.newInstance();
        //判断是否是main页面的disclaimerDialog
        disclaimerDialog.setIsMainActivity(true);
        disclaimerDialog.setContext(this);
        disclaimerDialog.show(fm, "fragment_device_scan");
    }

    public void onEnterClick(View view) {
        // The countdown is cancelled right after the permission-checked start, so the auto-enter
        // branch cannot start the flow a second time.
        StartActivityPermissionsDispatcher.startEduLearnAidWithPermissionCheck(this);
        onCountDowningCancel();
    }

    public void checkPermission() {

    }

    public void startEduLearnAid() {

        // getDefaultAdapter can return null on hardware without Bluetooth, and hasBluetoothAdapter
        // covers that case before isBluetoothEnabled is asked.
        RxBleAdapterWrapper rxBleAdapterWrapper = new RxBleAdapterWrapper(BluetoothAdapter.getDefaultAdapter());
        if (!rxBleAdapterWrapper.hasBluetoothAdapter()) {
            showInformation(getString(R.string.err_bluetooth_not_available));
            return;
        }
        if (!rxBleAdapterWrapper.isBluetoothEnabled()) {
            showInformation(getString(R.string.err_bluetooth_disabled));
            return;
        }
        // Without a saved device or with an empty MAC address, the user must pick a device in the
        // scan dialog.
        if (EduLearnAidAppliction.getCurrentDevice(this) == null
                || StringUtils.isEmpty(EduLearnAidAppliction.getCurrentDevice(this).getMacAddress())) {
            showDeviceScanDialog();
        } else {
            // An AI-version device whose SN/MAC flag equals the "is gotten" string also gets the
            // scan dialog. Otherwise startMainActivity runs, which finishes this activity.
            if (SharedPreferencesUtils.getCurrentDeviceAiVersion(this)
                    && (SharedPreferencesUtils.getDeviceSnMac(getApplicationContext()).equals(getString(R.string.string_mac_isgotten)))) {
                showDeviceScanDialog();
            } else {
                startMainActivity();
            }
        }
    }

    void onRecordNeverAskAgain() {
        showInformation(getString(R.string.err_need_permission));
    }

    public void onPermissionDenied() {
        this.finish();
    }

    /**
     * finish removes the start screen, so pressing back in MainActivity does not return here.
     */
    private void startMainActivity() {
        Intent intent = new Intent(StartActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    public void showDeviceScanDialog() {
        FragmentManager fm = getSupportFragmentManager();
        DeviceScanDialog.newInstance().show(fm, "fragment_device_scan");
    }

    @Override
    public void onDeviceSelect(Device device) {
        // The enter button is hidden so that no second start flow can begin while the device
        // information is being read through readDeviceInfoListener.
        showSyncDeviceAnimate();
        enterBtn.setVisibility(View.GONE);
        this.device = device;
        readDeviceInformation(readDeviceInfoListener, device);
    }

    private BleOperationListener readDeviceInfoListener = new BleOperationListener() {
        @Override
        public void onFailure(Throwable throwable) {
            // hideProcess stops the dot timer before the error is shown and the device is
            // disconnected.
            hideProcess();

            showInformation(getString(R.string.err_device));
            disconnectDevice();
        }

        @Override
        public void onSuccess(byte[] data) {
            try {
                // The raw bytes are not parsed here. The current device held by the app is used
                // instead, and any exception while handling it, such as a missing device, shows
                // the command error.
                Device device = EduLearnAidAppliction.getCurrentDevice(StartActivity.this);
                onVersionReceive(device);
            } catch (Exception e) {
                showInformation(getString(R.string.err_cmd));
            }
        }
    };

    //判断是否强制进入
    Boolean isGetCorrect = true;

    private void onVersionReceive(Device device) {
        AppLocalDataSource appLocalDataSource = new AppLocalDataSource(this);
        DeviceModel deviceModel = appLocalDataSource.getDeviceModel(device.getMainVersion(), device.getMinorVersion());

        if (null != deviceModel) {
            // 验证设备版本合法性

            mainVersion = deviceModel.getMainVersion();
            secondVersion = deviceModel.getMinorVersion();
            // isAIDevice is computed from the mainVersion and secondVersion of this deviceModel.
            isAIDevice = (mainVersion >= 1 && secondVersion >= 4) || mainVersion >= 2;
            // Worked values: 1.4 and 2.0 count as AI devices, while 1.3 and 0.9 do not. For an AI
            // device the preference is written only when it is not already set, and the network
            // state is then refreshed.
            if ((mainVersion >= 1 && secondVersion >= 4) || mainVersion >= 2) {
                if (!SharedPreferencesUtils.getCurrentDeviceAiVersion(this)) {
                    SharedPreferencesUtils.saveCurrentDeviceAIVersion(this, true);
                }
                refreshDeviceNetStat();
            }
        }

        // An empty stored device id means the device has never been bound, so the MAC is read to
        // start binding instead of entering.
        String deviceId = SharedPreferencesUtils.getCurrentDeviceId(this);
        if (TextUtils.isEmpty(deviceId)) {
            // 读取设备唯一ID，校验是否首次绑定
            readDeviceMac();
        } else {
            Log.i(TAG, "onVersionReceive: "+deviceModel.getName());
            //判断设备本地是否已绑定状态
            //A50设备直接进入主界面
            if (deviceModel.getName().startsWith("A50")){
                // Models whose name starts with "A50" skip the version and retry rules below.
                refreshDeviceNetStat();
                startMainActivity();
            } else if (secondVersion <= 2 && connectCounts <= 10 ) {
                // With a minor version of 2 or less and at most 10 attempts, clearing this flag
                // makes each countDownSecond tick increment connectCounts and select the device
                // again. Once a later reply arrives with connectCounts above 10, the else branch
                // enters the main screen.
                isGetCorrect = false;
            } else {
                isGetCorrect = true;
                startMainActivity(); }
        }
    }
    //绑定设备成功后
    @Override
    protected void bindDeviceSuccess(BindDevice bindDevice, String huiJieSn) {
        super.bindDeviceSuccess(bindDevice, huiJieSn);
        // The AI-voice recording flag is cleared before the device's Bluetooth parameters are read
        // and saved.
        isRecordAIVoice = false;
        //绑定完设备去读取设备蓝牙参数保存
        readMacConnectBluetooth();
    }

    //显示读取设备信息的active
    private void showProcess() {
        enterBtn.setEnabled(false);
        loadingContainer.setVisibility(View.VISIBLE);
        // 重新计时
        startProcessTime = System.currentTimeMillis();
        // A cancelled java.util.Timer cannot be scheduled again, so the old task and timer are
        // cancelled and new ones are built.
        if (processTimer != null) {
            processTask.cancel();
            processTimer.cancel();
        }
        // The timer runs on a daemon thread, so it does not keep the process alive.
        processTimer = new Timer(true);
        processTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer thread, and the TextView may only be changed on the
                // UI thread.
                runOnUiThread(() -> {
                    // The elapsed milliseconds are cast to int, turned into whole seconds and
                    // taken modulo 5, so the dots cycle through 0 to 4; for example, 7300 ms gives
                    // 7 % 5 = 2, shown as "..".
                    int process = (int) (System.currentTimeMillis() - startProcessTime) / 1000 % 5;
                    loadingView.setText(StringUtils.rightPad("", process, "."));
                });
            }
        };
        processTimer.schedule(processTask,0,1000);
    }

    //隐藏读取设备信息的
    private void hideProcess() {
        enterBtn.setEnabled(true);
        loadingContainer.setVisibility(View.GONE);
        startProcessTime = System.currentTimeMillis();
        // Cancelling the timer also drops its scheduled task, so no further dot updates reach the
        // UI.
        if (processTimer != null) {
            processTimer.cancel();
        }
    }

    @Override
    protected void showInformation(String message) {
        // The Snackbar is anchored to the R.id.main view of this layout.
        Snackbar.make(findViewById(R.id.main), message, Snackbar.LENGTH_SHORT)
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mBound belongs to the base activity, and the service connection and its broadcast are
        // released only when the service is bound.
        if (mBound) {
            unbindService(mConnection);
            unregisterReceiver(mBluetoothBroadcast);
        }
        // The receiver was registered on the application context, so it must be unregistered
        // there; otherwise it would stay registered after this activity is gone.
        if (receiver != null) {
            getApplicationContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    //接收蓝牙状态广播
    private BluetoothListenerReceiver getReceiver() {
        // Each call builds a new receiver and overwrites the field, and onCreate is the only
        // caller shown.
        receiver = new BluetoothListenerReceiver();
        receiver.setOnReceiveListener(blueState -> {

            switch (blueState) {
                //关闭蓝牙
                case BluetoothAdapter.STATE_OFF:
                    Log.e("onReceive", "---------蓝牙已经关闭");
                    // Only the off state triggers an action; the other three states are only
                    // logged.
                    checkPhoneBleState();
                    break;
                //正在打开蓝牙
                case BluetoothAdapter.STATE_TURNING_ON:
                    Log.i("onReceive", "---------蓝牙正在打开中");
                    break;
                //蓝牙已打开
                case BluetoothAdapter.STATE_ON:
                    Log.e("onReceive", "---------蓝牙已经打开");
                    break;
                //正在关闭蓝牙
                case BluetoothAdapter.STATE_TURNING_OFF:
                    Log.e("onReceive", "---------蓝牙正在关闭中");
                    break;
                default:
                    break;
            }
        });
        return receiver;
    }


    //判断手机蓝牙的状态
    public void checkPhoneBleState() {
        //===========================第一步，调用系统方法，打开蓝牙================================//
        //1、获取蓝牙适配器
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
            //2、判断本地蓝牙设备的状态
            //蓝牙可用
            if (mBluetoothAdapter != null) {
                // When the adapter is off, enable() is tried directly, and the system enable
                // request screen is launched whatever that call returns.
                if (!mBluetoothAdapter.isEnabled()) {
                    //3、打开蓝牙
                    if (!mBluetoothAdapter.enable()) {
                        //如果蓝牙开启失败
                        Log.i("蓝牙流程第二步：出错", "蓝牙打开失败");
                    } else {
                        Log.i("蓝牙流程第二步：正常", "蓝牙已打开");
                    }
                    //4、跳转蓝牙请求界面。蓝牙权限的授权。
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    enableBtIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(enableBtIntent);
                } else {
                    Log.i("蓝牙流程第二步：正常", "蓝牙处于正常打开，开启后台服务");
                }
            } else {
                Log.i("蓝牙流程第二步：正常", "同意申请");
                //蓝牙为空的情况处理。
            }
        } else {
            Log.i("tag", "蓝牙正常打开");
        }
    }

    //点击来到产品界面
    public void intentToAbout(View view) {
        onCountDowningCancel();
        startActivity(new Intent().setClass(this, IntroduceActivity.class));
    }

    @Override
    protected void onClickCPVCancel(int requestCode) {
        super.onClickCPVCancel(requestCode);
        // A cancel with request code 3 still leads into the main screen; other codes are left to
        // the base class.
        if (requestCode == 3) {
            startMainActivity();
        }
    }

    /**
     * Skip countdown, ticked by countDownSecond. From 4 it shows 3, 2, 1 and 0 seconds on four
     * ticks, auto-enters on the fifth tick and then rests at -1, so it never fires again.
     */
    int countdown = 4;
    /**
     * Number of reconnect attempts made while isGetCorrect is false; onVersionReceive compares it
     * against 10.
     */
    private int connectCounts = 0;

    //倒计时结束后自动跳过
    @Override
    protected void countDownSecond() {
        super.countDownSecond();
        Log.i(TAG, "countDownSecond: "+countdown);
        if (countdown > 0) {
            countdown--;
            enterCountDown.setText("跳过(" + countdown + "s)");
        } else if (countdown == 0) {
            enterCountDown.setVisibility(View.GONE);
            // onEnterClick does not use its view argument, so a null result from getCurrentFocus
            // makes no difference.
            onEnterClick(getCurrentFocus());
            countdown--;
        }
        // This retry runs on every tick, independent of the countdown, for as long as
        // onVersionReceive leaves isGetCorrect false.
        if(!isGetCorrect){
            connectCounts++;
            onDeviceSelect(device);
        }
    }
}
