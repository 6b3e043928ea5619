// Stands in for the Bluetooth LE learning device and its GATT connection (RxAndroidBle's
// RxBleDevice and RxBleConnection): it serves the characteristics of EduLearnAidConstants and
// answers each command frame written to it with the response frame command/ defines for it, on
// the indication: as over the air, after the write has returned, from another thread. Handed to
// the app by ShadowRxBleClient.
package com.lormetix.edulearnaid.host;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.os.SystemClock;

import com.lormetix.edulearnaid.EduLearnAidConstants;
import com.lormetix.edulearnaid.command.Choice137ReqCmd;
import com.lormetix.edulearnaid.command.CmdCode;
import com.lormetix.edulearnaid.command.EduLearnAidCmd;
import com.lormetix.edulearnaid.command.PlayControlAbReqCmd;
import com.lormetix.edulearnaid.command.PowerOffTimeSwitchReqCmd;
import com.lormetix.edulearnaid.command.PowerOnTimeSwitchReqCmd;
import com.polidea.rxandroidble.NotificationSetupMode;
import com.polidea.rxandroidble.RxBleConnection;
import com.polidea.rxandroidble.RxBleCustomOperation;
import com.polidea.rxandroidble.RxBleDevice;
import com.polidea.rxandroidble.RxBleDeviceServices;
import com.polidea.rxandroidble.Timeout;
import com.polidea.rxandroidble.exceptions.BleCharacteristicNotFoundException;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.Completable;
import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class LearningDevice implements RxBleDevice, RxBleConnection {

    /** Firmware version served as READ_VERSION_RESP: main, minor, inner content version. */
    private static final byte[] VERSION = {1, 2, 1};

    private final String name;
    private final String macAddress;
    private volatile boolean inRange;
    private int connections;
    private final Subject<RxBleConnectionState, RxBleConnectionState> states =
            BehaviorSubject.create(RxBleConnectionState.DISCONNECTED).toSerialized();
    private final Subject<byte[], byte[]> indications = PublishSubject.<byte[]>create().toSerialized();
    /** The air: the frames the device sends arrive in order, one connection interval later, on its own thread. */
    private final Scheduler.Worker air = Schedulers.computation().createWorker();
    private static final long CONNECTION_INTERVAL_MILLIS = 30;
    private final Map<UUID, List<byte[]>> written = new HashMap<>();

    /** Setting frames by read characteristic; a setting request written to the device replaces its frame. */
    private final Map<UUID, byte[]> settings = new HashMap<>();
    /** Study plan payloads by plan number. */
    private final TreeMap<Integer, byte[]> plans = new TreeMap<>();
    private int contentCode;
    private boolean playing;
    private long playedMillis;
    private long playingSince;
    private int mode = 1;

    /** name null: nothing answers at this address. */
    LearningDevice(String name, String macAddress) {
        this.name = name;
        this.macAddress = macAddress;
        this.inRange = name != null;
        try {
            settings.put(EduLearnAidConstants.BLE_READ_AB_SETTING_CHARACTERISTIC_UUID, new PlayControlAbReqCmd(false, 0, 0, 0, 0).encode());
            settings.put(EduLearnAidConstants.BLE_READ_137_SETTING_CHARACTERISTIC_UUID, new Choice137ReqCmd(false).encode());
            settings.put(EduLearnAidConstants.BLE_READ_POWER_ON_TIMER_CHARACTERISTIC_UUID, new PowerOnTimeSwitchReqCmd(false, 0, 0).encode());
            settings.put(EduLearnAidConstants.BLE_READ_POWER_OFF_TIMER_CHARACTERISTIC_UUID, new PowerOffTimeSwitchReqCmd(false, 0, 0).encode());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    void setInRange(boolean inRange) {
        this.inRange = inRange;
    }

    boolean isInRange() {
        return inRange;
    }

    /** The frames (or bitmap data) the app wrote to a characteristic, oldest first. */
    public synchronized List<byte[]> getWritten(UUID characteristic) {
        List<byte[]> list = written.get(characteristic);
        return list == null ? Collections.<byte[]>emptyList() : new ArrayList<>(list);
    }

    /** Whether a command frame with this code was written to BLE_WRITE_CHARACTERISTIC_UUID. */
    public boolean hasReceived(CmdCode code) {
        for (byte[] frame : getWritten(EduLearnAidConstants.BLE_WRITE_CHARACTERISTIC_UUID)) {
            if (is(code, frame)) {
                return true;
            }
        }
        return false;
    }

    /** A setting changed on the device itself: it serves the new frame and sends it on the indication. */
    public void changeSetting(UUID characteristic, byte[] frame) {
        synchronized (this) {
            settings.put(characteristic, frame);
        }
        send(frame);
    }

    /** The user presses the device's AI key: it asks the phone for AI speech (AI_SPEAK_MODE_RESP, no data). */
    public void requestAI() {
        send(frame(CmdCode.AI_SPEAK_MODE_RESP, new byte[0]));
    }

    /** Sends a frame on the indication, to whoever is subscribed when it arrives. */
    private void send(byte[] frame) {
        air.schedule(() -> indications.onNext(frame), CONNECTION_INTERVAL_MILLIS, TimeUnit.MILLISECONDS);
    }

    // ---- RxBleDevice

    @Override
    public Observable<RxBleConnectionState> observeConnectionStateChanges() {
        return states;
    }

    @Override
    public synchronized RxBleConnectionState getConnectionState() {
        return connections > 0 ? RxBleConnectionState.CONNECTED : RxBleConnectionState.DISCONNECTED;
    }

    /** Connects and stays connected until unsubscribed; never connects while out of range. */
    @Override
    public Observable<RxBleConnection> establishConnection(boolean autoConnect) {
        return Observable.defer(() -> {
            if (!inRange) {
                // autoConnect is ignored: out of range this waits forever, like autoConnect true,
                // where with false the library fails the attempt with an error.
                return Observable.never();
            }
            // Several subscriptions share one counted connection here; the library refuses a
            // second with BleAlreadyConnectedException.
            boolean first;
            synchronized (this) {
                first = connections++ == 0;
            }
            if (first) {
                states.onNext(RxBleConnectionState.CONNECTING);
                states.onNext(RxBleConnectionState.CONNECTED);
            }
            return Observable.<RxBleConnection>just(this).concatWith(Observable.<RxBleConnection>never())
                    .doOnUnsubscribe(this::onConnectionClosed);
        });
    }

    private void onConnectionClosed() {
        synchronized (this) {
            if (--connections > 0) {
                return;
            }
        }
        // Goes straight to DISCONNECTED; the library passes through DISCONNECTING first.
        states.onNext(RxBleConnectionState.DISCONNECTED);
    }

    @Override
    public Observable<RxBleConnection> establishConnection(Context context, boolean autoConnect) {
        return establishConnection(autoConnect);
    }

    @Override
    public Observable<RxBleConnection> establishConnection(boolean autoConnect, Timeout operationTimeout) {
        // The operation timeout is ignored: operations here never time out.
        return establishConnection(autoConnect);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getMacAddress() {
        return macAddress;
    }

    @Override
    public BluetoothDevice getBluetoothDevice() {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress);
    }

    // ---- RxBleConnection: reads, writes and the indication

    @Override
    public Observable<byte[]> readCharacteristic(UUID characteristicUuid) {
        // Reads and writes here succeed whether or not a connection is open; the library fails
        // them with BleDisconnectedException once it has closed.
        return Observable.fromCallable(() -> read(characteristicUuid));
    }

    private synchronized byte[] read(UUID uuid) throws BleCharacteristicNotFoundException {
        if (uuid.equals(EduLearnAidConstants.BLE_READ_DEVICE_INFO_CHARACTERISTIC_UUID)) {
            return frame(CmdCode.READ_VERSION_RESP, VERSION);
        }
        if (uuid.equals(EduLearnAidConstants.BLE_READ_PLAY_STATUS_CHARACTERISTIC_UUID)) {
            return frame(CmdCode.PLAY_SNYC_RESP, playStatus());
        }
        if (uuid.equals(EduLearnAidConstants.BLE_READ_BLUETOOTH_MAC_CHARACTERISTIC_UUID)) {
            return macBytes();
        }
        if (settings.containsKey(uuid)) {
            return settings.get(uuid);
        }
        throw new BleCharacteristicNotFoundException(uuid);
    }

    /** The write completes first; the device's reply then follows on the indication. */
    @Override
    public Observable<byte[]> writeCharacteristic(UUID characteristicUuid, byte[] data) {
        return Observable.just(data).doOnCompleted(() -> {
            byte[] reply = onWritten(characteristicUuid, data);
            if (reply != null) {
                send(reply);
            }
        });
    }

    /**
     * Only a subscriber present when the device answers sees the reply, as on a real device. The
     * device confirms the subscription one connection interval later, from its own thread.
     */
    @Override
    public Observable<Observable<byte[]>> setupIndication(UUID characteristicUuid) {
        if (!characteristicUuid.equals(EduLearnAidConstants.BLE_NOTIFY_CHARACTERISTIC_UUID)) {
            return Observable.error(new BleCharacteristicNotFoundException(characteristicUuid));
        }
        return Observable.<Observable<byte[]>>just(indications)
                .delay(CONNECTION_INTERVAL_MILLIS, TimeUnit.MILLISECONDS);
    }

    @Override
    public Observable<RxBleDeviceServices> discoverServices() {
        // Reports no services though the characteristics above are served; the library lists the
        // services it found.
        return Observable.just(new RxBleDeviceServices(Collections.emptyList()));
    }

    // ---- the device's side of the protocol

    private synchronized byte[] onWritten(UUID uuid, byte[] f) {
        if (!written.containsKey(uuid)) {
            written.put(uuid, new ArrayList<byte[]>());
        }
        written.get(uuid).add(f);
        if (!uuid.equals(EduLearnAidConstants.BLE_WRITE_CHARACTERISTIC_UUID)) {
            return null;
        }
        byte[] data = Arrays.copyOfRange(f, 5, 5 + (f[2] & 0xff));
        byte[] payload = new byte[0];
        if (is(CmdCode.CHOICE_CONTTENT_REQ, f)) {
            play(ByteBuffer.wrap(data).getShort(2));
            payload = new byte[]{1};
        } else if (is(CmdCode.PLAY_CONTROL_NEXT_REQ, f)) {
            play(contentCode + 1);
        } else if (is(CmdCode.PLAY_CONTROL_PRE_REQ, f)) {
            play(contentCode - 1);
        } else if (is(CmdCode.PLAY_PAUSE_REQ, f)) {
            if (playing) {
                playedMillis += SystemClock.uptimeMillis() - playingSince;
            } else {
                playingSince = SystemClock.uptimeMillis();
            }
            playing = !playing;
        } else if (is(CmdCode.PLAY_SNYC_REQ, f)) {
            payload = playStatus();
        } else if (is(CmdCode.PLAY_CONTROL_MODE_REQ, f)) {
            mode = mode % 5 + 1;
            payload = new byte[]{(byte) mode};
        } else if (is(CmdCode.PLAY_CHOOSE_MODE_REQ, f)) {
            mode = data[0];
        } else if (is(CmdCode.PLAY_CONTROL_AB_REQ, f)) {
            settings.put(EduLearnAidConstants.BLE_READ_AB_SETTING_CHARACTERISTIC_UUID, f);
        } else if (is(CmdCode.CHOICE_137_REQ, f)) {
            settings.put(EduLearnAidConstants.BLE_READ_137_SETTING_CHARACTERISTIC_UUID, f);
        } else if (is(CmdCode.POWER_ON_TIME_SWITCH_REQ, f)) {
            settings.put(EduLearnAidConstants.BLE_READ_POWER_ON_TIMER_CHARACTERISTIC_UUID, f);
        } else if (is(CmdCode.POWER_OFF_TIME_SWITCH_REQ, f)) {
            settings.put(EduLearnAidConstants.BLE_READ_POWER_OFF_TIMER_CHARACTERISTIC_UUID, f);
        } else if (is(CmdCode.STUDY_PLAN_REQ, f)) {
            // number, on/off flag, then the plan; off clears the slot
            if (data[1] == 1) {
                plans.put((int) data[0], data);
            } else {
                plans.remove((int) data[0]);
            }
        } else if (is(CmdCode.GET_DEVICE_STUDY_PLAN_REQ, f)) {
            // the plan in slot n (or n with flag 0 when empty), then 1 for slot 20, the last of
            // the 21 slots (BleService reads them all, then clears its copies from the last one on)
            int n = data[0];
            byte[] plan = plans.containsKey(n) ? plans.get(n) : new byte[]{(byte) n, 0};
            payload = Arrays.copyOf(plan, plan.length + 1);
            payload[plan.length] = (byte) (n >= 20 ? 1 : 0);
        } else if (is(CmdCode.GET_DEVICE_STUDY_PLAN_TOTAL_REQ, f)) {
            payload = ByteBuffer.allocate(2).putShort((short) plans.size()).array();
        } else if (is(CmdCode.GET_MAC_ADRESS_REQ, f)) {
            payload = macBytes();
        }
        CmdCode response = responseTo(f[3], f[4]);
        return response == null ? null : frame(response, payload);
    }

    private void play(int code) {
        contentCode = code;
        playing = true;
        playedMillis = 0;
        playingSince = SystemClock.uptimeMillis();
    }

    /** Content code, progress and duration (seconds, the duration unknown here: 0), then 1 playing / 0 paused. */
    private byte[] playStatus() {
        long millis = playedMillis + (playing ? SystemClock.uptimeMillis() - playingSince : 0);
        return ByteBuffer.allocate(7).putShort((short) contentCode).putShort((short) (millis / 1000))
                .putShort((short) 0).put((byte) (playing ? 1 : 0)).array();
    }

    private byte[] macBytes() {
        byte[] mac = new byte[6];
        String[] parts = macAddress.split(":");
        for (int i = 0; i < 6; i++) {
            mac[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return mac;
    }

    private static boolean is(CmdCode code, byte[] frame) {
        return frame.length >= 5 && code.getHight() == frame[3] && code.getLow() == frame[4];
    }

    /** The CmdCode constant with the request's low byte and its high byte's top bit set, if command/ defines one. */
    private static CmdCode responseTo(byte hight, byte low) {
        for (Field field : CmdCode.class.getFields()) {
            try {
                CmdCode code = (CmdCode) field.get(null);
                if (code.getHight() == (byte) (hight | 0x80) && code.getLow() == low) {
                    return code;
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    /** A frame built by the project's own EduLearnAidCmd.encode. */
    private static byte[] frame(CmdCode code, final byte[] payload) {
        try {
            return new EduLearnAidCmd(code) {
                @Override
                protected void buildData() {
                    setData(payload);
                }
            }.encode();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- RxBleConnection members the app does not call

    private static <T> Observable<T> unused() {
        // Each member returning this errors with UnsupportedOperationException where the library
        // would carry out the operation.
        return Observable.error(new UnsupportedOperationException("not used by the app"));
    }

    @Override
    public Observable<RxBleDeviceServices> discoverServices(long timeout, TimeUnit timeUnit) {
        // The timeout is ignored.
        return discoverServices();
    }

    @Override
    public Observable<Observable<byte[]>> setupNotification(UUID characteristicUuid) {
        return unused();
    }

    @Override
    public Observable<Observable<byte[]>> setupNotification(BluetoothGattCharacteristic characteristic) {
        return unused();
    }

    @Override
    public Observable<Observable<byte[]>> setupNotification(UUID characteristicUuid, NotificationSetupMode setupMode) {
        return unused();
    }

    @Override
    public Observable<Observable<byte[]>> setupNotification(BluetoothGattCharacteristic characteristic, NotificationSetupMode setupMode) {
        return unused();
    }

    @Override
    public Observable<Observable<byte[]>> setupIndication(BluetoothGattCharacteristic characteristic) {
        return setupIndication(characteristic.getUuid());
    }

    @Override
    public Observable<Observable<byte[]>> setupIndication(UUID characteristicUuid, NotificationSetupMode setupMode) {
        return setupIndication(characteristicUuid);
    }

    @Override
    public Observable<Observable<byte[]>> setupIndication(BluetoothGattCharacteristic characteristic, NotificationSetupMode setupMode) {
        return setupIndication(characteristic.getUuid());
    }

    @Override
    public Observable<BluetoothGattCharacteristic> getCharacteristic(UUID characteristicUuid) {
        return unused();
    }

    @Override
    public Observable<byte[]> readCharacteristic(BluetoothGattCharacteristic characteristic) {
        return readCharacteristic(characteristic.getUuid());
    }

    @Override
    public Observable<BluetoothGattCharacteristic> writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        return unused();
    }

    @Override
    public Observable<byte[]> writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] data) {
        return writeCharacteristic(characteristic.getUuid(), data);
    }

    @Override
    public LongWriteOperationBuilder createNewLongWriteBuilder() {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public Observable<byte[]> readDescriptor(UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid) {
        return unused();
    }

    @Override
    public Observable<byte[]> readDescriptor(BluetoothGattDescriptor descriptor) {
        return unused();
    }

    @Override
    public Observable<byte[]> writeDescriptor(UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid, byte[] data) {
        return unused();
    }

    @Override
    public Observable<byte[]> writeDescriptor(BluetoothGattDescriptor descriptor, byte[] data) {
        return unused();
    }

    @Override
    public Completable requestConnectionPriority(int connectionPriority, long delay, TimeUnit timeUnit) {
        return Completable.error(new UnsupportedOperationException("not used by the app"));
    }

    @Override
    public Observable<Integer> readRssi() {
        return unused();
    }

    @Override
    public Observable<Integer> requestMtu(int mtu) {
        return unused();
    }

    @Override
    public int getMtu() {
        // Always the 23-byte minimum; the library gives the MTU negotiated, and requestMtu here
        // errors.
        return GATT_MTU_MINIMUM;
    }

    @Override
    public <T> Observable<T> queue(RxBleCustomOperation<T> operation) {
        return unused();
    }
}
