/*
 * Turns button presses and dialog results on a remote-control screen into command objects. It
 * sends them through the inherited sendCmd, mostly with bleOperationListener, which only logs
 * failures. The two seek buttons share one GestureDetector: each touch first records in
 * fastForward which button is in use, then a long press sends a down command and the release sends
 * the matching up command. Clock sync uses its own listener so that a success can show a dialog.
 * Results from the setup dialogs and the search screen become further commands, and device
 * notifications are checked for one mode response that opens a dialog.
 */
package com.lormetix.edulearnaid.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormetix.edulearnaid.EduLearnAidAppliction;
import com.lormetix.edulearnaid.MainActivity;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.ble.BleClient;
import com.lormetix.edulearnaid.ble.BleErrorType;
import com.lormetix.edulearnaid.ble.BleOperationListener;
import com.lormetix.edulearnaid.command.Choice137ReqCmd;
import com.lormetix.edulearnaid.command.ChoiceContentReqCmd;
import com.lormetix.edulearnaid.command.CmdCode;
import com.lormetix.edulearnaid.command.EduLearnAidCmd;
import com.lormetix.edulearnaid.command.PlayControlAbReqCmd;
import com.lormetix.edulearnaid.command.PlayControlFastDownReqCmd;
import com.lormetix.edulearnaid.command.PlayControlFastUpReqCmd;
import com.lormetix.edulearnaid.command.PlayControlLockReqCmd;
import com.lormetix.edulearnaid.command.PlayControlModeReqCmd;
import com.lormetix.edulearnaid.command.PlayControlModeResqCmd;
import com.lormetix.edulearnaid.command.PlayControlMuteReqCmd;
import com.lormetix.edulearnaid.command.PlayControlNextReqCmd;
import com.lormetix.edulearnaid.command.PlayControlPreReqCmd;
import com.lormetix.edulearnaid.command.PlayControlRepeatReqCmd;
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
import com.lormetix.edulearnaid.ui.control.AbSettingDialog;
import com.lormetix.edulearnaid.ui.control.InformationDialog;
import com.lormetix.edulearnaid.ui.control.Setting137Dialog;
import com.lormetix.edulearnaid.ui.control.TimerDialog;
import com.lormetix.edulearnaid.ui.widget.OperationFragment;
import com.lormetix.edulearnaid.ui.widget.TwoImageButton;
import com.polidea.rxandroidble.RxBleConnection;

import java.util.Calendar;
import java.util.Objects;

/**
 * Acts as the listener for the A-B, 137 and timer setup dialogs, and receives device events as a
 * BleClient. Of the BleClient callbacks, only onNotificationReceived does anything.
 */
public class ControlFragment extends OperationFragment implements AbSettingDialog.OnAbSetupListener, Setting137Dialog.On137SetupListener, TimerDialog.OnTimeSetupListener, BleClient {
    /**
     * Dialog tags. FRAGMENT_TIME_ON is also compared in onTimeSetup to tell the power-on timer
     * from the power-off one.
     */
    public static final String FRAGMENT_BLUETOOTH_ENABLE = "fragment_BLUETOOTH_ENABLE";
    public  static final String FRAGMENT_TIME_ON = "fragment_time_on";
    public  static final String FRAGMENT_TIME_OFF = "fragment_time_off";
    public  static final String FRAGMENT_TIME_SYNC = "fragment_time_sync";

    /**
     * Request code checked in onActivityResult. Only results that carry this code together with
     * RESULT_OK are played.
     */
    public static final int ACTION_RESULT_SEARCH = 1;

    /**
     * One detector is shared by both seek buttons and cannot tell them apart, so onLongPress
     * relies on fastForward, which the touched button sets.
     */
    private GestureDetector gestureDetector;

    // true while the fast-forward button is being touched, false for the fast-backward button
    private Boolean fastForward;

    @BindView(R.id.fastBackwardButton11)
    ImageButton slow11Btn;

    @BindView(R.id.fastForward44Button)
    ImageButton fast44Btn;

    @BindView(R.id.volumnButton10)
    TwoImageButton volumnBtn;

    @BindView(R.id.et101)
    TextView searchEdit;

    private static final String TAG = "ControlFragment";


    /**
     * Creates the fragment without an arguments bundle. All of its state is set up in
     * onCreateView.
     */
    public static ControlFragment newInstance() {
        ControlFragment fragment = new ControlFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_control_new, container, false);

        // Binds the @BindView fields. initButton below uses them, so it must run after this line.
        ButterKnife.bind(this, view);
        TextView textViewVersion = view.findViewById(R.id.tv104);
        Device device = EduLearnAidAppliction.getCurrentDevice(getContext());
        AppLocalDataSource appLocalDataSource = new AppLocalDataSource(getContext());
        // Looks up the stored model that matches the connected device's main and minor version. If
        // none is found, the version label keeps its layout text.
        DeviceModel deviceModel = appLocalDataSource.getDeviceModel(device.getMainVersion(), device.getMinorVersion());
        if (deviceModel != null) {
            // The shown main version is the stored one plus 2. For example, main 1 and minor 3
            // give 3.3 followed by .b.
            textViewVersion.setText("版本：" + (deviceModel.getMainVersion() + 2) + "." + deviceModel.getMinorVersion() + ".b");
        }

        ImageSpan imageSpan = new ImageSpan(getContext(), R.mipmap.search);
        SpannableString spannableString = new SpannableString(this.getText(R.string.search_hint));
        // The image replaces the first character of the hint, so the hint string needs at least
        // one character or setSpan throws.
        spannableString.setSpan(imageSpan,0,1,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        searchEdit.setHint(spannableString);
        initButton();

        return view;
    }


    private void initButton() {
        // Starts in the backward state until a button is touched.
        fastForward = false;
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A short tap only shows a hint toast. The touch listeners still send an up
                // command when it is released.
                Toast.makeText(getContext(), "请长按以快进或快退", Toast.LENGTH_SHORT).show();
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // fastForward was set by the button whose touch started this press, so the forward
                // button sends a fast-down command and the backward button a slow-down one.
                if(fastForward){
                    PlayControlFastDownReqCmd cmd = new PlayControlFastDownReqCmd();
                    sendCmd(bleOperationListener, cmd);
                }
                else
                {
                    PlayControlSlowDownReqCmd cmd = new PlayControlSlowDownReqCmd();
                    sendCmd(bleOperationListener, cmd);
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });

        // Each event first marks this as the backward button and then feeds the detector, which
        // may post a long press to onLongPress.
        slow11Btn.setOnTouchListener((view, event) -> {
            fastForward = false;
            gestureDetector.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // fastForward was set to false just above, so this listener always takes the
                // slow-up branch.
                if(fastForward){
                    PlayControlFastUpReqCmd cmd = new PlayControlFastUpReqCmd();
                    sendCmd(bleOperationListener, cmd);
                }
                else
                {
                    PlayControlSlowUpReqCmd cmd = new PlayControlSlowUpReqCmd();
                    sendCmd(bleOperationListener, cmd);
                }

            }
            // Returning false lets the button's own touch handling, such as its pressed state,
            // still run.
            return false;
        });
        fast44Btn.setOnTouchListener((view, event) -> {
            // Marks the forward button before the detector sees the event. A long press here sends
            // the fast-down command, and the release always takes the fast-up branch.
            fastForward = true;
            gestureDetector.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if(fastForward){
                    PlayControlFastUpReqCmd cmd = new PlayControlFastUpReqCmd();
                    sendCmd(bleOperationListener, cmd);
                }
                else
                {
                    PlayControlSlowUpReqCmd cmd = new PlayControlSlowUpReqCmd();
                    sendCmd(bleOperationListener, cmd);
                }
            }
            return false;
        });

        // Two-part volume control: the first part raises the volume and the second lowers it, each
        // sent on release only. The down callbacks do nothing.
        volumnBtn.setBackgroundRecId(R.drawable.volumn);
        volumnBtn.setBackgroundPressedRecId(R.drawable.volumn_pressed);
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
     * These four send the same fast and slow down/up commands as the long-press flow, one command
     * per call.
     */
    public void clickFistActionDown()
    {
        PlayControlFastDownReqCmd cmd = new PlayControlFastDownReqCmd();
        sendCmd(bleOperationListener, cmd);
    }
    public void clickFistActionUp()
    {
        PlayControlFastUpReqCmd cmd = new PlayControlFastUpReqCmd();
        sendCmd(bleOperationListener, cmd);
    }
    public void clickSecondActionDown()
    {
        PlayControlSlowDownReqCmd cmd = new PlayControlSlowDownReqCmd();
        sendCmd(bleOperationListener, cmd);
    }
    public void clickSecondActionUp()
    {
        PlayControlSlowUpReqCmd cmd = new PlayControlSlowUpReqCmd();
        sendCmd(bleOperationListener, cmd);
    }


    /**
     * Throws NullPointerException if the fragment is no longer attached, and ClassCastException if
     * its host is not MainActivity.
     */
    public void navigateToDigitChoice() {
        MainActivity activity = (MainActivity) this.getActivity();
        Objects.requireNonNull(activity).navigateToDigitChoice();
    }

    public void onScan()
    {
    }

    /**
     * Each handler from here to onRepeatClick builds a request command with no arguments and sends
     * it with bleOperationListener, so only failures are reported, and only by logging.
     */
    public void onStandbyClick() {
        PlayControlStandyReqCmd cmd = new PlayControlStandyReqCmd();
        sendCmd(bleOperationListener, cmd);
    }

    public void onModelick() {
        PlayControlModeReqCmd cmd = new PlayControlModeReqCmd();
        sendCmd(bleOperationListener, cmd);
    }

    public void onLockClick() {
        PlayControlLockReqCmd cmd = new PlayControlLockReqCmd();

        sendCmd(bleOperationListener, cmd);
    }

    public void onMuteClick() {
        PlayControlMuteReqCmd cmd = new PlayControlMuteReqCmd();

        sendCmd(bleOperationListener, cmd);
    }

    private void onVolumnDownClick() {
        PlayControlVolDownReqCmd cmd = new PlayControlVolDownReqCmd();

        sendCmd(bleOperationListener, cmd);
    }

    private void onVolumnUpClick() {
        PlayControlVolUpReqCmd cmd = new PlayControlVolUpReqCmd();

        sendCmd(bleOperationListener, cmd);
    }

    public void onNext() {
        PlayControlNextReqCmd cmd = new PlayControlNextReqCmd();

        sendCmd(bleOperationListener, cmd);
    }


    public void onPrevious() {
        PlayControlPreReqCmd cmd = new PlayControlPreReqCmd();

        sendCmd(bleOperationListener, cmd);
    }

    public void onPlayPauseClick() {
        PlayPauseReqCmd cmd = new PlayPauseReqCmd();
        sendCmd(bleOperationListener, cmd);
    }

    public void onRepeatClick() {
        PlayControlRepeatReqCmd cmd = new PlayControlRepeatReqCmd();
        sendCmd(bleOperationListener, cmd);
    }

    public void onTime() {
        // Calendar months start at 0, so 1 is added: March reads as 2 and is sent as 3.
        // HOUR_OF_DAY gives the hour on a 24-hour clock.
        Calendar calendar = Calendar.getInstance();
        SetClockReqCmd cmd = new SetClockReqCmd(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DATE),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND)
        );

        // Uses bleTimeSyncListener instead of bleOperationListener so that a successful reply
        // shows the sync dialog.
        sendCmd(bleTimeSyncListener, cmd);
    }

    /**
     * Shared listener for most commands. Success is ignored. A failure is logged here and, while
     * the fragment is attached to an activity, logged again in showInformation.
     */
    BleOperationListener bleOperationListener = new BleOperationListener() {
        @Override
        public void onSuccess(byte[] result) {
        }

        @Override
        public void onFailure(Throwable throwable) {
            Log.e(TAG, "发送命令设备失败", throwable);

            if (getActivity() != null) {
                showInformation(throwable);
            }
        }
    };


    BleOperationListener bleTimeSyncListener = new BleOperationListener() {
        @Override
        public void onSuccess(byte[] result) {
            // The dialog needs resources and a fragment manager, so it is shown only while the
            // fragment is attached.
            if (getActivity() != null) {
                showTimeSyncSucesedDialog();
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

    private void showTimeSyncSucesedDialog() {
        // Width and height come from dimension resources and are cast to int, which drops any
        // fractional pixels.
        InformationDialog dialogFragment = InformationDialog.newInstance(this, (int) getResources().getDimension(R.dimen.dialog_time_sync_width), (int) getResources().getDimension(R.dimen.dialog_time_sync_height), getString(R.string.time_sync_success));
        dialogFragment.show(getFragmentManager(), FRAGMENT_TIME_SYNC);
    }

    @Override
    public void onError(BleErrorType type, String message) {

    }

    @Override
    public void onConnectionStateChange(RxBleConnection.RxBleConnectionState rxBleConnectionState) {

    }

    @Override
    public void onNotificationReceived(EduLearnAidCmd cmd) {
        // The code check runs first, so the cast is applied only to mode responses. A model value
        // of 5 is what opens the dialog.
        if (CmdCode.PLAY_CONTROL_MODE_RESP.equals(cmd.getCmdCode()) && 5 == ((PlayControlModeResqCmd) cmd).getModel()) {
            // Posted to the UI thread because the dialog must be shown there, and the thread this
            // callback runs on is not assumed.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showBluetoothEnableDialog();
                }
            });
        }
    }

    private void showBluetoothEnableDialog() {
        // Uses the activity's support fragment manager, while the time-sync dialog uses this
        // fragment's own manager.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        InformationDialog dialogFragment = InformationDialog.newInstance(this, (int) getResources().getDimension(R.dimen.dialog_bluetooth_enable_height),(int) getResources().getDimension(R.dimen.dialog_bluetooth_enable_height), getString(R.string.bluetooth_enable));
        dialogFragment.show(fm, FRAGMENT_BLUETOOTH_ENABLE);
    }

    /**
     * Only logs; nothing is shown to the user.
     */
    private void showInformation(Throwable throwable) {
        Log.e(TAG, "发送错误", throwable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == ACTION_RESULT_SEARCH && resultCode == Activity.RESULT_OK) {
            // Reads the chosen Content from the PARAM_CONTENT extra. A null data intent would
            // throw here.
            Content content = data.getParcelableExtra("PARAM_CONTENT");
            palyContent(content);
        }
    }

    private void palyContent(Content content) {
        ChoiceContentReqCmd cmd = new ChoiceContentReqCmd(content.getCode());
        MainActivity mainActivity = (MainActivity)getActivity();
        // Sent through the activity's sendCmd without bleOperationListener, so this fragment gets
        // no result callback.
        mainActivity.sendCmd(cmd);
    }

    @Override
    public void onAbSetup(AbSetting abSetting) {
        // Copies the enable flag, content id, duration and the start and end points into the A-B
        // command, in that argument order.
        PlayControlAbReqCmd cmd = new PlayControlAbReqCmd(abSetting.getIsEnable(), abSetting.getContentId(), abSetting.getDuration(), abSetting.getStart(), abSetting.getEnd());

        sendCmd(bleOperationListener, cmd);
    }

    @Override
    public void on137Setup(boolean isEnable, Range aRange, Range bRange, Range cRange) {
        // Ranges a, b and c become phases 1, 2 and 3 in that order.
        Choice137ReqCmd cmd = new Choice137ReqCmd(isEnable);

        cmd.setPhase1(aRange.getStart(), aRange.getEnd());
        cmd.setPhase2(bRange.getStart(), bRange.getEnd());
        cmd.setPhase3(cRange.getStart(), cRange.getEnd());

        sendCmd(bleOperationListener, cmd);
    }

    @Override
    public void onTimeSetup(String tag, boolean isEnable, int hour, int minute) {
        // Only FRAGMENT_TIME_ON selects the power-on timer. Any other tag, including
        // FRAGMENT_TIME_OFF and null, is treated as power-off.
        if (FRAGMENT_TIME_ON.equals(tag)) {
            PowerOnTimeSwitchReqCmd cmd = new PowerOnTimeSwitchReqCmd(isEnable, hour, minute);

            sendCmd(bleOperationListener, cmd);
        } else {
            Device device = EduLearnAidAppliction.getCurrentDevice(getContext());
            AppLocalDataSource appLocalDataSource = new AppLocalDataSource(getContext());

            PowerOffTimeSwitchReqCmd cmd = new PowerOffTimeSwitchReqCmd(isEnable, hour, minute);

            sendCmd(bleOperationListener, cmd);

            // Only the power-off timer is saved locally, keyed by the current device id. It is
            // written right after sendCmd rather than from a success callback.
            PowerOffTimerSetting powerOffTimerSetting = new PowerOffTimerSetting(device.getId(), isEnable, hour, minute);

            appLocalDataSource.insertOrReplacePowerOffTimerSetting(powerOffTimerSetting);
        }


    }


}
