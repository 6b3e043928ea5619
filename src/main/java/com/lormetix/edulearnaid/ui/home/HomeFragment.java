/*
 * Runs the app's home screen: it shows the connected device's model name, opens content search and
 * catalogues once content for the device has been downloaded, and switches between a local home
 * view and three pages (AI chat, AI web, bamboo control) in a pager. A one-second Timer posts code
 * 17 to a Handler, which rereads the stored device and connection state. BLE connection callbacks
 * and the activity's BlueRunningState callbacks write the same label. AI entry runs
 * checkBluetooth, then startAI, then (when no device id is stored) readDeviceMac and bindDevice on
 * a worker thread, then startNextActivity, which sends a mode command and shows the page chosen by
 * aiFlag. The host is cast to both MainActivity and CharacteristicOperationActivity, so it must be
 * both.
 */
package com.lormetix.edulearnaid.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormetix.edulearnaid.EduLearnAidAppliction;
import com.lormetix.edulearnaid.EduLearnAidConstants;
import com.lormetix.edulearnaid.MainActivity;
import com.lormetix.edulearnaid.NoScrollViewPager;
import com.lormetix.edulearnaid.OnFirstGetA2DPListener;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.TabFragmentPagerAdapter;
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
import com.lormetix.edulearnaid.model.Catalogue;
import com.lormetix.edulearnaid.model.Content;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.model.DeviceModel;
import com.lormetix.edulearnaid.ui.aichat.AIAudioManager;
import com.lormetix.edulearnaid.ui.device.ContentDownloadDialog;
import com.lormetix.edulearnaid.ui.device.DeviceScanDialog;
import com.lormetix.edulearnaid.ui.fragment.AiChatFragment;
import com.lormetix.edulearnaid.ui.fragment.AiWebFragment;
import com.lormetix.edulearnaid.ui.fragment.ControlBambooFragment;
import com.lormetix.edulearnaid.ui.widget.AudioColumnView;
import com.lormetix.edulearnaid.ui.widget.CharacteristicOperationActivity;
import com.lormetix.edulearnaid.utils.DownloadContentAsync;
import com.lormetix.edulearnaid.utils.SharedPreferencesUtils;
import com.lormetix.edulearnaid.utils.ToastUtil;
import com.polidea.rxandroidble.RxBleConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements BleClient so the host can pass it BLE notifications, errors and connection-state
 * changes; only notifications and state changes do anything here.
 */
public class HomeFragment extends Fragment implements BleClient {
    /**
     * Request codes for startActivityForResult. onActivityResult uses them to tell a catalogue
     * result (open the play screen) from a search result (play the chosen content).
     */
    private static final int ACTION_RESULT_CATALOG = 0;
    private static final int ACTION_RESULT_SEARCH = 1;
    /**
     * Records which AI button started the flow: true for chat, false for web. startNextActivity
     * reads it later, possibly after the asynchronous MAC read and network bind, so it carries the
     * choice across that gap.
     */
    private boolean aiFlag = false;
    @BindView(R.id.tv_current_device_type)
    TextView currentDeviceType;
    @BindView(R.id.et_search)
    TextView searchEdit;

    ControlBambooFragment controlBambooFragment;

    /**
     * Label inside the AI bar (lc1000). It is looked up by id, not bound, and BlueRunningState
     * callbacks write it.
     */
    private TextView currentDeviceType2;

    /**
     * Drives the once-per-second device-state poll set up in startBleStateTask. onDestroyView
     * cancels it.
     */
    private Timer stopAnimateTimer = new Timer();

    private View view;
    private AiChatFragment aiChatFragment;
    private AiWebFragment aiWebFragment;
    private List<Fragment> fragments;
    private NoScrollViewPager viewPager;
    private TabFragmentPagerAdapter tabFragmentPagerAdapter;

    private LinearLayout aiLinearLayout;
    private TranslateAnimation translateAnimation;
    /**
     * Tick counter for the poll in startBleStateTask. onResume writes it on the main thread, and
     * each tick writes it on the timer thread.
     */
    private int netSendTimes = 0;

    public AiChatFragment getAiChatFragment() {
        return aiChatFragment;
    }

    public AiWebFragment getAiWebFragment() {
        return aiWebFragment;
    }

    public HomeFragment() {}
    public HomeFragment(OnFirstGetA2DPListener onFirstGetA2DPListener) {
        this.onFirstGetA2DPListener = onFirstGetA2DPListener;
    }
    private OnFirstGetA2DPListener onFirstGetA2DPListener;
    public static HomeFragment newInstance(OnFirstGetA2DPListener onFirstGetA2DPListener) {
        return new HomeFragment(onFirstGetA2DPListener);
    }

    /**
     * Runs view updates that other threads ask for. Code 17 from a timer tick rereads state
     * through showDevice. Code 18, from a disconnect or a connecting state, writes a fixed text.
     * Code 19, from a connect, writes the stored device's model name. The no-argument Handler
     * constructor ties it to the looper of the thread that builds the fragment.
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
                    Device device = EduLearnAidAppliction.getCurrentDevice(getContext());
                    changeDeviceType(device.getModelName());
                    break;
            }
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        currentDeviceType2 = view.findViewById(R.id.current_device_type2);
        // Binding must come before initView, which reads the bound searchEdit and
        // currentDeviceType fields.
        ButterKnife.bind(this, view);
        initView();
        initViewPager();
        // The poll starts 100 ms from here and repeats each second until onDestroyView.
        startBleStateTask();
        Device currentDevice = EduLearnAidAppliction.getCurrentDevice(getActivity());
        // Device names starting with A50 hide the home scroll view. This runs after initView,
        // whose setSelectView(1) has just made that view visible.
        if (currentDevice != null && currentDevice.getName().startsWith("A50")) {
            view.findViewById(R.id.sv_home).setVisibility(View.GONE);
        }
        return view;
    }

    public NoScrollViewPager getViewPager() {
        return viewPager;
    }

    private void initViewPager() {
        viewPager = view.findViewById(R.id.ai_viewPager);
        // A limit of 5 is more than the three pages, so every page fragment stays alive as the
        // pager moves.
        viewPager.setOffscreenPageLimit(5);
        fragments = new ArrayList<>();
        // Both AI pages take the BLE service and audio manager from MainActivity. requireNonNull
        // makes a detached fragment fail here with a NullPointerException.
        aiChatFragment = new AiChatFragment(getContext(), ((MainActivity) Objects.requireNonNull(getActivity())).bleService, ((MainActivity) getActivity()).mAudioManager, getActivity());
        aiWebFragment = new AiWebFragment(getContext(), ((MainActivity) getActivity()).mAudioManager);
        controlBambooFragment = new ControlBambooFragment();
        // The list order fixes the page indexes: 0 chat, 1 web, 2 bamboo control. Callers look
        // pages up with indexOf, so they follow any reordering here.
        fragments.add(aiChatFragment);
        fragments.add(aiWebFragment);
        fragments.add(controlBambooFragment);
        tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(tabFragmentPagerAdapter);
        viewPager.setCurrentItem(0, false);
    }

    private void initView() {
        FrameLayout frameLayout = view.findViewById(R.id.fl001);
        frameLayout.setOnClickListener(v -> ((MainActivity)getActivity()).inQrActivity());
        // Slides a view from one of its own heights above (-1) down to its place (0) over 300 ms.
        // The same animation runs when the AI bar is shown and when it is hidden.
        translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(300);
        aiLinearLayout = view.findViewById(R.id.lc1000);
        ImageSpan imageSpan = new ImageSpan(Objects.requireNonNull(getContext()), R.mipmap.search);
        SpannableString spannableString = new SpannableString(getText(R.string.search_hint));
        // Replaces the first character of the hint text with the search icon image. setSpan over 0
        // to 1 needs the hint string to have at least one character.
        spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        searchEdit.setHint(spannableString);
        currentDeviceType.setText(R.string.device_disconnected);
        CharacteristicOperationActivity activity = (CharacteristicOperationActivity) getActivity();
        // The activity reports link events through this callback. Type 1 writes the stored
        // device's model name to the main label, and type 2 writes the given text there; the next
        // poll tick rewrites both through showDevice. Type 3 hides a visible AI bar, and type 4
        // brings back a hidden one, each setting the bar's own label.
        activity.setBlueRunningState(new BlueRunningState() {
            @Override
            public void sendBlueMessage(String string, int type) {
                switch (type) {
                    case 1:
                        Device device = EduLearnAidAppliction.getCurrentDevice(getContext());
                        changeDeviceType(device.getModelName());
                        break;
                    case 2:
                        changeDeviceType(string);
                        break;
                    case 3:
                        if (aiLinearLayout.getVisibility() == View.VISIBLE) {
                            currentDeviceType2.setText(string);
                            aiLinearLayout.startAnimation(translateAnimation);
                            aiLinearLayout.setVisibility(View.GONE);
                        }
                        break;
                    case 4:
                        // When the bar is gone, the animation starts. The bar only becomes visible
                        // if the activity flags an AI device or the stored model name starts with
                        // A50. The A50 case also swaps in the bamboo control.
                        if (aiLinearLayout.getVisibility() == View.GONE) {
                            currentDeviceType2.setText(string);
                            aiLinearLayout.startAnimation(translateAnimation);
                            Device aiDevice = EduLearnAidAppliction.getCurrentDevice(getContext());
                            if (((CharacteristicOperationActivity)getActivity()).isAIDevice) {
                                aiLinearLayout.setVisibility(View.VISIBLE);
                            }
                            if (aiDevice.getModelName().startsWith("A50")) {
                                aiLinearLayout.setVisibility(View.VISIBLE);
                                showBambooControl();
                            }
                        }
                        break;
                }
            }
            @Override
            public void bindSucceed(Boolean isSucceed) {
                currentDeviceType2.setText(getString(R.string.ai_connected));
                aiLinearLayout.startAnimation(translateAnimation);
                aiLinearLayout.setVisibility(View.VISIBLE);
            }
        });
        tv1 = view.findViewById(R.id.tv1000);
        tv2 = view.findViewById(R.id.tv2000);
        tv3 = view.findViewById(R.id.tv3000);
        tv4 = view.findViewById(R.id.tv4000);
        iv1 = view.findViewById(R.id.iv1000);
        iv2 = view.findViewById(R.id.iv2000);
        iv3 = view.findViewById(R.id.iv3000);
        iv4 = view.findViewById(R.id.iv4000);

        fl_local = view.findViewById(R.id.ai_local);
        fl_bamboo = view.findViewById(R.id.bamboo_control);

        // currentTv and currentIv must be set before setSelectView, which first deselects them. If
        // they were null, that call would throw.
        currentTv = tv1;
        currentIv = iv1;
        // Selecting tab 1 also makes sv_home visible through hideLocalContent.
        setSelectView(1);

        audioColumnView = view.findViewById(R.id.acv);
        audioColumnView2 = view.findViewById(R.id.acv2);
    }
    FrameLayout fl_local;
    FrameLayout fl_bamboo;

    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;

    ImageView iv1;
    ImageView iv2;
    ImageView iv3;
    ImageView iv4;
    ImageView currentIv;

    TextView currentTv;

    private AudioColumnView audioColumnView;
    private AudioColumnView audioColumnView2;

    /**
     * Stops both audio column views, whether or not they are running.
     */
    private void stopAnimation() {
        audioColumnView.stop();
        audioColumnView2.stop();
    }

    /**
     * Only the first view's running state is checked, and both views start together, so the pair
     * always starts as one.
     */
    private void startAnimation() {
        if (!audioColumnView.isStart()) {
            audioColumnView.start();
            audioColumnView2.start();
        }
    }


    @OnClick(R.id.et_search)
    void onSearchClick() {
        Device device = EduLearnAidAppliction.getCurrentDevice(getContext());
        if (device == null) {
            ((MainActivity) getActivity()).showDeviceScanDialog();
            return;
        }
        AppLocalDataSource appLocalDataSource = new AppLocalDataSource(getContext());
        DeviceModel deviceModel = appLocalDataSource.getDeviceModel(device.getMainVersion(), device.getMinorVersion());
        // Searching and browsing both require content to be downloaded for this device's main and
        // minor version. Without it, the download dialog opens instead. With no stored device the
        // scan dialog opens first.
        if (deviceModel == null || !deviceModel.getIsDownloadContent()) {
            showDownloadDialog(device);
        } else {
            // The search screen's OK result returns to onActivityResult under
            // ACTION_RESULT_SEARCH, where the chosen Content is played.
            Intent intent = SearchActivity.launchIntent(getContext());
            startActivityForResult(intent, ACTION_RESULT_SEARCH);
        }
    }

    @OnClick(R.id.tv_current_device_type)
    void onCurrentDeviceTypeClick() {
        // Acts only while disconnected. With no stored device it opens the scan dialog; otherwise
        // it asks MainActivity to reconnect the stored device. Tapping while connected does
        // nothing.
        MainActivity activity = (MainActivity) getActivity();
        if (!activity.isConnected(false)) {
            Device device = EduLearnAidAppliction.getCurrentDevice(getContext());
            if (device == null) {
                activity.showDeviceScanDialog();
            } else {
                activity.connectDevice();
            }
        }
    }

    @Override
    public void onResume() {
        // Each resume re-arms the one-time listener call. For example, after ticks took the
        // counter to 9, resuming sets it to 2, so the ticks compare 2, 3 and 4, and the listener
        // fires once more.
        netSendTimes = 2;
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Cancelling the timer and clearing queued messages keeps ticks from reaching showDevice
        // once the bound views are released.
        stopAnimateTimer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * synchronized on the fragment, so two calls cannot interleave the cancel-and-replace of the
     * timer.
     */
    private synchronized void startBleStateTask() {
        TimerTask startTask = new TimerTask() {
            @Override
            public void run() {
                // netSendTimes is set to 2 in onResume and each tick counts it up, so the third
                // tick fires the listener a single time and later ticks skip it. A fragment the
                // system rebuilt has no listener.
                if (netSendTimes++ == 4 && onFirstGetA2DPListener != null) {
                    onFirstGetA2DPListener.hinitUser();
                }
                // The tick runs on the timer's own thread, so it touches no views and hands code
                // 17 to handler instead.
                Message message = new Message();
                message.what = 17;
                handler.sendMessage(message);
            }
        };
        // A cancelled Timer cannot schedule again, so the old one is cancelled and a new one is
        // made. The first tick comes after 100 ms, then one every 1000 ms.
        stopAnimateTimer.cancel();
        stopAnimateTimer = new Timer();
        stopAnimateTimer.schedule(startTask, 100, 1000);
    }

    /**
     * Called on each poll tick. Text that changeDeviceType puts on the same label is replaced
     * within about a second by the value worked out here.
     */
    public void showDevice() {
        Device device = EduLearnAidAppliction.getCurrentDevice(getContext());
        // A stored device that is not connected shows as disconnected.
        if (device != null && ((MainActivity) getActivity()).isConnected(false)) {
            currentDeviceType.setText(device.getModelName());
        } else {
            currentDeviceType.setText(R.string.device_disconnected);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Search returns the picked Content in the PARAM_CONTENT extra. The catalogue screen
        // returns only a result code, on which the play screen opens. Cancelled results do
        // nothing.
        if (requestCode == ACTION_RESULT_SEARCH) {
            if (resultCode == Activity.RESULT_OK) {
                Content content = data.getParcelableExtra("PARAM_CONTENT");
                playContent(content);
            }
        } else if (requestCode == ACTION_RESULT_CATALOG) {
            if (resultCode == Activity.RESULT_OK) {
                MainActivity activity = (MainActivity) getActivity();
                if (activity != null) {
                    activity.navigateToPlay();
                }
            }
        }
    }

    private void playContent(Content content) {
        // Sends the content code to the device. Devices whose name starts with A50 stay on the
        // current screen; others move to the play screen.
        ChoiceContentReqCmd contentReqCmd = new ChoiceContentReqCmd(content.getCode());
        MainActivity activity = (MainActivity) getActivity();
        activity.sendCmd(contentReqCmd);
        if (!EduLearnAidAppliction.getCurrentDevice(getActivity()).getName().startsWith("A50")) {
            activity.navigateToPlay();
        }
    }

    /**
     * Each navigation tile passes a fixed catalogue id to switchToCatalog, which turns it into a
     * root Catalogue. For example, the poetry tile passes 4, giving the nav_poetry name and the
     * icon_poetry icon.
     */
    @OnClick({R.id.ll_nav_chinese_classics})
    void onNavChineseClassicsClick() {
        switchToCatalog(3);
    }

    @OnClick({R.id.ll_nav_foreign_classics})
    void onNavForeignClassicsClick() {
        switchToCatalog(5);
    }

    @OnClick({R.id.ll_nav_english_starter})
    void onNavEnglishStarterClick() {
        switchToCatalog(7);
    }

    @OnClick({R.id.ll_nav_story})
    void onNavStorylick() {
        switchToCatalog(6);
    }

    @OnClick({R.id.ll_nav_encyclopaedia})
    void onNavEncyclopaediaClick() {
        switchToCatalog(1);
    }

    @OnClick({R.id.ll_nav_poetry})
    void onNavPoetryClick() {
        switchToCatalog(4);
    }

    @OnClick({R.id.ll_nav_songs_and_chants})
    void onNavSongsAndChantsClick() {
        switchToCatalog(2);
    }

    @OnClick({R.id.ll_nav_chinese_music})
    void onNavChineseMusicClick() {
        switchToCatalog(8);
    }

    @OnClick({R.id.ll_nav_age_0_3})
    void onNavAge03Click() {
        switchToCatalog(9);
    }

    @OnClick({R.id.ll_nav_age_3_6})
    void onNavAge0306Click() {
        switchToCatalog(10);
    }

    @OnClick({R.id.ll_nav_age_6_13})
    void onNavAge0613Click() {
        switchToCatalog(11);
    }

    @OnClick({R.id.ll_nav_age_13_above})
    void onNavAge13AboveClick() {
        switchToCatalog(12);
    }

    /**
     * Uses the same gate as search: no stored device opens the scan dialog, and content not yet
     * downloaded opens the download dialog.
     */
    private void switchToCatalog(final Integer catalogId) {
        Device device = EduLearnAidAppliction.getCurrentDevice(getContext());
        if (device == null) {
            ((MainActivity) getActivity()).showDeviceScanDialog();
            return;
        }
        AppLocalDataSource appLocalDataSource = new AppLocalDataSource(getContext());
        DeviceModel deviceModel = appLocalDataSource.getDeviceModel(device.getMainVersion(), device.getMinorVersion());
        if (deviceModel == null || !deviceModel.getIsDownloadContent()) {
            showDownloadDialog(device);
        } else {
            // Builds a root catalogue entry: parent 0, start and end 0, tied to the id of the
            // stored device's model.
            Catalogue catalogue = new Catalogue();
            catalogue.setId(catalogId.longValue());
            catalogue.setParentId(0L);
            catalogue.setStart(0);
            catalogue.setEnd(0);
            if (deviceModel != null) {
                catalogue.setModelId(deviceModel.getId());
            }
            // Ids 1 to 8 set only a name and an icon. The age ranges 9 to 12 also set a
            // description. An id outside 1 to 12 leaves the name and icon unset.
            switch (catalogId) {
                case 1: {
                    catalogue.setName(getString(R.string.nav_encyclopaedia));
                    catalogue.setIconRecId(R.mipmap.icon_encyclopaedia);
                    break;
                }
                case 2: {
                    catalogue.setName(getString(R.string.nav_songs_and_chants));
                    catalogue.setIconRecId(R.mipmap.icon_songs_and_chants);
                    break;
                }
                case 3: {
                    catalogue.setName(getString(R.string.nav_chinese_classics));
                    catalogue.setIconRecId(R.mipmap.icon_chinese_classics);
                    break;
                }
                case 4: {
                    catalogue.setName(getString(R.string.nav_poetry));
                    catalogue.setIconRecId(R.mipmap.icon_poetry);
                    break;
                }
                case 5: {
                    catalogue.setName(getString(R.string.nav_foreign_classics));
                    catalogue.setIconRecId(R.mipmap.icon_foreign_classics);
                    break;
                }
                case 6: {
                    catalogue.setName(getString(R.string.nav_story));
                    catalogue.setIconRecId(R.mipmap.icon_story);
                    break;
                }
                case 7: {
                    catalogue.setName(getString(R.string.nav_english_starter));
                    catalogue.setIconRecId(R.mipmap.icon_english_starter);
                    break;
                }
                case 8: {
                    catalogue.setName(getString(R.string.nav_chinese_music));
                    catalogue.setIconRecId(R.mipmap.icon_encyclopaedia);
                    break;
                }
                case 9: {
                    catalogue.setName(getString(R.string.nav_age_0_3));
                    catalogue.setIconRecId(R.drawable.catalog_age_0_3);
                    catalogue.setDescription(getString(R.string.age_0_3_desc));
                    break;
                }
                case 10: {
                    catalogue.setName(getString(R.string.nav_age_3_6));
                    catalogue.setIconRecId(R.drawable.catalog_age_3_6);
                    catalogue.setDescription(getString(R.string.age_3_6_desc));
                    break;
                }
                case 11: {
                    catalogue.setName(getString(R.string.nav_age_6_13));
                    catalogue.setIconRecId(R.drawable.catalog_age_6_13);
                    catalogue.setDescription(getString(R.string.age_6_13_desc));
                    break;
                }
                case 12: {
                    catalogue.setName(getString(R.string.nav_age_13_above));
                    catalogue.setIconRecId(R.drawable.catalog_age_13_above);
                    catalogue.setDescription(getString(R.string.age_13_above_desc));
                    break;
                }
            }

            // The catalogue screen's OK result comes back to onActivityResult under
            // ACTION_RESULT_CATALOG.
            Intent intent = CatalogueActivity.launchIntent(getContext(), catalogue);
            startActivityForResult(intent, ACTION_RESULT_CATALOG);
        }
    }

    private void showDownloadDialog(final Device device) {
        // Shown on the activity's fragment manager, unlike the scan dialog in seekBlueTooth, which
        // uses this fragment's child manager.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        ContentDownloadDialog contentDownloadDialog = ContentDownloadDialog.newInstance(device);
        contentDownloadDialog.setContentDownloadListener(new ContentDownloadDialog.ContentDownloadListener() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onFailed(DownloadContentAsync.DownloadResult result) {
                MainActivity activity = (MainActivity) getActivity();
                activity.showMessage(getString(R.string.err_download) + "," + result.getMessag());
            }
        });
        contentDownloadDialog.show(fm, "fragment_content_download");
    }


    @Override
    public void onNotificationReceived(EduLearnAidCmd cmd) {
        aiChatFragment.onNotificationReceived(cmd);
    }

    @Override
    public void onError(BleErrorType error, String song) {

    }

    @Override
    public void onConnectionStateChange(RxBleConnection.RxBleConnectionState newState) {
        switch (newState) {
            case CONNECTED:
                Message connectedM = new Message();
                connectedM.what = 19;
                handler.sendMessage(connectedM);
                break;
            case DISCONNECTED:
            case CONNECTING:
                Message m = new Message();
                m.what = 18;
                handler.sendMessage(m);
                break;
        }
    }

    /**
     * runOnUiThread lets any thread call this. Adding an empty string turns a null name into the
     * text "null" rather than passing null to setText.
     */
    private void changeDeviceType(final String name) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                currentDeviceType.setText(name + "");
            }
        });
    }

    @OnClick({R.id.btn_nav_control})
    void onControlClick() {
        MainActivity activity = (MainActivity) getActivity();
        activity.navigateToControl();
    }

    @OnClick({R.id.btn_nav_study_plan})
    void onStudyPlanClick() {
        MainActivity activity = (MainActivity) getActivity();
        activity.navigateToStudyPlan();
    }

    @OnClick({R.id.btn_nav_caption})
    void onCaptionClick() {
        MainActivity activity = (MainActivity) getActivity();
        activity.navigateToPlay();
    }

    /**
     * Both AI buttons set aiFlag and then take the same path through checkBluetooth.
     */
    @OnClick({R.id.ll_ai_speak})
    void onAiSpeak() {
        aiFlag = true;
        checkBluetooth();
    }

    @OnClick({R.id.ll_ai_web})
    public void onAiWeb() {
        aiFlag = false;
        checkBluetooth();
    }

    /**
     * Registers a BlueRunningState whose callbacks do nothing. If the activity keeps a single
     * listener, the label updates set up in initView stop. AI starts only while the activity
     * reports an A2DP audio link; otherwise a short toast shows.
     */
    private void checkBluetooth() {
        CharacteristicOperationActivity activity = (CharacteristicOperationActivity) getActivity();
        activity.setBlueRunningState(new BlueRunningState() {
            @Override
            public void sendBlueMessage(String string, int type) {

            }
            @Override
            public void bindSucceed(Boolean isSucceed) {

            }
        });
        if (activity.getA2dpState()) {
            startAI();
        } else {
            Toast.makeText(getContext(), "未连接设备音频", Toast.LENGTH_SHORT).show();
        }
    }

    private void startAI() {
        // A stored device id means the device was bound before, so the MAC read and network bind
        // are skipped.
        String mDeviceId = SharedPreferencesUtils.getCurrentDeviceId(getContext());
        if (TextUtils.isEmpty(mDeviceId)) {
            if (getActivity() instanceof CharacteristicOperationActivity) {
                ((CharacteristicOperationActivity) getActivity()).showProgress(null);
            }
            readDeviceMac();
        } else {
            startNextActivity();
        }
    }

    private void readDeviceMac() {
        // instanceof is false for a null activity, so a detached fragment does nothing here or in
        // the callbacks below.
        if (getActivity() instanceof CharacteristicOperationActivity) {
            CharacteristicOperationActivity activity = (CharacteristicOperationActivity) getActivity();
            activity.read(new BleOperationListener() {
                @Override
                public void onFailure(Throwable throwable) {
                    // A failed read only hides the progress. No message is shown, and the AI flow
                    // stops.
                    if (getActivity() instanceof CharacteristicOperationActivity) {
                        CharacteristicOperationActivity activity = (CharacteristicOperationActivity) getActivity();
                        activity.hideProgress();
                    }
                }

                @Override
                public void onSuccess(byte[] data) {
                    //读取mac地址成功
                    String mac = new String(data);
                    bindDevice(mac);
                }
            }, EduLearnAidConstants.BLE_READ_BLUETOOTH_MAC_CHARACTERISTIC_UUID);
        }
    }

    private void bindDevice(String mac) {
        // The network bind runs on a plain thread, since Android does not allow network calls on
        // the main thread. Its result goes back through runOnUiThread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();

                BindDevice bindDevice = GarvoTecHttpUtils.bindDevice(GarvoTecConfigUtils.getBindUrl(), mac);
                // If the fragment detached during the request, the result is dropped and the
                // progress is not hidden here.
                if (getActivity() instanceof CharacteristicOperationActivity) {
                    CharacteristicOperationActivity activity = (CharacteristicOperationActivity) getActivity();
                    activity.runOnUiThread(() -> {
                        activity.hideProgress();
                        if (bindDevice == null) {
                            bindDeviceFailed();
                        } else {
                            bindDeviceSuccess(bindDevice);
                        }
                    });
                }
            }
        };
        thread.start();

    }

    private void bindDeviceFailed() {
        ToastUtil.showToastShort("请检查网络设置重试");
    }

    private void bindDeviceSuccess(BindDevice bindDevice) {
        // The returned serial number becomes the stored device id that startAI checks next time,
        // so later AI taps skip binding.
        SharedPreferencesUtils.saveCurrentDeviceId(Objects.requireNonNull(getContext()), bindDevice.getContent().getSn());
        startNextActivity();
    }


    /**
     * Mode 1 picks one toast text, and every other mode picks the other. Both result toasts use
     * the activity's application context.
     */
    private void changeMode(int mode) {
        String msg = "蓝牙模式";
        if (mode == 1) {
            msg = "国学模式";
        }
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            String finalMsg = msg;
            activity.sendCmd(new BleOperationListener() {
                @Override
                public void onFailure(Throwable throwable) {
                    Toast.makeText(activity.getApplicationContext(), finalMsg + "切换失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(byte[] data) {
                    Toast.makeText(activity.getApplicationContext(), finalMsg, Toast.LENGTH_SHORT).show();
                }
            }, new PlayChooseModeReqCmd(mode));
        }
    }

    private void startNextActivity() {
        if (getActivity() instanceof CharacteristicOperationActivity) {

            ((CharacteristicOperationActivity) getActivity()).hideProgress();
            // Sends mode 5 before showing the pager. changeMode's toast reports whether the switch
            // worked.
            changeMode(5);
            // Hides the home scroll view, shows the pager and starts the audio columns. Then it
            // picks chat (tab 2) or web (tab 3) from aiFlag.
            view.findViewById(R.id.sv_home).setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            startAnimation();
            if (aiFlag) {
                setSelectView(2);
                viewPager.setCurrentItem(fragments.indexOf(aiChatFragment));
            } else {
                setSelectView(3);
                viewPager.setCurrentItem(fragments.indexOf(aiWebFragment));
            }
        }
    }

    /**
     * Sends mode 1, pauses AI audio and stops the columns. Selecting tab 1 reshows sv_home, but
     * the pager stays on its current page.
     */
    public void onAiLocal() {
        changeMode(1);
        AIAudioManager.getInstance().onPause();
        setSelectView(1);
        stopAnimation();
    }

    public void seekBlueTooth() {
        FragmentManager fm = getChildFragmentManager();
        DeviceScanDialog deviceScanDialog = DeviceScanDialog.newInstance();
        deviceScanDialog.show(fm, "fragment_device_scan");
    }

    /**
     * Works like onAiLocal, but selects tab 4 and moves the pager to the bamboo control page.
     */
    public void changeBamboo() {
        changeMode(1);
        AIAudioManager.getInstance().onPause();
        setSelectView(4);
        viewPager.setCurrentItem(fragments.indexOf(controlBambooFragment));
        stopAnimation();
    }

    public TextView getCurrentDeviceType() {
        return currentDeviceType;
    }

    public TextView getCurrentDeviceType2() {
        return currentDeviceType2;
    }

    /**
     * Keeps one tab pair selected: the current pair is cleared first, then the indexed pair is
     * selected and remembered. Only index 1 also reshows sv_home. An index outside 1 to 4 leaves
     * every pair cleared, while current still points at the old pair.
     */
    private void setSelectView(int index) {
        currentIv.setSelected(false);
        currentTv.setSelected(false);
        switch (index) {
            case 1:
                tv1.setSelected(true);
                iv1.setSelected(true);
                currentIv = iv1;
                currentTv = tv1;
                hideLocalContent();
                break;
            case 3:
                tv3.setSelected(true);
                iv3.setSelected(true);
                currentIv = iv3;
                currentTv = tv3;
                break;
            case 2:
                tv2.setSelected(true);
                iv2.setSelected(true);
                currentIv = iv2;
                currentTv = tv2;
                break;
            case 4:
                tv4.setSelected(true);
                iv4.setSelected(true);
                currentTv = tv4;
                currentIv = iv4;
                break;
        }
    }

    /**
     * Does the same as tapping the AI speak button.
     */
    public void changeAiChatFragment() {
        onAiSpeak();
    }

    /**
     * Makes the home scroll view visible.
     */
    public void hideLocalContent() {
        view.findViewById(R.id.sv_home).setVisibility(View.VISIBLE);
    }

    /**
     * Hides the ai_local frame and the home scroll view and shows the bamboo frame. ai_local is
     * looked up by id again, though fl_local holds the same view.
     */
    public void showBambooControl() {
        view.findViewById(R.id.ai_local).setVisibility(View.GONE);
        fl_bamboo.setVisibility(View.VISIBLE);
        view.findViewById(R.id.sv_home).setVisibility(View.GONE);
    }

}
