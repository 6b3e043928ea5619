/*
 * A base activity that joins each screen to a bound BleService and to the phone's classic
 * Bluetooth A2DP link to the same device. onCreate binds the service, registers a Bluetooth
 * broadcast receiver and builds a Recorder. When the service connects, it hands this activity's
 * setBlueRunningState to the service and asks the service to connect. readMacConnectBluetooth
 * reads the device's classic address over BLE, then bonds or opens A2DP. onResume and a one-second
 * tick from startTimeTaskSecond retry both links and report progress through blueRunningState. The
 * static flags are shared by every screen built on this class.
 */
package com.lormetix.edulearnaid.ui.widget;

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
import com.lormetix.edulearnaid.EduLearnAidAppliction;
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
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.service.BleService;
import com.lormetix.edulearnaid.ui.AIManageActivity;
import com.lormetix.edulearnaid.ui.StartActivity;
import com.lormetix.edulearnaid.ui.aichat.AIAudioManager;
import com.lormetix.edulearnaid.ui.aichat.AISpeakActivity;
import com.lormetix.edulearnaid.ui.aichat.AISpeakManager;
import com.lormetix.edulearnaid.ui.aiweb.AIWebActivity;
import com.lormetix.edulearnaid.ui.home.BlueRunningState;
import com.lormetix.edulearnaid.ui.home.HomeFragment;
import com.lormetix.edulearnaid.utils.RomUtil;
import com.lormetix.edulearnaid.utils.SharedPreferencesUtils;
import com.lormetix.edulearnaid.utils.StatusBarColorUtil;
import com.polidea.rxandroidble.RxBleConnection;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

/**
 * 封装蓝牙断退操作类
 */
public class CharacteristicOperationActivity extends AIManageActivity implements BleClient {

    /**
     * Passing this value as tips to showProgress selects the animation layout; any other value,
     * null included, selects the progress-bar layout.
     */
    public static final String LOADING_LOTTIE_FLAG = "loading_lottie_flag";
    private static final String TAG = "CharacteristicOprAty";
    protected Intent localBleService;
    protected static int mainVersion;
    protected static int secondVersion;
    protected static Boolean isRecordAIVoice = false;
    protected static Boolean isResume = false;
    protected static Boolean isShowingOther = false;
    /**
     * Static, so the A2DP proxy request in refreshHomeFragmentUI runs only on the first tick after
     * the process starts, across all screens, and is cleared on that tick.
     */
    protected static Boolean isFirstConnetBle = true;
    protected static Boolean isStopRecord = false;
    protected static boolean mSpeakActivity = false;
    protected static boolean mOtherActivity = false;
    public AudioManager mAudioManager;
    private final Timer startBlueRuningStateTimer = new Timer();
    private final Timer stopAnimateTimer = new Timer();
    private final Timer stopSleepTimer = new Timer();
    private final Timer mainTimer = new Timer();
    protected Timer stopTagTimer = new Timer();
    protected BluetoothAdapter mBluetoothAdapter;
    protected BluetoothDevice mBluetoothDevice;
    protected BluetoothA2dp mBluetoothA2dp;
    public Dialog mProgressDialog;
    private AlertDialog mBoundDeviceDialog;
    protected Recorder mRecorder;
    public boolean mTimerStartFlag = false;
    /**
     * Counts consecutive ticks on which A2DP was not connected; it goes back to 0 on the first
     * tick that finds it connected.
     */
    private int a2dpConnectTimes = 0;
    /**
     * Set once onServiceConnected has run and cleared in releaseConnections; isConnected and
     * releaseConnections check it before touching bleService.
     */
    protected boolean mBound = false;
    private boolean isVibrator = true;
    private boolean isOpenScreen = true;

    /**
     * Set through setBlueRunningState, which the service receives as a callback in
     * onServiceConnected; the tick, A2DP and bind paths call sendBlueMessage on it directly, so it
     * must be set before those run.
     */
    public BlueRunningState blueRunningState;

    private TimerTask startBlueRunningStateTimeTask;
    private TimerTask stopAnimateTask;
    private TimerTask setSleepRecordTask;
    private TimerTask stopTagTask;
    private TimerTask mainTimerTask;

    /**
     * Null until onServiceConnected; the forwarding methods below call it inside try blocks, so a
     * call made before binding is caught and logged instead of reaching the caller.
     */
    public BleService bleService;
    /**
     * Decides whether refreshDeviceNetStat sends the network command and whether the third failed
     * A2DP tick carries a text.
     */
    public boolean isAIDevice = false;
    public boolean mIsReceiver = false;

    /**
     * Synchronized on the activity, the same monitor refreshDeviceNetStat locks, and it returns at
     * once while isRecordAIVoice is set.
     */
    protected synchronized void startOtherRecord() {
        if (isRecordAIVoice) {
            return;
        }

    }

    /**
     * Has the same shape as setBlueRunningState, so a method reference to it can be handed to code
     * expecting this callback.
     */
    public interface StartConnectA2dp {
        abstract void start(BlueRunningState blueRunningState);
    }

    /**
     * Created by initConnetion, which onCreate calls before bindService, so it is not null when
     * passed to the binding.
     */
    protected ServiceConnection mConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Bar colors need API 21 or later; the status bar always gets light mode there, while the
        // navigation bar color is left alone on API 29 and on MIUI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
            if (Build.VERSION.SDK_INT != 29) {
                if (!RomUtil.isMiui()) {
                    window.setNavigationBarColor(getResources().getColor(R.color.lt_white_11));
                }
            }
            StatusBarColorUtil.setStatusBarLightMode(window);
        }
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Only tested for emptiness below: a saved address on MainActivity triggers the first
        // classic-address read.
        String currentDeviceMac = SharedPreferencesUtils.getCurrentDeviceRemoteDevice(this);
        // Must come before bindService on the next lines, which hands mConnection to the system.
        initConnetion();
        //第一次进入app，读取设备蓝牙地址来连接a2dp
        if (!TextUtils.isEmpty(currentDeviceMac) && this instanceof MainActivity) {
            readMacConnectBluetooth();
        }

        IntentFilter filter = new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        // Unregistered in releaseConnections, so each screen must reach that method once to
        // balance this call.
        registerReceiver(mBluetoothBroadcast, filter);

        final Intent intent = new Intent(this, BleService.class);
        bindService(intent, mConnection, BIND_AUTO_CREATE);

        // Built after mAudioManager is set, since the Recorder receives it.
        mRecorder = new Recorder(this, mAudioManager);
    }

    /**
     * Builds the callbacks for the BleService binding. On connect, the activity registers as a BLE
     * client keyed by its local class name and passes the service a callback. It connects when a
     * saved device has a MAC and is not linked yet, marks itself bound, refreshes HomeFragment if
     * shown, and connects again. On disconnect it registers again and clears mBound.
     */
    protected void initConnetion() {
        mConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {

                BleService.BleBinder binder = (BleService.BleBinder) service;
                bleService = binder.getService();
                bleService.registBleClient(getLocalClassName(), CharacteristicOperationActivity.this);
                bleService.setStartConnectA2Dp(CharacteristicOperationActivity.this::setBlueRunningState);
                Device device = EduLearnAidAppliction.getCurrentDevice(CharacteristicOperationActivity.this);
                // isEmpty covers both null and empty MAC strings, so no connection is tried for a
                // device without an address.
                if (device != null && !StringUtils.isEmpty(device.getMacAddress()) && !bleService.isConnected(false)) {
                    bleService.connectDevice();
                }
                mBound = true;
                // Only the fragment in frame_content is checked; other fragments are not told
                // about the new binding.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_content);
                if (fragment instanceof HomeFragment) {
                    HomeFragment homeFragment = (HomeFragment) fragment;
                    homeFragment.showDevice();
                }
                // Runs even when the check above already called bleService.connectDevice, so a
                // first connect may be requested twice.
                connectDevice();
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                // Uses the same key as registration, so the entry for this screen is replaced, not
                // duplicated.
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

    /**
     * StartActivity skips this block. The A2DP proxy arrives asynchronously into mBluetoothA2dp,
     * and after 500 ms the BLE link and the A2DP state are checked; getA2dpState stays false until
     * the proxy has arrived, so the classic address is read again in that case.
     */
    @Override
    protected void onResume() {
        if (!(this instanceof StartActivity)) {
            mBluetoothAdapter.getProfileProxy(this, new BluetoothProfile.ServiceListener() {

                @Override
                public void onServiceConnected(int profile, BluetoothProfile proxy) {
                    if (profile == BluetoothProfile.A2DP) {
                        mBluetoothA2dp = (BluetoothA2dp) proxy;
                    }
                }

                @Override
                public void onServiceDisconnected(int profile) {
                }

            }, BluetoothProfile.A2DP);


            // The no-argument Handler uses the main looper here, so the delayed check runs on the
            // UI thread.
            new Handler().postDelayed(() -> {
                //蓝牙设备未连接。重新启动一次
                if (bleService != null && !bleService.isConnected(false)) {
                    connectDevice();
                }
                //尝试去连接蓝牙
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
        // 不在主界面
        if (!(this instanceof MainActivity) && !(this instanceof AISpeakActivity) && !(this instanceof AIWebActivity)) {
            // These screens release their connections at finish; the main screens in onDestroy.
            releaseConnections();
        }
    }

    /**
     * Unbinds the service and closes the A2DP proxy and the receiver registered in onCreate.
     */
    private void releaseConnections() {
        // The guard keeps unregistBleClient and unbindService from running when the service never
        // connected or has already been released.
        if (mBound) {
            // Removes the client by the same getLocalClassName key used to register it in
            // onServiceConnected.
            bleService.unregistBleClient(getLocalClassName());
            unbindService(mConnection);
            mBound = false;
        }
        // Closes the proxy obtained in onResume or on the first tick.
        mBluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, mBluetoothA2dp);
        unregisterReceiver(mBluetoothBroadcast);
    }

    /**
     * Stops the refresh tick before release: cancelling the Timer ends future ticks, and removing
     * message 17 drops any tick already queued on the handler.
     */
    @Override
    protected void onDestroy() {
        // Null when startTimeTaskSecond was never called on this screen.
        if (refreshHomeUITimer != null) {
            refreshHomeUITimer.cancel();
        }
        handler.removeMessages(17);
        if (this instanceof MainActivity || this instanceof AISpeakActivity || this instanceof AIWebActivity) {
            releaseConnections();
        }
        super.onDestroy();
    }

    /**
     * All three must hold; short-circuiting means bleService is not called while unbound or null,
     * and showMes is passed straight to the service.
     */
    public boolean isConnected(boolean showMes) {
        return (mBound && (bleService != null) && bleService.isConnected(showMes));
    }

    /**
     * Forwards the read to the service; any exception is logged under TAG and handed to
     * showInformation(Throwable), so it does not reach the caller.
     */
    public void read(BleOperationListener listener, UUID characteristicUUID) {
        try {
            bleService.read(listener, characteristicUUID);
        } catch (Exception throwable) {
            Log.e(TAG, "发送命令设备失败", throwable);
            showInformation(throwable);
        }
    }

    /**
     * Same forwarding and exception handling as the listener variant, but results go wherever the
     * service sends plain reads.
     */
    public void read(UUID characteristicUUID) {
        try {
            bleService.read(characteristicUUID);
        } catch (Exception throwable) {
            Log.e(TAG, "发送命令设备失败", throwable);
            showInformation(throwable);
        }
    }

    /**
     * Forwards to the service's device-information read with the same exception handling as read.
     */
    public void readDeviceInformation(BleOperationListener listener, Device device) {
        try {
            bleService.readDeviceInformation(listener, device);
        } catch (Exception throwable) {
            Log.e(TAG, "发送命令设备失败", throwable);
            showInformation(throwable);
        }
    }


    /**
     * Results go to simpleBleOperationListener, which drops data on success and logs failures, so
     * callers get no reply.
     */
    public void sendCmd(EduLearnAidCmd cmd) {
        try {

            bleService.sendCmd(simpleBleOperationListener, cmd);
        } catch (Exception throwable) {
            Log.e(TAG, "发送命令设备失败", throwable);
            showInformation(throwable);
        }
    }

    /**
     * Asks the service to connect; tick, resume and bind callbacks call this repeatedly, so the
     * service must accept repeated requests.
     */
    public void connectDevice() {
        try {
            bleService.connectDevice();
        } catch (Exception err) {
            Log.e(TAG, "发送命令设备失败", err);
            showInformation(err);
        }
    }

    /**
     * Forwards to bleService.disconnect with the same logging of exceptions.
     */
    public void disconnectDevice() {
        try {
            bleService.disconnect();
        } catch (Exception err) {
            Log.e(TAG, "发送命令设备失败", err);
            showInformation(err);
        }
    }


    /**
     * Unlike sendCmd(cmd), this calls bleService.getIsConnected(true) before sending and reports
     * the outcome to the caller's listener.
     */
    public void sendCmd(BleOperationListener listener, EduLearnAidCmd cmd) {
        try {
            bleService.getIsConnected(true);
            bleService.sendCmd(listener, cmd);
        } catch (Exception throwable) {
            Log.e(TAG, "发送命令设备失败", throwable);
            showInformation(throwable);
        }
    }


    /**
     * Empty, so notifications are dropped unless a subclass overrides it.
     */
    @Override
    public void onNotificationReceived(EduLearnAidCmd cmd) {
    }

    /**
     * runOnUiThread lets the service report from any thread while the toast is made on the main
     * thread.
     */
    @Override
    public void onError(BleErrorType type, String message) {
        runOnUiThread(() -> showInformation(message));
    }

    /**
     * Passes the state on only when the fragment in frame_content implements BleClient; otherwise
     * the change stops here.
     */
    @Override
    public void onConnectionStateChange(RxBleConnection.RxBleConnectionState rxBleConnectionState) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_content);
        if (fragment instanceof BleClient) {
            BleClient listener = (BleClient) fragment;
            listener.onConnectionStateChange(rxBleConnectionState);
        }
    }

    @Override
    protected void showInformation(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private void showInformation(Throwable throwable) {
    }


    /**
     * Shared listener for sendCmd(cmd): success data is discarded and failures are only logged.
     */
    BleOperationListener simpleBleOperationListener = new BleOperationListener() {
        @Override
        public void onSuccess(byte[] data) {
        }

        @Override
        public void onFailure(Throwable throwable) {
            Log.e(TAG, "发送命令设备失败", throwable);
            showInformation(throwable);
        }
    };

    /**
     * Called after every refresh tick; empty here, so it does nothing unless a subclass overrides
     * it.
     */
    protected void countDownSecond() {

    }

    private int refreshTimes = 0;

    /**
     * Null until startTimeTaskSecond runs; each call replaces it with a new Timer.
     */
    private Timer refreshHomeUITimer;

    /**
     * 开启设备状态查询线程
     */
    protected void startTimeTaskSecond() {
        //定时查询设备当前状态
        final TimerTask startRefreshHomeUITask = new TimerTask() {
            @Override
            public void run() {
                // The Timer thread only posts message 17; handler, created with the activity on
                // the main thread, does the UI work.
                Message message = new Message();
                message.what = 17;
                handler.sendMessage(message);
            }
        };
        // Each call replaces the previous Timer, which is also cancelled in onDestroy. The first
        // tick fires after 100 ms, then every 1000 ms.
        if (refreshHomeUITimer != null) {
            refreshHomeUITimer.cancel();
        }
        refreshHomeUITimer = new Timer();
        refreshHomeUITimer.schedule(startRefreshHomeUITask, 100, 1000);
    }

    /**
     * Built with the activity, so it runs on the main thread; message code 17 is the only one it
     * acts on.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 17) {
                refreshHomeFragmentUI();
                countDownSecond();
            }
        }
    };

    /**
     * Runs once per tick outside StartActivity. The first tick requests the A2DP proxy. Each tick
     * retries a bound but disconnected BLE link and checks A2DP. While A2DP is down, it reads the
     * classic address again and, from the third failure, reports code 3. Once connected, it resets
     * the count and reports code 4, with a text chosen by version.
     */
    private void refreshHomeFragmentUI() {
        //重连蓝牙
        if (!(this instanceof StartActivity)) {
            if (isFirstConnetBle && !mBluetoothAdapter.getProfileProxy(this, new BluetoothProfile.ServiceListener() {

                @Override
                public void onServiceConnected(int profile, BluetoothProfile proxy) {
                    if (profile == BluetoothProfile.A2DP) {
                        mBluetoothA2dp = (BluetoothA2dp) proxy;
                    }
                }

                @Override
                public void onServiceDisconnected(int profile) {
                }

            }, BluetoothProfile.A2DP)) {
                // Reached only when getProfileProxy returns false, which means the proxy request
                // was not accepted.
                mBluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, mBluetoothA2dp);
            }
            isFirstConnetBle = false;
            //设备未连接。重新启动一次
            if (bleService != null && !bleService.isConnected(false)) {
                connectDevice();
            }
            // Read before the branch but used only in the connected branch, where it is
            // dereferenced, so a current device must be saved once A2DP connects.
            Device device = EduLearnAidAppliction.getCurrentDevice(this);
            if (!getA2dpState()) {
                a2dpConnectTimes++;
                readMacConnectBluetooth();
                // Example with A2DP down from the start: ticks at 100 ms, 1100 ms and 2100 ms
                // raise the count to 1, 2, 3. The message first goes out on the third tick and
                // again on each later tick while the link stays down.
                if (a2dpConnectTimes >= 3) {
                    blueRunningState.sendBlueMessage(isAIDevice ? "设备未连接" : "", 3);
                }

            } else {
                a2dpConnectTimes = 0;
                // Example: versions 1.4 and 1.7 get the first text; 1.3 and 2.0 get the second.
                blueRunningState.sendBlueMessage(device.getMainVersion() == 1 && device.getMinorVersion() >= 4 ? "AI已连接" : "设备已连接", 4);
            }
        }
    }

    /**
     * Built once and reused; it cannot be cancelled by back or by touching outside, the positive
     * button reads the classic address again, and a call while it is showing returns early.
     */
    public void showBoundDevice() {

        if (mBoundDeviceDialog == null) {
            mBoundDeviceDialog = new AlertDialog.Builder(this, R.style.BoundDialogStyle)
                    .setTitle(R.string.bound_tips)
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


    //判断蓝牙a2dp是否已经连接
    public boolean getA2dpState() {

        // Without a proxy the answer is false; among the proxy's states only STATE_CONNECTED
        // counts as connected.
        if (null != mBluetoothA2dp) {
            int state = mBluetoothA2dp.getConnectionState(mBluetoothDevice);
            if (state == BluetoothProfile.STATE_CONNECTED) {
                return true;
            }
        }
        return false;
    }

    //连接蓝牙
    public void a2dpConnect(BluetoothDevice device) {
        // Calls connect(BluetoothDevice) by reflection on the proxy's runtime class. Any failure
        // lands in the catch, which shows a toast and reports code 1. Nothing happens while the
        // proxy is null.
        if (null != mBluetoothA2dp) {
            Class<? extends BluetoothA2dp> clazz = mBluetoothA2dp.getClass();
            Method connect;
            try {
                Log.i(TAG, "use reflect to connect a2dp");
                connect = clazz.getMethod("connect", new Class[]{BluetoothDevice.class});
                connect.invoke(mBluetoothA2dp, device);
                Toast.makeText(this, "正在绑定中", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(this, "绑定失败", Toast.LENGTH_SHORT).show();
                blueRunningState.sendBlueMessage("绑定失败", 1);
                Log.e(TAG, "error:" + e.toString());
            }
        }
    }

    public BroadcastReceiver mBluetoothBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Returning here also keeps the string switch below from throwing NullPointerException
            // on a null action.
            if (intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();

            // Maps each action to a local type first; ACL-connected and any other unlisted action
            // stay at -1 and fall to default.
            int investigateType = -1;
            switch (action) {
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    investigateType = 0;
                    break;
                case BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED:
                    investigateType = 1;
                    break;
                case AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED:
                    investigateType = 2;
                    break;

                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    investigateType = 3;
                    break;
            }
            switch (investigateType) {
                case 0:
                    BluetoothDevice bondDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (bondDevice == null || mBluetoothDevice == null || !bondDevice.getAddress().equals(mBluetoothDevice.getAddress())) {
                        break;
                    }
                    // BOND_NONE is the default, so a broadcast without this extra takes the
                    // createBond path.
                    int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                    //10 - - BluetoothDevice.BOND_NONE 未配对
                    //11 - - BluetoothDevice.BOND_BONDING 配对中
                    //12 - - BluetoothDevice.BOND_BONDED 配对完成
                    switch (state) {
                        // A bond that falls back to none starts a new bond at once, so a device
                        // that keeps refusing is asked again on each change. Changes of other
                        // devices are ignored.
                        case BluetoothDevice.BOND_NONE: {
                            mBluetoothDevice.createBond();
                            break;
                        }
                        case BluetoothDevice.BOND_BONDING: {
                            break;
                        }
                        case BluetoothDevice.BOND_BONDED: {
                            Toast.makeText(context, R.string.matching_success, Toast.LENGTH_SHORT).show();
                            // A finished bond goes straight on to the A2DP connect.
                            a2dpConnect(mBluetoothDevice);
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                case 1:
                    intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                    break;
                case 2:
                    intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                    break;
                case 3:
                    // Only the tracked device's disconnect pauses AIAudioManager playback; this
                    // case then falls through to default, which only breaks.
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device != null && mBluetoothDevice != null && device.getAddress().equals(mBluetoothDevice.getAddress())) {
                        Toast.makeText(context, "设备断开，停止网络音乐播放", Toast.LENGTH_SHORT).show();
                        AIAudioManager.getInstance().onPause();
                    }
                default:
                    break;
            }


        }
    };

    /**
     * When the headset proxy connects, it is stored, and if any headset device is connected the
     * first in the list becomes mBluetoothDevice, replacing one set by the address read.
     */
    private BluetoothProfile.ServiceListener mProfileListener = new BluetoothProfile.ServiceListener() {
        //在用户连接设备后，创建设备的代理
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.HEADSET) {
                mBluetoothHeadset = (BluetoothHeadset) proxy;
                List<BluetoothDevice> list = mBluetoothHeadset.getConnectedDevices();
                if (list.size() > 0) {
                    mBluetoothDevice = list.get(0);
                    int state = mBluetoothHeadset.getConnectionState(mBluetoothDevice);
                    Log.e("==============", "headset state:" + state);
                    if (state == BluetoothHeadset.STATE_CONNECTED) {

                        //蓝牙耳机已连接
                        Log.e("=================", "bluetooth headset connected");
                    }
                }

            }
        }

        //有可能丢失连接
        @Override
        public void onServiceDisconnected(int profile) {
            if (profile == BluetoothProfile.HEADSET) {
                // Cleared so startRecordWav stops at its null check.
                mBluetoothHeadset = null;
            }
        }
    };

    /**
     * Set only by mProfileListener; startRecordWav checks it for null, but stopRecordWav uses it
     * without a check.
     */
    private BluetoothHeadset mBluetoothHeadset;   //蓝牙耳机

    /**
     * Reads the characteristic holding the classic address; getRemoteDevice(byte[]) expects six
     * bytes. A bonded device gets an A2DP connect; otherwise createBond starts pairing, and the
     * bond broadcast later calls a2dpConnect. Read failures are ignored.
     */
    protected void readMacConnectBluetooth() {
        read(new BleOperationListener() {
            @Override
            public void onSuccess(byte[] data) {
                mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(data);
                if (mBluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                    a2dpConnect(mBluetoothDevice);
                } else {
                    mBluetoothDevice.createBond();
                }
                startMainActivity();
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        }, EduLearnAidConstants.BLE_READ_BLUETOOTH_MAC_CHARACTERISTIC_UUID);
    }

    /**
     * Only StartActivity moves on: it opens MainActivity and finishes itself, so repeated reads on
     * other screens open nothing.
     */
    private void startMainActivity() {

        if (this instanceof StartActivity) {

            Intent intent = new Intent(CharacteristicOperationActivity.this, MainActivity.class);
            startActivity(intent);
            finish();

        }
    }


    /**
     * The pattern is a character class matching a colon, so "A1:B2:C3" becomes "A1B2C3". A saved
     * device id returns true at once; otherwise the progress dialog opens, binding starts with the
     * stripped value and false is returned.
     */
    protected boolean checkDeviceId(final String deviceMac) {
        String regEx = "[:]";
        String mDeviceMac = deviceMac.replaceAll(regEx, "");
        String deviceMacLocal = SharedPreferencesUtils.getCurrentDeviceId(this);
        if (!TextUtils.isEmpty(deviceMacLocal)) {
            return true;
        }
        showProgress(null);
        bindDevice(mDeviceMac);
        return false;
    }

    /**
     * Shows the network hint as a toast and reports the same text with code 1.
     */
    private void bindDeviceFailed() {
        Toast.makeText(this, "请检查网络设置重试", Toast.LENGTH_SHORT).show();
        blueRunningState.sendBlueMessage("请检查网络设置重试", 1);
    }

    /**
     * Saving the sn as the device id makes later checkDeviceId calls return true and
     * hideProgress(true) skip the activation tip.
     */
    private void bindDeviceSuccess(BindDevice bindDevice) {
        SharedPreferencesUtils.saveCurrentDeviceId(this, bindDevice.getContent().getSn());
        Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
        blueRunningState.bindSucceed(true);
    }


    /**
     * The delay argument is not used; this behaves exactly as showProgress(tips).
     */
    public void showProgress(String tips, int delay) {
        showProgress(tips);
    }

    /**
     * Synchronized on the activity, like startOtherRecord; status is 1 when a network is available
     * and 0 otherwise, and the command is sent only for AI devices.
     */
    protected void refreshDeviceNetStat() {
        synchronized (this) {
            int status = isNetworkConnected(this) ? 1 : 0;
            ListenPhoneNetworkCmd cmd = new ListenPhoneNetworkCmd(status);
            if (isAIDevice) {
                sendCmd(cmd);
            }
        }

    }

    /**
     * A null context or no active network both yield false.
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
     * The dialog is built only when none exists, so tips picks the layout only at creation; later
     * calls reuse that dialog until hideProgress drops it. It cannot be cancelled, the animation
     * plays at triple speed and the spinner is tinted with SRC_IN.
     */
    public void showProgress(String tips) {
        if (mProgressDialog == null) {
            mProgressDialog = new Dialog(this, R.style.ContentTransparent);
            if (LOADING_LOTTIE_FLAG.equals(tips)) {
                mProgressDialog.setContentView(R.layout.dialog_lottie_speak);
                LottieAnimationView lottieView = mProgressDialog.findViewById(R.id.lottie_view);
                lottieView.setSpeed(3f);

            } else {
                mProgressDialog.setContentView(R.layout.dialog_progress);
                ContentLoadingProgressBar progressBar = mProgressDialog.findViewById(R.id.bar_processing);
                progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.backgroup_yellow), PorterDuff.Mode.SRC_IN);
            }
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    /**
     * Nulls the dialog after dismissing so the next showProgress builds it fresh with its own
     * layout; the activation tip appears only when showTips is true and the saved device id is
     * empty.
     */
    public void hideProgress(boolean showTips) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        if (SharedPreferencesUtils.getCurrentDeviceId(this).equals("") && showTips) {
            showOpenActivateAiTips();
        }
    }

    /**
     * Passes false, so this form never shows the activation tip.
     */
    public void hideProgress() {
        hideProgress(false);
    }

    /**
     * Also handed to the service as a method reference in onServiceConnected, so the service can
     * replace the state object.
     */
    public void setBlueRunningState(BlueRunningState blueRunningState) {
        this.blueRunningState = blueRunningState;
    }

    /**
     * Needs off-call SCO support and a headset proxy. It starts voice recognition when a device is
     * known and registers a one-shot receiver. That receiver starts the recognizer on the first
     * STATE_AUDIO_CONNECTED and unregisters; connection-state changes it receives are ignored.
     */
    private void startRecordWav() {
        if (!mAudioManager.isBluetoothScoAvailableOffCall()) {
            Log.d(TAG, "系统不支持蓝牙录音");
            return;
        }
        if (mBluetoothHeadset == null) {
            Toast.makeText(this, "蓝牙耳机对象null", Toast.LENGTH_SHORT).show();
            return;
        }

        if (mBluetoothDevice != null) {
            mBluetoothHeadset.startVoiceRecognition(mBluetoothDevice);
        }
        IntentFilter commandFilter = new IntentFilter();
        commandFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        commandFilter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
        this.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED)) {
                    int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                    if (state == BluetoothHeadset.STATE_AUDIO_CONNECTED) {
                        Log.e("==============", "开始蓝牙语音识别");
                        AISpeakManager.getInstance().startRecognizer();
                        CharacteristicOperationActivity.this.unregisterReceiver(this);
                    }
                }
            }
        }, commandFilter);
    }

    /**
     * Uses the headset proxy and device without checks, so both must already be set, as they are
     * after a successful startRecordWav.
     */
    private void stopRecordWav() {
        Log.e(TAG, "停止录音");
        mBluetoothHeadset.stopVoiceRecognition(mBluetoothDevice);

    }

    /**
     * Wraps the base context with ViewPump so its interceptors apply to views inflated in this
     * activity and its subclasses.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * 获取设备Mac地址
     */
    protected void readDeviceMac() {
        // Reads the same address characteristic as readMacConnectBluetooth but treats the bytes as
        // a serial, converted by getHuiJieSnByByte. It stores the AI-version flag and starts
        // binding with that serial; a failed read only hides the progress dialog.
        read(new BleOperationListener() {
            @Override
            public void onSuccess(byte[] data) {

                closeAnimate();

                String snStr = getHuiJieSnByByte(data);
                // getCurrentDevice is dereferenced, so a current device must be saved before this
                // read succeeds; models starting with "A50" are always flagged, others by the
                // serial prefix.
                boolean isA50 = EduLearnAidAppliction.getCurrentDevice(getApplicationContext()).getModelName().startsWith("A50");
                if (isA50) {
                    SharedPreferencesUtils.saveCurrentDeviceAIVersion(getApplicationContext(), true);
                } else {
                    SharedPreferencesUtils.saveCurrentDeviceAIVersion(getApplicationContext(), snStr.startsWith("HJbwba014d"));
                }

                Log.i(TAG, "onSuccess: " + snStr);
                bindDevice(snStr);
            }

            @Override
            public void onFailure(Throwable throwable) {
                hideProgress();
            }
        }, EduLearnAidConstants.BLE_READ_BLUETOOTH_MAC_CHARACTERISTIC_UUID);
    }

    /**
     * Acts only on StartActivity; runOnUiThread closes the animation on the main thread whichever
     * thread delivers the read result.
     */
    private void closeAnimate() {
        if (this instanceof StartActivity) {
            // 界面已经处于绘制安装的动画
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    closeSyncDeviceFinishAnimate();
                }
            });
        }
    }
}
