/*
 * Shows an AI voice-chat conversation as a list and drives the recording that feeds it. Stored
 * DeepResponse history is read on an IO thread and handed to the adapter on the main thread. New
 * replies arrive through an AISpeakManager callback, which parks them in the data field and posts
 * to the handler. The handler is the common route for appending, refreshing and scrolling the
 * list, and for starting or stopping recognition. Recording starts either on a long press of the
 * start button or from a timer countdown armed when a PlayAIRespCmd notification arrives.
 */
package com.lormetix.edulearnaid.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.tts.client.TtsMode;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.command.EduLearnAidCmd;
import com.lormetix.edulearnaid.command.PlayAIRespCmd;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.service.BleService;
import com.lormetix.edulearnaid.ui.aichat.AIAudioManager;
import com.lormetix.edulearnaid.ui.aichat.AISpeakManager;
import com.lormetix.edulearnaid.ui.aichat.DeepResponse;
import com.lormetix.edulearnaid.ui.aichat.MessageLeft;
import com.lormetix.edulearnaid.ui.aichat.MessageRight;
import com.lormetix.edulearnaid.ui.aichat.OnMusicPlayCompleteListener;
import com.lormetix.edulearnaid.ui.aiweb.mpush.MPush;
import com.lormetix.edulearnaid.ui.common.recyclerview.BaseRecyclerView;
import com.lormetix.edulearnaid.ui.common.recyclerview.BaseRecyclerViewAdapter;
import com.lormetix.edulearnaid.ui.widget.CharacteristicOperationActivity;
import com.lormetix.edulearnaid.ui.widget.IAdapterView;
import com.lormetix.edulearnaid.ui.widget.OperationFragment;
import com.lormetix.edulearnaid.utils.VibratorUtil;

import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as its own list item factory and binder for the adapter, and as a listener for finished
 * playback.
 */
public class AiChatFragment extends OperationFragment implements BaseRecyclerView<DeepResponse>, OnMusicPlayCompleteListener, View.OnClickListener {
    /**
     * Items whose isAsk() is true get LEFT_ITEM and are drawn by MessageLeft; all others get
     * RIGHT_ITEM and MessageRight.
     */
    private static final int LEFT_ITEM = 0;
    private static final int RIGHT_ITEM = 1;
    private RecyclerView aiRecyclerView;
    private FrameLayout frameLayout1, frameLayout2, frameLayout3, frameLayout4, frameLayout5;
    private BaseRecyclerViewAdapter<DeepResponse> mAdapter;
    private View btn;
    private RadioGroup radioGroup;
    private AppLocalDataSource mAppLocalDataSource;
    /**
     * Holds the latest response from the recognizer callback until handler case 19 appends it; a
     * newer callback before that overwrites it.
     */
    DeepResponse data;
    public Dialog mProgressDialog;

    private TtsMode ttsMode = TtsMode.ONLINE;

    private View view;

    /**
     * Message codes: 17 playback advanced, 18 history loaded, 19 new reply, 20 start timed
     * recording, 21 stop timed recording. The no-argument Handler binds to the looper of the
     * thread that builds the fragment.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // No break here, so after adding the reply it falls through into case 17 to notify
                // and scroll as well.
                case 19:
                    mAdapter.addData(data);
                    aiRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                case 17:
                    mAdapter.notifyDataSetChanged();
                    aiRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                    break;
                case 18:
                    mAdapter.notifyDataSetChanged();
                    aiRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                    break;
                case 20:
                    startRecordAI(123);
                    break;
                // Falls through into default, which only breaks.
                case 21:
                    sEndRecordAI(123);
                default:
                    break;

            }
        }
    };

    private Context context;
    private BleService bleService;
    private AudioManager mAudioManager;
    private Activity activity;

    /**
     * Leaves context, activity and audio manager null; onAttach fills them.
     */
    public AiChatFragment() {

    }

    /**
     * Values given here take precedence, because onAttach only fills fields that are still null.
     */
    public AiChatFragment(Context context, BleService bleService, AudioManager mAudioManager, Activity activity) {
        this.context = context;
        this.bleService = bleService;
        this.mAudioManager = mAudioManager;
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.activity_ai, container, false);

        initView();
        // Uses the context field, which onAttach has already filled if the no-argument constructor
        // was used.
        mAppLocalDataSource = new AppLocalDataSource(context);
        mAppLocalDataSource.getAllDeepResponse()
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
                    public void onNext(List<DeepResponse> deepResponses) {
                        mAdapter.addDataSource(deepResponses);
                        // Walks back from the newest entry to the last one that has music and
                        // makes it the current play item; e.g. with music at indexes 1 and 2 of
                        // four entries, it picks 2. If none has music, mCurrentPlayItem stays
                        // unchanged.
                        for (int i = deepResponses.size() - 1; i > -1; i--) {
                            if (deepResponses.get(i).getmMusicList().size() > 0) {
                                AIAudioManager.getInstance().mCurrentPlayItem = i;
                                break;
                            }
                        }
                        // The refresh goes through the handler like every other list update.
                        Message message = new Message();
                        message.what = 18;
                        handler.sendMessage(message);


                    }
                });
        // Starts a new countdown timer on each view creation; onDestroyView cancels it.
        startAutoIncreaseTime();
        return view;
    }


    @Override

    public void onDestroy() {
        // 停止推送服务
        MPush.I.unbindAccount();
        MPush.I.stopPush();
        super.onDestroy();
    }

    private void initView() {

        btn = view.findViewById(R.id.ai_start);


        // A single tap only shows a hint asking for a long press; a long press starts manual
        // recording.
        final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {

                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Toast.makeText(getContext(), "请长按，开启语音对话", Toast.LENGTH_SHORT).show();
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {


                startRecordByHandAI();
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                return false;
            }
        });
        // Every event goes to the detector, and returning true consumes it. Manual recording ends
        // on ACTION_UP only when the activity's progress dialog exists and is showing. That dialog
        // is opened by startRecordByHandAI.
        btn.setOnTouchListener((v, event) -> {

            gestureDetector.onTouchEvent(event);
            if (((CharacteristicOperationActivity) getActivity()).mProgressDialog != null && mProgressDialog != null && event.getAction() == MotionEvent.ACTION_UP && ((CharacteristicOperationActivity) getActivity()).mProgressDialog.isShowing()) {
                endRecordByHand();
            }
            return true;
        });
        aiRecyclerView = view.findViewById(R.id.recycler_view);
        // Row type follows isAsk() of each item, so generateListItem can choose the row view.
        mAdapter = new BaseRecyclerViewAdapter<DeepResponse>(getContext(), this) {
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
        aiRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        setAIAudioManager();

        // Makes mProgressDialog non-null from here on, which the ACTION_UP check in the touch
        // listener needs.
        mProgressDialog = new Dialog(getContext(), R.style.ContentTransparent);
    }

    /**
     * 开始语音对话
     */
    public void startRecordByHandAI() {

        // Pauses music and stops speech synthesis so they do not play while the user speaks.
        AIAudioManager.getInstance().onPause();
        AISpeakManager.getInstance().getmSpeechSynthesizer().stop();
        // Switches Bluetooth SCO routing off for manual recording; endRecordByHand turns it back
        // on.
        mAudioManager.setBluetoothScoOn(false);
        activity.runOnUiThread(() -> ((CharacteristicOperationActivity) getActivity()).showProgress("loading_lottie_flag"));
        AISpeakManager.getInstance().startRecognizer();
    }





    /**
     * Reverses startRecordByHandAI: restores SCO routing, stops the recognizer and hides the
     * activity's progress dialog, then scrolls to the newest item.
     */
    public void endRecordByHand() {

        mAudioManager.setBluetoothScoOn(true);


        AISpeakManager.getInstance().stopRecognizer();

        getActivity().runOnUiThread(() -> {
            ((CharacteristicOperationActivity) getActivity()).hideProgress(true);
        });
        aiRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    /**
     * Timed counterpart of startRecordByHandAI, run from handler case 20. It vibrates for 150 ms
     * and opens a Bluetooth SCO link with startBluetoothSco before starting recognition.
     */
    public void startRecordAI(int value) {
        VibratorUtil.Vibrate(getContext(), 150);
        AIAudioManager.getInstance().onPause();
        mAudioManager.setBluetoothScoOn(false);
            mAudioManager.startBluetoothSco();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((CharacteristicOperationActivity) getActivity()).showProgress("loading_lottie_flag");

            }
        });

            AISpeakManager.getInstance().startRecognizer();
    }
    /**
     * Run from handler case 21. It stops recognition and the SCO link, then hides the activity's
     * progress dialog and scrolls on the UI thread.
     */
    public void sEndRecordAI(int value) {
        mAudioManager.setBluetoothScoOn(true);
        AISpeakManager.getInstance().stopRecognizer();
        mAudioManager.stopBluetoothSco();
        getActivity().runOnUiThread(() -> {
            ((CharacteristicOperationActivity) getActivity()).hideProgress();
            aiRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        });



    }
    /**
     * Builds the dialog only when none exists. The lottie flag selects an animation played at
     * triple speed; any other flag selects a spinner tinted yellow. Either way the dialog cannot
     * be cancelled by the user.
     */
    public void showProgress(String flag) {
        if (mProgressDialog == null) {
            mProgressDialog = new Dialog(view.getContext(), R.style.ContentTransparent);
            if ("loading_lottie_flag".equals(flag)) {
                mProgressDialog.setContentView(R.layout.dialog_lottie_speak);
                LottieAnimationView view = mProgressDialog.findViewById(R.id.lottie_view);
                view.setSpeed(3f);
            } else {
                mProgressDialog.setContentView(R.layout.dialog_progress);
                ((ContentLoadingProgressBar) mProgressDialog.findViewById(R.id.bar_processing)).getIndeterminateDrawable().
                        setColorFilter(ContextCompat.getColor(view.getContext(), R.color.backgroup_yellow), PorterDuff.Mode.SRC_IN);
            }
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    /**
     * After dismissing, swaps in a fresh Dialog, so the field is never left null.
     */
    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = new Dialog(view.getContext(), R.style.ContentTransparent);
        }
    }


    @Override
    public void onAttach(Context context) {
        // Fields are filled only if the four-argument constructor did not supply them.
        if (this.context == null) {
            this.context = context;
        }
        if (this.activity == null) {
            this.activity = getActivity();
        }
        if (this.mAudioManager == null) {
            this.mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        Intent localBleService = new Intent(getContext(), BleService.class);
        // Starts BleService on every attach; requireNonNull throws if no activity is attached yet.
        Objects.requireNonNull(getActivity()).startService(localBleService);

        super.onAttach(context);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        // Stops the countdown so the timer thread does not keep posting to the handler after the
        // view is gone.
        if (autoIncreaseTimer != null) {
            autoIncreaseTimer.cancel();
            autoIncreaseTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public View generateListItem(ViewGroup parent, int viewType) {

        if (viewType == LEFT_ITEM) {

            return new MessageLeft(getContext(), mAdapter);
        } else {
            return new MessageRight(getContext());
        }

    }

    @Override
    public void bindListItem(View itemView, int position, DeepResponse deepResponse) {

        // Each view from generateListItem must implement IAdapterView, or this cast throws
        // ClassCastException.
        IAdapterView<DeepResponse> mIAdapterView = (IAdapterView<DeepResponse>) itemView;
        mIAdapterView.bind(deepResponse, position);
    }

    /**
     * Posts code 17 so the list refresh runs on the handler's thread.
     */
    @Override
    public void onPlayNext(int currentIndex) {

        Message message = new Message();
        message.what = 17;
        handler.sendMessage(message);

    }

    public void setAIAudioManager() {
        // Does the same refresh as onPlayNext, through a separate listener object registered with
        // AIAudioManager.
        AIAudioManager.getInstance().setCompleteListener(new OnMusicPlayCompleteListener() {
            @Override
            public void onPlayNext(int currentIndex) {
                Message message = new Message();
                message.what = 17;
                handler.sendMessage(message);
            }
        });

        AISpeakManager.getInstance().setmGarvoTecAsk(data -> {
            AiChatFragment.this.data = data;
            // Replies are only appended when the context is a CharacteristicOperationActivity;
            // otherwise the callback just stores data.
            if (context instanceof CharacteristicOperationActivity) {
                if (data.getmMusicList().size() > 0) {
                    // Uses the current count as the index the reply will get once case 19 appends
                    // it; e.g. with 5 items the reply becomes item 5.
                    AIAudioManager.getInstance().mCurrentPlayItem = mAdapter.getItemCount();
                }
                Message message = new Message();
                message.what = 19;
                AiChatFragment.this.handler.sendMessage(message);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Arms the countdown: the timer task reacts to the value 1250 on its next tick.
     */
    public void onNotificationReceived(EduLearnAidCmd cmd) {

        if (cmd instanceof PlayAIRespCmd) {
            aiRecordTimeValue = 1250;

        }

    }

    /**
     * Keeps the start message to one per countdown; it is reset when the stop message is sent.
     */
    private boolean isStart = false;
    /**
     * Counts down in steps of 250, one step per timer tick; 1250 triggers a start and 250 triggers
     * a stop.
     */
    public int aiRecordTimeValue = 0;
    private Timer autoIncreaseTimer;

    // 收到 PlayAIRespCmd 后开始识别，计数递减到 250 时停止识别
    protected void startAutoIncreaseTime() {
        // Trace from 1250: the first tick posts 20 and drops to 1000. Later ticks go to 750, then
        // 500, then 250, which posts 21. The next tick reaches 0, where the counter stays. A new
        // PlayAIRespCmd during the countdown resets it to 1250 without a second start, since
        // isStart is still true.
        TimerTask startRefreshHomeUITask = new TimerTask() {
            @Override
            public void run() {
                if (aiRecordTimeValue == 1250 && !isStart) {
                    Message msg = new Message();
                    msg.what = 20;
                    handler.sendMessage(msg);
                    isStart = true;
                }
                if (aiRecordTimeValue > 0) {
                    aiRecordTimeValue -= 250;
                }
                if (aiRecordTimeValue == 250) {
                    Message msg = new Message();
                    msg.what = 21;
                    handler.sendMessage(msg);
                    isStart = false;
                }

            }

        };
        autoIncreaseTimer = new Timer();
        // First run after 250 ms, then every 300 ms. The 250 step therefore counts ticks, not
        // milliseconds: recording stops three ticks, about 900 ms, after it starts.
        autoIncreaseTimer.schedule(startRefreshHomeUITask, 250, 300);

    }
}
