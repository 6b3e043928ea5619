/*
 * Fragment form of the chat screen: it lists stored and newly arriving DeepResponse entries and
 * runs hold-to-talk voice recognition. Views are looked up in the layout inflated by onCreateView.
 * onActivityCreated then builds the list, loads every saved response on an IO thread, and
 * registers itself once with AIAudioManager and AISpeakManager. The host must be a
 * CharacteristicOperationActivity, since initBlueRunningState casts to it; UI-thread posts and the
 * progress dialog go through that host, while SCO switching and the dialog check on release happen
 * only when the host is MainActivity.
 */
package com.lormetix.edulearnaid.function.aichat;

import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lormetix.edulearnaid.MainActivity;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.function.common.recyclerview.BaseRecyclerView;
import com.lormetix.edulearnaid.function.common.recyclerview.BaseRecyclerViewAdapter;
import com.lormetix.edulearnaid.function.home.BlueRunningState;
import com.lormetix.edulearnaid.function.widget.CharacteristicOperationActivity;
import com.lormetix.edulearnaid.function.widget.IAdapterView;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AISpeakFragment extends Fragment implements BaseRecyclerView<DeepResponse>, OnMusicPlayCompleteListener,
        OnDeppBrainAskListener {

    private AppLocalDataSource mAppLocalDataSource;


    private static final int LEFT_ITEM = 0;
    private static final int RIGHT_ITEM = 1;
    private BaseRecyclerViewAdapter<DeepResponse> mAdapter;
    private RecyclerView aiRecyclerView;
    /**
     * Root layout from onCreateView; initView looks up its views here, so it must run after
     * onCreateView.
     */
    private View view;

    public AISpeakFragment() {
        // Required empty public constructor
    }

    public static AISpeakFragment newInstance() {
        AISpeakFragment fragment = new AISpeakFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ai, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Order matters: initView creates mAdapter and aiRecyclerView, which the callback in
        // initDataSource and the final refresh both use.
        super.onActivityCreated(savedInstanceState);
        initView();

        initBlueRunningState();
        setStatusBarColor();

        //数据初始化
        initDataSource();

        // Registration happens once per activity creation, not on every resume, so a screen that
        // registers later keeps AIAudioManager's single listener until this fragment is created
        // again.
        AIAudioManager.getInstance().onPause();
        AIAudioManager.getInstance().setCompleteListener(this);
        AISpeakManager.getInstance().setmGarvoTecAsk(this);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Casts the host directly, so it must be a CharacteristicOperationActivity; both callbacks are
     * empty, so Bluetooth state and messages are received and ignored.
     */
    private void initBlueRunningState() {
        CharacteristicOperationActivity mActivity=((CharacteristicOperationActivity)getActivity());
        mActivity.setBlueRunningState(new BlueRunningState() {
            @Override
            public void bindSucceed(Boolean bindState) {

            }

            @Override
            public void sendBlueMessage(String message,int type) {

            }
        });

    }

    /**
     * Loads all saved responses off the main thread and delivers them on it; errors and completion
     * are ignored.
     */
    private void initDataSource() {
        mAppLocalDataSource = new AppLocalDataSource(getContext());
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
                        // Walks backwards to mark the newest response with music: if only items 0
                        // and 3 of five have music, mCurrentPlayItem becomes 3; with none it keeps
                        // its old value. The list then scrolls to the end.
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

    /**
     * Changes the host activity's window, not anything in the fragment, and only from API 21,
     * where setStatusBarColor exists.
     */
    private void setStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 21
            Window window = getActivity().getWindow();
            // 取消设置Window半透明的Flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏颜色
            window.setStatusBarColor(getResources().getColor(R.color.backgroup_yellow));
        }
    }

    private void initView() {

        View aiStart = view.findViewById(R.id.ai_start);
        // A single tap only shows a hint; a long press pauses audio, turns SCO off through
        // MainActivity, shows the dialog and starts recognition.
        GestureDetector longPress = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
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
                AIAudioManager.getInstance().onPause();
                if (getActivity() instanceof MainActivity){
                    ((MainActivity)getActivity()).setBluetoothScoOn(false);
                }
                showProgress("loading_lottie_flag");
                AISpeakManager.getInstance().startRecognizer();
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });


        // Returning true keeps events arriving up to ACTION_UP. A release stops recognition only
        // when the host is MainActivity and its progress dialog is showing, which happens after a
        // long press.
        aiStart.setOnTouchListener((v, event) -> {
            longPress.onTouchEvent(event);
            if (getActivity() instanceof MainActivity){
                MainActivity mActivity=(MainActivity)getActivity();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (mActivity.progressDialogIsShow()) {
                        mActivity.setBluetoothScoOn(true);
                        AISpeakManager.getInstance().stopRecognizer();
                        hideProgress();
                    }
                }
            }
            return true;
        });


        aiRecyclerView = view.findViewById(R.id.recycler_view);
        // Ask entries get LEFT_ITEM and MessageLeft, which also receives the adapter; all others
        // get RIGHT_ITEM and MessageRight.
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
    }

    /**
     * Runs through the host's UI thread. The appended entry is at getItemCount() - 1, so a
     * response with music placed fifth sets mCurrentPlayItem to 4.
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

    /**
     * Invoked by AIAudioManager.playByIndex, also from the player's completion callback; the whole
     * list is redrawn, so index is not needed.
     */
    @Override
    public void onPlayNext(int index) {
        runOnUiThread(() -> mAdapter.notifyDataSetChanged());
    }

    @Override
    public View generateListItem(ViewGroup parent, int viewType) {
        if (viewType == LEFT_ITEM) {
            return new MessageLeft(getContext(), mAdapter);
        } else {
            return new MessageRight(getContext());
        }
    }

    /**
     * Row views are cast to IAdapterView, so each view from generateListItem must implement it.
     */
    @Override
    public void bindListItem(View view, int position, DeepResponse data) {
        ((IAdapterView) view).bind(data, position);
    }

    /**
     * When the fragment is detached, getActivity() is null, the instanceof test fails and the task
     * is dropped rather than run.
     */
    private void runOnUiThread(Runnable run) {
        if (getActivity() instanceof CharacteristicOperationActivity) {
            ((CharacteristicOperationActivity) getActivity()).runOnUiThread(run);
        }
    }

    /**
     * Both progress helpers forward to the host and do nothing when the host is not a
     * CharacteristicOperationActivity.
     */
    private void showProgress(String hintMessage) {
        if (getActivity() instanceof CharacteristicOperationActivity) {
            ((CharacteristicOperationActivity) getActivity()).showProgress(hintMessage);
        }
    }

    private void hideProgress() {
        if (getActivity() instanceof CharacteristicOperationActivity) {
            ((CharacteristicOperationActivity) getActivity()).hideProgress();
        }
    }

}
