/*
 * Shows a device's weekly study plans grouped by weekday, plus a six-item random content list, and
 * drives both over BLE. Plans come from the presenter (onLoaded) or from the BleService refresh
 * listener, and both paths go through changeStudyPlanDataToItem, which sorts them and rebuilds the
 * header and plan rows. The rotating refresh icon's visibility doubles as the "sync in progress"
 * flag that blocks adding and editing and gates the periodic timer. bleService is only set through
 * setBleService and mPresenter only through setPresenter; getStudyPlans uses mPresenter from
 * onCreateView onward.
 */
package com.lormetix.edulearnaid.ui.studyplan;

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

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lormetix.edulearnaid.EduLearnAidAppliction;
import com.lormetix.edulearnaid.MainActivity;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.ble.BleOperationListener;
import com.lormetix.edulearnaid.command.ChoiceContentReqCmd;
import com.lormetix.edulearnaid.command.GetDeviceStudyPlanReqCmd;
import com.lormetix.edulearnaid.command.PlayChooseModeReqCmd;
import com.lormetix.edulearnaid.command.StudyPlanReqCmd;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.event.StudyPlanCreatedEvent;
import com.lormetix.edulearnaid.model.Content;
import com.lormetix.edulearnaid.model.ContentRandom;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.model.DeviceModel;
import com.lormetix.edulearnaid.model.StudyPlan;
import com.lormetix.edulearnaid.service.BleService;
import com.lormetix.edulearnaid.ui.device.ContentDownloadDialog;
import com.lormetix.edulearnaid.ui.studyplan.timeline.TimeLineAdapter;
import com.lormetix.edulearnaid.ui.studyplan.timeline.TimeLineViewHolder;
import com.lormetix.edulearnaid.ui.studyplan.timeline.model.OrderStatus;
import com.lormetix.edulearnaid.ui.studyplan.timeline.model.Orientation;
import com.lormetix.edulearnaid.ui.widget.OperationFragment;
import com.lormetix.edulearnaid.utils.DownloadContentAsync;
import com.lormetix.edulearnaid.utils.RxBus;
import com.lormetix.edulearnaid.utils.SharedPreferencesUtils;
import com.lormetix.edulearnaid.utils.ToastUtil;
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

// 学习计划设置界面
public class MenuPlanFragment extends OperationFragment implements
        StudyPlanContract.View, StudyPlanAdapter.StudyPlanListCallback {

    private static final String TAG = "StudyPlanFragment";

    private AppLocalDataSource appLocalDataSource;
    private Device device;
    private Content playConent;
    /**
     * The six random entries behind timeLineAdapter; changeNextList and openRandomPlan change this
     * same list in place with clear and add, then notify the adapter.
     */
    private List<ContentRandom> contentList;
    private StudyPlanContract.Presenter mPresenter;
    private StudyPlanRecyclerAdapter studyPlanRecyclerAdapter;
    /**
     * Request codes for the add and edit activities; onActivityResult does not check them and
     * reacts only to resultCode 112.
     */
    private static final int ACTIVITY_RESULT_ADD_STUDY_PLAN = 0;
    private static final int ACTIVITY_RESULT_MODIFY_STUDY_PLAN = 1;

    // 随机学习
    TimeLineViewHolder oldHolder;
    private TimeLineAdapter timeLineAdapter;
    /**
     * Index of the ACTIVE entry in contentList, or -1 when none; before changeNextList first runs
     * it holds the int default 0.
     */
    private int oldPosition;
    /**
     * Read from the current device in setRandomPlay to pick the range of random content codes.
     */
    private int minorVersion;
    private Random rand;

    private BleService bleService;
    private Context context;
    /**
     * 存储所有的列表项数据
     */
    public List<StudyPlanItem> studyPlanItems;

    /**
     * Adapter index saved by onAction and removed later by onStudyPlanDeleted; only one pending
     * delete is tracked, so a second onAction overwrites it.
     */
    private int mDeleteIndex;
    /**
     * Cap on study plans, compared with the adapter's count in onAddClick and formatted into the
     * error text.
     */
    private static final int MAX_STUDY_PLAY = 21;
    // 控件
    RecyclerView recyclerViewRandom;
    TextView textViewNextList;
    RecyclerView recyclerViewWeek;
    LinearLayout linearLayoutPlan;
    LinearLayout linearLayoutRandom;
    LinearLayout linearLayoutTao;
    ImageView imageView1;
    ImageView imageView2;
    TextView tvGettingStudyPlan;
    ProgressBar progressBar;

    /**
     * VISIBLE means a sync is running; onAddClick, updateStudyPlan, the timer task and
     * initStudyPlan all read this state.
     */
    private ImageView ivAnimateRefresh;
    private ObjectAnimator mObjectAnimator;

    /**
     * Registered for "SYNC_STUDYPLAN_FINISH" in onCreateView and unregistered in onDestroyView;
     * the two calls must stay paired.
     */
    private BroadcastReceiver refreshListBCReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    private Timer timerSYNC = new Timer();
    private Timer timerSend2 = new Timer();
    private TimerTask taskSYNC;
    private TimerTask mTimerTaskSend2;
    //==============================================================================================
    private Handler handlerUI = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int received = msg.what;
            // Only message code 111 is handled, by stopping the refresh animation; other codes are
            // ignored.
            if (received == 111) {
                stopAnimation();
            }
        }
    };

    //----------------------------------------------------------------------------- 列表同步
    private List<StudyPlan> wStudyPlans = new ArrayList<>();
    private Timer timer = new Timer();
    /**
     * Result of the device plan request: success starts the spinner; failure stops it, and
     * stopAnimation also reloads plans from the presenter.
     */
    BleOperationListener writeSyncListener = new BleOperationListener() {
        @Override
        public void onSuccess(byte[] data) {
            ToastUtil.showToast("开始同步学习计划", 1000);//发送成功
            startAnimation();
        }

        @Override
        public void onFailure(Throwable error) {
            ToastUtil.showToast("获取学习计划失败", 1000);//发送失败
            stopAnimation();
        }
    };

    public MenuPlanFragment() {

    }

    /**
     * Lazily created by getInstance; the method is synchronized, so concurrent first calls build
     * only one instance.
     */
    private volatile static MenuPlanFragment instance;

    private StudyPlanPresenter studyPlanPresenter;

    /**
     * Saved rotation play time, so startAnimation resumes where stopAnimation paused; 3000 ms is
     * five whole 600 ms turns, so the first start lands on 0 degrees.
     */
    private long mCurrentPlayTime = 3000;

    public static synchronized MenuPlanFragment getInstance() {
        if (instance == null) {
            instance = new MenuPlanFragment();
        }
        return instance;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a missing package; that is caught and
     * printed, and the method returns false.
     */
    public static boolean isPkgInstalled(Context context, String pkgName) {
        PackageInfo packageInfo;
        try {
        packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        packageInfo = null;
        e.printStackTrace();
        }
        if (packageInfo == null) {
        return false;
        } else {
        return true;
        }
    }

    /**
     * Opens the URL with ACTION_VIEW; any exception, such as no activity handling the scheme, is
     * printed and swallowed.
     */
    public static void gotoShop(Activity activity, String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 接收服务BLE传过来的StudyPlanList，刷新RecycleView的Item的数据 */
    public void setBleService(BleService _bleService) {
        this.bleService= _bleService;
        // When the service pushes a fresh list, the rows are rebuilt and the spinner is stopped,
        // which in turn asks the presenter to reload.
        this.bleService.setRefreshRecycleViewListener(studyPlanList -> {
            changeStudyPlanDataToItem(studyPlanList);
            stopAnimation();
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_plan, container, false);
        // Binding must come first, because every bound view used below is null until then.
        ButterKnife.bind(this, view);
        context = getActivity();
        appLocalDataSource = new AppLocalDataSource(getActivity());
        device = EduLearnAidAppliction.getCurrentDevice(context);
        studyPlanItems = new ArrayList<>();
        studyPlanRecyclerAdapter = new StudyPlanRecyclerAdapter(getActivity(), studyPlanItems);
        contentList = new ArrayList<>();
        // Needs appLocalDataSource, contentList and this.device, which are set above, and the
        // bound recyclerViewRandom.
        setRandomPlay();
        studyPlanRecyclerAdapter.setOnItemClickListener(this::updateStudyPlan);
        recyclerViewWeek.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewWeek.setAdapter(studyPlanRecyclerAdapter);
        studyPlanPresenter = new StudyPlanPresenter(getContext(), this);
        studyPlanPresenter.subscribe();
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()))
                .registerReceiver(refreshListBCReceiver, new IntentFilter("SYNC_STUDYPLAN_FINISH"));
        imageView2.setSelected(recyclerViewWeek.getVisibility() == View.VISIBLE);
        // Looked up before setAnimation, because the animator targets this view and the timer task
        // reads its visibility.
        ivAnimateRefresh = view.findViewById(R.id.pb_load2);
        setAnimation();
        // Initial load through mPresenter, so setPresenter must already have been called.
        getStudyPlans();
        startTimerSYNC();
        return view;
    }

    @Override
    public void onResume() {
        // Reloads on every resume, so edits made in the add or edit activity show on return.
        getStudyPlans();
        super.onResume();
    }

    /**
     * Reloads the local list first, then asks the device for its plans; the reply is handled by
     * writeSyncListener.
     */
    public void synchronizeStudyPlanByService(){
        getStudyPlans();
        GetDeviceStudyPlanReqCmd getDeviceStudyPlanReqCmd = new GetDeviceStudyPlanReqCmd(0);
        bleService.sendCmd(writeSyncListener, getDeviceStudyPlanReqCmd);
    }

    // ---------------------------------------------------------------------------------------------
    private void setRandomPlay() {
        // Draws six random codes: with minorVersion 3 or higher nextInt(19999)+1 gives 1..19999,
        // otherwise 1..9999. Draws can repeat.
        rand = new Random();
        Device device = EduLearnAidAppliction.getCurrentDevice(getContext());
        // Throws if there is no current device.
        minorVersion = Objects.requireNonNull(device).getMinorVersion();
        for (int i = 1; i <= 6; i++) {
            Content content = appLocalDataSource.getContentByCode(this.device,
                    rand.nextInt(minorVersion >= 3 ? 19999 : 9999)+1);
            ContentRandom tmContent = new ContentRandom();
            tmContent.setContent(content);
            tmContent.setmStatus(OrderStatus.INACTIVE);
            contentList.add(tmContent);
        }
        timeLineAdapter = new TimeLineAdapter(contentList, Orientation.VERTICAL, false);
        // Plays the tapped entry and moves the highlight: tapping row 2 and then row 4 sets row 2
        // INACTIVE, row 4 ACTIVE and oldPosition to 4.
        timeLineAdapter.setOnItemClickListener((removed, position, data, names, holder) -> {
            playContent(data.getContent());
            if (oldPosition != -1) {
                contentList.get(oldPosition).setmStatus(OrderStatus.INACTIVE);
                timeLineAdapter.notifyItemChanged(oldPosition);
            }
            contentList.get(position).setmStatus(OrderStatus.ACTIVE);
            timeLineAdapter.notifyItemChanged(position);
            oldPosition = position;
        });
        recyclerViewRandom.setLayoutManager(new LinearLayoutManager(context));
        recyclerViewRandom.setAdapter(timeLineAdapter);
    }

    private void playContent(Content content) {
        // Remembered even when null; nothing is sent for null content.
        playConent = content;
        if (content != null) {
            // Selects the content by its code, then sets play mode 1; the two commands are sent in
            // that order.
            ChoiceContentReqCmd cmdStop = new ChoiceContentReqCmd(content.getCode());
            sendCmd(cmdStop);
            // 选择播放模式
            sendCmd(new PlayChooseModeReqCmd(1));
        }
    }

    private void getStudyPlans(){
        Device device = EduLearnAidAppliction.getCurrentDevice(getContext());
        // Throws if there is no current device.
        mPresenter.loadStudyPlans(device.getId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mObjectAnimator.cancel();
        mObjectAnimator.clone();
        // Stops the periodic sync task so it no longer touches this fragment's views after
        // destruction.
        if (taskSYNC != null) {
            taskSYNC.cancel();
        }
        mPresenter.unsubscribe();
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()))
                .unregisterReceiver(refreshListBCReceiver);
    }


    @Override
    protected Subscription subscribeEvents() {
        // Listens on the RxBus on the main thread and appends each newly created plan; other event
        // types pass through untouched.
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(event -> {
                    if (event instanceof StudyPlanCreatedEvent) {
                        onStudyPlanCreated(((StudyPlanCreatedEvent) event).getStudyPlan());
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    //================= Fragment view event listener response ======================================
    //---------------------------------------------------------------------------------------------
    // 添加计划
    void onAddClick() {
        // Three guards in order: sync running, device not connected, plan cap reached; for
        // example, 21 plans blocks adding.
        if (ivAnimateRefresh.getVisibility() == View.VISIBLE) {
            ((MainActivity) Objects.requireNonNull(getActivity())).showMessage("学习计划同步中，请稍后再次尝试");
            return;
        }
        if (!bleService.getIsConnected(true)){
            ((MainActivity) Objects.requireNonNull(getActivity())).showMessage("请连接设备后再次尝试");
            return;
        }
        if (this.studyPlanRecyclerAdapter.getStudyPlans() >= MAX_STUDY_PLAY) {
            ((MainActivity) Objects.requireNonNull(getActivity())).showMessage(
                    String.format(getString(R.string.err_max_study_play), MAX_STUDY_PLAY));
            return;
        }
        // Gives the add screen the current plan list before launching it.
        MultipleAddStudyPlanActivity.setListWeakReference(wStudyPlans);
        Intent i = MultipleAddStudyPlanActivity.launchIntent(getContext(), null);
        startActivityForResult(i, ACTIVITY_RESULT_ADD_STUDY_PLAN);
    }

    //Go to TaoBao shop
    void goTaoBaoShop(){
        // Opens the store page through gotoShop when that package is installed, otherwise shows a
        // toast.
        if(isPkgInstalled(Objects.requireNonNull(getContext()), "com.tmall.wireless")){
            gotoShop(getActivity(), "tmall://page.tm/shop?shopId=123456789");
        }else{
            Toast.makeText(getContext(), "您还没有安装天猫客户端", Toast.LENGTH_SHORT).show();
        }
    }

    //---------------------------------------------------------------------------------------------
    //下拉周计划
    void openWeekPlan(){
        // Hides the random list and its "next" text, then toggles the week list.
        textViewNextList.setVisibility(View.GONE);
        recyclerViewRandom.setVisibility(View.GONE);
        recyclerViewWeek.setVisibility((recyclerViewWeek.getVisibility() != View.VISIBLE)
                ? View.VISIBLE : View.GONE);
        setChangeArrow();
    }

    //下拉乱序学习
    void openRandomPlan() {
        // Redraws the random codes on every open, before the download check.
        changeNextList();
        DeviceModel model = appLocalDataSource.getDeviceModel(
                device.getMainVersion(), device.getMinorVersion());
        if (model != null && model.getIsDownloadContent()) {
            recyclerViewWeek.setVisibility(View.GONE);
            // Computed before the list toggles, so the text ends up matching the list's new state:
            // both shown or both hidden.
            textViewNextList.setVisibility((recyclerViewRandom.getVisibility()== View.VISIBLE)
                    ?  View.GONE: View.VISIBLE);
            recyclerViewRandom.setVisibility((recyclerViewRandom.getVisibility() != View.VISIBLE)
                    ? View.VISIBLE : View.GONE);
            setChangeArrow();
        } else {
            // 内容未下载，弹出下载对话框
            showDownloadDialog(device);
            // Cleared right after the dialog is shown; the dialog's onFinish refills it through
            // setRandomPlay.
            contentList.clear();
        }
    }

    private void setChangeArrow(){
        // Each arrow's selected state mirrors whether its list is visible.
        imageView2.setSelected(recyclerViewWeek.getVisibility() == View.VISIBLE);
        imageView1.setSelected(recyclerViewRandom.getVisibility() == View.VISIBLE);
    }

    // 切换学习列表
    void changeNextList() {
        oldHolder = null;
        // Clearing the list and notifying before refilling keeps the adapter from binding stale
        // rows.
        contentList.clear();
        timeLineAdapter.notifyDataSetChanged();
        for (int i = 1; i <= 6; i++) {
            Content content = appLocalDataSource.getContentByCode(this.device,
                    rand.nextInt(8000)+1);
            ContentRandom tmContent = new ContentRandom();
            tmContent.setmStatus(OrderStatus.INACTIVE);
            tmContent.setContent(content);
            contentList.add(tmContent);
            oldPosition = -1;
        }
        timeLineAdapter.notifyDataSetChanged();
    }

    // 扫码功能
    void qr(){
    ((MainActivity) getActivity()).inQrActivity();
    }

    private void showDownloadDialog(Device device) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // On finish, setRandomPlay adds six entries and builds a new adapter; on failure, the
        // result's message is appended to the error text.
        ContentDownloadDialog dialogFragment = ContentDownloadDialog.newInstance(device);
        dialogFragment.setContentDownloadListener(new ContentDownloadDialog.ContentDownloadListener() {
            @Override
            public void onFinish() {
                setRandomPlay();
            }

            @Override
            public void onFailed(DownloadContentAsync.DownloadResult result) {
                MainActivity activity = (MainActivity) getActivity();
                activity.showMessage(getString(R.string.err_download) + "," + result.getMessag());
            }
        });
        dialogFragment.show(fm, "fragment_content_download");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 112 from either the add or the edit activity opens the week list if hidden, then
        // resyncs with the device.
        if (resultCode == 112) {
            if (this.recyclerViewWeek.getVisibility() == View.GONE){
                openWeekPlan();
            }
            synchronizeStudyPlanByService();
        }
    }

    //============================= MVP pattern interface ============================================
    @Override
    public void setPresenter(StudyPlanContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showLoading() {
        // nothing
    }

    @Override
    public void hideLoading() {
        // nothing
    }

    @Override
    public void handleError(Throwable throwable) {
        // Shows only the throwable's message as a short toast.
        Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoaded(List<StudyPlan> studyPlans) {
        changeStudyPlanDataToItem(studyPlans);
    }

    /** 把List<StudyPlan>转换为studyPlanItems */
    private void changeStudyPlanDataToItem(List<StudyPlan> studyPlans){
        ((MainActivity) getActivity()).loadingAnimate(100, true);

        // 已经获取到了ListStudyPlan
        tvGettingStudyPlan.setVisibility(View.GONE);
        // Collections.sort below is stable and decides the final order through StudyPlan's own
        // ordering; these API 24+ sorts only decide the order of ties.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // sort by start minute
            studyPlans.sort(Comparator.comparing(StudyPlan::getStartMinute).thenComparing(StudyPlan::getWeek));
            // sort by start hour
            studyPlans.sort(Comparator.comparing(StudyPlan::getStartHour).thenComparing(StudyPlan::getWeek));
        }
        Collections.sort(studyPlans);
        // 按照STUDY PLAN的结构重新分组
        int preWeek = -1;
        // Refilled in place rather than replaced, because the add and edit activities hold a
        // reference to this list.
        wStudyPlans.clear();
        wStudyPlans.addAll(studyPlans);
        studyPlanItems.clear();
        for (StudyPlan sp : wStudyPlans) {
            StudyPlanItem item = new StudyPlanItem();
            // Type 1 is a weekday header and type 2 a plan row. Weeks [1,1,3] become header 1,
            // plan (first), plan, header 3, plan (first); equal weeks must be adjacent, or headers
            // repeat.
            if (sp.getWeek() != preWeek) {
                StudyPlanItem weekItem = new StudyPlanItem();
                weekItem.setType(1);
                weekItem.setWeek(sp.getWeek());
                studyPlanItems.add(weekItem);
                preWeek = sp.getWeek();
                item.setFirst(true);
            }
            item.setType(2);
            item.setStudyPlan(sp);
            studyPlanItems.add(item);
        }
        studyPlanRecyclerAdapter.setData(studyPlanItems);
        studyPlanRecyclerAdapter.notifyDataSetChanged();
    }

    @Override    // 添加学习计划
    public void onStudyPlanCreated(StudyPlan studyPlan) {
        // append to list
        StudyPlanItem item = new StudyPlanItem();
        // Appended at the end with no header and no re-sort; the next load rebuilds the grouped
        // order.
        item.setType(2);
        item.setStudyPlan(studyPlan);
        this.studyPlanRecyclerAdapter.getData().add(item);
        this.studyPlanRecyclerAdapter.notifyDataSetChanged();
        this.studyPlanRecyclerAdapter.notifyItemInserted(this.studyPlanRecyclerAdapter.getData().size() - 1);
    }

    @Override   // 删除学习计划
    public void onStudyPlanDeleted(StudyPlan studyPlan) {
        // delete by index
        this.studyPlanRecyclerAdapter.getData().remove(mDeleteIndex);
        studyPlanRecyclerAdapter.notifyItemRemoved(mDeleteIndex);
    }

    @Override   //删除计划，发送命令到蓝牙
    public void onAction(View view, final int index) {
        // Marks the plan deleted and sends it to the device; the presenter update runs only on BLE
        // success, and failure is logged and shown in a snackbar.
        StudyPlanItem currentItem = this.studyPlanRecyclerAdapter.getData().get(index);
        final StudyPlan studyPlan = currentItem.getStudyPlan();
        mDeleteIndex = index;
        studyPlan.setIsDeleted(true);
        StudyPlanReqCmd cmd = new StudyPlanReqCmd(studyPlan);
        sendCmd(new BleOperationListener() {
            @Override
            public void onSuccess(byte[] data) {
                mPresenter.updateStudyPlan(studyPlan);
            }
            @Override
            public void onFailure(Throwable error) {
                final String err = String.format("发送命令设备失败", error);
                Log.e(TAG, err, error);
                Snackbar.make(Objects.requireNonNull(getActivity()).findViewById(R.id.frame_content),
                        getString(R.string.err_send) + error, Snackbar.LENGTH_SHORT).show();
                hideLoading();
            }
        }, cmd);
    }

    private void updateStudyPlan(int position){
        final StudyPlanItem studyPlanItem = this.studyPlanRecyclerAdapter.getItem(position);

        // Edits are blocked while a sync runs; header rows (type 1) ignore clicks, and only plan
        // rows open the editor.
        if (this.ivAnimateRefresh.getVisibility() == View.VISIBLE){
            ((MainActivity) Objects.requireNonNull(getActivity())).showMessage("正在同步，稍后使用");
            return;
        }
        if (2 == studyPlanItem.getType()){
            Intent i = EditStudyPlanActivity.launchIntent(getContext(), null);
            EditStudyPlanActivity.setListWeakReference(wStudyPlans);
            i.putExtra("STUDY_PLAY", studyPlanItem.getStudyPlan());
            startActivityForResult(i,ACTIVITY_RESULT_MODIFY_STUDY_PLAN);
        }
    }

    private void setAnimation(){
        // Built once: a full linear turn every 600 ms, repeated without end; the icon starts
        // hidden, meaning no sync is running.
        if (this.mObjectAnimator == null){
            this.mObjectAnimator = ObjectAnimator.ofFloat(ivAnimateRefresh, "rotation", 0f, 360.0f);
            this.mObjectAnimator.setDuration(600);
            this.mObjectAnimator.setInterpolator(new LinearInterpolator());
            // 设置重复的次数 为无限次
            this.mObjectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        }
        this.ivAnimateRefresh.setVisibility(View.INVISIBLE);
    }

    public void stopAnimation(){
            // Saves the play time on the calling thread, then pauses, hides and reloads on the UI
            // thread, since BLE callbacks and the handler call this too.
            this.mCurrentPlayTime = this.mObjectAnimator.getCurrentPlayTime();

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mObjectAnimator.pause();
                    ivAnimateRefresh.setVisibility(View.INVISIBLE);
                    getStudyPlans();
                }
            });
    }

    public void startAnimation(){
        // runOnUiThread runs the block at once on the UI thread, so the seek below follows start;
        // from another thread the block is queued, and the seek may run first.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ivAnimateRefresh.setVisibility(View.VISIBLE);
                mObjectAnimator.start();
            }
        });
        this.mObjectAnimator.setCurrentPlayTime(this.mCurrentPlayTime);
    }

    /**
     * 定时同步
     */
    public void startTimerSYNC(){
        taskSYNC = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, 5 s after start and then every 10 s, and asks the
                // service to sync only while the spinner shows a sync in progress.
                if (ivAnimateRefresh.getVisibility() == View.VISIBLE){
                    bleService.synchronizeStudyPlan();
                }
            }
        };
        timerSYNC.schedule(taskSYNC, 5000, 10000);
    }

    /**
     * 初始化学习计划
     */
    public void initStudyPlan(){
        // Syncs only when no sync is running, the saved app sync state is false and a service has
        // been set; short-circuit order means bleService is checked last.
        if (ivAnimateRefresh.getVisibility() == View.INVISIBLE
            && !SharedPreferencesUtils.getAppSyncStudyPlanState(Objects.requireNonNull(getContext()))
            && bleService != null
        ){
            synchronizeStudyPlanByService();
        }
    }
}
