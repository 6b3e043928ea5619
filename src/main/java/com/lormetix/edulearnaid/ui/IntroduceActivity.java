/*
 * Shows an about screen for the app and its current learning device: app version, firmware
 * version, content version, stored MAC and AI support, read from the application's current device
 * and from preferences. Click handlers copy the MAC, share an image, and start update or AI
 * activation flows. Popups carry request codes that onClickCPVConfirm maps to a browser page (0),
 * a BLE scan dialog (1) or a MAC copy (3). A device picked for binding is read through
 * readDeviceInfoListener, whose success path runs onVersionReceive to record AI support and then
 * either end the bind animation or retry the read.
 */
package com.lormetix.edulearnaid.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.speech.utils.LogUtil;
import com.lormetix.edulearnaid.EduLearnAidAppliction;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.ble.BleOperationListener;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.garvotec.BindDevice;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.model.DeviceModel;
import com.lormetix.edulearnaid.ui.clause.ClausePrivacyActivity;
import com.lormetix.edulearnaid.ui.clause.ClauseServerActivity;
import com.lormetix.edulearnaid.ui.device.DeviceScanDialog;
import com.lormetix.edulearnaid.ui.device.DeviceSelectListener;
import com.lormetix.edulearnaid.ui.widget.CharacteristicOperationActivity;
import com.lormetix.edulearnaid.utils.RomUtil;
import com.lormetix.edulearnaid.utils.SharedPreferencesUtils;
import com.lormetix.edulearnaid.utils.StatusBarColorUtil;
import com.lormetix.edulearnaid.utils.ToastUtil;

public class IntroduceActivity extends CharacteristicOperationActivity implements
        DeviceSelectListener {

    @BindView(R.id.tv_1)
    TextView tvAppVersion;
    @BindView(R.id.tv_2)
    TextView tvDeviceVersion;
    @BindView(R.id.tv_device_mac)
    TextView tvDeviceMac;
    @BindView(R.id.tv_device_content_version)
    TextView tvDeviceContentVersion;
    @BindView(R.id.tv_is_support_ai)
    TextView tv_support_ai;
    /**
     * Text for the device version label: "main.minor", or the unbound-device string when the main
     * version is 0.
     */
    private String deviceVersion;
    /**
     * On success, the current device is re-read from the application rather than taken from the
     * response bytes; any exception there closes the animation and shows a command error.
     */
    private BleOperationListener readDeviceInfoListener = new BleOperationListener() {
        @Override
        public void onFailure(Throwable error) {
            // Failure ends the animation as unsuccessful and drops the BLE connection.
            closeBindDeviceAiAnimate(false);
            disconnectDevice();
        }

        @Override
        public void onSuccess(final byte[] responseBody) {
            try {
                Device device = EduLearnAidAppliction
                        .getCurrentDevice(IntroduceActivity.this);
                readMacConnectBluetooth();
                onVersionReceive(device);
            } catch (Exception ex) {
                closeBindDeviceAiAnimate(false);
                showInformation(getString(R.string.err_cmd));
            }
        }
    };
    /**
     * Last device passed to onDeviceSelect; onCreates and onVersionReceive work on their own local
     * or parameter variables instead.
     */
    Device device;

    /**
     * Only onVersionReceive increments this and nothing in this class resets it, so the cap of
     * seven re-reads spans the activity's whole lifetime.
     */
    private int connectCounts = 0;//重连次数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);
        ButterKnife.bind(this);

        Window window = getWindow();
        // Bar colours apply only from API 21; the navigation bar is left unchanged on API 29 and
        // on MIUI, while the status bar always gets white with light-mode icons.
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
            if (Build.VERSION.SDK_INT == 29 || RomUtil.isMiui()) {
            } else {
                window.setNavigationBarColor(getResources().getColor(R.color.lt_white_11));
            }
            StatusBarColorUtil.setStatusBarLightMode(window);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar back arrow closes the screen.
        toolbar.setNavigationOnClickListener(v -> finish());
        onCreates();
    }

    /**
     * Fills the labels from the current device; it runs again after a successful bind to refresh
     * them. With no device, only the app version is set and a popup with request code 1 offers to
     * start binding.
     */
    private void onCreates() {
        tvAppVersion.setText(getVersionName(this));
        Device device = EduLearnAidAppliction
                .getCurrentDevice(this);
        if (device != null) {
            // A main version of 0 counts as no bound device; for example main 1, minor 5 shows
            // "1.5" together with the content version.
            if (device.getMainVersion() != 0) {
                deviceVersion = device.getMainVersion() + "." + device.getMinorVersion();
                tvDeviceContentVersion.setText(device.getInnerContentVersion() + "");
            } else {
                deviceVersion = getString(R.string.string_unbind_device);
            }
            tvDeviceVersion.setText(deviceVersion);
            // When the stored MAC equals the placeholder string resource, the unbound text is
            // shown in its place.
            if (SharedPreferencesUtils.getDeviceSnMac(this).equals(getString(R.string.string_mac_isgotten))) {
                tvDeviceMac.setText(getString(R.string.string_unbind_device));
            } else {
                tvDeviceMac.setText(SharedPreferencesUtils.getDeviceSnMac(getApplicationContext()));
            }
            // AI support comes from the stored preference, not from the device object.
            tv_support_ai.setText(SharedPreferencesUtils.getCurrentDeviceAiVersion(getApplicationContext()) ? getString(R.string.string_support_ai) : getString(R.string.string_unsuport_ai));
        } else {
            showXPopupView("未绑定设备", "您还未绑定博文天才善智系列国学机,请先绑定设备", "我知道了", "现在绑定", 1);//1  用户确认后就前往绑定  0 用户确认后跳转到应用宝更新页面
        }
    }

    /**
     * @return 当前应用的版本名称
     */
    private String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The version name is prefixed with " v "; if the package lookup fails, the prefix is
        // returned alone.
        return " v " + versionName;
    }


    public void intentClauseServer(View view) {
        startActivity(new Intent().setClass(this, ClauseServerActivity.class));
    }

    public void intentClausePrivacy(View view) {
        startActivity(new Intent().setClass(this, ClausePrivacyActivity.class));
    }


    /**
     * Dispatches on the clicked view's id; any other id does nothing.
     */
    public void intentToExplain(View view) {
        switch (view.getId()) {
            case R.id.fg_py_app_05://前往进行版本更新
                // Request code 0 makes the confirm button open the store update page in a browser.
                showXPopupView("当前版本" + getVersionName(this), "如当前版本存在异常请更新版本，如更新版本后仍然无法正常使用建议您卸载App并重装", "放弃更新", "前往更新", 0);
                break;
            case R.id.fg_py_app_06: {
                manualActivateAI();
                break;
            }
            case R.id.fg_py_app_07://复制设备MAC
                copyStringToClipboardManager(SharedPreferencesUtils.getDeviceSnMac(getApplicationContext()));
                showTips();
                break;
            case R.id.fg_py_app_08://分享程序二维码
                shareQrByBitmap();
                break;
            default:
                break;
        }
    }

    /**
     * After the animation starts, a live connection only needs the MAC read; otherwise binding is
     * restarted with the stored MAC behind a fixed prefix.
     */
    private void manualActivateAI() {
        //显示AI激活动画
        showActivateAiAnimate();
        if (bleService.getIsConnected(false)) {
            readDeviceMac();
        } else {
            bindDevice("HJbw" + SharedPreferencesUtils.getDeviceSnMac(getApplicationContext()));
        }
    }

    private void showTips() {
        showTips("已复制到剪贴板");
    }

    private void showTips(String tipsContent) {
        showInformation(tipsContent);
    }

    /**
     * Replaces the system clipboard's primary clip with the given text under a fixed label.
     */
    private void copyStringToClipboardManager(String copyTips) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        ClipData mClipData = ClipData.newPlainText("Label", copyTips);
        cm.setPrimaryClip(mClipData);
    }

    public void openBrowser(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        //链接类型一定要加上协议类型
        intent.setData(Uri.parse(url));
        // The chooser is started only when some activity resolves the VIEW intent; otherwise a
        // toast is shown for 1000 ms.
        if (intent.resolveActivity(getPackageManager()) != null) {
            ComponentName componentName = intent.resolveActivity(getPackageManager());
            LogUtil.d("suyan = " + componentName.getClassName());
            startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            ToastUtil.showToast("链接错误或无浏览器", 1000);
        }
    }

    private void shareQrByBitmap() {
        Uri imgUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/2131230891");
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
        shareIntent.setType("image/*");
        shareIntent = Intent.createChooser(shareIntent, "Here is the title of Select box");
        startActivity(shareIntent);
    }

    @Override
    protected void bindDeviceSuccess(BindDevice bindDevice, String huiJieSn) {
        // The superclass handles the bind first; the toast and onCreates then reread device and
        // preferences so the labels show the new binding.
        super.bindDeviceSuccess(bindDevice, huiJieSn);
        showTips("激活成功");
        onCreates();
    }

    @Override
    protected void onClickCPVConfirm(int RequestCode) {
        super.onClickCPVConfirm(RequestCode);
        // Codes not listed here, such as 2, do nothing beyond the superclass handling.
        switch (RequestCode) {
            case 0://前往 应用宝 软件商店 进行程序更新 腾讯应用宝 https://a.app.qq.com/o/simple.jsp?pkgname=包名
                openBrowser("https://a.app.qq.com/o/simple.jsp?pkgname=com.lormetix.edulearnaid");
                break;
            case 1:
                bindDeviceByBle();
                break;
            case 3:
                copyStringToClipboardManager(SharedPreferencesUtils.getDeviceSnMac(getApplicationContext()));
                showTips();
                break;

        }

    }

    private void bindDeviceByBle() {
        showDeviceScanDialog();
    }

    public void showDeviceScanDialog() {
        FragmentManager fm = getSupportFragmentManager();
        DeviceScanDialog deviceScanDialog = DeviceScanDialog.newInstance();
        deviceScanDialog.show(fm, "fragment_device_scan");
    }

    @Override
    public void onDeviceSelect(Device device) {
        // Shows the bind animation, keeps the device and starts the info read whose result reaches
        // readDeviceInfoListener; the retry loop in onVersionReceive calls this again with the
        // same device.
        showBindDeviceAnimate();
        this.device = device;
        readDeviceInformation(readDeviceInfoListener, device);
    }

    /**
     * Looks up the device model by the device's main and minor version. A found model at version
     * 1.4 or above within main 1, or any main 2 or higher, saves AI support and refreshes network
     * state: 1.4 and 2.0 qualify, 1.3 does not.
     */
    private void onVersionReceive(Device device) {
        AppLocalDataSource appLocalDataSource = new AppLocalDataSource(this);
        DeviceModel deviceModel = appLocalDataSource.getDeviceModel(device.getMainVersion(), device.getMinorVersion());
        if (deviceModel != null) {
            isAIDevice = (mainVersion >= 1 && secondVersion >= 4) || mainVersion >= 2;
            mainVersion = deviceModel.getMainVersion();
            secondVersion = deviceModel.getMinorVersion();
            // This check uses the versions just copied from deviceModel.
            if ((mainVersion >= 1 && secondVersion >= 4) || mainVersion >= 2) {
                if (!(SharedPreferencesUtils.getCurrentDeviceAiVersion(this))) {
                    SharedPreferencesUtils.saveCurrentDeviceAIVersion(this, true);
                }
                refreshDeviceNetStat();
            }
        }
        // If deviceModel was null and a device id is stored, the else branch skips the A50 check
        // and goes on to the retry loop.
        String deviceMac = SharedPreferencesUtils.getCurrentDeviceId(this);
        // With no stored device id, only a MAC read is requested and the animation stays open.
        if (TextUtils.isEmpty(deviceMac)) {
            readDeviceMac();
        } else {
            Log.i(getClass().toString(), "onVersionReceive: " + (deviceModel != null ? deviceModel.getName() : null));
            // Models whose name starts with "A50" finish at once with a successful animation.
            if (deviceModel != null && deviceModel.getName().startsWith("A50")) {
                closeBindDeviceAiAnimate(true);
                return;
            } else {
                // 旧版本设备最多重试读取 7 次，每次间隔 1.5 秒
                if (secondVersion < 2 && connectCounts <= 6) {
                    // Each retry blocks the calling thread for 1500 ms before restarting the read
                    // through onDeviceSelect; counts 0 through 6 pass, and once the count reaches
                    // 7 or the minor version is 2 or more, the animation closes as successful.
                    connectCounts++;
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    onDeviceSelect(device);
                } else {
                    closeBindDeviceAiAnimate(true);
                }
            }
        }
    }


}
