/*
 * Runs the app's main screen, which is a pager of six page fragments plus the Bluetooth device
 * flow it gets from CharacteristicOperationActivity. When a device is chosen in the scan dialog,
 * its information is read. The listener then looks up a stored DeviceModel by version, saves
 * whether the device supports AI, and offers a content download when one is needed. If no device
 * id is saved yet, it reads the device MAC and binds it over HTTP. Device notifications go to the
 * control and lyric pages, and an AI request starts SCO recording and opens the chat screen. A
 * network broadcast receiver restarts a repeating timer that reports the phone's connectivity to
 * the device.
 */
package com.lormetix.edulearnaid;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.lormetix.edulearnaid.ble.BleClient;
import com.lormetix.edulearnaid.ble.BleOperationListener;
import com.lormetix.edulearnaid.command.CmdCode;
import com.lormetix.edulearnaid.command.EduLearnAidCmd;
import com.lormetix.edulearnaid.command.ListenPhoneInternetRespCmd;
import com.lormetix.edulearnaid.command.ListenPhoneNetworkCmd;
import com.lormetix.edulearnaid.command.PlayAIRespCmd;
import com.lormetix.edulearnaid.command.PlayChooseModeReqCmd;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.garvotec.BindDevice;
import com.lormetix.edulearnaid.garvotec.GarvoTecConfigUtils;
import com.lormetix.edulearnaid.garvotec.GarvoTecHttpUtils;
import com.lormetix.edulearnaid.event.OnCaptionClickEvent;
import com.lormetix.edulearnaid.function.LoadingView;
import com.lormetix.edulearnaid.function.Navigator;
import com.lormetix.edulearnaid.function.aichat.AISpeakActivity;
import com.lormetix.edulearnaid.function.aichat.AISpeakManager;
import com.lormetix.edulearnaid.function.control.ControlFragment;
import com.lormetix.edulearnaid.function.control.DigitChoiceFragment;
import com.lormetix.edulearnaid.function.device.ContentDownloadDialog;
import com.lormetix.edulearnaid.function.device.DeviceScanDialog;
import com.lormetix.edulearnaid.function.device.DeviceSelectListener;
import com.lormetix.edulearnaid.function.home.ContentQRActivity;
import com.lormetix.edulearnaid.function.home.HomeFragment;
import com.lormetix.edulearnaid.function.layric.PlayLayricFragment;
import com.lormetix.edulearnaid.function.print.PrintFragment;
import com.lormetix.edulearnaid.function.studyplan.MenuPlanFragment;
import com.lormetix.edulearnaid.function.widget.CharacteristicOperationActivity;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.model.DeviceModel;
import com.lormetix.edulearnaid.service.BleService;
import com.lormetix.edulearnaid.utils.DownloadContentAsync;
import com.lormetix.edulearnaid.utils.RxBus;
import com.lormetix.edulearnaid.utils.SharedPreferencesUtils;
import com.lormetix.edulearnaid.utils.ToastUtil;
import com.lormetix.edulearnaid.utils.VibratorUtil;
import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.activity.CaptureActivity;
import com.polidea.rxandroidble.RxBleConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class MainActivity extends CharacteristicOperationActivity implements DeviceSelectListener {

    private static final String TAG = "MainActivity";
    private static Boolean tag = false;
    View navView;
    RadioButton navCaption;
    RadioButton navControl;
    RadioButton navSchedule;
    RadioButton navDiscovery;
    RadioButton navDevice;
    private Navigator navigator = new Navigator();
    private NoScrollViewPager viewPager;
    /**
     * The page fragments are built in initViewPager. Their pager indices are home 0, lyric 1,
     * control 2, study plan 3, digit choice 4 and print 5, and the navigate methods depend on
     * these indices.
     */
    private PlayLayricFragment playLayricFragment;
    private ControlFragment controlFragment;
    private MenuPlanFragment studyPlanFragment;
    private HomeFragment homeFragment;
    private PrintFragment printFragment;
    DigitChoiceFragment digitChoiceFragment;
    /**
     * Created lazily by addSubscription and cleared in onDestroy.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Built in onCreate so that onDestroy can stop the BLE service with it.
     */
    private Intent bleServiceIntent;

    /**
     * The last device passed to onDeviceSelect; several methods use a local variable of the same
     * name instead.
     */
    Device device;
    /**
     * Used by onDeviceSelect and by the scan dialog's version callback. On failure the device is
     * disconnected. On success, a current device with a nonzero main version goes on to
     * onVersionReceive. A version of 0, or no current device, calls onDeviceClick, which reopens
     * the scan dialog.
     */
    private BleOperationListener readDeviceListener = new BleOperationListener() {
        @Override
        public void onFailure(Throwable e) {
            showInformation(getString(R.string.err_device));
            disconnectDevice();
        }

        @Override
        public void onSuccess(byte[] bytes) {
            try {

                // The result bytes are not parsed here; the version comes from the current device
                // that the application holds.
                Device device = EduLearnAidApplication.getCurrentDevice(MainActivity.this);
                int mainVersion = 0;
                if (device != null) {
                    mainVersion = device.getMainVersion();
                }
                if (mainVersion != 0) {
                    onVersionReceive(device);

                } else {
                    onDeviceClick();
                }
            } catch (Exception e) {
                // Any exception from onVersionReceive lands here and shows a command error but,
                // unlike onFailure, leaves the device connected.
                showInformation(getString(R.string.err_cmd));
            }
        }
    };
    /**
     * The report task now on the timer; startSendNetInformationTimer cancels it and replaces it on
     * every network change.
     */
    TimerTask startSendNetInformationTask;
    Timer startSendNetInformationTimer = new Timer();
    /**
     * Counts reports across all tasks. The check allows values 0 through 10, so at most 11
     * commands are sent in this activity's life, because only the task changes this private
     * counter.
     */
    private int sendNetInformationTimes = 0;
    private BleOperationListener readDeviceInfoListener = new BleOperationListener() {
        @Override
        public void onFailure(Throwable e) {
            showInformation(getString(R.string.err_device));
            disconnectDevice();
        }

        @Override
        public void onSuccess(byte[] bytes) {
            try {
                Device device = EduLearnAidApplication.getCurrentDevice(getApplicationContext());
                onVersionReceive(device);
            } catch (Exception e) {
                showInformation(getString(R.string.err_cmd));
            }
        }
    };
    Boolean isSecond = false;

    @Override
    public void onNotificationReceived(EduLearnAidCmd cmd) {
        super.onNotificationReceived(cmd);
        // The pages sit in the ViewPager, not in frame_content: the control page is handed its responses here.
        controlFragment.onNotificationReceived(cmd);

        if (cmd instanceof ListenPhoneInternetRespCmd) {
            // Network state responses are currently ignored
        }

        // Play-sync responses go to the lyric page, if it has been created.
        if (CmdCode.PLAY_SNYC_RESP.equals(cmd.getCmdCode())) {
            if (playLayricFragment != null) {
                playLayricFragment.onGetPlaySyncResp(cmd);
            }
        }
        if (cmd instanceof PlayAIRespCmd) {
            // isRecordAIVoice stops repeated AI requests from starting a second recording.
            // readDeviceMac's failure path, bindDeviceFailed and bindDeviceSuccess set it back to
            // false.
            if (!isRecordAIVoice) {
                isRecordAIVoice = true;
                Device currentDevice = EduLearnAidApplication.getCurrentDevice(this);
                // Only main version 1 with minor version 4 or above records. For example, 1.3 and
                // 2.0 just show the message below.
                if (1 == currentDevice.getMainVersion() && currentDevice.getMinorVersion() >= 4) {
                    setRecord(cmd);
                }
                showInformation(getString(R.string.device_request_ai));
            }
        }
    }


    /**
     * Starts AI voice recording over Bluetooth SCO and opens the AI chat screen.
     *
     * @param cmd
     */
    private synchronized void setRecord(EduLearnAidCmd cmd) {
        if (cmd instanceof PlayAIRespCmd) {
            if ((Build.VERSION.SDK_INT >= 5)) {
                // Stops when checkDeviceId rejects the address of the connected Bluetooth device.
                if (!checkDeviceId(mBluetoothDevice.getAddress())) {
                    return;
                }
            }

            // Without an A2DP link the user is shown the bound device instead. No flags are set
            // and nothing is recorded.
            if (!getA2dpState()) {
                showBoundDevice();
                return;
            }
            // mIsReceiver set here is what later lets bindDeviceSuccess go on to the AI screen.
            mOtherActivity = true;
            mIsReceiver = true;
            VibratorUtil.Vibrate(this, 150);
            //录音
            mAudioManager.setBluetoothScoOn(true);
            if (Build.VERSION.SDK_INT >= 8) {
                mAudioManager.startBluetoothSco();
            }
            //开启录音
            AISpeakManager.getInstance().startRecognizer();
            // With no saved device id, the MAC is read and bound first, and bindDeviceSuccess
            // opens the AI screen. With an id already saved, the screen opens at once.
            if (TextUtils.isEmpty(SharedPreferencesUtils.getCurrentDeviceId(this))) {
                showProgress(null);
                readDeviceMac();
            } else {
                startNextActivity();
            }
        }

        // Reached only when none of the early returns above fired. The command is passed on when
        // the fragment in frame_content implements BleClient.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_content);
        if (fragment instanceof BleClient) {
            BleClient bleClient = (BleClient) fragment;
            bleClient.onNotificationReceived(cmd);
        }
    }

    /**
     * 自动读取mac地址
     */
    private void readDeviceMac() {
        // Reads the MAC characteristic. The bytes become a String with the platform default
        // charset, and that text is then sent for binding.
        read(new BleOperationListener() {
            @Override
            public void onFailure(Throwable e) {
                hideProgress();
                // Clearing the flag lets the device's next AI request try the read again.
                isRecordAIVoice = false;
                showInformation("read mac failed please open the app again");
            }

            public void onSuccess(byte[] value) {
                String mac = new String(value);
                showInformation("read mac succeed:" + mac);
                bindDevice(mac);
            }
        }, EduLearnAidConstants.BLE_READ_BLUETOOTH_MAC_CHARACTERISTIC_UUID);
    }

    private void bindDevice(final String mac) {

        // The HTTP bind runs on its own thread, because Android forbids network calls on the main
        // thread. The result is posted back with runOnUiThread, where null counts as failure.
        new Thread() {
            @Override
            public void run() {
                super.run();
                final BindDevice bindDevice = GarvoTecHttpUtils.bindDevice(GarvoTecConfigUtils.getBindUrl(), mac);
                runOnUiThread(() -> {
                    if (null == bindDevice) {
                        bindDeviceFailed();
                    } else {
                        bindDeviceSuccess(bindDevice);
                    }
                });
            }
        }.start();
    }

    private void bindDeviceFailed() {
        hideProgress();
        // Clears the flag so the next AI request from the device retries the bind.
        isRecordAIVoice = false;
        ToastUtil.showToastShort("请检查网络设置重试");
    }

    private void bindDeviceSuccess(BindDevice bindDevice) {
        hideProgress();
        isRecordAIVoice = false;
        // The serial number from the bind response becomes the saved device id. Once it is saved,
        // setRecord and onVersionReceive no longer read the MAC.
        SharedPreferencesUtils.saveCurrentDeviceId(this, bindDevice.getContent().getSn());

        ToastUtil.showToastShort("saved the device mac automatically");

        // Only a bind that the device's AI request started goes on to the AI screen.
        if (mIsReceiver) {
            startNextActivity();
        }
    }

    private void startNextActivity() {
        // startMainTimer runs before the AI chat screen opens; the screen receives the extra
        // "code" set to 100.
        startMainTimer();
        Intent intent = new Intent(MainActivity.this, AISpeakActivity.class);
        intent.putExtra("code", 100);
        startActivity(intent);
    }

    private void onVersionReceive(Device device) {

        //检查设备版本号
        final AppLocalDataSource lds = new AppLocalDataSource(this);
        // Looks up the stored model for this main/minor version pair. The versions kept in the
        // fields below come from that stored model.
        final DeviceModel dbdm = lds.getDeviceModel(device.getMainVersion(), device.getMinorVersion());
        if (null != dbdm) {
            mainVersion = dbdm.getMainVersion();
            secondVersion = dbdm.getMinorVersion();
            initConnetion();
            // && binds tighter than ||, so the test is (main >= 1 and minor >= 4) or main >= 4.
            // For example, 1.4 and 3.9 pass, 4.0 passes, and 2.3 and 3.2 fail.
            if (mainVersion >= 1 && secondVersion >= 4 || mainVersion >= 4) {
                SharedPreferencesUtils.saveCurrentDeviceAIVersion(this, true);
                hint();
            } else {
                SharedPreferencesUtils.saveCurrentDeviceAIVersion(this, false);
            }
        } else {
            // With no stored model, the device is only recorded as current, and the saved AI flag
            // keeps its earlier value.
            EduLearnAidApplication.setCurrentDevice(this, device);
        }
        // The download dialog opens when there is no stored model or when its content has not been
        // downloaded.
        if (dbdm != null && dbdm.getIsDownloadContent()) {
            showInformation("设备版本号：" + dbdm.getMinorVersion());
        } else {
            showDownloadDialog(device);
        }

        // Read back from preferences, so it matches whatever was saved above or earlier.
        isAIDevice = SharedPreferencesUtils.getCurrentDeviceAiVersion(this);
        if (TextUtils.isEmpty(SharedPreferencesUtils.getCurrentDeviceId(this))) {
            // A bind started from here opens the AI screen only if setRecord set mIsReceiver
            // earlier.
            readDeviceMac();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_app);
        ButterKnife.bind(this);
        ((EduLearnAidApplication) getApplicationContext()).setMainActivity(this);
        // The RxBus subscription is kept in mSubscriptions so that onDestroy can clear it.
        addSubscription(subscribeEvents());
        bleServiceIntent = new Intent(this, BleService.class);

        // The receiver is registered before the pager is built, so a network change can start the
        // report timer straight away.
        setBroadcast();
        getCurrentVersion();
        // Builds the pages that onNotificationReceived and the navigate methods use, so it has to
        // run before they are called.
        initViewPager();

        startRefreshHomeUITask();
    }

    private void initViewPager() {
        viewPager = findViewById(R.id.vp1000);
        // With six pages, a limit of 5 keeps every page within range of any current page. No
        // fragment is torn down, so the control and lyric pages can take notifications while they
        // are off screen.
        viewPager.setOffscreenPageLimit(5);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        final List<Fragment> fragments = new ArrayList<>();
        playLayricFragment = PlayLayricFragment.newInstance(getWindow());
        // The home page gets a callback that calls hint().
        homeFragment = HomeFragment.newInstance(() -> hint());
        studyPlanFragment = MenuPlanFragment.newInstance(this);
        controlFragment = ControlFragment.newInstance(this);
        digitChoiceFragment = DigitChoiceFragment.newInstance();
        printFragment = new PrintFragment();
        // The order of these adds sets the pager indices that the navigate methods use.
        fragments.add(homeFragment);
        fragments.add(playLayricFragment);
        fragments.add(controlFragment);
        fragments.add(studyPlanFragment);
        fragments.add(digitChoiceFragment);
        fragments.add(printFragment);
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0, false);

    }

    private void getCurrentVersion() {
        // Does the same stored-model lookup as onVersionReceive, but only fills mainVersion and
        // secondVersion, and only when a model is found.
        Device device = EduLearnAidApplication.getCurrentDevice(this);
        final AppLocalDataSource lds = new AppLocalDataSource(this);
        final DeviceModel dbdm = lds.getDeviceModel(device.getMainVersion(), device.getMinorVersion());
        if (null != dbdm) {
            mainVersion = dbdm.getMainVersion();
            secondVersion = dbdm.getMinorVersion();
        }
        isAIDevice = SharedPreferencesUtils.getCurrentDeviceAiVersion(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private synchronized void setBroadcast() {
        NetBroadCastReceiver netBroadCastReceiver = new NetBroadCastReceiver();
        // The connected flag is ignored. Every WiFi or connectivity change restarts the report
        // timer.
        netBroadCastReceiver.setOnChangeNetWorkListener(isConnected -> {
            startSendNetInformationTimer();
        });
        IntentFilter intentFilter = new IntentFilter();
        // Watches WiFi on/off changes, WiFi network state and general connectivity changes.
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // 监听wifi的连接状态即是否连上了一个有效无线路由
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netBroadCastReceiver, intentFilter);
    }


    /**
     * Synchronized so that the cancel and replace of the task field cannot interleave between
     * callers.
     */
    public synchronized void startSendNetInformationTimer() {
        // Each network change replaces the task scheduled for the one before.
        if (startSendNetInformationTask != null) {
            startSendNetInformationTask.cancel();
        }
        startSendNetInformationTask = new TimerTask() {
            @Override
            public void run() {
                // Built on each run, so it sends 1 if the phone is connected at that moment and 0
                // if not.
                ListenPhoneNetworkCmd listenPhoneNetworkCmd = new ListenPhoneNetworkCmd(isNetworkConnected(getApplicationContext()) ? 1 : 0);
                if (sendNetInformationTimes <= 10) {
                    ++sendNetInformationTimes;
                    sendCmd(listenPhoneNetworkCmd);
                }
            }
        };
        // The task runs on the same Timer, first after 100 ms and then every 1000 ms.
        startSendNetInformationTimer.schedule(startSendNetInformationTask, 100, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the BLE service and cancels the Timer, which also drops any report task still
        // scheduled.
        stopService(bleServiceIntent);
        startSendNetInformationTimer.cancel();
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }


    protected Subscription subscribeEvents() {
        // Events from RxBus are handled on the main thread, and the returned subscription goes
        // into mSubscriptions.
        Subscription subscription = RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event instanceof OnCaptionClickEvent) {
                            // Caption click events are currently ignored
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
        return subscription;
    }

    protected void addSubscription(Subscription subscription) {
        // A null subscription is ignored, and the composite is created on the first real one.
        if (subscription == null) {
            return;
        }
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
        mSubscriptions.add(subscription);
    }


    public void navigateToPlay() {
        bleService.setCanSend(true);
        // Page 1 is the lyric page. This is the only navigation that turns lyric playback on; all
        // the others turn it off.
        viewPager.setCurrentItem(1, false);
        setPlayFragmentLyricPlayStatus(true);
    }

    public void loading(long timeout, Boolean isFirstSet) {
        final LoadingView loading = new LoadingView(this, R.style.CustomDialog);
        // With isFirstSet false, the dialog shows and a Handler on this thread dismisses it after
        // timeout ms, so 3000 closes it after three seconds. With isFirstSet true, a new dialog is
        // created and dismissed without ever showing.
        if (!isFirstSet) {
            loading.show();
            // 设置大于0的时间设置等待多久后自动关闭
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loading.dismiss();
                }
            }, timeout);
        } else {
            loading.dismiss();
        }
    }

    public void navigateToControl() {
        // A50 models are sent mode request 1 before the control page, index 2, is shown.
        if (isA()) {
            PlayChooseModeReqCmd playChooseModeReqCmd = new PlayChooseModeReqCmd(1);
            sendCmd(playChooseModeReqCmd);
        }
        if (null != bleService) {
            bleService.setCanSend(true);
        }

        viewPager.setCurrentItem(2, false);
        setPlayFragmentLyricPlayStatus(false);
    }

    public void navigateToDigitChoice() {
        if (null != bleService) {
            bleService.setCanSend(true);
        }
        viewPager.setCurrentItem(4, false);
        setPlayFragmentLyricPlayStatus(false);
    }

    public void onDeviceClick() {
        if (null != bleService) {
            bleService.setCanSend(true);
        }
        showDeviceScanDialog();
    }

    public void navigateToHome() {
        // An A50 leaving the control page is sent mode request 5. From any other page the pager
        // just switches.
        if (isA() && viewPager.getCurrentItem() == 2) {
            PlayChooseModeReqCmd playChooseModeReqCmd = new PlayChooseModeReqCmd(5);
            sendCmd(playChooseModeReqCmd);
        }
        if (null != bleService) {
            bleService.setCanSend(true);
        }
        viewPager.setCurrentItem(0, false);
        setPlayFragmentLyricPlayStatus(false);
    }

    private void setPlayFragmentLyricPlayStatus(Boolean b) {
        playLayricFragment.setPlayLyricState(b);
    }


    public void navigateToStudyPlan() {


        // Unlike navigateToControl, mode 1 is sent here for every model.
        PlayChooseModeReqCmd playChooseModeReqCmd = new PlayChooseModeReqCmd(1);
        sendCmd(playChooseModeReqCmd);
        if (null != bleService) {
            bleService.setCanSend(true);
        }
        // The plan page gets the current service before it is shown.
        studyPlanFragment.setBleService(bleService);
        viewPager.setCurrentItem(3, false);
        setPlayFragmentLyricPlayStatus(false);
    }

    public void navigateToPrint() {
        if (null != bleService) {
            bleService.setCanSend(true);
        }
        viewPager.setCurrentItem(5, false);
        setPlayFragmentLyricPlayStatus(false);
    }

    @Override
    public void onConnectionStateChange(RxBleConnection.RxBleConnectionState newState) {
        super.onConnectionStateChange(newState);
        switch (newState) {
            case CONNECTING:
                blueRunningState.sendBlueMessage("连接中", 2);
                break;
            case CONNECTED:
                // CONNECTED sends empty text with 1 and calls hint(). The other three states send
                // their text with 2.
                blueRunningState.sendBlueMessage("", 1);
                hint();
                break;
            case DISCONNECTED:
                blueRunningState.sendBlueMessage("未连接", 2);
                break;
            case DISCONNECTING:
                blueRunningState.sendBlueMessage("未连接", 2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDeviceSelect(Device device) {
        this.device = device;
        try {
            // Reads the device's information. readDeviceListener then decides between
            // onVersionReceive and reopening the scanner.
            bleService.readDeviceInformation(this, readDeviceListener, device);
        } catch (Exception e) {
            Log.e(TAG, "发送命令设备失败", e);
            showInformation(e.getMessage());
        }
    }

    private void showMessage2(String text) {
        Snackbar.make(viewPager, text, Snackbar.LENGTH_SHORT).show();
    }

    private void startQrCode() {

        AppLocalDataSource lds = new AppLocalDataSource(MainActivity.this);
        Device device = EduLearnAidApplication.getCurrentDevice(MainActivity.this);
        DeviceModel mainVersionLevelDBdm = lds.getDeviceModel(device.getMainVersion(), device.getMinorVersion());
        // The scanner only opens once content for this version is downloaded; otherwise the user
        // is asked to download it first.
        if (mainVersionLevelDBdm != null && mainVersionLevelDBdm.getIsDownloadContent()) {
            Log.d(TAG, "startQrCode: 100");
            // Permissions are asked one at a time: camera first (11003), then storage (11004).
            // Each grant comes back to startQrCode, which then checks the next permission or opens
            // the scanner with request 11002.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 11003);
            } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 11004);
            } else {
                Intent intent = new Intent(this, CaptureActivity.class);
                startActivityForResult(intent, 11002);
            }
        } else {
            showMessage2("请点击下方国学经典下载资源后使用二维码功能");
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11002 && resultCode == RESULT_OK && data != null) {
            // The code's text is a content code such as "0003"; any other text opens as no content.
            String code = data.getStringExtra("result");
            // Allowing at most nine digits keeps parseInt in range, since 999,999,999 is below
            // 2,147,483,647. For example, "12345" opens content 12345.
            startActivity(ContentQRActivity.launchIntent(this, code.matches("\\d{1,9}") ? Integer.parseInt(code) : 0));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial shows a long toast and the scan is not retried. Other request codes are
        // ignored.
        switch (requestCode) {
            case 11003:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startQrCode();
                } else {
                    Toast.makeText(MainActivity.this, "请至权限中心打开本应用的相机访问权限", Toast.LENGTH_LONG).show();
                }
                break;

            case 11004:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startQrCode();
                } else {
                    Toast.makeText(MainActivity.this, "请至权限中心打开本应用的文件读写权限", Toast.LENGTH_LONG).show();
                }

                break;
        }

    }

    public void showDeviceScanDialog() {

        // The current device is disconnected before scanning. The dialog's version callback sends
        // the result to readDeviceListener, which reopens this dialog when the version is 0.
        disconnectDevice();
        FragmentManager fm = getSupportFragmentManager();
        DeviceScanDialog deviceScanDialog = DeviceScanDialog.newInstance();
        deviceScanDialog.setIsMainActivity(true);
        deviceScanDialog.setGetDeviceVersion(new DeviceScanDialog.GetDeviceVersion() {
            @Override
            public void getDeviceVersion(Device device) {
                readDeviceInformation(readDeviceListener, device);
            }
        });
        deviceScanDialog.show(fm, "fragment_device_scan");
    }


    public void showDownloadDialog(Device device) {
        FragmentManager fm = getSupportFragmentManager();
        ContentDownloadDialog dialog = ContentDownloadDialog.newInstance(device);
        // A finished download does nothing here. A failure shows the error text followed by the
        // result's message.
        dialog.setContentDownloadListener(new ContentDownloadDialog.ContentDownloadListener() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onFailed(DownloadContentAsync.DownloadResult result) {
                showMessage(getString(R.string.err_download) + "," + result.getMessag());
            }
        });
        dialog.show(fm, "fragment_content_download");
    }


    public void showMessage(int messageId) {
        // Both overloads attach the Snackbar to the pager view.
        Snackbar.make(findViewById(R.id.vp1000), getString(messageId), Snackbar.LENGTH_SHORT).show();
    }

    public void showMessage(String message) {
        Snackbar.make(findViewById(R.id.vp1000), message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Back on an A50 with the control page open returns home and sends mode 5. Everywhere else
        // it opens the launcher home screen and leaves this activity in the background instead of
        // finishing it.
        if (isA()) {
            if (viewPager.getCurrentItem() == 2) {
                navigateToHome();
            } else {
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
            }
        } else {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
        }
    }

    public boolean isA() {
        Device device = EduLearnAidApplication.getCurrentDevice(this);
        // True only when a current device exists and its model name starts with "A50".
        return device != null ? device.getModelName().startsWith("A50") : false;
    }

    public void inQrActivity() {
        startQrCode();

    }

    public void loadingAnimate(long timeout, Boolean isFirstSet) {
        loading(timeout, isFirstSet);

    }

    public void setBluetoothScoOn(boolean isOn) {
        mAudioManager.setBluetoothScoOn(isOn);
    }

    public boolean progressDialogIsShow() {
        // True only while the inherited progress dialog exists and is showing.
        return mProgressDialog != null && mProgressDialog.isShowing();
    }

    public void showNav(boolean isShow) {
        if (isShow) {
            navView.setVisibility(View.VISIBLE);
        } else {
            // GONE gives up the bar's layout space, where INVISIBLE would keep it.
            navView.setVisibility(View.GONE);
        }
    }
}
