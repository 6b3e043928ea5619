/*
 * Runs an Android bound service that keeps one BLE connection to the current learning device
 * through RxAndroidBle and turns the bytes it reads or is sent into commands for registered
 * BleClient objects. connectDevice subscribes to connection-state changes, builds a shared
 * connection observable and subscribes to it. Once connected, an indication is set up on the
 * notify characteristic, and that setup starts a sync: four setting reads and, when no list screen
 * is listening, paged study-plan requests. Indications and read results both pass through
 * onResponseReceived(byte[]), which decodes, stores settings and plans, drives the next page
 * request and fans the command out to clients. isStop decides whether a DISCONNECTED state leads
 * to a reconnect; disconnect sets it and connectDevice clears it.
 */
package com.lormetix.edulearnaid.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lormetix.edulearnaid.EduLearnAidApplication;
import com.lormetix.edulearnaid.EduLearnAidConstants;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.ble.BleClient;
import com.lormetix.edulearnaid.ble.BleErrorType;
import com.lormetix.edulearnaid.ble.BleOperationListener;
import com.lormetix.edulearnaid.command.Choice137ReqCmd;
import com.lormetix.edulearnaid.command.CmdCode;
import com.lormetix.edulearnaid.command.EduLearnAidCmd;
import com.lormetix.edulearnaid.command.EduLearnAidCmdFactory;
import com.lormetix.edulearnaid.command.GetDeviceStudyPlanReqCmd;
import com.lormetix.edulearnaid.command.GetDeviceStudyPlanRespCmd;
import com.lormetix.edulearnaid.command.IDeviceReqCmd;
import com.lormetix.edulearnaid.command.InvalidCmdException;
import com.lormetix.edulearnaid.command.PlayControlAbReqCmd;
import com.lormetix.edulearnaid.command.PlaySyncRespCmd;
import com.lormetix.edulearnaid.command.PowerOffTimeSwitchReqCmd;
import com.lormetix.edulearnaid.command.PowerOnTimeSwitchReqCmd;
import com.lormetix.edulearnaid.command.StudyPlanReqCmd;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.db.DbManager;
import com.lormetix.edulearnaid.function.home.BlueRunningState;
import com.lormetix.edulearnaid.function.widget.CharacteristicOperationActivity;
import com.lormetix.edulearnaid.model.AbSetting;
import com.lormetix.edulearnaid.model.Catalogue;
import com.lormetix.edulearnaid.model.Content;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.model.DeviceModel;
import com.lormetix.edulearnaid.model.PowerOffTimerSetting;
import com.lormetix.edulearnaid.model.PowerOnTimerSetting;
import com.lormetix.edulearnaid.model.Setting137;
import com.lormetix.edulearnaid.model.StudyPlan;
import com.lormetix.edulearnaid.utils.HexString;
import com.polidea.rxandroidble.RxBleConnection;
import com.polidea.rxandroidble.RxBleDevice;
import com.polidea.rxandroidble.exceptions.BleGattException;
import com.polidea.rxandroidble.utils.ConnectionSharingAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class BleService extends Service {
    private static final String TAG = "BleService";
    private static final int BLUEDROID_GATT_CONNECTION_TIMEOUT = 8;
    private static final int BLUEDROID_GATT_ERROR = 133;
    private final static long RECONNECTION_DELAY_TIME = 500;
    /**
     * Index of the next study plan to request. It is static, so it is shared by every instance of
     * the service. After each request the timer task adds one. At a response it wraps from 21 to
     * 0, and it is reset to 1 after the last plan.
     */
    private static int nextId = 1;
    /**
     * Action of the local broadcast sent once the device reports its last study plan.
     */
    public static final String ACTION_SYNC_STUDYPLAN_FINISH = "SYNC_STUDYPLAN_FINISH";
    /**
     * Set just before the state subscription in innerConnectDevice, so that the first DISCONNECTED
     * that follows is ignored and not treated as a lost link. A connection or a connection failure
     * clears it. It is written and read from different Rx callbacks, so it is volatile to keep
     * those writes visible.
     */
    private volatile boolean isFisrtDisconnectStateChg;
    private BlueRunningState blueRunningState;
    /**
     * 是否停止连接，即使出现蓝牙信息也继续
     */
    private boolean isStop;
    private RxBleDevice bleDevice;
    /**
     * Shared through ConnectionSharingAdapter, so reads, writes and the indication all flatMap off
     * one link instead of each opening its own.
     */
    private Observable<RxBleConnection> connectionObservable;
    /**
     * Each emission ends the connection through takeUntil. A PublishSubject only delivers to its
     * current subscribers, so a connection built after a trigger is not ended by that earlier
     * emission.
     */
    private PublishSubject<Void> disconnectTriggerSubject = PublishSubject.create();
    private Subscription connectionSubscription;
    private Subscription onConnStateChangeSubscription;
    private Subscription notifySubscription;
    private final IBinder mBinder = new BleBinder();
    private AppLocalDataSource appLocalDataSource = new AppLocalDataSource(this);
    /**
     * Plans waiting to be written to the device. Each STUDY_PLAN_RESP sends only the next one, so
     * plans go out one per acknowledgement.
     */
    private ConcurrentLinkedQueue<StudyPlan> studyPlanQueue = new ConcurrentLinkedQueue<>();
    private BluetoothAdapter defaultAdapter;
    private CharacteristicOperationActivity.StartConnectA2dp startConnectA2Dp;
    /**
     * Listens for adapter on/off changes. It is registered in onCreate and must be unregistered in
     * onDestroy.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            int iS;
            // Objects.equals keeps a null action from throwing.
            if (Objects.equals(action, BluetoothAdapter.ACTION_STATE_CHANGED)) {
                iS = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            }
        }
    };

    /**
     * Default listener for read(UUID). A successful read goes through the same decode path as an
     * indication, and a failure is reported to every client.
     */
    BleOperationListener readListener = new BleOperationListener() {

        @Override
        public void onFailure(Throwable error) {
            showInformation(error);
        }

        @Override
        public void onSuccess(byte[] data) {
            onResponseReceived(data);
        }
    };

    /**
     * Used for sync requests. On success it only logs the bytes that were sent, because the
     * device's reply arrives later on the indication.
     */
    BleOperationListener writeSyncListener = new BleOperationListener() {

        @Override
        public void onFailure(Throwable error) {
            showInformation(error);
        }

        @Override
        public void onSuccess(byte[] data) {
            Log.d(TAG, "\u540c\u6b65\u547d\u4ee4\u53d1\u9001\u6210\u529f" + HexString.bytesToHex(data));
        }
    };

    /**
     * Used for the four setting reads in synchronizedDevice.
     */
    BleOperationListener readSyncListener = new BleOperationListener() {

        @Override
        public void onFailure(Throwable error) {
            showInformation(error);
        }

        @Override
        public void onSuccess(byte[] data) {
            // A setting read in the sync is stored like one the device sends on the indication.
            onResponseReceived(data);
        }
    };
    /**
     * Collects the plans received during one paged sync. Entries with the same id are replaced,
     * deleted plans are skipped, and the list is handed to the refresh listener and then cleared
     * after the last page.
     */
    private List<StudyPlan> studyPlanList = new ArrayList<>();
    /**
     * When a listener is set, synchronizedDevice does not start the study-plan sync, and the
     * listener gets the collected list at the end of a sync.
     */
    public interface  RefreshRecycleViewListener{
        void refreshItem(List<StudyPlan> studyPlanList);
    }
    RefreshRecycleViewListener refreshRecycleViewListener;
    /**
     * One timer thread that runs the delayed study-plan requests one after another, outside the Rx
     * callback that received the previous page.
     */
    private Timer stopAnimateTimer = new Timer();
    private Boolean isCanSend=false;
    /**
     * Clients keyed by name; registering an existing name replaces that client. Errors, state
     * changes and decoded commands go to every value in the map.
     */
    private Map<String, BleClient> bleClientMap = new HashMap<>();


    @Override
    public void onCreate() {
        super.onCreate();
        // From Android O a notification must name an existing channel, and the builder below uses
        // this channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("com.lormetix.edulearnaid", "Channel One", NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
        Intent nfIntent = new Intent(this, BleService.class);
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), 0, nfIntent, 0);
        Notification notification = new NotificationCompat.Builder(getApplicationContext())
                .setAutoCancel(true)
                .setChannelId("com.lormetix.edulearnaid")
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(true)
                .build();
        startForeground(10, notification);
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(1000);
                stopForeground(true);                           //停止前台服务--参数：表示是否移除之前的通知
                NotificationManager nfc = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                nfc.cancel(100);
                stopSelf();                                     //停止服务
            }
        }).start();

        // Must be paired with the unregisterReceiver call in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);                   //监听蓝牙
        registerReceiver(broadcastReceiver, filter);


    }

    @Override
    public IBinder onBind(Intent intent) {

        // Clients use the binder's getService to reach this instance directly, so it only works
        // in-process.
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {

        deviceUnsubscribe();
        disconnect();
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }


    /**
     * 设备去订阅
     */
    public void deviceUnsubscribe() {
        if (onConnStateChangeSubscription != null) {
            onConnStateChangeSubscription.unsubscribe();
            onConnStateChangeSubscription = null;
        }
        if (notifySubscription != null) {
            notifySubscription.unsubscribe();
            notifySubscription = null;
        }
    }

    /**
     * 读取设备信息
     *
     * @param listener
     * @param device
     */
    public void readDeviceInformation(BleOperationListener listener, Device device) {
        this.deviceUnsubscribe();
        bleDevice = EduLearnAidApplication.getRxBleClient(this)
                .getBleDevice(device.getMacAddress());
        connectionObservable = prepareConnectionObservable();
        connectionSubscription = connectionObservable
                .subscribe(

                        rxBleConnection -> read(new DeivceChangedListener(this, device, listener), EduLearnAidConstants.BLE_READ_DEVICE_INFO_CHARACTERISTIC_UUID),

                        error -> onConnectionFailure(error)


                );
    }

    /**
     * 读取设备信息
     *
     * @param listener
     * @param device
     */
    public void readDeviceInformation(Context context, BleOperationListener listener, Device device) {
        this.deviceUnsubscribe();
        bleDevice = EduLearnAidApplication.getRxBleClient(this)
                .getBleDevice(device.getMacAddress());
        connectionObservable = prepareConnectionObservable();
        connectionSubscription = connectionObservable
                .subscribe(

                        rxBleConnection -> read(new DeivceChangedListener(context, device, listener), EduLearnAidConstants.BLE_READ_DEVICE_INFO_CHARACTERISTIC_UUID),

                        error -> onConnectionFailure(error)


                );
    }

    /**
     * Clearing isStop lets an unexpected DISCONNECTED start a reconnect.
     */
    public void connectDevice() {
        this.isStop = false;
        innerConnectDevice();
    }

    /**
     * 开始内部连接，手动和非手动连接区分开
     */
    void innerConnectDevice() {
        this.deviceUnsubscribe();
        Device device = EduLearnAidApplication.getCurrentDevice(this);
        if (device != null && !StringUtils.isEmpty(device.getMacAddress())) {
            Log.d(TAG, "connect devie:" + device.getMacAddress());
            bleDevice = EduLearnAidApplication.getRxBleClient(this)
                    .getBleDevice(device.getMacAddress());
            this.isFisrtDisconnectStateChg = true;

            // Subscribed before connect(), so the CONNECTING and CONNECTED transitions of this
            // attempt reach the handler.
            onConnStateChangeSubscription = bleDevice.observeConnectionStateChanges()
                    .subscribe(
                            this::onConnectionStateChanged,
                            error -> showInformation(error)
                    );

            connectionObservable = prepareConnectionObservable();
            connect();
        }
    }

    /**
     * establishConnection(false) connects directly rather than waiting for the device to appear.
     * On an error, doOnError runs disconnect and then connectDevice, which sets isStop and clears
     * it again and starts a fresh connection. retryWhen then resubscribes after 500 ms while the
     * MAC still matches. compose comes last, so every sharer gets a source that already has the
     * retry and takeUntil.
     */
    private Observable prepareConnectionObservable() {
        return this.bleDevice.establishConnection(false)
                .doOnError(error -> {
                    disconnect();
                    connectDevice();
                    Log.d(TAG, "rxBleConnection doOnError: " + error);
                }).retryWhen(new RetryConnect(bleDevice.getMacAddress(), 10000, 500))
                .takeUntil(disconnectTriggerSubject)
                .doOnUnsubscribe(this::clearSubscription)

                .compose(new ConnectionSharingAdapter());
    }

    /**
     * Builds a retryWhen handler that answers every error with an Observable.timer, with no count
     * limit and no check of which device failed.
     */
    private Func1<Observable<? extends Throwable>, Observable<?>> onShouldRetryConnectionOperation() {
        Func1<Observable<? extends Throwable>, Observable<?>> shouldRetryLogic = new Func1<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> call(Observable<? extends Throwable> observable) {
                return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> call(Throwable throwable) {
                        Log.v(TAG, "connect retrying...");
                        return Observable.timer(
                                500,
                                TimeUnit.MICROSECONDS);
                    }
                });
            }
        };
        return shouldRetryLogic;

    }

    /**
     * Setting isStop before the teardown stops the state handler from reconnecting.
     */
    public void disconnect() {
        Log.i(TAG, "diconnect devie");
        this.isStop = true;
        innerDisconnect();
    }

    /**
     * 内部断开连接
     */
    private void innerDisconnect() {
        // Leaves isStop unchanged, so the state handler can call it and then decide for itself
        // whether to reconnect.
        this.deviceUnsubscribe();
        triggerDisconnect();
    }

    /**
     * Subscribes only when the adapter is enabled; otherwise no connection is attempted and no
     * error is shown.
     */
    private void connect() {
        defaultAdapter = getDefaultAdapter(getApplicationContext());
        if (defaultAdapter.isEnabled()) {
            connectionSubscription = connectionObservable.subscribe(
                    rxBleConnection -> BleService.this.onConnectionReceived(rxBleConnection),
                    error -> BleService.this.onConnectionFailure(error)
            );

        }
    }

    /**
     * API 17 and below use the static adapter getter; API 18 and above get the adapter from
     * BluetoothManager.
     */
    public static BluetoothAdapter getDefaultAdapter(Context context) {
        final BluetoothAdapter adapter;
        if (Build.VERSION.SDK_INT <= 17) {
            adapter = BluetoothAdapter.getDefaultAdapter();
        } else if (Build.VERSION.SDK_INT >= 18) {
            BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            adapter = manager.getAdapter();
        } else {
            adapter = null;
        }
        return adapter;
    }


    /**
     * Clears the first-disconnect flag so later drops are handled. setupNotification runs before
     * service discovery, and its success triggers the device sync.
     */
    private void onConnectionReceived(RxBleConnection connection) {
        this.isFisrtDisconnectStateChg = false;
        Log.d(getClass().getSimpleName(), "Hey, connection has been established!");
        setupNotification();
        updateUI();
        discoverServices(connection);

    }

    /**
     * 查询服务
     *
     * @param connection
     */
    private void discoverServices(RxBleConnection connection) {
        // 查询服务成功
        connection.discoverServices().forEach(services -> {
            List<BluetoothGattService> serviceList = services.getBluetoothGattServices();
            if (serviceList != null) {
                for (BluetoothGattService service : serviceList) {
                    for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                        Log.d("\u7279\u5f81", characteristic.getUuid().toString());
                    }
                }
            }
        });
    }


    public void read(UUID characteristicUuid) {
        read(readListener, characteristicUuid);
    }

    /**
     * Skipped without a callback if not connected. Only a missing device is reported, through
     * isConnected(true). Results arrive on the main thread. The subscription is not kept, so it
     * ends only when the read finishes or the connection ends.
     */
    public void read(BleOperationListener listener, UUID characteristicUuid) {
        if (this.isConnected(true)) {
            synchronized (this) {
                connectionObservable.flatMap(rxBleConnection -> rxBleConnection.readCharacteristic(characteristicUuid))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                listener::onSuccess,
                                listener::onFailure
                        );
            }

        }

    }

    /**
     * Skips the connection check that read() makes, so connectionObservable must already have been
     * prepared by a connect or readDeviceInformation call.
     */
    public void readOnConnected(BleOperationListener listener, UUID characteristicUuid) {
        synchronized (this) {
            connectionObservable.flatMap(rxBleConnection -> rxBleConnection.readCharacteristic(characteristicUuid))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            listener::onSuccess,
                            listener::onFailure
                    );
        }

    }


    /**
     * Encoding happens before the connection check, so an IOException from encode reaches the
     * caller even when disconnected. On success the listener receives the bytes that were written.
     */
    public void write(BleOperationListener listener, EduLearnAidCmd cmd) throws IOException {

        final byte[] characteristicValue = cmd.encode();

        if (this.isConnected(true)) {
            synchronized (this) {
                connectionObservable.flatMap(rxBleConnection -> rxBleConnection.writeCharacteristic(EduLearnAidConstants.BLE_WRITE_CHARACTERISTIC_UUID, characteristicValue))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                listener::onSuccess,
                                listener::onFailure
                        );
            }

        }
    }


    /**
     * Writes the caller's bytes unchanged to the bitmap-data characteristic, with the same
     * connection check and main-thread callbacks as write.
     */
    public void writeBmp(BleOperationListener listener, byte[] characteristicValue) throws IOException {

        if (this.isConnected(true)) {
            synchronized (this) {
                connectionObservable.flatMap(rxBleConnection -> rxBleConnection.writeCharacteristic(EduLearnAidConstants.BLE_WRITE_BITMAP_DATA_CHARACTERISTIC_UUID, characteristicValue))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                listener::onSuccess,
                                listener::onFailure
                        );
            }
        }

    }

    /**
     * Uses an indication, so the device's messages are acknowledged. doOnNext fires once, when the
     * indication is set up and before any value arrives, and starts the device sync. The second
     * flatMap then flattens the stream of values. A setup error is only logged, and it ends this
     * subscription.
     */
    public void setupNotification() {

        if (this.isConnected(true)) {


            notifySubscription = connectionObservable
                    .flatMap(rxBleConnection -> rxBleConnection.setupIndication(EduLearnAidConstants.BLE_NOTIFY_CHARACTERISTIC_UUID))
                    .doOnNext(notificationObservable -> notificationHasBeenSetUp())
                    .flatMap(notificationObservable -> notificationObservable)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::onResponseReceived,
                            this::onNotificationSetupFailure
                    );
        }
    }


    /**
     * Shows an error only when no device is set. Example: a device that is set but DISCONNECTED
     * returns false with no message here, while getIsConnected(true) also shows
     * err_device_has_disconnct.
     */
    public boolean isConnected(boolean isShowErr) {
        if (this.bleDevice == null && isShowErr) {
            this.showInformation(R.string.err_device_has_not_config);
            return false;
        }
        if (this.bleDevice == null) {
            return false;
        }
        return this.bleDevice.getConnectionState() == RxBleConnection.RxBleConnectionState.CONNECTED;
    }

    public boolean getIsConnected(boolean isShowErr) {
        if (this.bleDevice == null && isShowErr) {
            this.showInformation(R.string.err_device_has_not_config);
            return false;
        }
        if (this.bleDevice == null) {
            return false;
        }
        boolean isConnected = this.bleDevice.getConnectionState() == RxBleConnection.RxBleConnectionState.CONNECTED;
        if (!isConnected&&isShowErr) {
            this.showInformation(R.string.err_device_has_disconnct);
        }
        return isConnected;
    }

    /**
     * Any exception from encoding or writing is shown to clients rather than thrown to the caller.
     */
    public void sendCmd(BleOperationListener listener, EduLearnAidCmd cmd) {
        try {
            this.write(listener, cmd);
        } catch (Exception e) {
            showInformation(e);
        }
    }

    /**
     * GATT failures are formatted with their numeric status; any other error is formatted with its
     * message text.
     */
    private void showInformation(Throwable e) {
        Log.e(TAG, "\u53d1\u9001\u9519\u8bef", e);
        String message;
        if (e instanceof BleGattException) {
            int status = ((BleGattException) e).getStatus();
            message = String.format(getString(R.string.err_ble_err), status);
        } else {
            message = String.format(getString(R.string.err_ble_desc_err), e.getMessage());
        }
        showInformation(message);
    }

    private void showInformation(int stringId) {
        showInformation(getString(stringId));
    }

    /**
     * With no registered clients the message is dropped, leaving only the caller's log line.
     */
    private void showInformation(String message) {
        if (!bleClientMap.isEmpty()) {
            for (BleClient bleClient : bleClientMap.values()) {
                bleClient.onError(BleErrorType.NORMAL, message);
            }
        }
    }

    /**
     * Clears the first-disconnect flag, so the next DISCONNECTED goes through the reconnect path.
     */
    private void onConnectionFailure(Throwable error) {
        this.isFisrtDisconnectStateChg = false;
        Log.e(TAG, "Connection error", error);
        showInformation(getString(R.string.err_connect));
    }

    /**
     * Synchronized because both the indication and read listeners call it. Settings are stored
     * before the study-plan steps, so the database is current before the finish broadcast. A
     * study-plan page either schedules the next request or ends the sync. An undecodable message
     * is logged and not forwarded to clients.
     */
    private synchronized void onResponseReceived(byte[] data) {
        Log.d(TAG, "\u6536\u5230\u4fe1\u606f:" + HexString.bytesToHex(data));
        EduLearnAidCmd cmd;
        try {
            cmd = EduLearnAidCmdFactory.buildCmd(data);
            Log.d(TAG, cmd.toString());
            if (cmd instanceof IDeviceReqCmd) {
                saveDeviceInformation(cmd);
                // saveDeviceInformation has already written this plan to the database; this block
                // only handles the collected list and paging.
                if (CmdCode.GET_DEVICE_STUDY_PLAN_RESP.equals(cmd.getCmdCode())) {
                    GetDeviceStudyPlanRespCmd getDeviceStudyPlanRespCmd = (GetDeviceStudyPlanRespCmd) cmd;
                    StudyPlan studyPlan = getDeviceStudyPlanRespCmd.getStudyPlan();
                    if (!studyPlan.getIsDeleted()) {
                        for (int i = 0; i < studyPlanList.size(); i++) {
                            if (studyPlan.getId().equals(studyPlanList.get(i).getId())) {
                                studyPlanList.remove(i);
                            }
                        }
                        studyPlanList.add(studyPlan);
                    }
                    //底层返回的最后一个为20，超出后序号从0重新开始
                    if (nextId >= 21) {
                        nextId = 0;
                    }
                    if (!getDeviceStudyPlanRespCmd.isLast()) {
                        startSendStudyPlans(nextId);
                    } else {
                        //最后一个学习计划了
                        nextId = 1;
                        // The current device must be non-null here; the last plan's number is
                        // passed along with the device id.
                        Device currentDevice = EduLearnAidApplication.getCurrentDevice(this);
                        //清除本地学习计划
                        appLocalDataSource.clearStudyPlan(currentDevice.getId(), studyPlan.getNumber());
                        //发送广播
                        Intent intent = new Intent(ACTION_SYNC_STUDYPLAN_FINISH);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        //同步后刷新界面
                        if (refreshRecycleViewListener != null) {
                            refreshRecycleViewListener.refreshItem(studyPlanList);
                        }
                        //清空一次同步数据
                        studyPlanList.clear();
                    }
                } else if (CmdCode.STUDY_PLAN_RESP.equals(cmd.getCmdCode())) {
                    synchronizeOneStudyPlan();
                }
            }
            // Checked apart from the IDeviceReqCmd branch, so a play-sync reply updates the cached
            // play status whatever its type hierarchy.
            if (CmdCode.PLAY_SNYC_RESP.equals(cmd.getCmdCode())) {
                PlaySyncRespCmd playSyncCmd = (PlaySyncRespCmd) cmd;
                EduLearnAidApplication.setLastPlayStatus(playSyncCmd.getPlayStatus());
            }
            // Every successfully decoded command reaches the clients, after any storage above.
            this.onResponseReceived(cmd);

        } catch (InvalidCmdException e) {
            //无效返回，忽略
            Log.d(TAG, "\u65e0\u6548\u5b66\u4e60\u4e60\u673a\u8fd4\u56de\u4fe1\u606f\uff0c\u5ffd\u7565");
        }

    }

    public  void setCanSend(Boolean canSend) {
        isCanSend = canSend;
    }

    /**
     * The index is captured when the task is built, and nextId is advanced on the timer thread
     * after the send. The 100 ms delay lets the current indication callback return before the next
     * write.
     */
    private void startSendStudyPlans(int i) {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                GetDeviceStudyPlanReqCmd getDeviceStudyPlanReqCmd = new GetDeviceStudyPlanReqCmd(i);
                BleService.this.sendCmd(writeSyncListener, getDeviceStudyPlanReqCmd);
                nextId++;
            }
        };
        stopAnimateTimer.schedule(task, 100);
    }

    public void setRefreshRecycleViewListener(RefreshRecycleViewListener refreshRecycleViewListener) {
        this.refreshRecycleViewListener = refreshRecycleViewListener;
    }

    /**
     * Picks the model to store by command code and saves it under the current device's id,
     * replacing any earlier row. The current device must be non-null. Other codes are ignored.
     */
    private void saveDeviceInformation(EduLearnAidCmd cmd) {
        Device currentDevice = EduLearnAidApplication.getCurrentDevice(this);
        CmdCode cmdCode = cmd.getCmdCode();

        if (CmdCode.PLAY_CONTROL_AB_REQ.equals(cmdCode)) {
            PlayControlAbReqCmd playControlAbReqCmd = (PlayControlAbReqCmd) cmd;
            AbSetting abSetting = new AbSetting(currentDevice.getId(), playControlAbReqCmd.isOpen(), playControlAbReqCmd.getContentId(), playControlAbReqCmd.getDuration(), playControlAbReqCmd.getStart(), playControlAbReqCmd.getEnd());
            appLocalDataSource.insertOrReplaceAbSetting(abSetting);

        } else if (CmdCode.CHOICE_137_REQ.equals(cmdCode)) {
            Choice137ReqCmd choice137ReqCmd = (Choice137ReqCmd) cmd;
            Setting137 setting137 = new Setting137(currentDevice.getId(),
                    choice137ReqCmd.isOpen(),
                    choice137ReqCmd.getStart1(), choice137ReqCmd.getEnd1(),
                    choice137ReqCmd.getStart2(), choice137ReqCmd.getEnd2(),
                    choice137ReqCmd.getStart3(), choice137ReqCmd.getEnd3());
            appLocalDataSource.insertOrReplace137Setting(setting137);

        } else if (CmdCode.POWER_ON_TIME_SWITCH_REQ.equals(cmdCode)) {

            PowerOnTimeSwitchReqCmd powerOnTimeSwitchReqCmd = (PowerOnTimeSwitchReqCmd) cmd;
            PowerOnTimerSetting powerOnTimerSetting = new PowerOnTimerSetting(currentDevice.getId(), powerOnTimeSwitchReqCmd.isOpen(), powerOnTimeSwitchReqCmd.getHour(),
                    powerOnTimeSwitchReqCmd.getMinute());
            appLocalDataSource.insertOrReplacePowerOnTimerSetting(powerOnTimerSetting);

        } else if (CmdCode.POWER_OFF_TIME_SWITCH_REQ.equals(cmdCode)) {

            PowerOffTimeSwitchReqCmd powerOffTimeSwitchReqCmd = (PowerOffTimeSwitchReqCmd) cmd;

            PowerOffTimerSetting powerOnTimerSetting = new PowerOffTimerSetting(currentDevice.getId(), powerOffTimeSwitchReqCmd.isOpen(), powerOffTimeSwitchReqCmd.getHour(),
                    powerOffTimeSwitchReqCmd.getMinute());
            appLocalDataSource.insertOrReplacePowerOffTimerSetting(powerOnTimerSetting);
        } else if (CmdCode.GET_DEVICE_STUDY_PLAN_RESP.equals(cmd.getCmdCode())) {

            // A plan is first marked custom. If it is new, or its start or end content changed, it
            // becomes a base plan only when both contents map to the same catalogue; otherwise it
            // keeps the stored plan's classification.
            GetDeviceStudyPlanRespCmd getDeviceStudyPlanRespCmd = (GetDeviceStudyPlanRespCmd) cmd;

            StudyPlan deviceStudyPlan = getDeviceStudyPlanRespCmd.getStudyPlan();
            deviceStudyPlan.setIdDevice(currentDevice.getId());
            //先尝试设置为自定义学习计划
            deviceStudyPlan.setIsCustom(true);
            AppLocalDataSource appLocalDataSource1 = new AppLocalDataSource(this);

            StudyPlan oldStudyPlan = appLocalDataSource1.getStudyPlan(currentDevice.getId(), deviceStudyPlan.getNumber());
            // Any lookup failure, for example a missing content, is logged and the plan stays
            // custom because the flag was set before the try. Example: a stored plan with start 5
            // and end 9 and a device plan with the same values takes over the stored
            // classification with no lookup.
            try {
                if (oldStudyPlan == null ||
                        oldStudyPlan.getStartContentId() != deviceStudyPlan.getStartContentId() ||
                        oldStudyPlan.getEndContentId() != deviceStudyPlan.getEndContentId()) {
                    DeviceModel deviceModel = appLocalDataSource1.getDeviceModel(currentDevice.getMainVersion(), currentDevice.getMinorVersion());
                    //尝试得到学习计划的实际目录
                    Content content1 = appLocalDataSource1.getContentByCode(currentDevice, deviceStudyPlan.getStartContentId());
                    Content content2 = appLocalDataSource1.getContentByCode(currentDevice, deviceStudyPlan.getEndContentId());
                    Catalogue catalogue1 = appLocalDataSource1.getCatalogueByContentCode(deviceModel.getId(), content1.getCode());
                    Catalogue catalogue2 = appLocalDataSource1.getCatalogueByContentCode(deviceModel.getId(), content2.getCode());
                    //开始和结束是同一目录下
                    if (catalogue1 != null && catalogue2 != null && catalogue1.getId().equals(catalogue2.getId())) {
                        //是基础学习计划
                        deviceStudyPlan.setIsCustom(false);
                        deviceStudyPlan.setCatalogueId(catalogue1.getId());
                        deviceStudyPlan.setCatalogueName(catalogue1.getName());
                    }
                } else {
                    deviceStudyPlan.setIsCustom(oldStudyPlan.getIsCustom());
                    deviceStudyPlan.setCatalogueId(oldStudyPlan.getCatalogueId());
                    deviceStudyPlan.setCatalogueName(oldStudyPlan.getCatalogueName());
                }
            } catch (Exception ex) {
                Log.e(TAG, ex.getLocalizedMessage());
            }
            // Reusing the stored id turns a repeated sync into an update. A new plan gets a null
            // id so the DAO assigns one on insert.
            if (oldStudyPlan != null) {
                deviceStudyPlan.setId(oldStudyPlan.getId());
                DbManager.getDaoSession(this).getStudyPlanDao().update(deviceStudyPlan);
            } else {
                deviceStudyPlan.setId(null);
                DbManager.getDaoSession(this).getStudyPlanDao().insert(deviceStudyPlan);
            }


        }
    }

    /**
     * The ignored first DISCONNECTED returns early, so clients never see it. Any other
     * DISCONNECTED tears down the link, reconnects unless isStop is set, and then reaches the
     * clients like every other state.
     */
    private void onConnectionStateChanged(RxBleConnection.RxBleConnectionState rxBleConnectionState) {
        Log.e(TAG, "\u8fde\u63a5\u53d1\u751f\u53d8\u5316\uff0c\u72b6\u6001\uff1a" + rxBleConnectionState.toString());
        switch (rxBleConnectionState) {

            case DISCONNECTED: {
                if (isFisrtDisconnectStateChg) {
                    isFisrtDisconnectStateChg = false;
                    return;
                }
                this.innerDisconnect();
                if (!this.isStop) {
                    this.connectDevice();
                }
                break;
            }
        }


        if (!bleClientMap.isEmpty()) {
            for (BleClient bleClient : bleClientMap.values()) {
                bleClient.onConnectionStateChange(rxBleConnectionState);
            }
        }
    }

    /**
     * The four replies go through readSyncListener into onResponseReceived and are stored like
     * settings the device sends itself.
     */
    private void synchronizedDevice() {
        read(readSyncListener, EduLearnAidConstants.BLE_READ_AB_SETTING_CHARACTERISTIC_UUID);
        read(readSyncListener, EduLearnAidConstants.BLE_READ_137_SETTING_CHARACTERISTIC_UUID);
        read(readSyncListener, EduLearnAidConstants.BLE_READ_POWER_ON_TIMER_CHARACTERISTIC_UUID);
        read(readSyncListener, EduLearnAidConstants.BLE_READ_POWER_OFF_TIMER_CHARACTERISTIC_UUID);
        if (refreshRecycleViewListener == null) {
            //app主界面同步手机仪内部学习计划，列表页面不再同步。
            this.synchronizeStudyPlan();
        }
    }

    /**
     * Requests only index 0; each later page is requested from onResponseReceived when the
     * previous response arrives.
     */
    public synchronized void synchronizeStudyPlan() {
        Log.d(TAG, "\u6267\u884c\uff1a\u7b2c\u4e00\u6b21\u53d1\u9001\u540c\u6b65\u6307\u4ee4");
        GetDeviceStudyPlanReqCmd getDeviceStudyPlanReqCmd = new GetDeviceStudyPlanReqCmd(0);
        this.sendCmd(writeSyncListener, getDeviceStudyPlanReqCmd);
    }

    /**
     * Does nothing when the queue is empty, which ends the chain of plan writes.
     */
    private void synchronizeOneStudyPlan() {
        StudyPlan studyPlan = studyPlanQueue.poll();
        if (studyPlan != null) {
            StudyPlanReqCmd studyPlanReqCmd = new StudyPlanReqCmd(studyPlan);
            this.sendCmd(writeSyncListener, studyPlanReqCmd);
        }
    }

    /**
     * Protected so a subclass can change how decoded commands are delivered; by default each
     * registered client gets it.
     */
    protected void onResponseReceived(EduLearnAidCmd cmd) {
        Log.d(TAG, "\u6267\u884c\uff1aonResponseReceived");
        if (!bleClientMap.isEmpty()) {
            for (BleClient bleClient : bleClientMap.values()) {
                bleClient.onNotificationReceived(cmd);
            }
        }
    }


    private void onNotificationSetupFailure(Throwable throwable) {
        Log.d(TAG, "\u63a5\u6536\u5668\u521d\u59cb\u5316\u5931\u8d25 Notifications error", throwable);
    }

    /**
     * Called from setupNotification's doOnNext, so the sync runs once per indication setup, that
     * is, once per connection.
     */
    private void notificationHasBeenSetUp() {
        Log.d(TAG, "Notifications has been set up");
        //设置完通知后同步设备
        synchronizedDevice();
    }


    private void clearSubscription() {
        updateUI();
    }

    /**
     * The subject ends the shared connection through takeUntil. Unsubscribing the last connection
     * subscription also releases its share. The reference is not nulled, and unsubscribing an
     * already-unsubscribed Subscription does nothing.
     */
    private void triggerDisconnect() {
        disconnectTriggerSubject.onNext(null);
        if (connectionSubscription != null) {
            connectionSubscription.unsubscribe();
        }
    }


    private void updateUI() {
    }


    /**
     * Clients should unregister under the same name when they go away, or they keep receiving
     * callbacks.
     */
    public void registBleClient(String name, BleClient bleClient) {
        this.bleClientMap.put(name, bleClient);
    }

    public void unregistBleClient(String name) {
        this.bleClientMap.remove(name);
    }

    /**
     * setStartConnectA2Dp must be called first; the stored callback is invoked right away with the
     * new state.
     */
    public void setBlueRunningState(BlueRunningState blueRunningState) {
        this.blueRunningState = blueRunningState;
        startConnectA2Dp.start(blueRunningState);

    }

    public BlueRunningState getBlueRunningState() {
        return blueRunningState;
    }

    /**
     * Returned from onBind so a bound component can call the service's public methods directly.
     */
    public class BleBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    public CharacteristicOperationActivity.StartConnectA2dp getStartContectA2Dp() {
        return startConnectA2Dp;
    }

    public void setStartConnectA2Dp(CharacteristicOperationActivity.StartConnectA2dp startConnectA2Dp) {
        this.startConnectA2Dp = startConnectA2Dp;
    }

    /**
     * retryWhen handler that delays each resubscribe by retryDelayMillis. deviceId is captured
     * when the connection is built, so a connection to a device that has since been replaced is
     * not retried.
     */
    class RetryConnect implements Func1<Observable<? extends Throwable>, Observable<?>> {

        private final String deviceId;
        private final int maxRetries;
        private final long retryDelayMillis;
        private int retryCount;

        public RetryConnect(String deviceId, int maxRetries, long retryDelayMillis) {
            this.deviceId = deviceId;
            this.maxRetries = maxRetries;
            this.retryDelayMillis = retryDelayMillis;
        }

        @Override
        public Observable<?> call(Observable<? extends Throwable> observable) {
            return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                @Override
                public Observable<?> call(Throwable throwable) {
                    // only retry while the failing device is still the current one
                    if (bleDevice != null
                            && !StringUtils.isEmpty(bleDevice.getMacAddress())
                            && bleDevice.getMacAddress().equals(deviceId)) {
                        Log.v(TAG, "get error, it will try after "
                                + retryDelayMillis
                                + " millisecond, retry count " + retryCount);
                        // Emitting from this timer makes retryWhen resubscribe to
                        // establishConnection. Example: an error at t = 0 with a delay of 500
                        // leads to a new attempt at about t = 500 ms.
                        return Observable.timer(
                                retryDelayMillis,
                                TimeUnit.MILLISECONDS);
                    }
                    // Returning an error makes retryWhen end with that error, so the subscriber's
                    // error handler runs, for example onConnectionFailure.
                    return Observable.error(throwable);
                }
            });
        }
    }

}
