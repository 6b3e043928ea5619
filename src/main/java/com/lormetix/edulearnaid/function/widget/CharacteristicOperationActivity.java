/*
 * Base activity that binds to BleService, passes the service's callbacks to the fragment in
 * frame_content, and pairs and connects the device's classic Bluetooth audio (A2DP) link. onCreate
 * registers a Bluetooth broadcast receiver and binds the service. onServiceConnected stores the
 * service, registers this activity as a BLE client under its local class name, and starts a BLE
 * connection. onResume asks for an A2DP proxy and, 500 ms later, reconnects BLE if needed. If A2DP
 * is not connected, it reads the device's classic MAC over BLE so it can bond or connect it. A
 * repeating timer posts message 17 to a main-thread handler that repeats these checks and reports
 * progress through blueRunningState. The static flags are shared by every instance of this class
 * and its subclasses.
 */
package com.lormetix.edulearnaid.function.widget;

import android.app.Dialog;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.lormetix.edulearnaid.EduLearnAidApplication;
import com.lormetix.edulearnaid.EduLearnAidConstants;
import com.lormetix.edulearnaid.MainActivity;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.Recorder;
import com.lormetix.edulearnaid.ble.BleClient;
import com.lormetix.edulearnaid.ble.BleErrorType;
import com.lormetix.edulearnaid.ble.BleOperationListener;
import com.lormetix.edulearnaid.command.EduLearnAidCmd;
import com.lormetix.edulearnaid.command.ListenPhoneNetworkCmd;
import com.lormetix.edulearnaid.garvotec.BindDevice;
import com.lormetix.edulearnaid.garvotec.GarvoTecConfigUtils;
import com.lormetix.edulearnaid.garvotec.GarvoTecHttpUtils;
import com.lormetix.edulearnaid.function.StartActivity;
import com.lormetix.edulearnaid.function.aichat.AIAudioManager;
import com.lormetix.edulearnaid.function.aichat.AISpeakActivity;
import com.lormetix.edulearnaid.function.aichat.AISpeakManager;
import com.lormetix.edulearnaid.function.home.BlueRunningState;
import com.lormetix.edulearnaid.function.home.HomeFragment;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.service.BleService;
import com.lormetix.edulearnaid.utils.RomUtil;
import com.lormetix.edulearnaid.utils.SharedPreferencesUtils;
import com.lormetix.edulearnaid.utils.StatusBarColorUtil;
import com.polidea.rxandroidble.RxBleConnection;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

/**
 * 带有服务操作的基类.
 */
public class CharacteristicOperationActivity extends RxAppCompatActivity implements BleClient {
    private static final String TAG = "CharacteristicOprAty";

    /**
     * Null until the ServiceConnection delivers it. Wrappers such as read and connectDevice call
     * it without a null check, so before that the NullPointerException is caught inside their try
     * block and only logged.
     */
    protected BleService bleService;

    protected Intent localBleService;
    /**
     * Built in initConnetion before bindService uses it; finish passes the same object to
     * unbindService.
     */
    protected ServiceConnection mConnection;

    private final Timer startBlueRuningStateTimer = new Timer();
    private final Timer stopAnimateTimer = new Timer();
    private final Timer stopSleepTimer = new Timer();

    protected Timer stopTagTimer = new Timer();
    private final Timer setIsRecordAIVoiceTimer = new Timer();

    private final Timer mainTimer = new Timer();
    private TimerTask startBlueRunningStateTimeTask;
    private TimerTask setSleepRecordTask;
    private TimerTask stopAnimateTask;
    private TimerTask stopTagTask;
    private TimerTask setIsRecordAIVoiceTask;


    private TimerTask mainTimerTask;

    protected boolean mTimerStartFlag = false;
    protected boolean isAIDevice = false;
    /**
     * If this is true when a main-timer task fires 4800 ms after startMainTimer, recognition and
     * Bluetooth SCO are stopped, and this flag and mTimerStartFlag are cleared.
     */
    protected boolean mIsReceiver = false;
    /**
     * Counts consecutive refresh ticks that found A2DP not connected; refreshHomeFragmentUI resets
     * it to 0 as soon as A2DP is connected.
     */
    private int a2dpConnectTimes = 0;

    protected AudioManager mAudioManager;
    protected BluetoothA2dp mBluetoothA2dp;
    protected BluetoothAdapter mBluetoothAdapter;
    protected BluetoothDevice mBluetoothDevice;
    /**
     * Set true once the service is connected; finish unbinds only while it is true, and
     * onServiceDisconnected clears it.
     */
    protected boolean mBound = false;

    private boolean isVibrator = true;
    private boolean isOpenScreen = true;

    private AlertDialog mBoundDeviceDialog;
    protected Recorder mRecorder;

    /**
     * showProgress compares its flag to this value with equals to choose the Lottie layout over
     * the plain progress bar.
     */
    public static final String LOADING_LOTTIE_FLAG = "loading_lottie_flag";

    protected static int mainVersion;
    protected static int secondVersion;

    /**
     * These fields are static, so every activity built on this class reads and writes the same
     * values.
     */
    protected static Boolean isRecordAIVoice = false;
    protected static Boolean isResume = false;
    protected static Boolean isShowingOther = false;
    /**
     * Because this is static, the one-off A2DP proxy request in refreshHomeFragmentUI runs once
     * per process, not once per activity.
     */
    protected static Boolean isFirstConnetBle = true;
    protected static Boolean isStopRecord = false;
    protected static boolean mSpeakActivity = false;
    protected static boolean mOtherActivity = false;

    private BluetoothHeadset mBluetoothHeadset;


    /**
     * Returns at once while isRecordAIVoice is set. Otherwise it shows the Lottie dialog, hides it
     * 4800 ms later, and clears isRecordAIVoice 6500 ms later.
     */
    protected synchronized void startOtherRecord() {
        if (isRecordAIVoice) {
            return;
        }
        showProgress(LOADING_LOTTIE_FLAG);
        stopAnimateTimer();
        setIsRecordAIVoiceTimer();
    }

    public interface StartConnectA2dp {
        void start(BlueRunningState blueRunningState);
    }

    /**
     * Stays null until setBlueRunningState stores a value; onServiceConnected hands that method to
     * the service as a callback.
     */
    public BlueRunningState blueRunningState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // On API 21 and above the status bar is drawn white with dark icons. The navigation bar
        // colour is left unchanged on API 29 and on MIUI.
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
            if (Build.VERSION.SDK_INT != 29 && !RomUtil.isMiui()) {
                window.setNavigationBarColor(getResources().getColor(R.color.lt_white_11));
            }
            StatusBarColorUtil.setStatusBarLightMode(window);
        }

        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // If no MAC has been saved, mBluetoothDevice stays null until readMacConnectBluetooth
        // reads one from the device.
        String macAddress = SharedPreferencesUtils.getCurrentDeviceMac(this);

        // Must run before bindService below, which needs the mConnection object this creates.
        initConnetion();
        if (!TextUtils.isEmpty(macAddress)) {
            mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(macAddress);
        }

        IntentFilter intent = new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        intent.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intent.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intent.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intent.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        // Unregistered in finish only for other activities while A2DP is connected; otherwise
        // onDestroy does it and ignores the exception from a second unregistration.
        registerReceiver(mBluetoothBroadcast, intent);
        bindService(new Intent(this, BleService.class), mConnection, Context.BIND_AUTO_CREATE);
        mRecorder = new Recorder(this, mAudioManager);
    }

    protected void initConnetion() {
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                BleService.BleBinder binder = (BleService.BleBinder) service;
                bleService = binder.getService();
                // The key used here is getLocalClassName; finish unregisters with the same key.
                bleService.registBleClient(getLocalClassName(), CharacteristicOperationActivity.this);
                bleService.setStartConnectA2Dp(CharacteristicOperationActivity.this::setBlueRunningState);
                //     connect to device
                Device device = EduLearnAidApplication.getCurrentDevice(CharacteristicOperationActivity.this);
                // A connection starts here only when a current device with a non-empty MAC exists
                // and the service reports no connection (false passed for the authentication
                // flag).
                if (device != null && !StringUtils.isEmpty(device.getMacAddress())
                        && !bleService.isConnected(false)) {
                    bleService.connectDevice();
                }
                mBound = true;

                // If the home fragment is on screen, it is told to show the device now that the
                // service exists.
                Fragment frag = getSupportFragmentManager().findFragmentById(R.id.frame_content);
                if (frag instanceof HomeFragment) {
                    ((HomeFragment) frag).showDevice();
                }
                connectDevice();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Clearing mBound here makes finish skip unbindService.
                bleService.registBleClient(getLocalClassName(), CharacteristicOperationActivity.this);
                mBound = false;
            }
        };
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        // Sends the phone's network state to the device before the resume work below.
        hint();
        isOpenScreen = true;
        // StartActivity skips the proxy request and the delayed reconnect check.
        if (!(this instanceof StartActivity)) {
            // getProfileProxy answers asynchronously, so mBluetoothA2dp is set only when this
            // listener is called.
            mBluetoothAdapter.getProfileProxy(this, new BluetoothProfile.ServiceListener() {
                public void onServiceConnected(int profile, BluetoothProfile proxy) {
                    if (profile == BluetoothProfile.A2DP) {
                        mBluetoothA2dp = (BluetoothA2dp) proxy;
                    }
                }

                public void onServiceDisconnected(int profile) {
                }
            }, BluetoothProfile.A2DP);
            // Runs 500 ms later. If the proxy callback has not stored mBluetoothA2dp by then,
            // getA2dpState returns false and a MAC read is started.
            new Handler().postDelayed(() -> {
                if (bleService != null && !bleService.isConnected(false)) {
                    connectDevice();
                }
                if (!getA2dpState()) {
                    readMacConnectBluetooth();
                }
            }, 500);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        isOpenScreen = false;
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        // MainActivity and AISpeakActivity keep their service binding and receiver through finish;
        // every other subclass releases them here.
        if (!(this instanceof MainActivity) && !(this instanceof AISpeakActivity)) {
            if (mBound) {
                bleService.unregistBleClient(getLocalClassName());
                unbindService(mConnection);
                mBound = false;
            }
            // The receiver is unregistered here only when A2DP is connected; otherwise it stays
            // registered until onDestroy.
            if (getA2dpState()) {
                mBluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, mBluetoothA2dp);
                unregisterReceiver(mBluetoothBroadcast);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the refresh timer and removes any pending message 17, so no refresh runs after
        // the activity is destroyed.
        if (refreshHomeUITimer != null) {
            refreshHomeUITimer.cancel();
            refreshHomeUITimer = null;
        }
        handler.removeMessages(17);
        try {
            unregisterReceiver(mBluetoothBroadcast);
        } catch (IllegalArgumentException ignored) {
            // Already unregistered in finish().
        }
        super.onDestroy();
    }

    @Override
    public void onNotificationReceived(EduLearnAidCmd cmd) {
        // Like connection changes, commands go to a fragment in frame_content that is a BleClient.
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.frame_content);
        if (frag instanceof BleClient) {
            ((BleClient) frag).onNotificationReceived(cmd);
        }
    }

    /**
     * Check is connect to service.
     *
     * @return is connect.
     */
    public boolean isConnected(boolean isNeedAuthenticated) {
        // Returns false when the service is not bound or not yet delivered; otherwise it passes
        // the authentication flag to the service.
        if (mBound) {
            if (bleService != null) {
                return bleService.isConnected(isNeedAuthenticated);
            }
        }
        return false;

    }

    /**
     * No null check here; if bleService is null, the NullPointerException is caught and logged.
     */
    public void read(BleOperationListener listener, UUID uuid) {
        try {
            bleService.read(listener, uuid);
        } catch (Exception e) {
            Log.e(TAG, "发送命令设备失败", e);
            showInformation(e);
        }
    }

    public void readOnConnected(BleOperationListener listener, UUID uuid) {
        try {
            // Unlike the other wrappers, this one checks for a null service, logs it and returns
            // without reading.
            if (bleService == null) {
                Log.e(TAG, "BleService还未初始化结束");
                return;
            }
            bleService.readOnConnected(listener, uuid);
        } catch (Exception e) {
            Log.e(TAG, "发送命令设备失败", e);
            showInformation(e);
        }
    }

    public void read(UUID uuid) {
        try {
            bleService.read(uuid);
        } catch (Exception e) {
            Log.e(TAG, "发送命令设备失败", e);
            showInformation(e);
        }
    }

    /**
     * 读取设备的信息
     */
    public void readDeviceInformation(BleOperationListener listener, final Device device) {
        try {
            bleService.readDeviceInformation(listener, device);
        } catch (Exception e) {
            Log.e(TAG, "发送命令设备失败", e);
            showInformation(e);
        }
    }

    /**
     * Only IOException is caught here, so any other exception from writeBmp reaches the caller.
     */
    public void writeBmpData(BleOperationListener listener, byte[] data) {
        try {
            bleService.writeBmp(listener, data);
            Log.i(TAG, "发送打印图片数据设备成功");
        } catch (java.io.IOException e) {
            Log.e(TAG, "发送打印图片数据设备失败", e);
            e.printStackTrace();
        }
    }

    /**
     * Send cmd to device.(No Response Callback)
     *
     * @param cmd
     */
    public void sendCmd(EduLearnAidCmd cmd) {
        // When the service is null the command is silently dropped; send failures are reported
        // through simpleBleOperationListener.onFailure.
        try {
            if (bleService != null) {
                bleService.sendCmd(simpleBleOperationListener, cmd);
            }
        } catch (Exception e) {
            Log.e(TAG, "发送命令设备失败", e);
            showInformation(e);
        }
    }

    /**
     * 连接设备
     */
    public void connectDevice() {
        try {
            bleService.connectDevice();
        } catch (Exception e) {
            Log.e(TAG, "发送命令设备失败", e);
            showInformation(e);
        }

    }

    /**
     * 断开连接
     */
    public void disconnectDevice() {
        try {
            bleService.disconnect();
        } catch (Exception e) {
            Log.e(TAG, "发送命令设备失败", e);
            showInformation(e);
        }
    }

    /**
     * Send cmd to device.
     *
     * @param cmd
     */
    public void sendCmd(BleOperationListener listener, EduLearnAidCmd cmd) {
        // The caller's listener receives the response or failure; exceptions thrown while sending
        // are only logged.
        try {
            bleService.getIsConnected(true);
            bleService.sendCmd(listener, cmd);
        } catch (Exception e) {
            Log.e(TAG, "发送命令设备失败", e);
            showInformation(e);
        }
    }

    private void showInformation(Throwable e) {
    }

    /**
     * Builds a Toast, so it must run on the main thread; onError posts its call there.
     */
    protected void showInformation(final String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Listener for sends that need no reply: a success is ignored and a failure is logged.
     */
    BleOperationListener simpleBleOperationListener = new BleOperationListener() {
        @Override
        public void onSuccess(byte[] response) {
        }

        public void onFailure(Throwable error) {
            Log.e(TAG, "发送命令设备失败", error);
            showInformation(error);
        }
    };

    @Override
    public void onError(BleErrorType errorType, String msg) {
        // Posted with runOnUiThread so the Toast is built on the main thread, whatever thread
        // reports the error.
        runOnUiThread(() -> showInformation(msg));
    }

    @Override
    public void onConnectionStateChange(RxBleConnection.RxBleConnectionState connectionState) {
        // Connection changes are passed on only when the fragment in frame_content implements
        // BleClient; otherwise they are dropped.
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.frame_content);
        if (frag instanceof BleClient) {
            ((BleClient) frag).onConnectionStateChange(connectionState);
        }
    }

    /**
     * Each call schedules a new one-shot task on the shared mainTimer without cancelling earlier
     * ones. Two calls one second apart give two checks, at 4800 ms and at 5800 ms.
     */
    public synchronized void startMainTimer() {
        mainTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (mIsReceiver) {
                    mIsReceiver = false;
                    AISpeakManager.getInstance().stopRecognizer();
                    mAudioManager.setBluetoothScoOn(false);
                    mAudioManager.stopBluetoothSco();
                    mTimerStartFlag = false;
                    isVibrator = true;
                }
            }
        };
        mainTimer.schedule(mainTimerTask, 4800L);
    }

    /**
     * hideProgress runs on the Timer's own thread 4800 ms after the call, not on the main thread.
     */
    public synchronized void stopAnimateTimer() {
        stopAnimateTask = new TimerTask() {
            @Override
            public void run() {
                hideProgress();
            }
        };
        stopAnimateTimer.schedule(stopAnimateTask, 4800L);
    }

    public synchronized void setIsRecordAIVoiceTimer() {
        setIsRecordAIVoiceTask = new TimerTask() {
            @Override
            public void run() {
                isRecordAIVoice = false;
            }
        };
        // Scheduled on stopAnimateTimer, the same Timer as the hide task; it clears
        // isRecordAIVoice 6500 ms after the call.
        stopAnimateTimer.schedule(setIsRecordAIVoiceTask, 6500L);
    }

    /**
     * 刷新首页ui的handler
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 17:
                    refreshHomeFragmentUI();
                    break;
            }
        }
    };
    private int refreshTimes = 0;
    private Timer refreshHomeUITimer;

    /**
     * 延迟1秒后，每2.5秒刷新一次
     */
    protected void startRefreshHomeUITask() {
        // The timer task only posts message 17; the actual work runs in refreshHomeFragmentUI on
        // the handler's thread.
        TimerTask reConnTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 17;
                handler.sendMessage(message);
            }
        };
        if (refreshHomeUITimer != null) {
            refreshHomeUITimer.cancel();
        }
        Timer timer = new Timer();
        refreshHomeUITimer = timer;
        // The first tick comes after 1000 ms, then one every 2500 ms, so ticks fall at 1.0 s, 3.5
        // s, 6.0 s and so on. Each call creates its own Timer and cancels the previous one;
        // onDestroy cancels the last.
        timer.schedule(reConnTask, 1000, 2500);
    }

    /**
     * Runs on every message 17 and does nothing in StartActivity.
     */
    private void refreshHomeFragmentUI() {
        if (this instanceof StartActivity) {
            return;
        }
        if (isFirstConnetBle) {
            // A one-time A2DP proxy request. If getProfileProxy returns false, the proxy currently
            // held in mBluetoothA2dp is closed.
            if (!mBluetoothAdapter.getProfileProxy(this, new BluetoothProfile.ServiceListener() {
                public void onServiceConnected(int profile, BluetoothProfile proxy) {
                    if (profile == BluetoothProfile.A2DP) {
                        mBluetoothA2dp = (BluetoothA2dp) proxy;
                    }
                }

                public void onServiceDisconnected(int profile) {
                }
            }, BluetoothProfile.A2DP)) {
                mBluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, mBluetoothA2dp);
            }
            isFirstConnetBle = false;
            isFirstConnetBle = false;
        }

        // A dropped BLE link is retried on every tick.
        if (bleService != null && !bleService.isConnected(false)) {
            connectDevice();
        }
        Device currentDevice = EduLearnAidApplication.getCurrentDevice(this);
        // Example: ticks 1 and 2 without A2DP raise the count to 1 and 2 and only start MAC reads.
        // Tick 3 reaches 3 and sends status code 3, and each later tick sends it again until A2DP
        // connects.
        if (!getA2dpState()) {
            a2dpConnectTimes++;
            readMacConnectBluetooth();
            if (a2dpConnectTimes >= 3) {
                blueRunningState.sendBlueMessage(isAIDevice ? "设备未连接" : "", 3);
            }
        } else {
            a2dpConnectTimes = 0;
            // The first text is chosen only when the main version is 1 and the minor version is 4
            // or more. Version 1.4 or 1.7 picks it; 1.3 or 2.0 gets the second text.
            blueRunningState.sendBlueMessage(currentDevice.getMainVersion() == 1 && currentDevice.getMinorVersion() >= 4
                    ? "AI已激活" : "设备已连接", 4);
        }
    }

    public void showBoundDevice() {
        // The dialog is built once and reused. A second call while it is showing returns; the
        // positive button starts a MAC read, and the negative button only closes it.
        if (mBoundDeviceDialog == null) {
            mBoundDeviceDialog = new AlertDialog.Builder(this, R.style.BoundDialogStyle).setTitle(R.string.bound_tips)
                    .setMessage(R.string.bound_message)
                    .setCancelable(false)
                    .setNegativeButton(R.string.bound_cancel, (dialog, which) -> {
                    })
                    .setPositiveButton(R.string.bound_ok, (dialog, which) -> {
                        readMacConnectBluetooth();
                    })
                    .create();
            mBoundDeviceDialog.setCanceledOnTouchOutside(false);
        }
        if (mBoundDeviceDialog.isShowing()) {
            return;
        }
        mBoundDeviceDialog.show();
    }

    /**
     * 获取连接蓝牙耳机的状态
     *
     * @return
     */
    public boolean getA2dpState() {
        // False until the proxy callback has stored mBluetoothA2dp; otherwise it checks whether
        // mBluetoothDevice is in the connected state.
        return mBluetoothA2dp != null && mBluetoothA2dp.getConnectionState(mBluetoothDevice) == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * 连接蓝牙耳机
     *
     * @param device
     */
    public void a2dpConnect(BluetoothDevice device) {
        // Does nothing while the proxy is null. connect(BluetoothDevice) is looked up by
        // reflection on the proxy's runtime class; any exception (method missing or failing) shows
        // a Toast and sends status code 1. The first Toast only means the call returned, not that
        // the link is up.
        if (mBluetoothA2dp != null) {
            BluetoothA2dp a2dpImpl = mBluetoothA2dp;
            Class<? extends BluetoothA2dp> zclass = a2dpImpl.getClass();
            try {
                Log.i(TAG, "use reflect to connect a2dp");
                Method connect = zclass.getMethod("connect", BluetoothDevice.class);
                connect.invoke(mBluetoothA2dp, device);
                Toast.makeText(this, "正在绑定中", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(this, "绑定失败", Toast.LENGTH_SHORT).show();
                blueRunningState.sendBlueMessage("绑定失败", 1);
                Log.e(TAG, "error:" + e.toString());
            }
        }
    }

    /**
     * read mac and connect bluetooth
     */
    protected void readMacConnectBluetooth() {
        // getRemoteDevice(byte[]) needs a six-byte address and throws IllegalArgumentException
        // otherwise. A saved MAC lets the next onCreate rebuild mBluetoothDevice. An unbonded
        // device gets createBond, and the later BOND_BONDED broadcast calls a2dpConnect. Read
        // failures are ignored.
        read(new BleOperationListener() {
            @Override
            public void onSuccess(byte[] response) {
                mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(response);
                SharedPreferencesUtils.saveCurrentDeviceMac(getBaseContext(), mBluetoothDevice.getAddress());
                if (mBluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                    a2dpConnect(mBluetoothDevice);
                } else {
                    mBluetoothDevice.createBond();
                }
                startMainActivity();
            }

            @Override
            public void onFailure(Throwable error) {
            }
        }, EduLearnAidConstants.BLE_READ_BLUETOOTH_MAC_CHARACTERISTIC_UUID);
    }

    /**
     * Only StartActivity moves on to MainActivity and finishes itself; other activities stay where
     * they are.
     */
    private void startMainActivity() {
        if (this instanceof StartActivity) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * Removes colons, so 12:34:56 becomes 123456. If no device id is stored, it starts the bind
     * request and returns false; the caller learns the outcome through bindDeviceSuccess or
     * bindDeviceFailed.
     */
    protected boolean checkDeviceId(String macAddress) {
        final String sn = macAddress.replaceAll("[:]", "");
        String result = SharedPreferencesUtils.getCurrentDeviceId(this);
        if (TextUtils.isEmpty(result)) {
            showProgress(null);
            bindDevice(sn);
            return false;
        }
        return true;
    }

    public BroadcastReceiver mBluetoothBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED:
                    intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                    break;

                case BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED:
                    intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
                    break;

                // Bond changes are handled only for the remembered device; broadcasts about any
                // other device are ignored.
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    BluetoothDevice bondDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (bondDevice == null || mBluetoothDevice == null
                            || !bondDevice.getAddress().equals(mBluetoothDevice.getAddress())) {
                        break;
                    }
                    switch (intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE)) {
                        case BluetoothDevice.BOND_BONDING:
                            break;

                        case BluetoothDevice.BOND_BONDED:
                            Toast.makeText(context, "配对成功", Toast.LENGTH_SHORT).show();
                            a2dpConnect(mBluetoothDevice);
                            break;

                        // If the bond is lost, pairing is requested again for the remembered
                        // device; a failed pairing is not retried.
                        case BluetoothDevice.BOND_NONE:
                            if (mBluetoothDevice != null && intent.getIntExtra(
                                    BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_NONE)
                                    == BluetoothDevice.BOND_BONDED) {
                                mBluetoothDevice.createBond();
                            }
                            break;

                        default:
                            break;
                    }
                    break;

                // Only a disconnect of the remembered device pauses network audio playback.
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device != null && mBluetoothDevice != null) {
                        if (device.getAddress().equals(mBluetoothDevice.getAddress())) {
                            Toast.makeText(context, "设备断开，停止网络音乐播放", Toast.LENGTH_SHORT).show();
                            AIAudioManager.getInstance().onPause();
                        }
                    }
                    break;
            }
        }
    };

    private BluetoothProfile.ServiceListener mProfileListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.HEADSET) {
                mBluetoothHeadset = (BluetoothHeadset) proxy;
                //获取链接的蓝牙设备connectedDevices.size()为1时表示已有蓝牙设备连接上了手机
                List<BluetoothDevice> connectedDevices = mBluetoothHeadset.getConnectedDevices();
                if (connectedDevices.size() > 0) {
                    mBluetoothDevice = connectedDevices.get(0);
                    int headsetState = mBluetoothHeadset.getConnectionState(mBluetoothDevice);
                    Log.e("==============", "headset state:" + headsetState);
                    if (headsetState == 2) {
                        Log.e("=================", "bluetooth headset connected");
                    }
                }
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            if (profile == BluetoothProfile.HEADSET) {
                mBluetoothHeadset = null;
            }
        }
    };

    private void startRecordWav() {
        if (!mAudioManager.isBluetoothScoAvailableOffCall()) {
            Log.d(TAG, "系统不支持蓝牙录音");
            return;
        }
        if (mBluetoothHeadset == null) {
            Toast.makeText(this, "蓝牙耳机对象null", Toast.LENGTH_SHORT).show();
            return;
        }
        // 蓝牙耳机的录音，耳机启动 natural voice，音频会传到 SCO 上
        if (mBluetoothDevice != null) {
            mBluetoothHeadset.startVoiceRecognition(mBluetoothDevice);
        }
        // 进入监听状态后，接受广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED)) {
                    int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
                    if (state == BluetoothHeadset.STATE_AUDIO_CONNECTED) {
                        Log.e("==============", "开始蓝牙语音识别");
                        AISpeakManager.getInstance().startRecognizer();
                        unregisterReceiver(this);
                    }
                }
            }
        }, filter);
    }

    private void stopRecordWav() {
        Log.e(TAG, "停止录音");
        mBluetoothHeadset.stopVoiceRecognition(mBluetoothDevice);
    }

    /**
     * The HTTP bind call runs on a new thread; its result goes back to the main thread, where a
     * null result counts as failure.
     */
    private void bindDevice(final String sn) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                final BindDevice device = GarvoTecHttpUtils.bindDevice(GarvoTecConfigUtils.getBindUrl(), sn);
                runOnUiThread(() -> {
                    hideProgress();
                    if (device == null) {
                        bindDeviceFailed();
                    } else {
                        bindDeviceSuccess(device);
                    }
                });
            }
        }.start();
    }

    private void bindDeviceFailed() {
        Toast.makeText(this, "请检查网络设置重试", Toast.LENGTH_SHORT).show();
        blueRunningState.sendBlueMessage("请检查网络设置重试", 1);
    }

    private void bindDeviceSuccess(BindDevice device) {
        // After the returned serial is stored, checkDeviceId returns true and no longer starts a
        // bind request.
        SharedPreferencesUtils.saveCurrentDeviceId(this, device.getContent().getSn());
        Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
        blueRunningState.bindSucceed(true);
    }

    /**
     * The code argument is ignored; only the flag is used.
     */
    public void showProgress(String mFlag, int mCode) {
        showProgress(mFlag);
    }

    /**
     * State is 1 when a network is available and 0 otherwise, and the command is sent only when
     * isAIDevice is true.
     */
    protected synchronized void hint() {
        int STATE = 0;
        boolean isNetworkConnected = isNetworkConnected(this);
        if (isNetworkConnected) {
            STATE = 1;
        }
        ListenPhoneNetworkCmd cmd = new ListenPhoneNetworkCmd(STATE);
        if (isAIDevice) {
            sendCmd(cmd);
        }
    }

    /**
     * A null context, or no active network, gives false; otherwise the result is the active
     * network's isAvailable.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * The layout is chosen only when the dialog is created. Later calls reuse the existing dialog
     * whatever flag they pass, until hideProgress clears it.
     */
    public void showProgress(String mFlag) {
        if (mProgressDialog == null) {
            mProgressDialog = new Dialog(this, R.style.ContentTransparent);
            if (LOADING_LOTTIE_FLAG.equals(mFlag)) {
                mProgressDialog.setContentView(R.layout.dialog_lottie_speak);
                LottieAnimationView lottieAnimationView = mProgressDialog.findViewById(R.id.lottie_view);
                lottieAnimationView.setSpeed(3);
            } else {
                mProgressDialog.setContentView(R.layout.dialog_progress);
                ContentLoadingProgressBar mPbModel = mProgressDialog.findViewById(R.id.bar_processing);
                mPbModel.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.backgroup_yellow),
                        PorterDuff.Mode.SRC_IN);
            }
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    public Dialog mProgressDialog;

    /**
     * Setting the dialog to null makes the next showProgress build a new one and choose its layout
     * again. isShowingOther is cleared only when a dialog was actually showing.
     */
    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            isShowingOther = false;
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Passed to the service as a method reference in onServiceConnected, so the service provides
     * the BlueRunningState this class reports to.
     */
    public void setBlueRunningState(BlueRunningState blueState) {
        this.blueRunningState = blueState;
    }
}
