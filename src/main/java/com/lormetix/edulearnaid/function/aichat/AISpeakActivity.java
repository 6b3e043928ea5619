/*
 * Chat screen that lists stored and newly arriving DeepResponse entries and drives voice questions
 * from a hold-to-talk button. On create it loads every saved response on an IO thread and fills
 * the list on the main thread. On each resume it registers itself with the AIAudioManager and
 * AISpeakManager singletons, so AIAudioManager's single listener field points at whichever screen
 * registered last. Holding the button pauses audio, turns Bluetooth SCO off, shows a progress
 * dialog and starts recognition; lifting the finger undoes this. A PlayAIRespCmd notification
 * starts recording only while this activity is on top.
 */
package com.lormetix.edulearnaid.function.aichat;

import android.app.ActivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetix.edulearnaid.EduLearnAidApplication;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.ble.BleOperationListener;
import com.lormetix.edulearnaid.command.EduLearnAidCmd;
import com.lormetix.edulearnaid.command.PlayAIRespCmd;
import com.lormetix.edulearnaid.command.PlayChooseModeReqCmd;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.function.common.recyclerview.BaseRecyclerView;
import com.lormetix.edulearnaid.function.common.recyclerview.BaseRecyclerViewAdapter;
import com.lormetix.edulearnaid.function.widget.CharacteristicOperationActivity;
import com.lormetix.edulearnaid.function.widget.IAdapterView;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AISpeakActivity extends CharacteristicOperationActivity implements BaseRecyclerView<DeepResponse>, OnMusicPlayCompleteListener, OnDeppBrainAskListener {
    private AppLocalDataSource mAppLocalDataSource;


    /**
     * View types returned by getItemViewType: asks use LEFT_ITEM and MessageLeft, everything else
     * RIGHT_ITEM and MessageRight.
     */
    private static final int LEFT_ITEM = 0;
    private static final int RIGHT_ITEM = 1;
    private BaseRecyclerViewAdapter<DeepResponse> mAdapter;
    private RecyclerView aiRecyclerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai);
        // initView must run before the load below, because onNext writes to mAdapter and
        // aiRecyclerView.
        initView();
        EduLearnAidApplication app = (EduLearnAidApplication) getApplication();
        setStatusBarColor();
        mAppLocalDataSource = new AppLocalDataSource(this);

        mAppLocalDataSource
                .getAllDeepResponse()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<DeepResponse>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(List<DeepResponse> items) {
                        mAdapter.addDataSource(items);
                        // Scans from the end for the newest response with music: with four items
                        // where 1 and 2 have music, mCurrentPlayItem becomes 2; if none has music
                        // the old value stays.
                        for (int i = items.size() - 1; i > -1; i--) {
                            if (items.get(i).getmMusicList().size() > 0) {
                                AIAudioManager.getInstance().mCurrentPlayItem = i;
                                break;
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        aiRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // mOtherActivity is a base-class flag; when set, this resume shows the loading animation
        // and restarts the voice timers, then clears the flag so later resumes send the mode
        // command instead.
        if (mOtherActivity) {
            showProgress("loading_lottie_flag",1);
            stopAnimateTimer();
            setIsRecordAIVoiceTimer();
            mOtherActivity = false;
        } else {
            changeMode(5);
        }
        // Any playing track is paused here and the pause flag set, so the audio manager's onResume
        // can continue it later.
        AIAudioManager.getInstance().onPause();
        AIAudioManager.getInstance().setCompleteListener(this);
        AISpeakManager.getInstance().setmGarvoTecAsk(this);
        // Rebinds every row so they redraw with the latest mCurrentPlayItem after returning to
        // this screen.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sends PlayChooseModeReqCmd over BLE through the base class; the outcome is reported only as
     * a toast. The outer reference is captured for the anonymous listener's toasts.
     */
    public void changeMode(int mode) {
        AISpeakActivity activity = AISpeakActivity.this;
        this.sendCmd(new BleOperationListener() {
            @Override
            public void onSuccess(byte[] value) {
                Toast.makeText(activity.getApplicationContext(), "国学模式", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Throwable exception) {
                Toast.makeText(activity.getApplicationContext(), "国学模式切换失败", Toast.LENGTH_SHORT).show();
            }
        }, new PlayChooseModeReqCmd(mode));
    }

    @Override
    public View generateListItem(ViewGroup parent, int viewType) {
        if (viewType == LEFT_ITEM) {
            return new MessageLeft(this, mAdapter);
        } else {
            return new MessageRight(this);
        }
    }

    /**
     * Every row view must implement IAdapterView, since each is cast before binding.
     */
    @Override
    public void bindListItem(View view, int position, DeepResponse data) {
        ((IAdapterView) view).bind(data, position);
    }

    /**
     * The base class handles the notification first; the extra recording step runs only when this
     * screen is at the top of its task.
     */
    public void onNotificationReceived(EduLearnAidCmd cmd) {
        super.onNotificationReceived(cmd);
        if (isActivityTop(AISpeakActivity.class)) {
            if (cmd instanceof PlayAIRespCmd) {
                this.startOtherRecord();
            }
        }

    }

    /**
     * Compares the fully qualified class name of the top activity in the first running task with
     * the name of cls.
     */
    private boolean isActivityTop(Class cls) {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo runningTaskInfo = manager.getRunningTasks(1).get(0);
        String cmpNameTemp = runningTaskInfo.topActivity.getClassName();
        String cmpNameTemp2 = cls.getName();
        if (cmpNameTemp.equals(cmpNameTemp2)) {
            return true;
        }
        return false;
    }

    /**
     * Called from AIAudioManager.playByIndex, which can run inside the player's completion
     * callback, so the refresh is posted to the UI thread; index is not used because the whole
     * list is redrawn.
     */
    @Override
    public void onPlayNext(int index) {
        runOnUiThread(() -> mAdapter.notifyDataSetChanged());
    }

    /**
     * After addData the new entry sits at getItemCount() - 1, so a response with music becomes the
     * current play item at that position, e.g. the fifth entry is position 4.
     */
    @Override
    public void onGarvoTecAsk(DeepResponse response) {
        runOnUiThread(() -> {
            mAdapter.addData(response);
            if (response.getmMusicList().size() > 0) {
                AIAudioManager.getInstance().mCurrentPlayItem = mAdapter.getItemCount() - 1;
            }
            aiRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        });
    }

    private void initView() {
        View aiStart = findViewById(R.id.ai_start);
        // A single tap only shows a hint to hold the button; a long press starts recognition.
        GestureDetector longPress = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Toast.makeText(AISpeakActivity.this, "请长按，开启语音对话", Toast.LENGTH_SHORT).show();
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                AIAudioManager.getInstance().onPause();
                // SCO is turned off before recognition starts and turned back on when the press
                // ends in the touch listener.
                mAudioManager.setBluetoothScoOn(false);
                showProgress("loading_lottie_flag");
                AISpeakManager.getInstance().startRecognizer();
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });


        // The detector is fed every event, and returning true keeps the gesture coming to this
        // view up to ACTION_UP. Only a release while the long-press dialog is showing stops
        // recognition, so a short tap does nothing beyond the hint.
        aiStart.setOnTouchListener((v, event) -> {
            longPress.onTouchEvent(event);
            if (mProgressDialog != null && event.getAction() == MotionEvent.ACTION_UP) {
                if (mProgressDialog.isShowing()) {
                    mAudioManager.setBluetoothScoOn(true);
                    AISpeakManager.getInstance().stopRecognizer();
                    hideProgress();
                }
            }
            return true;
        });

        findViewById(R.id.icon_back).setOnClickListener((v) -> AISpeakActivity.this.onBackPressed());


        aiRecyclerView = findViewById(R.id.recycler_view);
        mAdapter = new BaseRecyclerViewAdapter<DeepResponse>(this, this) {
            @Override
            public int getItemViewType(int position) {
                if (getItem(position).isAsk()) {
                    return LEFT_ITEM;
                } else {
                    return RIGHT_ITEM;
                }
            }
        };
        aiRecyclerView.setAdapter(mAdapter);
        aiRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Colours the status bar only from API 21, where Window.setStatusBarColor exists.
     */
    public void setStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 21
            Window window = getWindow();
            // 取消设置Window半透明的Flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏颜色
            window.setStatusBarColor(getResources().getColor(R.color.backgroup_yellow));
        }
    }
}
