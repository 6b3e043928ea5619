/*
 * Manages an A2DP Bluetooth audio connection. Construction gets the default adapter, asks to turn
 * it on if it is off, and requests the A2DP profile proxy, which arrives later through a listener
 * and is stored in mBluetoothA2dp. Lookup methods search bonded devices by playback state, address
 * or name. Connecting, disconnecting, pairing and priority changes call BluetoothA2dp and
 * BluetoothDevice methods through reflection. Most methods that need the proxy return quietly
 * until it has arrived, so calls made right after construction may do nothing.
 */
package com.lormetix.framework.bluetooth;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Set;

/**
 * 蓝牙链接 无需手动进行配对
 */
public class BluetoothHelper {

    private static final String TAG = "BluetoothHelper";

    /**
     * 设备名称
     */
    private String DEVICE_NAME = "B300";

    private BluetoothAdapter mBluetoothAdapter;

    /**
     * Null until the profile listener delivers the A2DP proxy. Methods check it before making
     * profile calls.
     */
    private BluetoothA2dp mBluetoothA2dp;

    /**
     * Set by createBond and connect(BluetoothDevice). disconnect() acts on whichever device was
     * stored last.
     */
    private BluetoothDevice mBluetoothDevice;

    private BroadcastReceiver mBroadcastReceiver;

    private Context mContext;

    /**
     * 构造
     */
    public BluetoothHelper(Context context) {
        // 获取蓝牙适配器
        mContext = context;
        // mContext must be assigned before this call, because getBluetoothA2DP passes it to
        // getProfileProxy.
        initParameters();
    }

    /**
     * 获取已经绑定端口
     */
    public BluetoothDevice getBondBluetooth() {
        // Returns null when there is no adapter or the proxy has not been delivered yet.
        if (mBluetoothAdapter == null) {
            return null;
        }

        // 获取连接状态
        if (mBluetoothA2dp == null) {
            return null;
        }

        // 查找正在播放音频的已配对设备
        Set<BluetoothDevice> bondedDevices = mBluetoothAdapter.getBondedDevices();
        BluetoothDevice bluetoothDevice = null;
        // Picks the first bonded device the proxy reports as playing audio. The result is null if
        // none is playing or nothing is bonded.
        for (BluetoothDevice device : bondedDevices) {
            if (mBluetoothA2dp.isA2dpPlaying(device)) {
                bluetoothDevice = device;
                break;
            }
        }
        return bluetoothDevice;
    }

    /**
     * 获取已经绑定端口
     */
    public BluetoothDevice getBondBluetooth(String address) {
        // 先根据mac地址，找到蓝牙设备
        Set<BluetoothDevice> bondedDevices = mBluetoothAdapter.getBondedDevices();
        // Compares each bonded device's address with an exact, case-sensitive equals and returns
        // null when none matches.
        for (BluetoothDevice device : bondedDevices) {
            if (device.getAddress().equals(address)) {
                return device;
            }
        }
        return null;
    }

    /**
     * 获取已经绑定端口
     */
    public BluetoothDevice getBondBluetoothByName(String name) {
        Set<BluetoothDevice> bondedDevices = mBluetoothAdapter.getBondedDevices();
        for (BluetoothDevice device : bondedDevices) {
            // Returns the first bonded device whose name equals the argument exactly, otherwise
            // null.
            if (device.getName().equals(name)) {
                return device;
            }
        }
        return null;
    }

    /**
     * 初始化
     */
    private void initParameters() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "have no bluetooth adapter.");
            return;
        }
        // 没有打开蓝牙，先打开
        if (!mBluetoothAdapter.isEnabled()) {
            // enable() only starts turning the adapter on and returns at once, so the adapter may
            // still be off when the proxy is requested next.
            mBluetoothAdapter.enable();
        }
        // 获取连接profile
        getBluetoothA2DP();
    }

    /**
     * 开启蓝牙搜索
     */
    private void startDiscovery() {
        Log.i(TAG, "mBluetoothAdapter startDiscovery.");
        // Discovery starts only when the adapter exists, is enabled and is not already
        // discovering.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            if (!mBluetoothAdapter.isDiscovering()) {
                mBluetoothAdapter.startDiscovery();
            }
        }
    }

    /**
     * 获取蓝牙代理
     */
    private void getBluetoothA2DP() {
        Log.i(TAG, "getBluetoothA2DP");
        if (mBluetoothAdapter == null) {
            return;
        }
        // Prevents asking for a second proxy once one is held.
        if (mBluetoothA2dp != null) {
            return;
        }

        // 通过代理获取 BluetoothA2dp
        mBluetoothAdapter.getProfileProxy(mContext, new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceDisconnected(int profile) {
            }

            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                // Only an A2DP proxy is kept. Any other profile callback is ignored.
                if (profile == BluetoothProfile.A2DP) {
                    mBluetoothA2dp = (BluetoothA2dp) proxy;
                }
            }

        }, BluetoothProfile.A2DP);
    }


    /**
     * 释放代理
     */
    public void unbind() {
        if (mBluetoothA2dp != null) {
            // Closes the proxy through the default adapter. If the proxy never arrived, nothing
            // happens.
            BluetoothAdapter.getDefaultAdapter().closeProfileProxy(BluetoothProfile.A2DP, mBluetoothA2dp);
        }
    }

    /**
     * 配对
     */
    public void createBond(String address) throws BluetoothException {
        Log.i(TAG, "createBond");
        try {
            // Devices below API level 19 are rejected. That exception and any reflection failure
            // are caught below and rethrown as a BluetoothException with the same message.
            if (android.os.Build.VERSION.SDK_INT < 19) {
                throw new BluetoothException("create bond bluetooth no suppert");
            }
            // 先根据mac地址，找到蓝牙设备
            mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(address);
            // The device is stored in mBluetoothDevice first, so a later disconnect() targets it.
            BluetoothDevice.class.getMethod("createBond").invoke(mBluetoothDevice);
        } catch (Exception e) {
            Log.e(TAG, "createBond exception", e);
            throw new BluetoothException("create bond bluetooth no suppert");
        }
    }

    /**
     * 连接
     */
    public BluetoothDevice connect() throws BluetoothException {
        // Connects to the bonded device that is currently playing. If none is, it connects nothing
        // and returns null.
        BluetoothDevice bluetoothDevice = getBondBluetooth();
        if (bluetoothDevice != null) {
            connect(bluetoothDevice);
        }
        return bluetoothDevice;
    }

    /**
     * 连接
     */
    public void connect(BluetoothDevice bluetoothDevice) throws BluetoothException {
        mBluetoothDevice = bluetoothDevice;
        Log.i(TAG, "connect");
        // 判断当前状态
        if (mBluetoothA2dp == null) {
            return;
        }
        // 检测是否存在连接的设备
        if (mBluetoothDevice == null) {
            return;
        }

        // 再次确认代理
        if (mBluetoothA2dp == null) {
            return;
        }

        try {
            // 1000 为自动连接优先级
            setPriority(mBluetoothDevice, 1000);
            // 执行连接
            Method method = mBluetoothA2dp.getClass().getDeclaredMethod("connect", BluetoothDevice.class);
            method.setAccessible(true);
            method.invoke(mBluetoothA2dp, mBluetoothDevice);
        } catch (Exception e) {
            Log.e(TAG, "connect exception:" + e);
            throw new BluetoothException("connect bluetooth no suppert");
        }
    }

    /**
     * 取消A2dp绑定
     */
    public void disConnectA2dp(BluetoothDevice bluetoothDevice) {
        // The priority is dropped to 0 before the disconnect call. Errors from either step are
        // only printed, never thrown.
        setPriority(bluetoothDevice, 0);
        try {
            Class<?> class1 = Class.forName("android.bluetooth.BluetoothA2dp");
            Method method = class1.getMethod("disconnect", new Class[]{Class.forName("android.bluetooth.BluetoothDevice")});
            method.invoke(mBluetoothA2dp, new Object[]{bluetoothDevice});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 设置设备的A2dp优先级
     */
    public void setPriority(BluetoothDevice blueDevice, int priority) {
        // Does nothing without a proxy. Reflection errors are printed, not thrown, so connect
        // continues to the connect call even if the priority change fails.
        if (mBluetoothA2dp == null) {
            return;
        }
        try {
            Class<?> class1 = Class.forName("android.bluetooth.BluetoothA2dp");
            Method method = class1.getMethod("setPriority", new Class[]{BluetoothDevice.class, int.class});
            method.invoke(mBluetoothA2dp, new Object[]{blueDevice, priority});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 断开
     */
    public void disconnect() {
        Log.i(TAG, "disconnect");
        // 判断当前状态
        if (mBluetoothA2dp == null) {
            return;
        }
        if (mBluetoothDevice == null) {
            return;
        }

        try {
            // 执行断开
            Method method = mBluetoothA2dp.getClass().getDeclaredMethod("disconnect", BluetoothDevice.class);
            method.setAccessible(true);
            method.invoke(mBluetoothA2dp, mBluetoothDevice);
        } catch (Exception e) {
            Log.e(TAG, "connect exception:" + e);
            e.printStackTrace();
        }
    }

    /**
     * 删除所有之前的配对对象
     */
    private void unPairAllDevices() {
        Log.i(TAG, "unPairAllDevices");
        Set<BluetoothDevice> devicesSet = mBluetoothAdapter.getBondedDevices();
        for (BluetoothDevice dev : devicesSet) {
            try {
                // removeBond is invoked on each bonded device in turn. A failure on one device is
                // printed and the loop goes on.
                dev.getClass().getDeclaredMethod("removeBond").invoke(dev);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭蓝牙
     */
    private void disableAdapter() {
        Log.i(TAG, "disableAdapter");
        if (mBluetoothAdapter == null) {
            return;
        }
        // 停止搜索
        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }

        mBluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, mBluetoothA2dp);

        if (mBluetoothAdapter.isEnabled()) {
            // Logs whether the adapter accepted the disable request.
            Log.i(TAG, "disable adapter:" + mBluetoothAdapter.disable());
        }
    }
}
