/*
 * Drives a remote-control screen for a connected learning device over Bluetooth LE. Most buttons
 * build a fresh request command and pass it to sendCmd with one shared listener that only logs
 * failures. The A-B repeat, 137 and timer buttons work differently: they first read a
 * characteristic, decode the returned bytes through EduLearnAidCmdFactory, and open a dialog
 * filled in from them. Those dialogs call back into onAbSetup, on137Setup or onTimeSetup, which
 * turn the edited values into new commands. The current device and its model are looked up on
 * creation and again on each resume, and they decide the version label and whether two panels are
 * shown.
 */
package com.lormetix.edulearnaid.ui.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormetix.edulearnaid.EduLearnAidAppliction;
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
import com.lormetix.edulearnaid.model.AbSetting;
import com.lormetix.edulearnaid.model.Content;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.model.DeviceModel;
import com.lormetix.edulearnaid.model.PowerOffTimerSetting;
import com.lormetix.edulearnaid.model.Range;
import com.lormetix.edulearnaid.model.Setting137;
import com.lormetix.edulearnaid.ui.home.SearchActivity;
import com.lormetix.edulearnaid.ui.widget.OperationFragment;
import com.lormetix.edulearnaid.ui.widget.TwoImageButton;
import com.google.android.material.snackbar.Snackbar;
import com.polidea.rxandroidble.RxBleConnection;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public class ControlFragment extends OperationFragment implements AbSettingDialog.OnAbSetupListener,
        Setting137Dialog.On137SetupListener,
        TimerDialog.OnTimeSetupListener,  BleClient {
    /**
     * Request code for the search screen; onActivityResult acts only on results that carry this
     * code.
     */
    public static final int ACTION_RESULT_SEARCH = 1;
    private static final String TAG = "ControlFragment";
    /**
     * Tags under which dialogs are shown. onTimeSetup compares the tag it receives with
     * FRAGMENT_TIME_ON to choose between the power-on and power-off commands.
     */
    public static final String FRAGMENT_TIME_SYNC = "fragment_time_sync";
    public static final String FRAGMENT_TIME_ON = "fragment_time_on";
    public static final String FRAGMENT_TIME_OFF = "fragment_time_off";
    /**
     * Bound by ButterKnife in onCreateView, so these fields stay null until that bind has run.
     */
    @BindView(R.id.previous_next_btn)
    TwoImageButton previousNextBtn;
    @BindView(R.id.fast_slow_btn)
    TwoImageButton fastSlowBtn;
    @BindView(R.id.volumn_btn)
    TwoImageButton volumnBtn;
    /**
     * Hidden together with lc1005 by setHideBambooView when the current device's model name starts
     * with "A50".
     */
    @BindView(R.id.lc1004)
    LinearLayout lc1004;
    @BindView(R.id.lc1005)
    FrameLayout lc1005;

    @BindView(R.id.et_search)
    TextView searchEdit;
    /**
     * Looked up by id rather than bound, and only written when a device model is found.
     */
    private TextView textViewVersion;
    private View view;
    /**
     * Model record looked up in local storage by the current device's main and minor version. It
     * is null when no device is set or no record matches, and in that case the version label is
     * not written.
     */
    private DeviceModel deviceModel;
    /**
     * Shared listener for fire-and-forget commands. Success bytes are ignored. A failure is always
     * logged, but it is passed on only while the fragment is attached, because getActivity returns
     * null after detach.
     */
    BleOperationListener bleOperationListener = new BleOperationListener() {
        @SuppressLint("LongLogTag")
        @Override
        public void onSuccess(byte[] bytes) {
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onFailure(Throwable throwable) {
            Log.e("ControlFragment", "发送命令设备失败", throwable);
            if (getActivity() != null) {
                showInformation(throwable);
            }
        }
    };
    /**
     * Used only by onTime, so that a successful clock write is confirmed with a dialog. Failures
     * are handled the same way as in the shared listener.
     */
    BleOperationListener bleTimeSyncListener = new BleOperationListener() {
        @SuppressLint("LongLogTag")
        @Override
        public void onSuccess(byte[] bytes) {
            if (getActivity() != null) {
                showTimeSyncSucessDialog();
            }
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onFailure(Throwable throwable) {
            Log.e("ControlFragment", "发送命令设备失败", throwable);
            if (getActivity() != null) {
                showInformation(throwable);
            }
        }
    };

    /**
     * Reports a failure by logging the throwable only; no view is touched here.
     */
    private void showInformation(Throwable throwable) {
        Log.e("ControlFragment", "发送错误", throwable);
    }

    /**
     * No arguments bundle is set, because all state is loaded from the application and local
     * storage in onCreateView.
     */
    public static ControlFragment newInstance() {
        ControlFragment fragment = new ControlFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept in a field because setHideBambooView later looks panels up through
        // it.
        view = inflater.inflate(R.layout.fragment_control, container, false);
        // The bind has to come before initButton and the hint setup, since both use bound fields.
        ButterKnife.bind(this, view);
        textViewVersion = view.findViewById(R.id.tv104);
        Device device = EduLearnAidAppliction.getCurrentDevice(getContext());
        AppLocalDataSource appLocalDataSource = new AppLocalDataSource(getContext());
        // A null device skips the storage lookup. A device whose version pair has no stored model
        // also leaves deviceModel null.
        deviceModel = device == null ? null : appLocalDataSource.getDeviceModel(device.getMainVersion(), device.getMinorVersion());
        // Adds 2 to the main version, so a model with main version 1 and minor version 3 gives the
        // label 版本：3.3.b.
        if (deviceModel != null)
            textViewVersion.setText("版本：" + (deviceModel.getMainVersion() + 2) + "." + deviceModel.getMinorVersion() + ".b");
        // The span covers characters 0 to 1, so the first character of the search hint is drawn as
        // the search icon. The hint text must have at least one character, or setSpan throws.
        ImageSpan imageSpan = new ImageSpan(getContext(), R.mipmap.search);
        SpannableString spannableString = new SpannableString(getText(R.string.search_hint));
        spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        searchEdit.setHint(spannableString);
        initButton();
        // The device is read again here. For a model name starting with "A50", both lc panels are
        // removed from the layout.
        Device device1 = EduLearnAidAppliction.getCurrentDevice(getContext());
        if(device1 != null && device1.getModelName().startsWith("A50")){
            setHideBambooView();
        }
        return view;
    }

    /**
     * Wires the three two-part buttons. Each TwoImageButton reports press and release separately
     * for its first and second half. Previous/next and volume act only on release, while fast/slow
     * sends its own command on both press and release of each half.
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
            public void clickFistActionUp() {
                onPreviousClick();
            }

            @Override
            public void clickSecondActionDown() {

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
                // Press and release of the first half each send a command, so the device gets one
                // command when the touch starts and another when it ends.
                PlayControlFastDownReqCmd playControlFastDownReqCmd = new PlayControlFastDownReqCmd();
                sendCmd(bleOperationListener, playControlFastDownReqCmd);
            }

            @Override
            public void clickFistActionUp() {
                PlayControlFastUpReqCmd playControlFastUpReqCmd = new PlayControlFastUpReqCmd();
                sendCmd(bleOperationListener, playControlFastUpReqCmd);
            }

            @Override
            public void clickSecondActionDown() {
                // The second half follows the same press/release pairing, using the slow commands.
                PlayControlSlowDownReqCmd playControlSlowDownReqCmd = new PlayControlSlowDownReqCmd();
                sendCmd(bleOperationListener, playControlSlowDownReqCmd);
            }

            @Override
            public void clickSecondActionUp() {
                PlayControlSlowUpReqCmd playControlSlowUpReqCmd = new PlayControlSlowUpReqCmd();
                sendCmd(bleOperationListener, playControlSlowUpReqCmd);
            }
        });

        volumnBtn.setBackgroundRecId(R.drawable.volumn);
        volumnBtn.setBackgroundPressedRecId(R.drawable.volumn_pressed);
        // Laid out horizontally, unlike the other two buttons. The first half raises the volume
        // and the second half lowers it, both only on release.
        volumnBtn.setOrientation(LinearLayout.HORIZONTAL);
        volumnBtn.setButtonClickListener(new TwoImageButton.ButtonClickListener() {
            @Override
            public void clickFistActionDown() {

            }

            @Override
            public void clickFistActionUp() {
                onVolumnUpClick();
            }

            @Override
            public void clickSecondActionDown() {

            }

            @Override
            public void clickSecondActionUp() {
                onVolumnDownClick();
            }
        });
    }

    /**
     * Only a current device whose name starts with "B" leads to the digit choice screen; for any
     * other device nothing happens. The current device is not null-checked here, so one must be
     * set.
     */
    public void navigateToDigitChoice() {
        if (EduLearnAidAppliction.getCurrentDevice(getActivity()).getName().startsWith("B")) {
            MainActivity mainActivity = (MainActivity) getActivity();
            Objects.requireNonNull(mainActivity).navigateToDigitChoice();
        }
    }

    /**
     * Casts the host to MainActivity, so this fragment has to be hosted by it. It then hands off
     * to the activity's QR screen.
     */
    public void onScan() {
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.inQrActivity();
    }

    /**
     * This handler and the similar ones below each build a new command and send it with the shared
     * listener. A success is not shown to the user, and a failure is only logged.
     */
    public void onStandbyClick() {
        PlayControlStandyReqCmd playControlStandyReqCmd = new PlayControlStandyReqCmd();
        sendCmd(bleOperationListener, playControlStandyReqCmd);
    }

    /**
     * Navigation only; no command is sent to the device.
     */
    public void onCaptionClick() {
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.navigateToPlay();
    }

    public void onModeClick() {
        PlayControlModeReqCmd playControlModeReqCmd = new PlayControlModeReqCmd();
        sendCmd(bleOperationListener, playControlModeReqCmd);
    }

    public void onLockClick() {
        PlayControlLockReqCmd playControlLockReqCmd = new PlayControlLockReqCmd();
        sendCmd(bleOperationListener, playControlLockReqCmd);
    }

    public void onMuteClick() {
        PlayControlMuteReqCmd playControlMuteReqCmd = new PlayControlMuteReqCmd();
        sendCmd(bleOperationListener, playControlMuteReqCmd);
    }

    /**
     * Private because it is reached only through the volumnBtn callbacks.
     */
    private void onVolumnDownClick() {
        PlayControlVolDownReqCmd playControlVolDownReqCmd = new PlayControlVolDownReqCmd();
        sendCmd(bleOperationListener, playControlVolDownReqCmd);
    }

    private void onVolumnUpClick() {
        PlayControlVolUpReqCmd playControlVolUpReqCmd = new PlayControlVolUpReqCmd();
        sendCmd(bleOperationListener, playControlVolUpReqCmd);
    }

    private void onNextClick() {
        PlayControlNextReqCmd playControlNextReqCmd = new PlayControlNextReqCmd();
        sendCmd(bleOperationListener, playControlNextReqCmd);
    }

    public void onPreviousClick() {
        PlayControlPreReqCmd playControlPreReqCmd = new PlayControlPreReqCmd();
        sendCmd(bleOperationListener, playControlPreReqCmd);
    }

    public void onPlayPauseClick() {
        PlayPauseReqCmd playPauseReqCmd = new PlayPauseReqCmd();
        sendCmd(bleOperationListener, playPauseReqCmd);
    }

    public void onRepeatClick() {
        PlayControlRepeatReqCmd playControlRepeatReqCmd = new PlayControlRepeatReqCmd();
        sendCmd(bleOperationListener, playControlRepeatReqCmd);
    }

    /**
     * Device and model are read again on every resume, because the current device may have changed
     * while this screen was hidden. The lookup runs before super.onResume.
     */
    @Override
    public void onResume() {
        Device device = EduLearnAidAppliction.getCurrentDevice(getContext());
        AppLocalDataSource appLocalDataSource = new AppLocalDataSource(getContext());
        deviceModel = device == null ? null : appLocalDataSource.getDeviceModel(device.getMainVersion(), device.getMinorVersion());
        super.onResume();
        // The label is updated only when a model is found; otherwise the earlier text stays.
        if (deviceModel != null)
            textViewVersion.setText("版本：" + (deviceModel.getMainVersion() + 2) + "." + deviceModel.getMinorVersion() + ".b");
    }

    /**
     * Reads the device's stored A-B setting before any edit. With no current device, a snackbar
     * reports that none is configured and nothing is read.
     */
    public void onABClick() {
        Device device = EduLearnAidAppliction.getCurrentDevice(getContext());
        if (device == null) {
            Snackbar.make(getActivity().findViewById(R.id.frame_content), getString(R.string.err_device_has_not_config), Snackbar.LENGTH_SHORT).show();
        } else {
            read(new BleOperationListener() {
                @SuppressLint("LongLogTag")
                @Override
                public void onSuccess(byte[] bytes) {
                    try {
                        // The factory decodes the raw bytes. A parse error or a cast to the wrong
                        // command type lands in the catch and shows the command-error snackbar.
                        PlayControlAbReqCmd cmd = (PlayControlAbReqCmd) EduLearnAidCmdFactory.buildCmd(bytes);
                        // An end of 0 is replaced by the duration: with duration 240 and end 0 the
                        // dialog opens with end 240, while an end of 90 is kept as 90.
                        int end = cmd.getEnd() == 0 ? cmd.getDuration() : cmd.getEnd();
                        AbSetting abSetting = new AbSetting(device.getId(), cmd.isOpen(), cmd.getContentId(), cmd.getDuration(), cmd.getStart(), end);
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        // The dialog gets this fragment as its listener and reports back through
                        // onAbSetup.
                        AbSettingDialog.newInstance(ControlFragment.this, abSetting).show(fm, "fragment_ab_setting");
                    } catch (Exception e) {
                        Snackbar.make(getActivity().findViewById(R.id.frame_content), getString(R.string.err_cmd), Snackbar.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // Any read failure shows the disconnected message, whatever its cause.
                    Snackbar.make(getActivity().findViewById(R.id.frame_content), getString(R.string.err_device_has_disconnct), Snackbar.LENGTH_SHORT).show();
                }
            }, EduLearnAidConstants.BLE_READ_AB_SETTING_CHARACTERISTIC_UUID);
        }
    }

    /**
     * Follows the same read, decode and dialog flow as onABClick, but for the three-range 137
     * setting. The dialog answers through on137Setup.
     */
    public void onSetting137Click() {
        Device device = EduLearnAidAppliction.getCurrentDevice(getContext());
        if (device == null) {
            Snackbar.make(getActivity().findViewById(R.id.frame_content), getString(R.string.err_device_has_not_config), Snackbar.LENGTH_SHORT).show();
        } else {
            read(new BleOperationListener() {
                @SuppressLint("LongLogTag")
                @Override
                public void onSuccess(byte[] bytes) {
                    try {

                        Choice137ReqCmd cmd = (Choice137ReqCmd) EduLearnAidCmdFactory.buildCmd(bytes);
                        // The three start/end pairs are copied in order, together with the open
                        // flag and the device id.
                        Setting137 setting137 = new Setting137(device.getId(), cmd.isOpen(), cmd.getStart1(), cmd.getEnd1(), cmd.getStart2(),
                                cmd.getEnd2(), cmd.getStart3(), cmd.getEnd3());
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        Setting137Dialog.newInstance(ControlFragment.this, setting137).show(fm, "fragment_137_setting");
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
    }

    public void onMenuClick() {
        PlayControlMenuReqCmd playControlMenuReqCmd = new PlayControlMenuReqCmd();
        sendCmd(bleOperationListener, playControlMenuReqCmd);
    }

    /**
     * Sends the phone's local date and time. Calendar.MONTH counts from zero, so the +1 maps, for
     * example, March (2) to 3, and months go out as 1 to 12.
     */
    public void onTime() {
        Calendar calendar = Calendar.getInstance();
        SetClockReqCmd setClockReqCmd = new SetClockReqCmd(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
        // Uses the time-sync listener so that a success shows the confirmation dialog.
        sendCmd(bleTimeSyncListener, setClockReqCmd);
    }

    // 显示同步成功的对话框
    private void showTimeSyncSucessDialog() {
        // Called only from the time-sync listener after its getActivity null check.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        InformationDialog.newInstance(this,
                (int) getResources().getDimension(R.dimen.dialog_time_sync_width),
                (int) getResources().getDimension(R.dimen.dialog_time_sync_height),
                getString(R.string.time_sync_success)).show(fm, FRAGMENT_TIME_SYNC);
    }

    /**
     * Reads the device's power-on timer to fill the dialog. The result comes back through
     * onTimeSetup under the FRAGMENT_TIME_ON tag.
     */
    public void onTimerOn() {
        Device device = EduLearnAidAppliction.getCurrentDevice(getContext());
        if (device == null) {
            Snackbar.make(getActivity().findViewById(R.id.frame_content), getString(R.string.err_device_has_not_config), Snackbar.LENGTH_SHORT).show();
        } else {
            read(new BleOperationListener() {
                @SuppressLint("LongLogTag")
                @Override
                public void onSuccess(byte[] bytes) {
                    try {
                        PowerOnTimeSwitchReqCmd powerOnTimeSwitchReqCmd = (PowerOnTimeSwitchReqCmd) EduLearnAidCmdFactory.buildCmd(bytes);
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        TimerDialog.newInstance(ControlFragment.this, true,
                                powerOnTimeSwitchReqCmd.isOpen(), powerOnTimeSwitchReqCmd.getHour(), powerOnTimeSwitchReqCmd.getMinute()).show(fm, FRAGMENT_TIME_ON);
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

    }

    /**
     * Opens the power-off timer dialog. A characteristic read must succeed first, but its bytes
     * are not decoded: the values come from the setting stored locally for the current device.
     */
    public void timerOff() {
        Device device = EduLearnAidAppliction.getCurrentDevice(getContext());
        if (device == null) {
            Snackbar.make(getActivity().findViewById(R.id.frame_content), getString(R.string.err_device_has_not_config), Snackbar.LENGTH_SHORT).show();
            return;
        }
        read(new BleOperationListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(byte[] bytes) {
                PowerOffTimerSetting powerOffTimerSetting = null;
                try {
                    Device device = EduLearnAidAppliction.getCurrentDevice(getContext());
                    AppLocalDataSource appLocalDataSource = new AppLocalDataSource(getContext());
                    powerOffTimerSetting = appLocalDataSource.getDevicePowerOffTimerSetting(device.getId());
                    // When nothing is stored, the default is enabled with the current hour and
                    // minute 30. Opening at 14:05 or at 14:50 both show 14:30.
                    if (powerOffTimerSetting == null) {
                        powerOffTimerSetting = new PowerOffTimerSetting();
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date());
                        powerOffTimerSetting.setHour(calendar.get(Calendar.HOUR_OF_DAY));
                        powerOffTimerSetting.setMinute(30);
                        powerOffTimerSetting.setIsEnable(true);
                    }
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    TimerDialog.newInstance(ControlFragment.this, true, powerOffTimerSetting.getIsEnable(),
                            powerOffTimerSetting.getHour(), powerOffTimerSetting.getMinute()).show(fm, FRAGMENT_TIME_OFF);
                } catch (Exception e) {
                    // Any exception here, including one from local storage, shows the disconnected
                    // message.
                    Snackbar.make(getActivity().findViewById(R.id.frame_content), getString(R.string.err_device_has_disconnct), Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Snackbar.make(getActivity().findViewById(R.id.frame_content), getString(R.string.err_device_has_disconnct), Snackbar.LENGTH_SHORT).show();
            }
        }, EduLearnAidConstants.BLE_READ_POWER_OFF_TIMER_CHARACTERISTIC_UUID);
    }

    public void onGoBackClick() {
        PlayControlReturnReqCmd playControlReturnReqCmd = new PlayControlReturnReqCmd();
        sendCmd(bleOperationListener, playControlReturnReqCmd);
    }

    /**
     * The picked content comes back through onActivityResult with ACTION_RESULT_SEARCH.
     */
    public void onSearchClick() {
        Intent intent = SearchActivity.launchIntent(getContext());
        startActivityForResult(intent, ACTION_RESULT_SEARCH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled results and other request codes are ignored, so the intent extra is read only
        // on RESULT_OK.
        if (requestCode == ACTION_RESULT_SEARCH && resultCode == Activity.RESULT_OK) {
            Content content = intent.getParcelableExtra("PARAM_CONTENT");
            playContent(content);
        }
    }

    /**
     * Sends the selection through MainActivity.sendCmd instead of the fragment's sendCmd, so no
     * listener from this class sees the outcome.
     */
    private void playContent(Content content) {
        ChoiceContentReqCmd choiceContentReqCmd = new ChoiceContentReqCmd(content.getCode());
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.sendCmd(choiceContentReqCmd);
    }

    @Override
    public void onAbSetup(AbSetting abSetting) {
        // Copies the enable flag, content id, duration and start/end from the dialog's setting
        // into one command.
        PlayControlAbReqCmd playControlAbReqCmd = new PlayControlAbReqCmd(abSetting.getIsEnable(), abSetting.getContentId(),
                abSetting.getDuration(), abSetting.getStart(), abSetting.getEnd());
        sendCmd(bleOperationListener, playControlAbReqCmd);
    }

    @Override
    public void on137Setup(boolean isEnabled, Range range, Range range2, Range range3) {
        Choice137ReqCmd choice137ReqCmd = new Choice137ReqCmd(isEnabled);
        choice137ReqCmd.setPhase1(range.getStart(), range.getEnd());
        choice137ReqCmd.setPhase2(range2.getStart(), range2.getEnd());
        choice137ReqCmd.setPhase3(range3.getStart(), range3.getEnd());
        sendCmd(bleOperationListener, choice137ReqCmd);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onTimeSetup(String tag, boolean isEnable, int hour, int minute) {
        // Any tag other than FRAGMENT_TIME_ON, including FRAGMENT_TIME_OFF, takes the power-off
        // branch.
        if (FRAGMENT_TIME_ON.equals(tag)) {
            PowerOnTimeSwitchReqCmd powerOnTimeSwitchReqCmd = new PowerOnTimeSwitchReqCmd(isEnable, hour, minute);
            sendCmd(bleOperationListener, powerOnTimeSwitchReqCmd);
        } else {
            Device device = EduLearnAidAppliction.getCurrentDevice(getContext());
            AppLocalDataSource appLocalDataSource = new AppLocalDataSource(getContext());
            // For power-off, the command is sent and the same values are saved locally under the
            // device id, replacing any earlier record. timerOff fills its dialog from that record.
            // The save does not wait for the send to succeed.
            PowerOffTimeSwitchReqCmd powerOffTimeSwitchReqCmd = new PowerOffTimeSwitchReqCmd(isEnable, hour, minute);
            sendCmd(bleOperationListener, powerOffTimeSwitchReqCmd);
            PowerOffTimerSetting powerOffTimerSetting = new PowerOffTimerSetting(device.getId(), isEnable, hour, minute);
            appLocalDataSource.insertOrReplacePowerOffTimerSetting(powerOffTimerSetting);
        }
    }

    /**
     * Tag under which the Bluetooth prompt dialog is shown.
     */
    public static final String FRAGMENT_BLUETOOTH_ENABLE = "fragment_BLUETOOTH_ENABLE";

    /**
     * Only mode responses are examined, and only a model value of 5 shows the Bluetooth prompt;
     * every other notification is ignored.
     */
    @Override
    public void onNotificationReceived(EduLearnAidCmd eduLearnAidCmd) {
        if (CmdCode.PLAY_CONTROL_MODE_RESP.equals(eduLearnAidCmd.getCmdCode())) {
            PlayControlModeResqCmd playControlModeResqCmd = (PlayControlModeResqCmd) eduLearnAidCmd;
            if (5 == playControlModeResqCmd.getModel()) {
                // The dialog is posted with runOnUiThread so that the fragment transaction runs on
                // the main thread.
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
     * Looks the panels up through the saved root view, so onCreateView must have run first.
     */
    public void setHideBambooView(){
        view.findViewById(R.id.lc1004).setVisibility(View.GONE);
        view.findViewById(R.id.lc1005).setVisibility(View.GONE);
    }

    private void showBluetoothEnableDialog() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // The dialog size comes from dimension resources, converted to whole pixels by truncation.
        InformationDialog.newInstance(this,
                (int) getResources().getDimension(R.dimen.dialog_bluetooth_enable_height),
                (int) getResources().getDimension(R.dimen.dialog_bluetooth_enable_height),
                getString(R.string.bluetooth_enable)).show(fm, FRAGMENT_BLUETOOTH_ENABLE);
    }

    /**
     * This screen accepts BLE errors and connection state changes without acting on them.
     */
    @Override
    public void onError(BleErrorType errorType, String msg) {

    }

    @Override
    public void onConnectionStateChange(RxBleConnection.RxBleConnectionState newState) {

    }
}
