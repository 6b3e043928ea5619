/*
 * Shows a device's weekly study plans and a list of six randomly picked content items, and drives
 * a connected device over BLE. Plans reach the week list two ways: the presenter's onLoaded
 * callback and the BleService refresh listener set in initService. Both feed
 * changeStudyPlanDataToItem, which sorts the plans, mirrors them into wStudyPlans and flattens
 * them into header and plan rows. A rotating refresh icon spins while a sync is pending, and while
 * it is visible, adding or editing plans is refused. Background Timer tasks hand UI work to
 * handlerUI by message code: 110 restarts a sync and 111 stops the icon.
 */
package com.lormetix.edulearnaid.function.studyplan;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormetix.edulearnaid.EduLearnAidApplication;
import com.lormetix.edulearnaid.MainActivity;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.ble.BleOperationListener;
import com.lormetix.edulearnaid.command.ChoiceContentReqCmd;
import com.lormetix.edulearnaid.command.PlayChooseModeReqCmd;
import com.lormetix.edulearnaid.command.StudyPlanReqCmd;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.event.StudyPlanCreatedEvent;
import com.lormetix.edulearnaid.function.device.ContentDownloadDialog;
import com.lormetix.edulearnaid.function.studyplan.timeline.TimeLineAdapter;
import com.lormetix.edulearnaid.function.studyplan.timeline.TimeLineViewHolder;
import com.lormetix.edulearnaid.function.studyplan.timeline.model.OrderStatus;
import com.lormetix.edulearnaid.function.studyplan.timeline.model.Orientation;
import com.lormetix.edulearnaid.function.widget.OperationFragment;
import com.lormetix.edulearnaid.model.Content;
import com.lormetix.edulearnaid.model.ContentRandom;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.model.DeviceModel;
import com.lormetix.edulearnaid.model.StudyPlan;
import com.lormetix.edulearnaid.service.BleService;
import com.lormetix.edulearnaid.utils.DownloadContentAsync;
import com.lormetix.edulearnaid.utils.RxBus;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The fragment is both the view for the study-plan presenter and the callback for the list's
 * per-row action, onAction.
 */
public class MenuPlanFragment extends OperationFragment implements StudyPlanContract.View, StudyPlanAdapter.StudyPlanListCallback {

    /**
     * Request codes for the add and edit screens; onActivityResult ignores them and reacts only to
     * result code 112.
     */
    private static final int ACTIVITY_RESULT_ADD_STUDY_PLAN = 0;
    private static final int ACTIVITY_RESULT_MODIFY_STUDY_PLAN = 1;
    private static final String TAG = "StudyPlanFragment";
    /**
     * Upper bound on plans; onAddClick refuses to open the add screen once the adapter reports
     * this many.
     */
    private static final int MAX_STUDY_PLAY = 21;
    /**
     * Assigned only in setPresenter; getStudyPlans, onAction and onDestroyView call it, so it has
     * to be set before setAnimation runs in onCreateView.
     */
    private StudyPlanContract.Presenter mPresenter;
    private StudyPlanPresenter studyPlanPresenter;
    @BindView(R.id.weekPlan)
    RecyclerView recyclerViewWeek;
    RecyclerView recyclerViewRandom;
    /**
     * Flat row list for the week view: type 1 rows are week headers and type 2 rows carry one
     * StudyPlan.
     */
    public List<StudyPlanItem> studyPlanItems;
    private StudyPlanRecyclerAdapter studyPlanRecyclerAdapter;
    private TimeLineAdapter timeLineAdapter;
    /**
     * Rows of the random timeline; it is edited in place, and each edit is followed by notify
     * calls on timeLineAdapter.
     */
    private List<ContentRandom> contentList;
    private Context context;
    private AppLocalDataSource appLocalDataSource;
    /**
     * Listens for the local SYNC_STUDYPLAN_FINISH broadcast; it is registered in onCreateView and
     * unregistered in onDestroyView, and its onReceive does nothing.
     */
    private BroadcastReceiver refreshListBCReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {}
    };
    private TimerTask mTimerTaskSend;
    private TimerTask mTimerTaskSend2;
    /**
     * Each java.util.Timer runs its tasks on its own background thread, which is why UI work from
     * these tasks goes through handlerUI.
     */
    private Timer timerSend = new Timer();
    private Timer timerSend2 = new Timer();
    private Random rand;
    /**
     * Last content passed to playContent; null until something has been played.
     */
    private Content playConent;
    private ImageView ivAnimateRefresh;
    private int minorVersion;
    public static int rotationTime = 20000;
    /**
     * Sorted copy of the latest plans, handed to the add and edit screens through
     * setListWeakReference.
     */
    private List<StudyPlan> wStudyPlans = new ArrayList<>();
    /**
     * Keeps syncs from overlapping: initService and the resync task start a sync only while this
     * is false, and they set it to true; handlerUI message 110 clears it before calling
     * initService again.
     */
    private Boolean isNewStudyPlan = false;
    private Device device;
    private TimerTask startReSynchronizeStudyPlanTimeTask;
    private Timer startReSynchronizeStudyPlanTimer = new Timer();
    private BleService bleService;
        private ObjectAnimator mObjectAnimator;
    private Timer timer = new Timer();
    /**
     * Bound to the looper of the thread that creates the fragment, so Timer tasks use it to reach
     * the views. Message 110 restarts a sync after a screen returns result 112; message 111 pauses
     * the rotating icon and hides it.
     */
    private Handler handlerUI = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 110:
                    isNewStudyPlan = false;
                    initService();
                    break;
                case 111:
                    // ObjectAnimator.pause exists only from API 19, so older devices only hide the
                    // icon.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        mObjectAnimator.pause();
                    }
                    ivAnimateRefresh.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Play position, in milliseconds, that startAnimation seeks to; stopAnimation stores the
     * current position here.
     */
    private long mCurrentPlayTime = 30000;
    LinearLayout linearLayoutPlan;
    LinearLayout linearLayoutRandom;
    LinearLayout linearLayoutTao;
    private boolean ifop = true;
    @BindView(R.id.iv1)
    ImageView imageView1;
    @BindView(R.id.iv2)
    ImageView imageView2;
    @BindView(R.id.tv1)
    TextView textViewNextList;
    @BindView(R.id.pb)
    ProgressBar progressBar;
    @BindView(R.id.tv_getting_study_plan)
    TextView tvGettingStudyPlan;

    /**
     * Returns false when the package manager throws NameNotFoundException, because packageInfo
     * then stays null.
     */
    public static boolean isPkgInstalled(Context context, String pkgName) {
        PackageInfo packageInfo = null;
        try {
            PackageManager pm = context.getPackageManager();
            packageInfo = pm.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }
    /**
     * Opens the given URI with an ACTION_VIEW intent; if no activity handles it, the
     * ActivityNotFoundException is caught and only logged.
     */
    public static void gotoShop(Activity activity, String packageStrID) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(packageStrID));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The context argument is not used; the fragment gets its context from getActivity in
     * onCreateView.
     */
    public static MenuPlanFragment newInstance(Context context) {
        MenuPlanFragment fragment = new MenuPlanFragment();
        return fragment;
    }
    /**
     * initService runs at once and starts a sync whose listener uses the animator, icon and
     * adapter created in onCreateView.
     */
    public void setBleService(BleService bleService) {
        this.bleService = bleService;
        initService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.fragment_study_plan, container, false);
        ButterKnife.bind(this, v);

        context = getActivity();
        // The cast requires the host to be a FragmentActivity.
        appLocalDataSource = new AppLocalDataSource((FragmentActivity)context);
        device = EduLearnAidApplication.getCurrentDevice(context);
        studyPlanItems = new ArrayList<>();
        // The adapter is given studyPlanItems, and changeStudyPlanDataToItem later passes the same
        // list to setData.
        studyPlanRecyclerAdapter = new StudyPlanRecyclerAdapter(getActivity(), studyPlanItems);
        contentList = new ArrayList<>();
        // Depends on appLocalDataSource, device and contentList being set on the lines above.
        setRandomPlay();
        // Row taps go to updateStudyPlan, which opens the editor for plan rows only.
        studyPlanRecyclerAdapter.setOnItemClickListener(position -> updateStudyPlan(position));
        recyclerViewWeek.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewWeek.setAdapter(studyPlanRecyclerAdapter);

        studyPlanPresenter = new StudyPlanPresenter(getContext(), this);
        // The presenter is subscribed before setAnimation asks for plans through getStudyPlans.
        studyPlanPresenter.subscribe();
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).registerReceiver(refreshListBCReceiver, new IntentFilter("SYNC_STUDYPLAN_FINISH"));

        // The arrow's selected state mirrors the week list's visibility; setChangeArrow keeps both
        // arrows in step later on.
        imageView2.setSelected(recyclerViewWeek.getVisibility() == View.VISIBLE);

        ivAnimateRefresh = v.findViewById(R.id.pb_load2);

        // setAnimation requests the plans and starts the icon spinning; the check below starts it
        // again if it is found paused.
        setAnimation();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mObjectAnimator.isPaused()) {
                startAnimation();
            }
        }

        return v;
    }

    /**
     * Polls every 500 ms after a 100 ms delay. Each tick starts a sync only when none is flagged
     * as running, so ticks that fall during a sync do nothing.
     */
    private synchronized void startReSynchronizeStudyPlan() {
        startReSynchronizeStudyPlanTimeTask = new TimerTask() {
            @Override
            public void run() {
                if (!isNewStudyPlan) {
                    isNewStudyPlan = true;
                    bleService.synchronizeStudyPlan();
                }
            }
        };
        startReSynchronizeStudyPlanTimer.schedule(startReSynchronizeStudyPlanTimeTask, 100L, 500L);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sets the refresh listener, shows and starts the icon if it is paused, then asks the service
     * to sync. When the plans arrive, the rows are rebuilt, and if the icon is still spinning it
     * is stopped 1.5 s later through message 111.
     */
    private void initService() {

        if (!isNewStudyPlan) {
            isNewStudyPlan = true;
            bleService.setRefreshRecycleViewListener(studyPlans -> {
                changeStudyPlanDataToItem(studyPlans);
                if (mObjectAnimator.isRunning()){
                    startTimerStopAnimate();
                }
            });
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (mObjectAnimator != null && mObjectAnimator.isPaused()) {
                    ivAnimateRefresh.setVisibility(View.VISIBLE);
                    mObjectAnimator.start();
                }
            }
            bleService.synchronizeStudyPlan();
        }
    }

    /**
     * Builds six INACTIVE rows from content codes drawn at random. With minorVersion 3 or more,
     * rand.nextInt(19999)+1 gives codes 1 to 19999; otherwise the range is 1 to 9999. A new
     * TimeLineAdapter replaces any earlier one, and rows are appended without clearing contentList
     * first.
     */
    private void setRandomPlay() {
        //随机6条内容
        rand = new Random();
        minorVersion = EduLearnAidApplication.getCurrentDevice(getContext()).getMinorVersion();
        for (int i = 1; i <= 6; i++) {
            Content local;
            local = appLocalDataSource.getContentByCode(device, rand.nextInt(minorVersion >= 3 ? 19999 : 9999) + 1);
            ContentRandom date = new ContentRandom();
            date.setContent(local);
            date.setmStatus(OrderStatus.INACTIVE);
            contentList.add(date);
        }
        timeLineAdapter = new TimeLineAdapter(contentList, Orientation.VERTICAL, false);
        // Keeps one row ACTIVE at a time: the row last tapped, tracked by oldPosition, is set back
        // to INACTIVE before the tapped row is marked, and -1 means no row. For example, tapping
        // row 2 and then row 4 leaves row 2 INACTIVE and row 4 ACTIVE.
        timeLineAdapter.setOnItemClickListener((view, position, contentRandom, onItemSelected, holder) -> {
            playContent(contentRandom.getContent());
            if (oldPosition != -1){
                contentList.get(oldPosition).setmStatus(OrderStatus.INACTIVE);
                timeLineAdapter.notifyItemChanged(oldPosition);
            }
            contentList.get(position).setmStatus(OrderStatus.ACTIVE);
            timeLineAdapter.notifyItemChanged(position);
            oldPosition = position;
        });
        recyclerViewRandom.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewRandom.setAdapter(timeLineAdapter);
        startTimerSend();
    }

    /**
     * Schedules one replay of playConent after one second; if nothing has been played yet, it is
     * null and playContent sends nothing.
     */
    public void startTimerSend() {
        mTimerTaskSend = new TimerTask() {
            @Override
            public void run() {
                playContent(playConent);
            }
        };
        timerSend.schedule(mTimerTaskSend, 1000L);
    }

    /**
     * Posts message 111 after 1500 ms so that the icon is stopped on the handler's thread.
     */
    public void startTimerStopAnimate() {
        mTimerTaskSend2 = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 111;
                handlerUI.sendMessage(message);
            }
        };
        timerSend2.schedule(mTimerTaskSend2,1500);
    }
    /**
     * Records the content, then sends two commands in order: select the content by its code, then
     * play mode 1. A null content sends nothing.
     */
    private void playContent(Content content) {
        playConent = content;
        if (playConent != null) {
            sendCmd(new ChoiceContentReqCmd(playConent.getCode()));
            sendCmd(new PlayChooseModeReqCmd(1));
        }
    }

    /**
     * Asks the presenter for the plans of the current device.
     */
    private void getStudyPlans() {
        Device currentDevice = EduLearnAidApplication.getCurrentDevice(getContext());
        mPresenter.loadStudyPlans(currentDevice.getId());
    }

    /**
     * Undoes what onCreateView started: the endlessly repeating animation, the presenter
     * subscription and the local broadcast receiver.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mObjectAnimator.cancel();
        mObjectAnimator.clone();
        mPresenter.unsubscribe();
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).unregisterReceiver(refreshListBCReceiver);
    }

    /**
     * RxBus events are observed on the main thread, so onStudyPlanCreated can touch the adapter
     * directly; other event types are ignored.
     */
    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(event -> {
                    if (event instanceof StudyPlanCreatedEvent) {
                        onStudyPlanCreated(((StudyPlanCreatedEvent) event).getStudyPlan());
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    /**
     * Refused while the refresh icon is visible, which means a sync is pending, and once the
     * adapter reports MAX_STUDY_PLAY plans. Otherwise the current plans are shared with the add
     * screen before it starts.
     */
    @OnClick(R.id.tv_add_study_plan)
    void onAddClick() {
        if (ivAnimateRefresh.getVisibility() == View.VISIBLE){
            ((MainActivity) (Objects.requireNonNull(getActivity()))).showMessage("请同步完或连接设备后使用");
            return;
        }
        if (studyPlanRecyclerAdapter.getStudyPlans() >= MAX_STUDY_PLAY) {
            ((MainActivity) Objects.requireNonNull(getActivity())).showMessage(String.format(getString(R.string.err_max_study_play), MAX_STUDY_PLAY));
            return;
        }
        MultipleAddStudyPlanActivity.setListWeakReference(wStudyPlans);
        startActivityForResult(MultipleAddStudyPlanActivity.launchIntent(getContext(), null),
                ACTIVITY_RESULT_ADD_STUDY_PLAN);

    }

    /**
     * Opens a fixed shop page only when a specific shop app package is installed; otherwise it
     * shows a toast.
     */
    @OnClick(R.id.tv_studyplan)
    void goTaoBaoShop(){
        if (isPkgInstalled(Objects.requireNonNull(getContext()), "com.tmall.wireless")) {
            gotoShop(getActivity(), "tmall://page.tm/shop?shopId=123456789");
        } else {
            Toast.makeText(getContext(), "您还没有安装天猫客户端", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Showing the week list always hides the random list and its next-list link, so the two lists
     * are never shown together; tapping again hides the week list.
     */
    @OnClick(R.id.iv2_layout)
    void openWeekPlan() {
        textViewNextList.setVisibility(View.GONE);
        recyclerViewRandom.setVisibility(View.GONE);
        recyclerViewWeek.setVisibility((recyclerViewWeek.getVisibility() != View.VISIBLE) ? View.VISIBLE : View.GONE);
        setChangeArrow();
    }

    /**
     * Reshuffles the six rows first, then toggles the random list only when the device model's
     * content is recorded as downloaded. Otherwise the download dialog opens and the rows are
     * cleared, and a finished download rebuilds them through setRandomPlay.
     */
    @OnClick(R.id.iv1_layout)
    void openRandomPlan() {
        changeNextList();
        DeviceModel deviceModel = appLocalDataSource.getDeviceModel(device.getMainVersion(), device.getMinorVersion());
        //判断设置是否已经下载过
        if (deviceModel != null && deviceModel.getIsDownloadContent()) {
            recyclerViewWeek.setVisibility(View.GONE);
            // The next-list link is set from the list's old visibility before the list is toggled,
            // so both end up shown or both hidden; swapping these two lines would invert the link.
            textViewNextList.setVisibility(recyclerViewRandom.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
            recyclerViewRandom.setVisibility((recyclerViewRandom.getVisibility() != View.VISIBLE) ? View.VISIBLE : View.GONE);
            setChangeArrow();
        } else {
            //如果未下载，重新下载
            showDownloadDialog(device);
            contentList.clear();
        }


    }

    /**
     * Each arrow's selected state follows the visibility of its own list.
     */
    private void setChangeArrow() {
        imageView2.setSelected(recyclerViewWeek.getVisibility() == View.VISIBLE);
        imageView1.setSelected(recyclerViewRandom.getVisibility() == View.VISIBLE);
    }
    TimeLineViewHolder oldHolder;
    /**
     * Row of the random list last marked ACTIVE, or -1 when no row is marked.
     */
    private int oldPosition;

    @OnClick(R.id.tv_next_list)
    void changeNextList() {
        oldHolder = null;
        contentList.clear();
        timeLineAdapter.notifyDataSetChanged();
        for (int i = 1; i <= 6; i++) {
            Content local = appLocalDataSource.getContentByCode(device, rand.nextInt(8000) + 1);
            ContentRandom date = new ContentRandom();
            date.setmStatus(OrderStatus.INACTIVE);
            date.setContent(local);
            contentList.add(date);
            oldPosition = -1;
        }
        timeLineAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.qr)
    void qr() {
        ((MainActivity) getActivity()).inQrActivity();
    }

    /**
     * The listener rebuilds the random rows when the download finishes, and when it fails it shows
     * the error text followed by the result's message.
     */
    private void showDownloadDialog(Device device) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        ContentDownloadDialog contentDownloadDialog = ContentDownloadDialog.newInstance(device);
        contentDownloadDialog.setContentDownloadListener(new ContentDownloadDialog.ContentDownloadListener() {
            @Override
            public void onFinish() {
                setRandomPlay();
            }

            @Override
            public void onFailed(DownloadContentAsync.DownloadResult downloadResult) {
                ((MainActivity) getActivity()).showMessage(getString(R.string.err_download)+","+downloadResult.getMessag());
            }
        });
        contentDownloadDialog.show(fragmentManager, "fragment_content_download");
    }

    /**
     * Any request returning result code 112 reloads the plans through the presenter if the week
     * list was hidden, opening that list first. It then always schedules a device sync 100 ms
     * later.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 112) {
            if (recyclerViewWeek.getVisibility() == View.GONE) {
                openWeekPlan();
                getStudyPlans();
            }
            delayedSyncTimes();
        }
    }

    //延迟100毫秒后执行同步操作
    private void delayedSyncTimes() {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 110;
                handlerUI.sendMessage(message);
            }
        };
        timer.schedule(timerTask, 100);
    }

    @Override
    public void setPresenter(StudyPlanContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void handleError(Throwable e) {
        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Presenter results go through the same conversion as results from a device sync.
     */
    @Override
    public void onLoaded(List<StudyPlan> studyPlans) {
        changeStudyPlanDataToItem(studyPlans);
    }

    /**
     * Builds header and plan rows from the sorted plans. A type 1 header is added each time a
     * plan's week differs from the previous plan's week, and that plan's row is marked first. For
     * example, weeks 1, 1, 3 give five rows: header 1, plan (first), plan, header 3, plan (first).
     */
    private void changeStudyPlanDataToItem(List<StudyPlan> studyPlans) {
        ((MainActivity) (Objects.requireNonNull(getActivity()))).loadingAnimate(100L, true);
        tvGettingStudyPlan.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The final Collections.sort orders by StudyPlan's own compareTo. Java's list sorts
            // are stable, so these two earlier passes only decide the order among plans that
            // compareTo treats as equal.
            studyPlans.sort(Comparator.comparing(StudyPlan::getStartMinute).thenComparing(StudyPlan::getWeek));
            studyPlans.sort(Comparator.comparing(StudyPlan::getStartHour).thenComparing(StudyPlan::getWeek));
        }
        Collections.sort(studyPlans);
        // Cleared and refilled rather than reassigned, which keeps the same list object that was
        // passed to the add and edit screens.
        wStudyPlans.clear();
        wStudyPlans.addAll(studyPlans);
        int tempWeek = -1;
        studyPlanItems.clear();
        for (StudyPlan studyPlan : wStudyPlans) {
            StudyPlanItem item = new StudyPlanItem();
            if (studyPlan.getWeek() != tempWeek) {
                StudyPlanItem studyPlanItem = new StudyPlanItem();
                studyPlanItem.setType(1);
                studyPlanItem.setWeek(studyPlan.getWeek());
                studyPlanItems.add(studyPlanItem);
                tempWeek = studyPlan.getWeek();
                item.setFirst(true);
            }
            item.setType(2);
            item.setStudyPlan(studyPlan);
            studyPlanItems.add(item);
        }
        studyPlanRecyclerAdapter.setData(studyPlanItems);
        studyPlanRecyclerAdapter.notifyDataSetChanged(); //刷新适配器
    }

    @Override
    public void onStudyPlanCreated(StudyPlan studyPlan) {
        StudyPlanItem item = new StudyPlanItem();
        item.setType(2);
        item.setStudyPlan(studyPlan);

        studyPlanRecyclerAdapter.getData().add(item);
        studyPlanRecyclerAdapter.notifyDataSetChanged();
        studyPlanRecyclerAdapter.notifyItemInserted(studyPlanRecyclerAdapter.getData().size() - 1);
    }

    @Override
    public void onStudyPlanDeleted(StudyPlan studyPlan) {
        // The row holding the passed plan is looked up now, so overlapping deletions each remove
        // their own row.
        List<StudyPlanItem> items = studyPlanRecyclerAdapter.getData();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getStudyPlan() == studyPlan) {
                items.remove(i);
                studyPlanRecyclerAdapter.notifyItemRemoved(i);
                return;
            }
        }
    }

    @Override
    public void onAction(View view, int position) {
        StudyPlanItem studyPlanItem = studyPlanRecyclerAdapter.getData().get(position);
        StudyPlan studyPlan = studyPlanItem.getStudyPlan();
        // The plan is marked deleted and sent to the device first; the presenter is only updated
        // on a successful send.
        studyPlan.setIsDeleted(true);
        StudyPlanReqCmd cmd = new StudyPlanReqCmd(studyPlan);
        sendCmd(new BleOperationListener() {
            @Override
            public void onFailure(Throwable e) {
                Log.e(TAG, "发送命令设备失败", e);
                Snackbar snackbar = Snackbar.make(
                        Objects.requireNonNull(getActivity()).findViewById(R.id.frame_content),
                        MenuPlanFragment.this.getString(R.string.err_send) + e,
                        Snackbar.LENGTH_SHORT);
                snackbar.show();
                hideLoading();
            }

            @Override
            public void onSuccess(byte[] data) {
                mPresenter.updateStudyPlan(studyPlan);
            }
        }, cmd);

    }

    /**
     * Taps are ignored while a sync is pending and on header rows. A plan row opens the editor,
     * with the plan under the extra key STUDY_PLAY and the current plan list shared beforehand.
     */
    private void updateStudyPlan(int position) {
        StudyPlanItem item = studyPlanRecyclerAdapter.getItem(position);
        if (ivAnimateRefresh.getVisibility() == View.VISIBLE){
            ((MainActivity) (Objects.requireNonNull(getActivity()))).showMessage("请同步完或连接设备后使用");
            return;
        }
        if (2 == item.getType()) {
            Intent intent = EditStudyPlanActivity.launchIntent(getContext(), null);
            EditStudyPlanActivity.setListWeakReference(wStudyPlans);
            intent.putExtra("STUDY_PLAY", item.getStudyPlan());
            startActivityForResult(intent, ACTIVITY_RESULT_MODIFY_STUDY_PLAN);
        }
    }

    /**
     * Builds the animator once: one full turn from 0 to 360 degrees every 900 ms, linear,
     * repeating without end (-1 is ValueAnimator.INFINITE). Every call also requests the plans and
     * starts the spin again.
     */
    private void setAnimation() {
        if (mObjectAnimator == null) {
            mObjectAnimator = ObjectAnimator.ofFloat(ivAnimateRefresh, "rotation", 0, 360);
            mObjectAnimator.setDuration(900);
            mObjectAnimator.setInterpolator(new LinearInterpolator());
            mObjectAnimator.setRepeatCount(-1);
        }
        getStudyPlans();
        startAnimation();
    }

    /**
     * Saves the position so that startAnimation can resume from it; before API 19 only the
     * position is saved and the animation keeps running.
     */
    private void stopAnimation() {
       mCurrentPlayTime = mObjectAnimator.getCurrentPlayTime();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mObjectAnimator.pause();
        }
    }

    /**
     * Seeking after start resumes at the stored position. With the initial 30000 ms and a 900 ms
     * cycle, that is 33 full turns plus 300 ms.
     */
    private void startAnimation() {
        mObjectAnimator.start();
        ivAnimateRefresh.setVisibility(View.VISIBLE);
        mObjectAnimator.setCurrentPlayTime(mCurrentPlayTime);
    }
}
