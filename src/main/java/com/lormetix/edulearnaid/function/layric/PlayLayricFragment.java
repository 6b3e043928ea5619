/*
 * Shows the lyrics of whatever the connected device is playing and follows its progress.
 * setPlayLyricState(true) loads the current device and data source, keeps the screen on and starts
 * a PlayStatusSynchronizer. Play-sync responses then arrive through onNotificationReceived and
 * pass through refreshLyric to onPlayStatusChange. That method loads the lyric file when the
 * content code changes and otherwise only moves the lyric position. The font size and background
 * come from the saved PlaySetting at creation, and later from the two setting dialogs, which call
 * back into this fragment.
 */
package com.lormetix.edulearnaid.function.layric;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.lormetix.edulearnaid.EduLearnAidApplication;
import com.lormetix.edulearnaid.MainActivity;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.ble.BleClient;
import com.lormetix.edulearnaid.ble.BleErrorType;
import com.lormetix.edulearnaid.command.CmdCode;
import com.lormetix.edulearnaid.command.EduLearnAidCmd;
import com.lormetix.edulearnaid.command.PlaySyncRespCmd;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.model.Content;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.model.PlaySetting;
import com.lormetix.edulearnaid.model.PlayStatus;
import com.lormetix.edulearnaid.function.widget.CharacteristicOperationActivity;
import com.lormetix.edulearnaid.function.widget.LyricView;
import com.lormetix.edulearnaid.function.widget.OperationFragment;
import com.lormetix.edulearnaid.utils.PlayStatusSynchronizer;
import com.lormetix.edulearnaid.utils.SharedPreferencesUtils;
import com.polidea.rxandroidble.RxBleConnection;

import java.io.File;

public class PlayLayricFragment extends OperationFragment
        implements PlayFontSettingDialog.OnFontSizedChangeListener,
        PlayBackgroundSettingDialog.OnBackgrounpChangeListener, BleClient {
    private static final String TAG = "PlayLayricFragment";

    TextView titleView;
    LyricView lyricview;
    TextView lyricNotFoundView;
    ViewGroup lyricContainer;

    /**
     * Content code of the lyric on screen; -1 means none is loaded, which forces the next play
     * status to look the content up.
     */
    private volatile Integer mContentId = -1;  //最后一次播放的内容
    private File lyricFile;

    private Content content;
    private Device device;

    private AppLocalDataSource appLocalDataSource;
    private PlayStatusSynchronizer mPlayStatusSynchronizer;

    /**
     * The host's window, kept on while lyrics follow the device.
     */
    private Window window;

    /**
     * Used when the framework recreates the fragment; window then stays null until onCreateView
     * falls back to the activity's window.
     */
    public PlayLayricFragment() {
        // Required empty public constructor
    }

    /**
     * The given window receives the keep-screen-on flag while lyrics play.
     */
    public static PlayLayricFragment newInstance(Window window) {
        PlayLayricFragment fragment = new PlayLayricFragment();
        fragment.window = window;
        return fragment;
    }

    // check if lyric is playing
    private Boolean isLocalPlay = false;

    /**
     * Set while refreshLyric runs; responses that arrive meanwhile are dropped, not queued.
     */
    private Boolean isJumpNextLyric = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_play, container, false);
        ButterKnife.bind(this, view);
        titleView.setSelected(true);

        // The host activity must be a CharacteristicOperationActivity, or this cast throws.
        mPlayStatusSynchronizer = new PlayStatusSynchronizer((CharacteristicOperationActivity)getActivity());
        if (window == null) {
            window = getActivity().getWindow();
        }

        // Applies the saved background and font size before the view is first shown.
        PlaySetting playSetting = SharedPreferencesUtils.getCurrentPlaySetting(getContext());
        setBackground(playSetting);
        onFontSizeChange(playSetting.getFontSize());
        return view;
    }

    private void setBackground(PlaySetting backgroundSetting) {
        // set the fragment play background base on the current setting
        if(backgroundSetting.getBackgroundType() == 0) {
            // Background type 0 stores a drawable resource id as a string, which is parsed back to
            // an int here.
            lyricContainer.setBackgroundResource(Integer.valueOf(backgroundSetting.getBackground()));
        } else {
            // Any other type treats the string as an image file path and decodes it into a bitmap.
            Drawable d = new BitmapDrawable(getResources(), backgroundSetting.getBackground());
            lyricContainer.setBackground(d);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Must be called with true before responses can show lyrics, because this is where device and
     * appLocalDataSource are set.
     */
    public void setPlayLyricState(Boolean isPlay) {
        isLocalPlay = isPlay;
        if(isLocalPlay) {
            device = EduLearnAidApplication.getCurrentDevice(getContext());
            appLocalDataSource = new AppLocalDataSource(getContext());
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mPlayStatusSynchronizer.start();
        } else {

            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mPlayStatusSynchronizer.stop();
            // Resetting to -1 makes the next start reload the content, even if it is the same one.
            mContentId = -1;
        }
    }

    @Override
    public void onNotificationReceived(EduLearnAidCmd cmd) {
        onGetPlaySyncResp(cmd);
    }

    @Override
    public void onError(BleErrorType type, String message) {

    }

    @Override
    public void onConnectionStateChange(RxBleConnection.RxBleConnectionState state) {

    }

    public void onGetPlaySyncResp(EduLearnAidCmd cmd) {
        // Other commands are ignored. Sync responses are also ignored while local play is off or a
        // refresh is under way.
        if (CmdCode.PLAY_SNYC_RESP.equals(cmd.getCmdCode())) {
            if(!isLocalPlay) {
                return;
            }
            if(isJumpNextLyric) {
                return;
            }
            refreshLyric(cmd);
        }
    }

    // refreshes the current screen lyric from a play sync response
    private synchronized void refreshLyric(EduLearnAidCmd cmd) {
        // Raises the flag checked in onGetPlaySyncResp for the length of the refresh.
        isJumpNextLyric = true;
        if (CmdCode.PLAY_SNYC_RESP.equals(cmd.getCmdCode())) {
            PlaySyncRespCmd playSyncRespCmd = (PlaySyncRespCmd) cmd;
            // The response's own status is applied first, then the application's last recorded
            // status if there is one, so the view ends on the latter.
            onPlayStatusChange(playSyncRespCmd.getPlayStatus());
            if(EduLearnAidApplication.getLastPlayStatus() != null) {
                onPlayStatusChange(EduLearnAidApplication.getLastPlayStatus());
            }
        }
        isJumpNextLyric = false;
    }

    private void onPlayStatusChange(PlayStatus playStatus) {
        if(playStatus == null) {
            return;
        }
        // getContentCode is an int, so != unboxes mContentId and compares the codes by value.
        if (mContentId == -1 || mContentId != playStatus.getContentCode()) {
            // Looked up by the current device and the code; null means the content is not in the
            // local database.
            content = appLocalDataSource.getContentByCode(device, playStatus.getContentCode());
            if (content == null) {
                lyricview.setVisibility(View.GONE);
                lyricNotFoundView.setVisibility(View.VISIBLE);
                titleView.setText(R.string.my_machine);
            } else {
                // The code is zero-padded to four digits: code 7 named Song shows as 0007 Song.
                titleView.setText(String.format("%04d %s", content.getCode(), content.getName()));
                // content.getContent() holds the lyric file's path; if that file is missing, the
                // not-found view is shown instead.
                lyricFile = new File(content.getContent());
                if(!lyricFile.exists()) {
                    lyricview.setVisibility(View.GONE);
                    lyricNotFoundView.setVisibility(View.VISIBLE);
                } else {
                    lyricview.setVisibility(View.VISIBLE);
                    lyricNotFoundView.setVisibility(View.GONE);
                    lyricview.setLyricFile(lyricFile);
                }
                Log.d(TAG, "set lyric file " + content.getContent());
            }
            // Recorded even when no content was found, so the same code is not looked up again on
            // every response.
            mContentId = playStatus.getContentCode();
            // The process is multiplied by 1000 for the millisecond clock, so 75 becomes 75000.
            // The flag is false after a content change and true while the same content continues.
            lyricview.setCurrentTimeMillis(playStatus.getProcess() * 1000, false);
        } else {
            lyricview.setCurrentTimeMillis(playStatus.getProcess() * 1000, true);
        }
        Log.d(TAG, "play process: " + playStatus.getProcess() * 1000);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Long currentTimeMillis);
    }

    /**
     * Opens the font dialog with this fragment as listener; the chosen size comes back through
     * onFontSizeChange.
     */
    public void onFontSizeClick() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        PlayFontSettingDialog dialog = PlayFontSettingDialog.newInstance(this);
        dialog.show(fm, "fragment_playfontsize_setting");
    }

    /**
     * The host must be a MainActivity for this cast.
     */
    void onQR() {
        ((MainActivity)getActivity()).inQrActivity();
    }

    /**
     * Opens the background dialog with this fragment as listener; the choice returns through
     * onBackgrounpChange and is applied by setBackground.
     */
    public void onBackgroundSttingClick() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        PlayBackgroundSettingDialog dialog = PlayBackgroundSettingDialog.newInstance(this);
        dialog.show(fm, "fragment_playbackground_setting");
    }

    @Override
    public void onFontSizeChange(float fontSize) {
        // Also called from onCreateView with the saved size, so lyricview must already be bound.
        lyricview.setRawTextSize(fontSize);

    }

    @Override
    public void onBackgrounpChange(PlaySetting backgroundSetting) {
        setBackground(backgroundSetting);
    }

}
