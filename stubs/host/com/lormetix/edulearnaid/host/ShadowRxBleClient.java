// Stands in for RxAndroidBle's RxBleClient.create(Context): instead of the phone's Bluetooth stack,
// the app gets a client whose only device in range is the stand-in learning device (LearningDevice).
// Applied to every Robolectric run by `shadows=` in src/test/resources/robolectric.properties.
package com.lormetix.edulearnaid.host;

import android.content.Context;

import com.polidea.rxandroidble.RxBleClient;
import com.polidea.rxandroidble.RxBleDevice;
import com.polidea.rxandroidble.RxBleScanResult;
import com.polidea.rxandroidble.scan.ScanFilter;
import com.polidea.rxandroidble.scan.ScanResult;
import com.polidea.rxandroidble.scan.ScanSettings;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import rx.Observable;

@Implements(value = RxBleClient.class, isInAndroidSdk = false)
public class ShadowRxBleClient {

    private static Client last;

    @Implementation
    protected static RxBleClient create(Context context) {
        last = new Client();
        return last;
    }

    /** The client the app made last (in EduLearnAidApplication.onCreate, before a test body runs). */
    public static Client getClient() {
        return last;
    }

    public static class Client extends RxBleClient {

        private final LearningDevice device = new LearningDevice("B300_APP", "48:87:2D:10:20:30");

        public LearningDevice getDevice() {
            return device;
        }

        /** false: the device is out of range, scans find nothing and connecting never succeeds. */
        public void setDeviceFound(boolean found) {
            device.setInRange(found);
        }

        @Override
        public RxBleDevice getBleDevice(String macAddress) {
            // Nothing answers at any other address.
            return device.getMacAddress().equalsIgnoreCase(macAddress)
                    ? device : new LearningDevice(null, macAddress.toUpperCase());
        }

        @Override
        public Set<RxBleDevice> getBondedDevices() {
            return Collections.emptySet();
        }

        /** A scan runs until unsubscribed, reporting the device once when it is in range. */
        @Override
        public Observable<RxBleScanResult> scanBleDevices(UUID... filterServiceUUIDs) {
            if (!device.isInRange()) {
                return Observable.never();
            }
            byte[] name = device.getName().getBytes();
            byte[] record = new byte[name.length + 2];
            record[0] = (byte) (name.length + 1);
            record[1] = 0x09; // advertising data type: complete local name
            System.arraycopy(name, 0, record, 2, name.length);
            return Observable.just(new RxBleScanResult(device, -50, record)).concatWith(Observable.<RxBleScanResult>never());
        }

        @Override
        public Observable<ScanResult> scanBleDevices(ScanSettings scanSettings, ScanFilter... scanFilters) {
            // The real client scans with these settings, while this one only errors.
            return Observable.error(new UnsupportedOperationException("not used by the app"));
        }

        @Override
        public Observable<State> observeStateChanges() {
            return Observable.never();
        }

        @Override
        public State getState() {
            // Always READY, unlike the real client, which reports Bluetooth off or missing
            // permissions.
            return State.READY;
        }
    }
}
