/*
 * Shows a remote-control panel for the current learning device and turns each button press into a
 * command object sent through the inherited sendCmd or read calls. Plain buttons send a new
 * command with the shared bleOperationListener and ignore the reply. The AB, 137 and power-on
 * timer buttons first read a characteristic, parse the bytes with EduLearnAidCmdFactory and open a
 * dialog. The power-off timer button opens its dialog from a locally stored setting once its read
 * succeeds. When the user confirms a dialog, it calls back onAbSetup, on137Setup or onTimeSetup,
 * which build and send the write command. The layout switches between two sets of controls by
 * model name, and BLE notifications can raise an information dialog.
 */
package com.lormetix.edulearnaid.function.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormetix.edulearnaid.EduLearnAidApplication;
import com.lormetix.edulearnaid.EduLearnAidConstants;
import com.lormetix.edulearnaid.MainActivity;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.ble.BleClient;
import com.lormetix.edulearnaid.ble.BleErrorType;
import com.lormetix.edulearnaid.ble.BleOperationListener;
import com.lormetix.edulearnaid.command.Choice137ReqCmd;
import com.lormetix.edulearnaid.command.ChoiceContentReqCmd;
import com.lormetix.edulearnaid.command.CmdCode;
import com.lormetix.edulearnaid.command.EduLearnAidCmd;
import com.lormetix.edulearnaid.command.EduLearnAidCmdFactory;
import com.lormetix.edulearnaid.command.PlayControlAbReqCmd;
import com.lormetix.edulearnaid.command.PlayControlFastDownReqCmd;
import com.lormetix.edulearnaid.command.PlayControlFastUpReqCmd;
import com.lormetix.edulearnaid.command.PlayControlLockReqCmd;
import com.lormetix.edulearnaid.command.PlayControlMenuReqCmd;
import com.lormetix.edulearnaid.command.PlayControlModeReqCmd;
import com.lormetix.edulearnaid.command.PlayControlModeResqCmd;
import com.lormetix.edulearnaid.command.PlayControlMuteReqCmd;
import com.lormetix.edulearnaid.command.PlayControlNextReqCmd;
import com.lormetix.edulearnaid.command.PlayControlPreReqCmd;
import com.lormetix.edulearnaid.command.PlayControlRepeatReqCmd;
import com.lormetix.edulearnaid.command.PlayControlReturnReqCmd;
import com.lormetix.edulearnaid.command.PlayControlSlowDownReqCmd;
import com.lormetix.edulearnaid.command.PlayControlSlowUpReqCmd;
import com.lormetix.edulearnaid.command.PlayControlStandyReqCmd;
import com.lormetix.edulearnaid.command.PlayControlVolDownReqCmd;
import com.lormetix.edulearnaid.command.PlayControlVolUpReqCmd;
import com.lormetix.edulearnaid.command.PlayPauseReqCmd;
import com.lormetix.edulearnaid.command.PowerOffTimeSwitchReqCmd;
import com.lormetix.edulearnaid.command.PowerOnTimeSwitchReqCmd;
import com.lormetix.edulearnaid.command.SetClockReqCmd;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.function.home.SearchActivity;
import com.lormetix.edulearnaid.function.widget.OperationFragment;
import com.lormetix.edulearnaid.function.widget.TwoImageButton;
import com.lormetix.edulearnaid.model.AbSetting;
import com.lormetix.edulearnaid.model.Content;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.model.DeviceModel;
import com.lormetix.edulearnaid.model.PowerOffTimerSetting;
import com.lormetix.edulearnaid.model.Range;
import com.lormetix.edulearnaid.model.Setting137;
import com.lormetix.edulearnaid.utils.ToastUtil;
import com.google.android.material.snackbar.Snackbar;
import com.polidea.rxandroidble.RxBleConnection;

import java.util.Calendar;
import java.util.Date;

/**
 * 功能：控制
 */
public class ControlFragment extends OperationFragment implements AbSettingDialog.OnAbSetupListener,
    Setting137Dialog.On137SetupListener,
    TimerDialog.OnTimeSetupListener,
    BleClient {

    /**
     * Log tag for every Log.e call in this fragment.
     */
    private static final String TAG = "ControlFragment";

    /**
     * FragmentManager tag for the dialog raised from onNotificationReceived.
     */
    public final static String FRAGMENT_BLUETOOTH_ENABLE = "fragment_BLUETOOTH_ENABLE";

    /**
     * Dialog tags for the timer dialogs. onTimeSetup compares the returned tag with
     * FRAGMENT_TIME_ON, so any other tag, FRAGMENT_TIME_OFF included, takes the power-off branch.
     */
    public final static String FRAGMENT_TIME_ON = "fragment_time_on";  //开机时间设置
    public final static String FRAGMENT_TIME_OFF = "fragment_time_off";  //关机时间设置
    public final static String FRAGMENT_TIME_SYNC = "fragment_time_sync";  //时间同步

    /**
     * Read-only search field: its hint gets an icon in onCreateView, and a click opens
     * SearchActivity instead of accepting typed text.
     */
    @BindView(R.id.etSearch)
    TextView searchEdit;
    /**
     * Two-part buttons configured in initButton. Each half reports its press and its release
     * separately.
     */
    @BindView(R.id.previousNextBtn)
    TwoImageButton previousNextBtn;
    @BindView(R.id.fastSlowBtn)
    TwoImageButton fastSlowBtn;
    @BindView(R.id.volumnBtn)
    TwoImageButton volumnBtn;

    /**
     * This view and the repeat, row, mute, choice, lock and title views below are shown or hidden
     * together by switchAOrB. The layout must contain every one of them, because ButterKnife.bind
     * fails on a missing required view.
     */
    @BindView(R.id.llCaptions)
    View captionView;
    @BindView(R.id.lyRepeat)
    View  repeatView;

    @BindView(R.id.row4)
    View  row4View;
    @BindView(R.id.row5)
    View  row5View;

    @BindView(R.id.ivMute)
    View  muteView;

    @BindView(R.id.llChoiseContent)
    View  choiseView;

    @BindView(R.id.ivLock)
    View  lockView;

    /**
     * Counterparts of ivMute and lyRepeat that only the A50 layout shows. Their click handlers
     * send the same commands as the originals.
     */
    @BindView(R.id.ivMute1)
    View  mute1View;
    @BindView(R.id.lyRepeat1)
    View  repeat1View;

    /**
     * Exactly one of these two titles is visible at a time, chosen in switchAOrB.
     */
    @BindView(R.id.title)
    View  newTitleView;
    @BindView(R.id.title2)
    View  oldTitleView;



    public static ControlFragment newInstance(Context context) {

        ControlFragment fragment = new ControlFragment(context);

        return fragment;
    }

    /**
     * Public no-argument constructor, which the framework uses when it recreates the fragment
     * after a configuration change or process restart.
     */
    public ControlFragment() {

    }

    public ControlFragment(Context context) {

    }

    /**
     * Errors only go to the log here; nothing is shown to the user.
     */
    private void showInformation(Throwable throwable) {

        Log.e(TAG, "发送错误", throwable);
    }

    /**
     * Shared listener for fire-and-forget commands. Success is ignored. On failure it logs, and it
     * calls showInformation only while getActivity() is non-null, because the callback can arrive
     * after the fragment has detached.
     */
    BleOperationListener bleOperationListener = new BleOperationListener() {
        @Override
        public void onSuccess(byte[] response) {

        }

        @Override
        public void onFailure(Throwable throwable) {

            Log.e(TAG, "发送命令设备失败", throwable);

            if (getActivity() != null) {

                showInformation(throwable);
            }
        }
    };

    /**
     * Listener used only by onTime. A successful clock write opens the confirmation dialog, but
     * only while the fragment is still attached, because the dialog needs the activity's
     * FragmentManager.
     */
    BleOperationListener bleTimeSyncListener = new BleOperationListener() {
        @Override
        public void onSuccess(byte[] response) {

            if (getActivity() != null) {

                showTimeSyncSucessDialog();
            }
        }

        @Override
        public void onFailure(Throwable throwable) {

            Log.e(TAG, "发送命令设备失败", throwable);

            if (getActivity() != null) {

                showInformation(throwable);
            }
        }
    };

    private TextView textViewVersion;
    private DeviceModel deviceModel;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_control, container, false);
        // Binding must happen before initButton and switchAOrB, both of which dereference the
        // bound view fields.
        ButterKnife.bind(this, view);

        textViewVersion = view.findViewById(R.id.tv104);

        Device mDevice = EduLearnAidApplication.getCurrentDevice(getContext());
                AppLocalDataSource localDataSource = new AppLocalDataSource(getContext());
        // deviceModel is null when no device is selected or when the local data source has no
        // model for that main/minor version pair. In either case the label keeps its layout text.
        deviceModel = mDevice != null ? localDataSource.getDeviceModel(mDevice.getMainVersion(), mDevice.getMinorVersion()) : null;
        if (deviceModel != null) {
            // The parentheses make the +2 arithmetic before the string concatenation. Main version
            // 1 with minor version 4 gives "版本：3.4.b". Without the parentheses the text would be
            // "版本：12.4.b".
            textViewVersion.setText("版本：" + (deviceModel.getMainVersion() + 2) + "." + deviceModel.getMinorVersion() + ".b");
        }

        // The span covers character range [0,1), so the hint's first character is drawn as the
        // search icon. search_hint must therefore have at least one character, or setSpan throws.
        ImageSpan imageSpan = new ImageSpan(getContext(), R.mipmap.search);
        SpannableString spannableString = new SpannableString(getText(R.string.search_hint));
        spannableString .setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        searchEdit.setHint(spannableString);

        // Listeners are attached first, then switchAOrB decides which controls are visible.
        initButton();
        switchAOrB();
        return view;
    }

    /**
     * Selects the layout by model name: a name starting with "A50" gets the new title plus
     * mute1/repeat1 and hides the older controls, while anything else, including having no device,
     * gets the old layout. A selected device must have a non-null model name, because startsWith
     * is called on it directly.
     */
    private void switchAOrB() {
        Device device = EduLearnAidApplication.getCurrentDevice(getContext());
        boolean isNew =  device != null ? device.getModelName().startsWith("A50") : false;
        if (isNew) {
            newTitleView.setVisibility(View.VISIBLE);
            oldTitleView.setVisibility(View.GONE);
            mute1View.setVisibility(View.VISIBLE);
            repeat1View.setVisibility(View.VISIBLE);
            muteView.setVisibility(View.GONE);
            captionView.setVisibility(View.GONE);
            choiseView.setVisibility(View.GONE);
            lockView.setVisibility(View.GONE);
            row4View.setVisibility(View.GONE);
            row5View.setVisibility(View.GONE);
        } else {
            newTitleView.setVisibility(View.GONE);
            oldTitleView.setVisibility(View.VISIBLE);
            mute1View.setVisibility(View.GONE);
            repeat1View.setVisibility(View.GONE);
            muteView.setVisibility(View.VISIBLE);
            captionView.setVisibility(View.VISIBLE);
            choiseView.setVisibility(View.VISIBLE);
            lockView.setVisibility(View.VISIBLE);
            row4View.setVisibility(View.VISIBLE);
            row5View.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The previous/next and volume buttons act only on release. The fast/slow button sends a Down
     * command on press and the matching Up command on release, so one tap always sends two
     * commands.
     */
    private void initButton() {

        previousNextBtn.setBackgroundRecId(R.drawable.previous_next);
        previousNextBtn.setBackgroundPressedRecId(R.drawable.previous_next_pressed);
        previousNextBtn.setOrientation(LinearLayout.VERTICAL);
        previousNextBtn.setButtonClickListener(new TwoImageButton.ButtonClickListener() {
            @Override
            public void clickFistActionDown() {

            }

            @Override
            public void clickSecondActionDown() {

            }

            // Release of the upper half means previous and release of the lower half means next.
            // The press events are deliberately left empty.
            @Override
            public void clickFistActionUp() {
                onPreviousClick();
            }

            @Override
            public void clickSecondActionUp() {
                onNextClick();
            }
        });

        fastSlowBtn.setBackgroundRecId(R.drawable.fast_slow);
        fastSlowBtn.setBackgroundPressedRecId(R.drawable.fast_slow_pressed);
        fastSlowBtn.setOrientation(LinearLayout.VERTICAL);
        fastSlowBtn.setButtonClickListener(new TwoImageButton.ButtonClickListener() {
            @Override
            public void clickFistActionDown() {
                // Pressing the first half sends FastDown. The matching FastUp follows from
                // clickFistActionUp when the finger lifts; the second half pairs SlowDown with
                // SlowUp in the same way.
                PlayControlFastDownReqCmd req = new PlayControlFastDownReqCmd();
                sendCmd(bleOperationListener, req);
            }

            @Override
            public void clickSecondActionDown() {
                PlayControlSlowDownReqCmd req = new PlayControlSlowDownReqCmd();
                sendCmd(bleOperationListener, req);
            }

            @Override
            public void clickFistActionUp() {
                PlayControlFastUpReqCmd req = new PlayControlFastUpReqCmd();
                sendCmd(bleOperationListener, req);
            }

            @Override
            public void clickSecondActionUp() {
                PlayControlSlowUpReqCmd req = new PlayControlSlowUpReqCmd();
                sendCmd(bleOperationListener, req);
            }
        });

        volumnBtn.setBackgroundRecId(R.drawable.volumn);
        volumnBtn.setBackgroundPressedRecId(R.drawable.volumn_pressed);
        // Horizontal orientation: the first half raises the volume and the second half lowers it,
        // both on release.
        volumnBtn.setOrientation(LinearLayout.HORIZONTAL);
        volumnBtn.setButtonClickListener(new TwoImageButton.ButtonClickListener() {
            @Override
            public void clickFistActionDown() {

            }

            @Override
            public void clickSecondActionDown() {

            }

            @Override
            public void clickFistActionUp() {
                onVolumnUpClick();
            }

            @Override
            public void clickSecondActionUp() {
                onVolumnDownClick();
            }
        });

    }

    /**
     * Casts the host to MainActivity, so this fragment must be hosted by MainActivity or the click
     * throws ClassCastException. The same holds for onScan, onCaptionClick, onBackClick and
     * playContent.
     */
    @OnClick(R.id.llChoiseContent)
    public void navigateToDigitChoice() {

        ((MainActivity)getActivity()).navigateToDigitChoice();
    }

    @OnClick(R.id.ivScan)
    public void onScan() {

        ((MainActivity) getActivity()).inQrActivity();
    }

    /**
     * Simple handlers like this one build a fresh command on each click and pass it to sendCmd
     * with the shared listener. The device's reply is never read.
     */
    @OnClick(R.id.ivStandby)
    public void onStandbyClick() {

        PlayControlStandyReqCmd req = new PlayControlStandyReqCmd();
        sendCmd(bleOperationListener, req);
    }

    @OnClick(R.id.llCaptions)
    public void onCaptionClick() {

        ((MainActivity)getActivity()).navigateToPlay();
    }

    @OnClick(R.id.llMode)
    public void onModeClick() {

        PlayControlModeReqCmd req = new PlayControlModeReqCmd();
        sendCmd(bleOperationListener, req);
    }

    @OnClick(R.id.ivLock)
    public void onLockClick() {

        PlayControlLockReqCmd req = new PlayControlLockReqCmd();
        sendCmd(bleOperationListener, req);
    }

    @OnClick(R.id.ivMute)
    public void onMuteClick() {

        PlayControlMuteReqCmd req = new PlayControlMuteReqCmd();
        sendCmd(bleOperationListener, req);
    }

    /**
     * Sends the same mute command as onMuteClick. It is wired to ivMute1, which is the mute
     * control visible in the A50 layout.
     */
    @OnClick(R.id.ivMute1)
    public void onMute1Click() {

        PlayControlMuteReqCmd req = new PlayControlMuteReqCmd();
        sendCmd(bleOperationListener, req);
    }

    @OnClick(R.id.ivBack)
    public void onBackClick() {

        ((MainActivity)getActivity()).navigateToHome();
    }

    private void onVolumnDownClick() {

        PlayControlVolDownReqCmd req = new PlayControlVolDownReqCmd();
        sendCmd(bleOperationListener, req);
    }

    private void onVolumnUpClick() {

        PlayControlVolUpReqCmd req = new PlayControlVolUpReqCmd();
        sendCmd(bleOperationListener, req);
    }

    private void onNextClick() {

        PlayControlNextReqCmd req = new PlayControlNextReqCmd();
        sendCmd(bleOperationListener, req);
    }

    public void onPreviousClick() {

        PlayControlPreReqCmd req = new PlayControlPreReqCmd();
        sendCmd(bleOperationListener, req);
    }

    public void onPlayPauseClick() {

        PlayPauseReqCmd req = new PlayPauseReqCmd();
        sendCmd(bleOperationListener, req);
    }

    @OnClick(R.id.lyRepeat)
    public void onRepeatClick() {

        PlayControlRepeatReqCmd req = new PlayControlRepeatReqCmd();
        sendCmd(bleOperationListener, req);
    }

    /**
     * Same repeat command as onRepeatClick, triggered from the A50 layout's repeat control.
     */
    @OnClick(R.id.lyRepeat1)
    public void onRepeat1Click() {

        PlayControlRepeatReqCmd req = new PlayControlRepeatReqCmd();
        sendCmd(bleOperationListener, req);
    }

    /**
     * Recomputes deviceModel on every resume, so the label reflects a device chosen while this
     * fragment was in the background. textViewVersion is guaranteed to exist here because
     * onCreateView runs before onResume.
     */
    @Override
    public void onResume() {
        Device mDevice = EduLearnAidApplication.getCurrentDevice(getContext());
        AppLocalDataSource localDataSource = new AppLocalDataSource(getContext());
        deviceModel = mDevice != null ? localDataSource.getDeviceModel(mDevice.getMainVersion(), mDevice.getMinorVersion()) : null;
        super.onResume();
        if (deviceModel != null) {
            textViewVersion.setText("版本：" + (deviceModel.getMainVersion() + 2) + "." + deviceModel.getMinorVersion() + ".b");
        }
    }


    /**
     * Flow: check that a device is selected, read the AB characteristic, parse the bytes into a
     * PlayControlAbReqCmd, then open AbSettingDialog. When the user confirms, the dialog calls
     * onAbSetup.
     */
    @OnClick(R.id.ivAB)
    public void onABClick() {

        final Device device = EduLearnAidApplication.getCurrentDevice(getContext());
        if (device == null) {

            Snackbar.make(getActivity().findViewById(R.id.frame_content), getString(R.string.err_device_has_not_config), Snackbar.LENGTH_SHORT).show();
            return;
        }

        // Any read failure is reported to the user as the device being disconnected, whatever the
        // actual cause.
        read(new BleOperationListener() {
            @Override
            public void onSuccess(byte[] response) {

                try {

                    // If the bytes decode to another command type, the cast throws
                    // ClassCastException. The catch below turns that, like any parse error, into
                    // the err_cmd snackbar.
                    PlayControlAbReqCmd abReqCmdCmd = (PlayControlAbReqCmd)  EduLearnAidCmdFactory.buildCmd(response);
                    // An end of 0 is replaced by the duration. With duration 120 and end 0 the
                    // dialog opens with end 120; with end 45 it keeps 45.
                    int endValue = abReqCmdCmd.getEnd() == 0 ? abReqCmdCmd.getDuration() : abReqCmdCmd.getEnd();
                    AbSetting abSetting =  new AbSetting(device.getId(), abReqCmdCmd.isOpen(), abReqCmdCmd.getContentId(), abReqCmdCmd.getDuration(), abReqCmdCmd.getStart(), endValue);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    // This fragment is passed as the OnAbSetupListener, so the dialog's
                    // confirmation returns to onAbSetup.
                    AbSettingDialog.newInstance(ControlFragment.this, abSetting).show(fragmentManager, "fragment_ab_setting");
                } catch (Exception e) {

                    Snackbar.make(getActivity().findViewById(R.id.frame_content), getString(R.string.err_cmd), Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {

                Snackbar.make(getActivity().findViewById(R.id.frame_content), getString(R.string.err_device_has_disconnct), Snackbar.LENGTH_SHORT).show();
            }
        }, EduLearnAidConstants.BLE_READ_AB_SETTING_CHARACTERISTIC_UUID);
    }

    /**
     * Same read-parse-dialog flow as onABClick, for the 137 setting: three start/end pairs plus an
     * on/off flag. The dialog then calls on137Setup.
     */
    @OnClick(R.id.ivSetting137)
    public void onSetting137Click() {

        final Device device = EduLearnAidApplication.getCurrentDevice(getContext());
        if (device == null) {

            Snackbar.make(getActivity().findViewById(R.id.frame_content), getString(R.string.err_device_has_not_config), Snackbar.LENGTH_SHORT).show();
            return;
        }

        read(new BleOperationListener() {
            @Override
            public void onSuccess(byte[] response) {

                try {

                    Choice137ReqCmd choice137ReqCmd = (Choice137ReqCmd)  EduLearnAidCmdFactory.buildCmd(response);
                    Setting137 setting137 =  new Setting137(device.getId(), choice137ReqCmd.isOpen(), choice137ReqCmd.getStart1(), choice137ReqCmd.getEnd1(),
                            choice137ReqCmd.getStart2(), choice137ReqCmd.getEnd2(),
                            choice137ReqCmd.getStart3(), choice137ReqCmd.getEnd3());
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    Setting137Dialog.newInstance(ControlFragment.this, setting137).show(fragmentManager, "fragment_137_setting");
                } catch (Exception e) {

                    Snackbar.make(getActivity().findViewById(R.id.frame_content), getString(R.string.err_cmd), Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {

                Snackbar.make(getActivity().findViewById(R.id.frame_content), getString(R.string.err_device_has_disconnct), Snackbar.LENGTH_SHORT).show();
            }
        }, EduLearnAidConstants.BLE_READ_137_SETTING_CHARACTERISTIC_UUID);
    }

    /**
     * Menu command, sent with the shared listener like the other plain buttons.
     */
    @OnClick(R.id.ivMenu)
    public void onMenuClick() {

        PlayControlMenuReqCmd req = new PlayControlMenuReqCmd();
        sendCmd(bleOperationListener, req);

    }

    @OnClick(R.id.tv11)
    public void onTime() {

        // Calendar.MONTH is zero-based, hence the +1; for March it returns 2 and the command gets
        // 3. The fields come from the phone's default time zone.
        Calendar calendar = Calendar.getInstance();
        SetClockReqCmd req = new SetClockReqCmd(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND));

        // The time-sync listener is used instead of the shared one, so success shows a
        // confirmation dialog.
        sendCmd(bleTimeSyncListener, req);
    }

    /**
     * The dialog size comes from the two dimension resources. getActivity() must be non-null here,
     * which bleTimeSyncListener checks before calling.
     */
    private void showTimeSyncSucessDialog() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        int width = (int) getResources().getDimension(R.dimen.dialog_time_sync_width); //宽度固定
        int height = (int) getResources().getDimension(R.dimen.dialog_time_sync_height); //高度固定
        InformationDialog.newInstance(ControlFragment.this, width, height, getString(R.string.time_sync_success))
            .show(fragmentManager, FRAGMENT_TIME_SYNC);
    }

    /**
     * Reads the power-on timer characteristic and opens TimerDialog with the device's on/off flag,
     * hour and minute. The FRAGMENT_TIME_ON tag routes the dialog's result to the power-on branch
     * of onTimeSetup.
     */
    @OnClick(R.id.ivTimerOn)
    public void onTimerOn() {

        final Device device = EduLearnAidApplication.getCurrentDevice(getContext());
        if (device == null) {

            Snackbar.make(getActivity().findViewById(R.id.frame_content), getString(R.string.err_device_has_not_config), Snackbar.LENGTH_SHORT).show();
            return;
        }

        read(new BleOperationListener() {
            @Override
            public void onSuccess(byte[] response) {

                try {

                    PowerOnTimeSwitchReqCmd powerOnTimeSwitchReqCmd = (PowerOnTimeSwitchReqCmd)  EduLearnAidCmdFactory.buildCmd(response);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    TimerDialog.newInstance(ControlFragment.this, true, powerOnTimeSwitchReqCmd.isOpen(), powerOnTimeSwitchReqCmd.getHour(), powerOnTimeSwitchReqCmd.getMinute())
                            .show(fragmentManager, FRAGMENT_TIME_ON);
                } catch (Exception e) {

                    Snackbar.make(getActivity().findViewById(R.id.frame_content), getString(R.string.err_cmd), Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {

                Snackbar.make(getActivity().findViewById(R.id.frame_content), getString(R.string.err_device_has_disconnct), Snackbar.LENGTH_SHORT).show();
            }
        }, EduLearnAidConstants.BLE_READ_POWER_ON_TIMER_CHARACTERISTIC_UUID);
    }

    /**
     * The dialog opens only after the power-off characteristic read succeeds. Its values come from
     * the setting stored locally for the current device, which onTimeSetup writes.
     */
    @OnClick(R.id.ivTimerOff)
    public void timerOff() {

        final Device device = EduLearnAidApplication.getCurrentDevice(getContext());
        if (device == null) {

            Snackbar.make(getActivity().findViewById(R.id.frame_content), getString(R.string.err_device_has_not_config), Snackbar.LENGTH_SHORT).show();
            return;
        }

        read(new BleOperationListener() {
            @Override
            public void onSuccess(byte[] response) {

                try {

                    Device mDevice = EduLearnAidApplication.getCurrentDevice(getContext());
                    AppLocalDataSource dataSource = new AppLocalDataSource(getContext());
                    // Looked up by the current device's id. A null result means nothing has been
                    // saved for this device yet.
                    PowerOffTimerSetting powerOffTimerSetting = dataSource.getDevicePowerOffTimerSetting(mDevice.getId());
                    if (powerOffTimerSetting == null) {

                        // 无保存的设置时默认：当前小时的30分，开启
                        powerOffTimerSetting = new PowerOffTimerSetting();
                        // Worked default: opened at 09:12 the dialog shows 09:30, enabled; opened
                        // at 09:45 it also shows 09:30, because only the hour comes from the
                        // clock.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date());
                        powerOffTimerSetting.setHour(calendar.get(Calendar.HOUR_OF_DAY));
                        powerOffTimerSetting.setMinute(30);
                        powerOffTimerSetting.setIsEnable(true);
                    }

                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    // The FRAGMENT_TIME_OFF tag sends the dialog's result to the power-off branch
                    // of onTimeSetup. Any exception in this block is reported as a disconnection.
                    TimerDialog.newInstance(ControlFragment.this, true, powerOffTimerSetting.getIsEnable(), powerOffTimerSetting.getHour(), powerOffTimerSetting.getMinute())
                            .show(fragmentManager, FRAGMENT_TIME_OFF);
                } catch (Exception e) {

                    Snackbar.make(getActivity().findViewById(R.id.frame_content), getString(R.string.err_device_has_disconnct), Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {

                Snackbar.make(getActivity().findViewById(R.id.frame_content), getString(R.string.err_device_has_disconnct), Snackbar.LENGTH_SHORT).show();
            }
        }, EduLearnAidConstants.BLE_READ_POWER_OFF_TIMER_CHARACTERISTIC_UUID);

    }

    /**
     * Return command, sent with the shared listener like the other plain buttons.
     */
    @OnClick(R.id.iv11)
    public void onGoBackClick() {

        PlayControlReturnReqCmd req = new PlayControlReturnReqCmd();
        sendCmd(bleOperationListener, req);
    }

    @OnClick(R.id.etSearch)
    public void onSearchClick() {

        // Request code 1 is checked in onActivityResult, so the search result is only accepted
        // from this launch.
        Intent intent = SearchActivity.launchIntent(getContext());
        startActivityForResult(intent, ACTION_RESULT_SEARCH);
    }

    public final static int ACTION_RESULT_SEARCH = 1;  //搜索

    /**
     * Acts only on request code ACTION_RESULT_SEARCH with RESULT_OK. It then expects data to be
     * non-null and to carry a Content parcelable under "PARAM_CONTENT".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == ACTION_RESULT_SEARCH
                && resultCode == Activity.RESULT_OK) {

            playContent((Content) data.getParcelableExtra("PARAM_CONTENT"));
        }
    }

    /**
     * Sends through MainActivity.sendCmd instead of this fragment's sendCmd, so no listener
     * reports success or failure. The toast stays for 3000 ms.
     */
    private void playContent(Content content) {

        ChoiceContentReqCmd choiceContentReqCmd = new ChoiceContentReqCmd(content.getCode());
        ((MainActivity) getActivity()).sendCmd(choiceContentReqCmd);
        ToastUtil.showToast("指令发送，请稍等", 3 * 1000);
    }

    /**
     * Converts the confirmed dialog values into a write command with the same fields that
     * onABClick read: enable flag, content id, duration, start and end.
     */
    @Override
    public void onAbSetup(AbSetting abSetting) {

        PlayControlAbReqCmd playControlAbReqCmd = new PlayControlAbReqCmd(abSetting.getIsEnable(), abSetting.getContentId(),
                abSetting.getDuration(), abSetting.getStart(), abSetting.getEnd());
        sendCmd(bleOperationListener, playControlAbReqCmd);
    }

    /**
     * Each phase is copied into the command in order 1 to 3. All three ranges must be non-null,
     * because getStart and getEnd are called on them directly.
     */
    @Override
    public void on137Setup(boolean isEnable, Range phase1, Range phase2, Range phase3) {


        Choice137ReqCmd choice137ReqCmd = new Choice137ReqCmd(isEnable);
        choice137ReqCmd.setPhase1(phase1.getStart(), phase1.getEnd());
        choice137ReqCmd.setPhase2(phase2.getStart(), phase2.getEnd());
        choice137ReqCmd.setPhase3(phase3.getStart(), phase3.getEnd());

        sendCmd(bleOperationListener, choice137ReqCmd);
    }

    /**
     * Routes by dialog tag. The power-on values are only sent, since the next onTimerOn reads them
     * back from the device. The power-off values are sent and also saved locally, because timerOff
     * builds its dialog from that saved copy.
     */
    @Override
    public void onTimeSetup(String fragmentTag, boolean isEnable, int hour, int minite) {

        if  (FRAGMENT_TIME_ON.equals(fragmentTag)) {

            PowerOnTimeSwitchReqCmd powerOnTimeSwitchReqCmd = new PowerOnTimeSwitchReqCmd(isEnable, hour, minite);
            sendCmd(bleOperationListener, powerOnTimeSwitchReqCmd);
        } else {

            Device device = EduLearnAidApplication.getCurrentDevice(getContext());
            AppLocalDataSource dataSource = new AppLocalDataSource(getContext());
            PowerOffTimeSwitchReqCmd powerOffTimeSwitchReqCmd = new PowerOffTimeSwitchReqCmd(isEnable, hour, minite);
            sendCmd(bleOperationListener, powerOffTimeSwitchReqCmd);
            // The setting is stored right after sendCmd returns, without waiting for the send's
            // outcome. The current device must be non-null here for getId.
            dataSource.insertOrReplacePowerOffTimerSetting(new PowerOffTimerSetting(device.getId(), isEnable, hour, minite));
        }
    }

    /**
     * Connection-state changes and BLE errors are not handled by this fragment.
     */
    @Override
    public void onConnectionStateChange(RxBleConnection.RxBleConnectionState rxBleConnectionState) {

    }

    @Override
    public void onError(BleErrorType errorType, String errorMsg) {

    }

    @Override
    public void onNotificationReceived(EduLearnAidCmd cmd) {

        // Only a mode response reporting mode 5 triggers the dialog; other notifications are
        // ignored.
        if (CmdCode.PLAY_CONTROL_MODE_RESP.equals(cmd.getCmdCode())) {

            PlayControlModeResqCmd playControlModeResqCmd = (PlayControlModeResqCmd) cmd;
            if (5 == playControlModeResqCmd.getModel()) {
                // runOnUiThread moves the dialog onto the main thread, which fragment transactions
                // require. getActivity() must be non-null when the notification arrives.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        showBluetoothEnableDialog();
                    }
                });
            }
        }
    }

    /**
     * Shows an information dialog whose size comes from dimension resources, under the
     * FRAGMENT_BLUETOOTH_ENABLE tag.
     */
    private void showBluetoothEnableDialog() {

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        int width =(int) getResources().getDimension(R.dimen.dialog_bluetooth_enable_height) ; //宽度固定
        int height = (int) getResources().getDimension(R.dimen.dialog_bluetooth_enable_height) ; //高度固定
        InformationDialog.newInstance(ControlFragment.this, width, height, getString(R.string.bluetooth_enable))
                .show(fragmentManager, FRAGMENT_BLUETOOTH_ENABLE);
    }
}
