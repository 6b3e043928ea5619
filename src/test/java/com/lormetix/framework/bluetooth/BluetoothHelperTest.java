/*
 * Exercises BluetoothHelper against Robolectric's shadow Bluetooth adapter: turning the adapter
 * on, taking the A2DP profile proxy, finding bonded devices by address and by name, the connect
 * and disconnect calls, bonding by address, and releasing the proxy with unbind. The A2DP proxy is
 * built by reflection and registered on the shadow adapter before any helper exists, so a helper
 * made while Bluetooth is on receives it.
 */
package com.lormetix.framework.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BluetoothHelperTest {

    private static final String MAC = "11:22:33:44:55:66";

    @Test
    public void findsBondsAndReleasesTheBondedDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the helper's adapter calls are permitted.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // BluetoothA2dp has no public constructor, so ReflectionHelpers calls the hidden one with
        // the app and adapter.
        BluetoothA2dp a2dp = ReflectionHelpers.callConstructor(BluetoothA2dp.class,
                ReflectionHelpers.ClassParameter.from(Context.class, app),
                ReflectionHelpers.ClassParameter.from(BluetoothAdapter.class, adapter));
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, a2dp);

        // Bluetooth off: the helper turns it on and asks for no audio proxy yet
        shadowOf(adapter).setEnabled(false);
        BluetoothHelper helper = new BluetoothHelper(app);
        assertTrue(adapter.isEnabled());
        // With no audio proxy there is no device to report, so the lookup gives null.
        assertNull(helper.getBondBluetooth());

        // Bluetooth on: the audio proxy is taken; bonded devices are found by address and by name
        helper = new BluetoothHelper(app);
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        shadowOf(device).setName("B300");
        Set<BluetoothDevice> bonded = new HashSet<>();
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
        // assertSame checks the lookups hand back the very device object from the bonded set.
        assertSame(device, helper.getBondBluetooth(MAC));
        assertSame(device, helper.getBondBluetoothByName("B300"));
        // Unknown addresses and names give null instead of throwing.
        assertNull(helper.getBondBluetooth("66:55:44:33:22:11"));
        assertNull(helper.getBondBluetoothByName("B301"));
        // no bonded device is playing audio, so there is none to connect
        assertNull(helper.getBondBluetooth());
        assertNull(helper.connect());
        // the proxy's hidden connect, disconnect and priority calls are found (Robolectric runs no A2DP service behind them)
        helper.connect(device);
        helper.disconnect();
        helper.disConnectA2dp(device);

        BluetoothDevice other = adapter.getRemoteDevice("AA:BB:CC:DD:EE:FF");
        // setCreatedBond(true) makes the shadow's bonding succeed, so the state reads BOND_BONDED
        // afterwards.
        shadowOf(other).setCreatedBond(true);
        helper.createBond("AA:BB:CC:DD:EE:FF");
        assertEquals(BluetoothDevice.BOND_BONDED, other.getBondState());
        try {
            // A malformed address must raise BluetoothException; returning normally reaches
            // fail().
            helper.createBond("not a mac");
            fail();
        } catch (BluetoothException expected) {
        }

        assertTrue(shadowOf(adapter).hasActiveProfileProxy(BluetoothProfile.A2DP));
        // unbind releases the A2DP proxy that the constructor took from the adapter.
        helper.unbind();
        assertFalse(shadowOf(adapter).hasActiveProfileProxy(BluetoothProfile.A2DP));
    }
}
