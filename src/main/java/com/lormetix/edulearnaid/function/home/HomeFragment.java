/*
 * Runs the home screen, which shows a device status label, the content tiles, search, and the
 * entry points to the AI screens. Status stays current by polling. A Timer posts message 17 every
 * second to a Handler, and the Handler refreshes the label on the main thread. BLE connection
 * callbacks post messages 18 and 19 through the same Handler. Starting AI checks A2DP, then uses
 * the stored device id. Without one, it reads the MAC over BLE, binds it over HTTP, and stores the
 * returned serial. It then sends mode command 5 and launches the screen that aiFlag picks. Many
 * methods cast the host activity to MainActivity or CharacteristicOperationActivity without
 * checking, so the host must be both.
 */
package com.lormetix.edulearnaid.function.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormetix.edulearnaid.EduLearnAidApplication;
import com.lormetix.edulearnaid.EduLearnAidConstants;
import com.lormetix.edulearnaid.MainActivity;
import com.lormetix.edulearnaid.OnFirstGetA2DPListener;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.ble.BleClient;
import com.lormetix.edulearnaid.ble.BleErrorType;
import com.lormetix.edulearnaid.ble.BleOperationListener;
import com.lormetix.edulearnaid.command.ChoiceContentReqCmd;
import com.lormetix.edulearnaid.command.EduLearnAidCmd;
import com.lormetix.edulearnaid.command.PlayChooseModeReqCmd;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.garvotec.BindDevice;
import com.lormetix.edulearnaid.garvotec.GarvoTecConfigUtils;
import com.lormetix.edulearnaid.garvotec.GarvoTecHttpUtils;
import com.lormetix.edulearnaid.function.aichat.AIAudioManager;
import com.lormetix.edulearnaid.function.aichat.AISpeakActivity;
import com.lormetix.edulearnaid.function.aichat.AISpeakFragment;
import com.lormetix.edulearnaid.function.aiweb.AIWebActivity;
import com.lormetix.edulearnaid.function.device.ContentDownloadDialog;
import com.lormetix.edulearnaid.function.device.DeviceScanDialog;
import com.lormetix.edulearnaid.function.widget.CharacteristicOperationActivity;
import com.lormetix.edulearnaid.model.Catalogue;
import com.lormetix.edulearnaid.model.Content;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.model.DeviceModel;
import com.lormetix.edulearnaid.utils.DownloadContentAsync;
import com.lormetix.edulearnaid.utils.SharedPreferencesUtils;
import com.lormetix.edulearnaid.utils.ToastUtil;
import com.polidea.rxandroidble.RxBleConnection;
import com.scanlibrary.SingleButtonDialogFragment;

import java.util.Timer;
import java.util.TimerTask;

//首页
public class HomeFragment extends Fragment implements BleClient {
    /**
     * Request codes passed to startActivityForResult. onActivityResult branches on them: search
     * results play content, and catalogue results open the play screen.
     */
    private static final int ACTION_RESULT_CATALOG = 0;
    private static final int ACTION_RESULT_SEARCH = 1;
    private View view;

    @BindView(R.id.current_device_type)
    TextView currentDeviceType;
    /**
     * Looked up with findViewById rather than bound. It holds the text of the AI bar (lc1000) that
     * slides in and out.
     */
    private TextView currentDeviceType2;
    @BindView(R.id.texttv)
    TextView searchEdit;
    @BindView(R.id.tv_ai_speak)
    TextView aiSpeakTextView;
    @BindView(R.id.iv_ai_speak_arrow)
    ImageView aiSpeakArrowView;
    @BindView(R.id.fl_local)
    FrameLayout localLayout;
    @BindView(R.id.fl_stereo)
    FrameLayout stereoLayout;
    @BindView(R.id.home_nav)
    ScrollView mainLayout;
    @BindView(R.id.fragment_container)
    FrameLayout frameLayout;
    private LinearLayout aiLinearLayout;

    private AISpeakFragment aiSpeakFragment;
    private TranslateAnimation translateAnimation;

    private OnFirstGetA2DPListener onFirstGetA2DPListener;

    /**
     * Chooses which screen startNextActivity opens: true for AISpeakActivity (ai_speak button),
     * false for AIWebActivity (ai_s button). It is set before the check so it survives the
     * asynchronous MAC read and bind that may come before the launch.
     */
    private boolean aiFlag = false;

    /**
     * A cancelled Timer cannot be scheduled again, so startBleStateTask cancels this one and
     * replaces it with a new instance.
     */
    private Timer stopAnimateTimer = new Timer();

    /**
     * Written by onResume on the main thread and incremented on the Timer thread. After it passes
     * 4 it keeps counting upward, so the listener call fires again only after onResume resets it
     * to 2.
     */
    private int netSendTimes = 0;

    /**
     * Leaves onFirstGetA2DPListener null, so the timer's user-info trigger never fires for an
     * instance built this way.
     */
    public HomeFragment() {

    }

    public HomeFragment(OnFirstGetA2DPListener onFirstGetA2DPListener) {
        this.onFirstGetA2DPListener = onFirstGetA2DPListener;
    }
    /**
     * The listener goes through the constructor, not the arguments Bundle, so it is not restored
     * when the system recreates the fragment.
     */
    public static HomeFragment newInstance(OnFirstGetA2DPListener onFirstGetA2DPListener) {
        HomeFragment fragment = new HomeFragment(onFirstGetA2DPListener);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters. ButterKnife must bind before initView, which uses bound views such as
        // searchEdit and currentDeviceType. The timer starts last so that the first message 17
        // finds the views in place.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        currentDeviceType2 = view.findViewById(R.id.current_device_type2);
        ButterKnife.bind(this, view);
        this.initView();
        this.startBleStateTask();
        return view;
    }

    private void initView() {
        FrameLayout fl001 = view.findViewById(R.id.fl001);
        // The fl001 tile hands over to MainActivity to open the QR screen.
        fl001.setOnClickListener(v -> {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.inQrActivity();
        });
        // Slides from one view-height above (fromY -1.0 relative to self) down to the resting
        // position over 300 ms. The same animation is started both when the AI bar is shown and
        // when it is hidden.
        translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF,0.0f,TranslateAnimation.RELATIVE_TO_SELF,0.0f,
                TranslateAnimation.RELATIVE_TO_SELF,-1.0f,TranslateAnimation.RELATIVE_TO_SELF,0.0f);
        translateAnimation.setDuration(300);
        aiLinearLayout = view.findViewById(R.id.lc1000);


        //search hint icon
        ImageSpan imageSpan = new ImageSpan(getContext(), R.mipmap.search);
        CharSequence text = getText(R.string.search_hint);
        SpannableString spannableString = new SpannableString(text);
        // The span covers character 0 of the hint, so the first character of search_hint is drawn
        // as the search icon. The hint must be at least one character long, or setSpan throws.
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        searchEdit.setHint(spannableString);
        // 默认蓝牙未连接
        currentDeviceType.setText(R.string.device_disconnected);

        // The host activity reports Bluetooth events through this callback. The type codes are 1
        // (show the stored device's model), 2 (show str as given), 4 (show the AI bar) and 3 (hide
        // it).
        CharacteristicOperationActivity activity = (CharacteristicOperationActivity) getActivity();
        activity.setBlueRunningState(new BlueRunningState() {
            @Override
            public void sendBlueMessage(String str, int type) {
                switch (type) {
                    case 1:
                        // Type 1 needs a current device. With none stored, getModelName is called
                        // on null.
                        Device device = EduLearnAidApplication.getCurrentDevice(getContext());
                        changeDeviceType(device.getModelName());
                        break;
                    case 2:
                        changeDeviceType(str);
                        break;
                    case 4:
                        // Type 4 acts only while the bar is hidden. It still switches layouts and
                        // plays the animation, but it makes the bar visible only for firmware 1.x
                        // with minor version 4 or more. For example, 1.4 and 1.7 show it, while
                        // 1.3 and 2.0 do not.
                        if (aiLinearLayout.getVisibility() == View.GONE) {
                            switchAOrB();
                            currentDeviceType2.setText(str);
                            aiLinearLayout.startAnimation(translateAnimation);
                            Device device1 = EduLearnAidApplication.getCurrentDevice(getContext());
                            if (device1.getMainVersion() == 1 && device1.getMinorVersion() >= 4) {
                                aiLinearLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case 3:
                        // Type 3 hides the bar only if it is visible, so a repeated 3 does
                        // nothing.
                        if (aiLinearLayout.getVisibility() == View.VISIBLE) {
                            currentDeviceType2.setText(str);
                            aiLinearLayout.startAnimation(translateAnimation);
                            aiLinearLayout.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void bindSucceed(Boolean isSucced) {
                currentDeviceType2.setText(getString(R.string.ai_connected));
                aiLinearLayout.startAnimation(translateAnimation);
                aiLinearLayout.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * 读取蓝牙版本号
     */
    private  void readDeviceVersion(){
        // Returns quietly when the fragment is detached, because the read needs the host activity.
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof CharacteristicOperationActivity) {
            CharacteristicOperationActivity activity = (CharacteristicOperationActivity) getActivity();
            // Both outcomes end in startNextActivity, so the AI launch does not depend on reading
            // the version.
            activity.read(new BleOperationListener() {
                @Override
                public void onSuccess(byte[] bytes) {
                    String hexStr = byte2HexStr(bytes);
                    int version = convertVersion(hexStr);
                    SharedPreferencesUtils.saveCurrentDeviceVersion(activity, version);
                    startNextActivity();

                }

                @Override
                public void onFailure(Throwable throwable) {
                    Log.e("read-version", throwable.toString());
                    // On failure the stored version key is removed, so an old value is not kept as
                    // current.
                    SharedPreferencesUtils.removeKey(activity, "BlueDeviceVersion");
                    startNextActivity();
                }
            }, EduLearnAidConstants.BLE_WRITE_BITMAP_DATA_CHARACTERISTIC_UUID);
        }
    }

    /**
     * Takes hex characters 10 to 13, which are payload bytes 5 and 6. Each byte is turned into a
     * character, the two are joined, and the result is parsed as a decimal number. For example,
     * bytes 0x31 and 0x32 give "31" and "32", then '1' and '2', then "12", then 12. Payloads under
     * 7 bytes return 0. Bytes that are not digit characters make parseInt throw.
     */
    private int convertVersion(String hexStr) {
        if (hexStr == null || hexStr.length() < 14) {
            return 0;
        }
        String majorStr = hexStr.substring(10,12);
        String subStr = hexStr.substring(12,14);
        return Integer.parseInt("" + (char) Integer.parseInt(majorStr, 16) + (char) Integer.parseInt(subStr, 16));
    }

    /**
     * Two lowercase hex digits per byte. The & 0xFF makes negative bytes positive, so -1 gives
     * "ff" rather than "ffffffff", and 0x0A is padded from "a" to "0a".
     */
    private String byte2HexStr(byte[] b) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            String s = Integer.toHexString(b[i] & 0xFF);
            if (s.length() == 1) {
                sb.append("0");
            }
            sb.append(s);
        }
        return sb.toString();
    }

    private void showDialog(String str) {
        // Shows a one-button OK dialog titled "提示" through the platform fragment manager, not the
        // support one.
        SingleButtonDialogFragment mFragment = new SingleButtonDialogFragment(R.string.ok, str, "提示", true);
        mFragment.show(getActivity().getFragmentManager(), SingleButtonDialogFragment.class.toString());
    }

    @OnClick(R.id.btn_search)
    void onSearchClick() {

        // On A50 models, mode command 1 is sent before the search opens. Nothing waits for a
        // reply, and the search opens either way.
        if (isA()) {
            sendCmd(1);
        }
        startActivityForResult(SearchActivity.launchIntent(getContext()), ACTION_RESULT_SEARCH);
    }

    @OnClick(R.id.fl_device_type)
    void onCurrentDeviceTypeClick() {
        MainActivity mainActivity = (MainActivity) getActivity();
        // Acts only while disconnected. With no stored device it opens the scan dialog, and with
        // one it asks MainActivity to reconnect.
        boolean connected = mainActivity.isConnected(false);
        if (!connected) {
            Device device = EduLearnAidApplication.getCurrentDevice(getContext());
            if (device == null) {
                mainActivity.showDeviceScanDialog();
            } else {
                mainActivity.connectDevice();
            }
        }
    }

    @Override
    public void onResume() {
        netSendTimes = 2;
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled before queued 17 messages are removed, so no further label
        // refresh reaches the views being torn down.
        stopAnimateTimer.cancel();
        handler.removeMessages(17);
        super.onDestroyView();
    }

    /**
     * Polls once a second for the life of the timer, starting 100 ms after the call. It is started
     * from onCreateView on a new Timer, cancelled in onDestroyView, so each view has one task.
     * run() executes on the Timer's background thread, which is why the UI refresh is posted
     * through the handler.
     */
    private synchronized void startBleStateTask() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // 自动触发获取用户信息
                // Each tick counts up from the 2 that onResume sets, so the third tick calls the
                // listener once. Runs on the Timer thread. onFirstGetA2DPListener is only set by
                // the one-argument constructor, so a fragment the system rebuilt has none.
                if (netSendTimes++ == 4 && onFirstGetA2DPListener != null) {
                    onFirstGetA2DPListener.hinitUser();
                }
                // Posted on every tick, because run() is off the main thread and the label may
                // only be changed through the handler.
                Message message = new Message();
                message.what = 17;
                handler.sendMessage(message);
            }
        };
        // 100毫秒后启动, 1秒执行一次
        stopAnimateTimer.cancel();
        stopAnimateTimer = new Timer();
        stopAnimateTimer.schedule(timerTask, 100, 1000);
    }

    /**
     * With no Looper argument, the Handler uses the looper of the thread that constructs the
     * fragment. Code 17 refreshes from showDevice, 18 writes the fixed "未连接" text, and 19 shows
     * the stored model name, so 19 needs a current device.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 17:
                    showDevice();
                    break;
                case 18:
                    changeDeviceType("未连接");
                    break;
                case 19:
                    Device device = EduLearnAidApplication.getCurrentDevice(getContext());
                    changeDeviceType(device.getModelName());
                    break;
                default:
                    break;
            }
        }
    };

    public void showDevice() {
        Device device = EduLearnAidApplication.getCurrentDevice(getContext());
        // A stored device that is not connected shows as disconnected.
        if (device != null && ((MainActivity) getActivity()).isConnected(false)) {
            String name = device.getModelName();
            currentDeviceType.setText(name);
        } else {
            currentDeviceType.setText(R.string.device_disconnected);
        }
    }


    public void switchAOrB() {
        // The A-model test decides the layout. A50 devices hide the bottom nav and the home
        // scroll, then show the AI speak fragment in fragment_container. Other devices restore the
        // home layout.
        boolean isA = isA();

        showNav(!isA);
        if (isA) {
            aiSpeakTextView.setTextColor(getActivity().getResources().getColor(R.color.lt_color_red_1));
            aiSpeakArrowView.setBackgroundResource(R.drawable.ic_title_down);
            localLayout.setVisibility(View.GONE);
            stereoLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);

            // A single AISpeakFragment is created lazily and reused across switches.
            // commitAllowingStateLoss avoids an exception if this runs after the state has been
            // saved.
            if (aiSpeakFragment == null) {
                aiSpeakFragment = AISpeakFragment.newInstance();
            }
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragment_container, aiSpeakFragment);
            transaction.commitAllowingStateLoss();
        } else {
            aiSpeakTextView.setTextColor(getActivity().getResources().getColor(R.color.black));
            aiSpeakArrowView.setBackgroundResource(R.drawable.ic_title_right);
            localLayout.setVisibility(View.VISIBLE);
            stereoLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);

            // Removal is skipped when the AI fragment was never created.
            if (aiSpeakFragment != null) {
                FragmentManager fragmentManager = getChildFragmentManager();
                fragmentManager.beginTransaction()
                        .remove(aiSpeakFragment)
                        .commitAllowingStateLoss();
            }
        }
    }

    private boolean isA() {
        Device device = EduLearnAidApplication.getCurrentDevice(getContext());
        // Having no device counts as not A. Any model name starting with "A50" counts as A.
        return device != null ? device.getModelName().startsWith("A50") : false;
    }

    private void showNav(boolean show) {
        if (getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            activity.showNav(show);
        }
    }

    @Override
    public void onActivityResult(int i, int i1, @Nullable Intent intent) {
        // Only RESULT_OK results are handled, and cancelled ones are ignored. A successful search
        // must return its Content under the "PARAM_CONTENT" extra.
        if (i == ACTION_RESULT_SEARCH) {
            if (i1 == Activity.RESULT_OK) {
                Content content = intent.getParcelableExtra("PARAM_CONTENT");
                playContent(content);
            }
        } else if (i == ACTION_RESULT_CATALOG) {
            if (i1 == Activity.RESULT_OK) {
                MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity != null) {
                    mainActivity.navigateToPlay();
                }
            }
        }
    }

    private void playContent(Content content) {
        // Sends the choose-content command with the content's code. A50 models stay on this
        // screen, other models move to the play screen, and a waiting toast is shown in both
        // cases.
        ChoiceContentReqCmd cmd = new ChoiceContentReqCmd(content.getCode());
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.sendCmd(cmd);
        if(!isA()) {
            mainActivity.navigateToPlay();
        }
        ToastUtil.showToast("指令发送，请稍等", 3000);
    }

    @OnClick(R.id.nav_chinese_classics)
    void onNavChineseClassicsClick() {
        // Each tile handler sets ContentDownloadDialog.run to true and i to 0, then opens a fixed
        // top-level catalogue id. switchToCatalog holds the mapping from each id to its name and
        // icon.
        ContentDownloadDialog.run = true;
        ContentDownloadDialog.i = 0;
        switchToCatalog(3);
    }

    @OnClick(R.id.nav_foreign_classics)
    void onNavForeignClassicsClick() {
        ContentDownloadDialog.run = true;
        ContentDownloadDialog.i = 0;
        switchToCatalog(5);
    }

    @OnClick(R.id.nav_english_starter)
    void onNavEnglishStarterClick() {
        ContentDownloadDialog.run = true;
        ContentDownloadDialog.i = 0;
        switchToCatalog(7);
    }

    @OnClick(R.id.nav_story)
    void onNavStorylick() {
        ContentDownloadDialog.run = true;
        ContentDownloadDialog.i = 0;
        switchToCatalog(6);
    }


    @OnClick(R.id.nav_encyclopaedia)
    void onNavEncyclopaediaClick() {
        ContentDownloadDialog.run = true;
        ContentDownloadDialog.i = 0;
        switchToCatalog(1);
    }

    @OnClick(R.id.nav_poetry)
    void onNavPoetryClick() {
        ContentDownloadDialog.run = true;
        ContentDownloadDialog.i = 0;
        switchToCatalog(4);
    }

    @OnClick(R.id.nav_songs_and_chants)
    void onNavSongsAndChantsClick() {
        ContentDownloadDialog.run = true;
        ContentDownloadDialog.i = 0;
        switchToCatalog(2);
    }

    @OnClick(R.id.nav_chinese_music)
    void onNavChineseMusicClick() {
        ContentDownloadDialog.run = true;
        ContentDownloadDialog.i = 0;
        switchToCatalog(8);
    }

    @OnClick(R.id.nav_age_0_3)
    void onNavAge03Click() {
        ContentDownloadDialog.run = true;
        ContentDownloadDialog.i = 0;
        switchToCatalog(9);
    }

    @OnClick(R.id.nav_age_0_3_0)
    void onNavAge0306Click() {
        ContentDownloadDialog.run = true;
        ContentDownloadDialog.i = 0;
        switchToCatalog(10);
    }

    @OnClick(R.id.nav_age_0_6_13)
    void onNavAge0613Click() {
        ContentDownloadDialog.run = true;
        ContentDownloadDialog.i = 0;
        switchToCatalog(11);
    }

    @OnClick(R.id.nav_age_13_above)
    void onNavAge13AboveClick() {
        ContentDownloadDialog.run = true;
        ContentDownloadDialog.i = 0;
        switchToCatalog(12);
    }

    /**
     * Opens the catalogue only after this model's content has been downloaded. Otherwise it starts
     * the download dialog and does not open the catalogue afterwards, even on success, because
     * onFinish is empty. It needs a current device; without one, the device scan dialog is shown.
     */
    private void switchToCatalog(Integer oneLevelCatalogId) {
        Device device = EduLearnAidApplication.getCurrentDevice(getContext());
        if (device == null) {
            ((MainActivity) getActivity()).showDeviceScanDialog();
            return;
        }
        AppLocalDataSource appLocalDataSource = new AppLocalDataSource(getContext());
        // The device model is keyed by the firmware main and minor version pair. With no matching
        // row, the download dialog is shown.
        DeviceModel deviceModel = appLocalDataSource.getDeviceModel(device.getMainVersion(), device.getMinorVersion());
        // 目录内容只下载一次
        // 问题：如果内容有更新，目录内容将不再与本地存储内容同步
        if (deviceModel != null && deviceModel.getIsDownloadContent()) {
            // Builds a top-level Catalogue by hand with parent id 0, start and end 0, and the
            // model's id. CatalogueActivity receives it through its launch intent.
            Catalogue catalogue = new Catalogue();
            catalogue.setId(Long.valueOf(oneLevelCatalogId));
            catalogue.setParentId(0l);
            catalogue.setStart(0);
            catalogue.setEnd(0);
            if (deviceModel != null) {
                catalogue.setModelId(deviceModel.getId());
            }
            // Only ids 1 to 12 get a name and icon, and any other id opens with only its id and
            // model. Id 8 reuses the encyclopaedia icon. Ids 9 to 12 also get a description and
            // use drawables instead of mipmaps.
            switch (oneLevelCatalogId) {
                case 3:
                    catalogue.setName(getString(R.string.nav_chinese_classics));
                    catalogue.setIconRecId(R.mipmap.icon_chinese_classics);
                    break;
                case 2:
                    catalogue.setName(getString(R.string.nav_songs_and_chants));
                    catalogue.setIconRecId(R.mipmap.icon_songs_and_chants);
                    break;
                case 1:
                    catalogue.setName(getString(R.string.nav_encyclopaedia));
                    // 百科
                    catalogue.setIconRecId(R.mipmap.icon_encyclopaedia);
                    break;
                case 5:
                    catalogue.setName(getString(R.string.nav_foreign_classics));
                    catalogue.setIconRecId(R.mipmap.icon_foreign_classics);
                    break;
                case 4:
                    catalogue.setName(getString(R.string.nav_poetry));
                    catalogue.setIconRecId(R.mipmap.icon_poetry);
                    break;
                case 6:
                    catalogue.setName(getString(R.string.nav_story));
                    catalogue.setIconRecId(R.mipmap.icon_story);
                    break;
                case 7:
                    catalogue.setName(getString(R.string.nav_english_starter));
                    catalogue.setIconRecId(R.mipmap.icon_english_starter);
                    break;
                case 8:
                    catalogue.setName(getString(R.string.nav_chinese_music));
                    catalogue.setIconRecId(R.mipmap.icon_encyclopaedia);
                    break;
                case 9:
                    catalogue.setName(getString(R.string.nav_age_0_3));
                    catalogue.setIconRecId(R.drawable.catalog_age_0_3);
                    catalogue.setDescription(getString(R.string.age_0_3_desc));
                    break;
                case 10:
                    catalogue.setName(getString(R.string.nav_age_3_6));
                    catalogue.setIconRecId(R.drawable.catalog_age_3_6);
                    catalogue.setDescription(getString(R.string.age_3_6_desc));
                    break;
                case 11:
                    catalogue.setName(getString(R.string.nav_age_6_13));
                    catalogue.setIconRecId(R.drawable.catalog_age_6_13);
                    catalogue.setDescription(getString(R.string.age_6_13_desc));
                    break;
                case 12:
                    catalogue.setName(getString(R.string.nav_age_13_above));
                    catalogue.setIconRecId(R.drawable.catalog_age_13_above);
                    catalogue.setDescription(getString(R.string.age_13_above_desc));
                    break;
                default:
                    break;
            }
            // The result returns under ACTION_RESULT_CATALOG, and RESULT_OK moves to the play
            // screen.
            startActivityForResult(CatalogueActivity.launchIntent(getContext(), catalogue), ACTION_RESULT_CATALOG);
        } else {
            // 内容未下载，先下载内容
            showDownloadDialog(device);
        }
    }

    private void showDownloadDialog(Device device) {
        // The dialog is attached to the activity's support fragment manager, not this fragment's
        // child manager.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        ContentDownloadDialog contentDownloadDialog = ContentDownloadDialog.newInstance(device);
        contentDownloadDialog.setContentDownloadListener(new ContentDownloadDialog.ContentDownloadListener() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onFailed(DownloadContentAsync.DownloadResult result) {
                MainActivity mainActivity = (MainActivity) getActivity();
                // Shows the download error text and the result's message, joined by a comma.
                mainActivity.showMessage(getString(R.string.err_download) + "," + result.getMessag());
            }
        });
        contentDownloadDialog.show(fragmentManager, "fragment_content_download");
    }

    @Override
    public void onNotificationReceived(EduLearnAidCmd notification) {

    }

    @Override
    public void onConnectionStateChange(RxBleConnection.RxBleConnectionState stateChange) {
        // DISCONNECTED and CONNECTING both post 18, which shows "未连接". CONNECTED posts 19, which
        // shows the model name. Other states change nothing. The Handler carries these updates to
        // its looper thread.
        switch (stateChange) {
            case DISCONNECTED:
            case CONNECTING:
                //disconnect or connecting
                Message message = new Message();
                message.what = 18;
                handler.sendMessage(message);
                break;
            case CONNECTED:
                message = new Message();
                message.what = 19;
                handler.sendMessage(message);
                break;
        }
    }

    @Override
    public void onError(BleErrorType bleErrorType, String message) {

    }

    private void changeDeviceType(String msg) {
        // Needs an attached fragment, because getActivity() is used to reach the UI thread. The
        // concatenation turns a null msg into the text "null".
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                currentDeviceType.setText("" + msg);

            }
        });
    }

    @OnClick(R.id.control)
    void onControlClick() {
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.navigateToControl();
    }

    @OnClick(R.id.study_plan)
    void onStudyPlanClick() {
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.navigateToStudyPlan();
    }

    @OnClick(R.id.caption)
    void onCaptionClick() {
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.navigateToPlay();
    }

    @OnClick(R.id.ai_speak)
    void onAiSpeak() {
        // Both AI buttons share the same path and differ only in aiFlag.
        aiFlag = true;
        checkBluetooth();
    }

    @OnClick(R.id.ai_s)
    public void onAiWeb() {
        aiFlag = false;
        checkBluetooth();
    }

    @OnClick(R.id.fl_stereo)
    public void onStereo() {
        // The stereo tile goes to the same control screen as the control button.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.navigateToControl();
    }
    private void checkBluetooth() {
        CharacteristicOperationActivity activity = (CharacteristicOperationActivity) getActivity();
        // Hands the activity a callback that does nothing, so Bluetooth events received after this
        // point are not routed to initView's handler.
        activity.setBlueRunningState(new BlueRunningState() {
            @Override
            public void sendBlueMessage(String str, int type) {}
            @Override
            public void bindSucceed(Boolean isSucced) {}
        });
        // A2DP must be connected before any MAC read, bind or AI launch happens.
        if (!activity.getA2dpState()) {
            Toast.makeText(getContext(),"未连接设备",Toast.LENGTH_SHORT).show();
        } else {
            startAI();
        }
    }

    private void startAI() {
        // 已绑定设备
        String deviceId = SharedPreferencesUtils.getCurrentDeviceId(getContext());
        if (TextUtils.isEmpty(deviceId)) {
            if (getActivity() instanceof CharacteristicOperationActivity) {
                CharacteristicOperationActivity activity = (CharacteristicOperationActivity) getActivity();
                // The progress indicator shown here is hidden on a failed read, after the bind
                // result, or in startNextActivity.
                activity.showProgress(null);
            }
            // 请求设备MAC
            readDeviceMac();
        } else {
            // 跳转到AI界面
            startNextActivity();
        }
    }

    private void readDeviceMac() {
        if (getActivity() instanceof CharacteristicOperationActivity) {
            CharacteristicOperationActivity activity = (CharacteristicOperationActivity) getActivity();
            activity.read(
                    new BleOperationListener() {
                        @Override
                        public void onSuccess(byte[] bytes) {
                            // The characteristic's bytes are turned into text with the platform
                            // default charset and sent to the bind request as the MAC.
                            String mac = new String(bytes);
                            bindDevice(mac);
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            if (getActivity() instanceof CharacteristicOperationActivity) {
                                CharacteristicOperationActivity activity1 = (CharacteristicOperationActivity) getActivity();
                                activity1.hideProgress();
                            }
                        }
                    },
                    EduLearnAidConstants.BLE_READ_BLUETOOTH_MAC_CHARACTERISTIC_UUID
            );
        }
    }

    private void bindDevice(final String mac) {
        // The HTTP bind runs on its own thread because Android forbids network calls on the main
        // thread. The result is handled on the UI thread only if the host is still a
        // CharacteristicOperationActivity; otherwise it is dropped.
        new Thread() {
            @Override
            public void run() {
                super.run();
                BindDevice bindDevice = GarvoTecHttpUtils.bindDevice(GarvoTecConfigUtils.getBindUrl(), mac);
                if (getActivity() instanceof CharacteristicOperationActivity) {
                    CharacteristicOperationActivity activity = (CharacteristicOperationActivity) getActivity();
                    activity.runOnUiThread(() -> {
                        activity.hideProgress();
                        // A null response counts as failure and only shows a toast asking the user
                        // to check the network.
                        if (bindDevice == null) {
                            bindDeviceFailed();
                        } else {
                            bindDeviceSuccess(bindDevice);
                        }
                    });
                }
            }
        }.start();
    }

    private void bindDeviceFailed() {
        ToastUtil.showToastShort("请检查网络设置重试");
    }

    private void bindDeviceSuccess(BindDevice bindDevice) {

        // Storing the serial means later AI presses skip the MAC read and bind.
        SharedPreferencesUtils.saveCurrentDeviceId(getContext(), bindDevice.getContent().getSn());

        startNextActivity();
    }

    private void changeMode(int mode) {
        String msgClue = "蓝牙模式";
        // Mode 1 is labelled "国学模式". Every other mode, including the 5 used before AI, is labelled
        // "蓝牙模式" in the success or failure toast.
        if (mode == 1) {
            msgClue = "国学模式";
        }
        final String finalMsgClue = msgClue;
        MainActivity mainActivity = (MainActivity) getActivity();
        // When the fragment is detached, no command is sent and no toast appears.
        if (mainActivity != null) {
            mainActivity.sendCmd(new BleOperationListener() {
                @Override
                public void onSuccess(byte[] bytes) {
                    Toast.makeText(mainActivity.getApplicationContext(), finalMsgClue, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    Toast.makeText(mainActivity.getApplicationContext(), finalMsgClue + "切换失败", Toast.LENGTH_SHORT).show();
                }
            }, new PlayChooseModeReqCmd(mode));
        }
    }

    private void startNextActivity() {
        if (getActivity() instanceof CharacteristicOperationActivity) {
            // 跳转到AI界面
            CharacteristicOperationActivity activity = (CharacteristicOperationActivity) getActivity();
            activity.hideProgress();
            //需要切换音频播放
            changeMode(5);
            if (aiFlag) {
                Intent intent = new Intent();
                // The AISpeakActivity intent carries CATEGORY_HOME and FLAG_ACTIVITY_NEW_TASK. The
                // AIWebActivity intent is a plain explicit intent.
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(getContext(), AISpeakActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), AIWebActivity.class);
                startActivity(intent);
            }
        }
    }

    @OnClick(R.id.fl_local)
    public void onAiLocal() {
        // The local tile sends mode 1, then pauses the shared AIAudioManager.
        changeMode(1);
        AIAudioManager.getInstance().onPause();
    }

    public void seekBlueTooth() {
        // Unlike the download dialog, the scan dialog is attached to this fragment's child
        // fragment manager.
        FragmentManager fragmentManager = getChildFragmentManager();
        DeviceScanDialog deviceScanDialog = DeviceScanDialog.newInstance();
        deviceScanDialog.show(fragmentManager, "fragment_device_scan");
    }

    /**
     * These getters let the host update the status labels directly.
     */
    public TextView getCurrentDeviceType() {
        return currentDeviceType;
    }

    public TextView getCurrentDeviceType2() {
        return currentDeviceType2;
    }

    /**
     * Wraps key in a PlayChooseModeReqCmd and sends it with no result listener. Nothing is sent
     * when the host is not a CharacteristicOperationActivity.
     */
    private void sendCmd(int key){
        if(getActivity() instanceof CharacteristicOperationActivity){
            CharacteristicOperationActivity activity = (CharacteristicOperationActivity) getActivity();
            activity.sendCmd(new PlayChooseModeReqCmd(key));
        }
    }

}
