/*
 * Lists the contents of one catalogue, plays a chosen item on the connected device over BLE, and
 * lets the user tick up to three items for printing. The catalogue and title come from the
 * arguments. Each time the fragment resumes it empties the print queue and the local list, then
 * the presenter refills the list through onLoaded. Tapping an item sends a choose-content command
 * and then a mode command, and device notifications then update the play/pause icon and the
 * now-playing name. Ticked items are counted in selectCounts and mirrored in a list held by
 * EduLearnAidApplication.
 */
package com.lormetix.edulearnaid.function.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormetix.edulearnaid.EduLearnAidApplication;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.ble.BleClient;
import com.lormetix.edulearnaid.ble.BleErrorType;
import com.lormetix.edulearnaid.command.ChoiceContentReqCmd;
import com.lormetix.edulearnaid.command.CmdCode;
import com.lormetix.edulearnaid.command.EduLearnAidCmd;
import com.lormetix.edulearnaid.command.PlayChooseModeReqCmd;
import com.lormetix.edulearnaid.command.PlayPauseReqCmd;
import com.lormetix.edulearnaid.command.PlaySyncRespCmd;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.function.print.PrintMultipleLyricsControlActivity;
import com.lormetix.edulearnaid.function.widget.CharacteristicOperationActivity;
import com.lormetix.edulearnaid.function.widget.OperationFragment;
import com.lormetix.edulearnaid.model.Catalogue;
import com.lormetix.edulearnaid.model.Content;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.model.PlayStatus;
import com.lormetix.edulearnaid.utils.PlayStatusSynchronizer;
import com.lormetix.edulearnaid.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.polidea.rxandroidble.RxBleConnection;

import java.util.ArrayList;
import java.util.List;

public class ContentFragment extends OperationFragment implements ContentListContract.View, ContentListAdapter.ContentListCallback, BleClient, ContentListAdapter.ContentListCallback.ChildCallback {

    private static final String TAG = "ContentFragment";

    @BindView(R.id.title_view)
    TextView titleView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.text_view_empty)
    View emptyView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.sub_catalog_iew)
    TextView subCatalogView;
    @BindView(R.id.catalogue_desc_view)
    TextView catalogueDescView;
    @BindView(R.id.catalog_thumb_view)
    ImageView catalogThumbView;
    @BindView(R.id.content_name_view)
    TextView contentNameView;
    @BindView(R.id.action_button)
    AppCompatImageView actionButton;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title_view_print)
    TextView titleViewPrint;

    /**
     * Assigned only in setPresenter; onResume and onDestroyView call it, so it must be set before
     * the fragment first resumes.
     */
    private ContentListContract.Presenter mPresenter;

    private ContentListAdapter mAdapter;

    private String title;
    private Catalogue catalogue;

    /**
     * Content last sent to the device; the choose-content response reads its name, so it must be
     * set before that response arrives.
     */
    private Content playConent;

    private PlayStatusSynchronizer mPlayStatusSynchronizer;

    /**
     * Code of the content whose name is shown; -1 means none, which forces the next sync response
     * to look the name up again.
     */
    private volatile Integer mContentId = -1;

    // Kept in the arguments, so a fragment the system rebuilds after a restart has them too.
    private static final String ARG_CATALOGUE = "catalogue";
    private static final String ARG_TITLE = "title";

    public static ContentFragment newInstance(Catalogue catalogue, String title) {
        ContentFragment fragment = new ContentFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CATALOGUE, catalogue);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content, container, false);
        ButterKnife.bind(this, view);
        // Needs the arguments from newInstance; without them getArguments() returns null and this
        // line throws.
        catalogue = getArguments().getParcelable(ARG_CATALOGUE);
        title = getArguments().getString(ARG_TITLE);

        toolbar.setNavigationOnClickListener(v -> {
            getActivity().finish();
        });
        titleView.setText(title);
        subCatalogView.setText(catalogue.getName());
        catalogueDescView.setText(catalogue.getDescription());
        // The adapter starts empty; onLoaded later hands it contents1, whose positions the check
        // callbacks index.
        mAdapter = new ContentListAdapter(getContext(), new ArrayList<>());
        mAdapter.setContentListCallback(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);

        emptyView.setVisibility(View.GONE);

        // This line does not assign mPresenter; that happens only in setPresenter.
        new ContentListPresenter(getContext(), this).subscribe();

        mPlayStatusSynchronizer = new PlayStatusSynchronizer((CharacteristicOperationActivity) getActivity(), 1000);
//        点击打印按钮，切换复选框显示
        titleViewPrint.setOnClickListener((view1) -> {
            setPrintView();
        });
        return view;
    }

//    切换全部复选框的显示，已选曲目时进入打印
    private void setPrintView() {

        // setPrint takes the negated old hidden flag before the flag is flipped, so afterwards
        // print equals the new hidden value: hidden true gives print false and hidden false, and
        // hidden false gives print true and hidden true.
        for (Content content : contents1) {
            content.setPrint(!content.getHidePrintView());
            content.setHidePrintView(!content.getHidePrintView());
        }
        mAdapter.notifyDataSetChanged();
        // With at least one tick the print screen opens and the count and list are reset; with
        // none, a toast says nothing is selected.
        if (selectCounts > 0) {
            startActivity(new Intent().setClass(getContext(), PrintMultipleLyricsControlActivity.class));
            selectCounts = 0;
            contents1.clear();
        } else {
            ToastUtil.showToastLong("您还没选择曲目");
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.unsubscribe();
        // Clears the playing mark on the last tapped row so the item does not keep it.
        if (oldPosition != -1) {
            mAdapter.getData().get(oldPosition).setPlayStatus(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mPlayStatusSynchronizer.start();
        // onLoaded appends with addAll, so without emptying contents1 here each resume would add
        // the loaded items again after the old ones.
        clearPrintQueue();
        Content partialContent = new Content();
        partialContent.setModelId(catalogue.getModelId());

        // Only the model id is set on the probe, so the presenter is asked for that model's
        // contents between the catalogue's start and end.
        mPresenter.loadContents(partialContent, catalogue.getStart(), catalogue.getEnd());
    }

//重置打印队列
    private void clearPrintQueue() {
        selectCounts = 0;
        EduLearnAidApplication.clearContentList();
        contents1.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPlayStatusSynchronizer.stop();
        // Forces a fresh name lookup on the first sync response after the next resume.
        mContentId = -1;
    }

    private void playContent(Content playConent) {
        this.playConent = playConent;
        // Order matters: the content is chosen first, then the mode command is sent.
        sendCmd(new ChoiceContentReqCmd(playConent.getCode()));
        sendCmd(new PlayChooseModeReqCmd((byte) 0x01));
    }

    private void setActionButton(Boolean isPlaying, String contentName) {
        this.contentNameView.setText(contentName);
        if (isPlaying) {
            Glide.with(this).load(R.mipmap.play_action).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(30))).into(actionButton);
        } else {
            if (oldPosition != -1) {
                mAdapter.getData().get(oldPosition).setPlayStatus(0);
            }
            // Moves to the next index and wraps to 0 once oldPosition equals maxNum, so with
            // maxNum 5 the value 5 becomes 0 and 2 becomes 3; onAction sets oldPosition to the
            // tapped position right after this call.
            if (oldPosition != maxNum) {
                oldPosition = oldPosition + 1;
            } else {
                oldPosition = 0;
            }
            Glide.with(this).load(R.drawable.play_music).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(30))).into(actionButton);
        }
    }

    @Override
    public void onNotificationReceived(EduLearnAidCmd respCmd) {
        if (CmdCode.CHOICE_CONTTENT_RESP.equals(respCmd.getCmdCode())) {
            this.contentNameView.setText(playConent.getName());
            this.actionButton.setImageResource(R.mipmap.playing_status);
        } else if (CmdCode.PLAY_SNYC_RESP.equals(respCmd.getCmdCode())) {
            PlaySyncRespCmd cmd = (PlaySyncRespCmd) respCmd;
            PlayStatus status = cmd.getPlayStatus();
            // The tag keeps the last applied status, or -1 before any, so the image is swapped
            // only when the device reports a change, not on every sync.
            int tagStatus = actionButton.getTag() == null ? -1 : (int) actionButton.getTag();
            if(status.getStatus() != tagStatus){
                if(status.getStatus() == 1){
                    this.actionButton.setImageResource(R.mipmap.playing_status);
                }else{
                    this.actionButton.setImageResource(R.mipmap.play_action);
                }
                actionButton.setTag(status.getStatus());
            }
            // A local database lookup runs only when the reported content code differs from the
            // cached one; if no content matches, the old name stays but the code is still cached.
            if (mContentId == -1 || mContentId != status.getContentCode()) {
                Device currentDevice = EduLearnAidApplication.getCurrentDevice(getContext());
                AppLocalDataSource dataSource = new AppLocalDataSource(getContext());
                Content content = dataSource.getContentByCode(currentDevice, status.getContentCode());
                if (content != null) {
                    this.contentNameView.setText(content.getName());
                }
                mContentId = status.getContentCode();
            }
        }
    }

    @OnClick(R.id.catalog_desc_container)
    public void showCatalogueDesc() {
        CatalogueDescriptionDialog dialog = CatalogueDescriptionDialog.newInstance(catalogue.getName(), catalogue.getDescription());
        dialog.show(getActivity().getSupportFragmentManager(), "fragment_catalogue_description");
    }

    @OnClick(R.id.action_button)
    public void onActionClick() {
        // Sends a toggle only; the icon changes later, when a sync response reports the new
        // status.
        sendCmd(new PlayPauseReqCmd());
    }

    @Override
    public void onConnectionStateChange(RxBleConnection.RxBleConnectionState state) {

    }

    @Override
    public void onError(BleErrorType type, String message) {

    }

    @OnClick(R.id.product_view)
    public void onProductViewClick() {
        Activity activity = getActivity();
        // getActivity() returns null once the fragment is detached, so the result is set only
        // while it is attached.
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

//    列表项点击，播放所选曲目
    private int oldPosition = -1;
    @Override
    public void onAction(View fromView, int position) {
        // Called with false, so the icon shows play_music and the old row's mark is cleared before
        // the new row is marked.
        setActionButton(false, mAdapter.getData().get(position).getName());

        // Bounds check against the current list, since the remembered index may be past the end
        // after a reload with fewer items.
        if (mAdapter.getItemCount() - 1 >= oldPosition && oldPosition != -1) {
            mAdapter.getData().get(oldPosition).setPlayStatus(0);
        }
        oldPosition = position;
        mAdapter.getData().get(position).setPlayStatus(1);
        playContent(mAdapter.getItem(position));
        mAdapter.notifyDataSetChanged();
    }

//    复选框点击方法
    int selectCounts = 0;

    @Override
    public void onActionCheck(View fromView, int position, boolean checked) {
        // Ticks count toward a limit of three; a fourth is refused with a toast and is neither
        // counted nor queued.
        if (checked) {
            if (selectCounts < 3) {
                selectCounts++;
                // The position indexes contents1, which relies on the adapter showing contents1 in
                // the same order.
                EduLearnAidApplication.addContentListItem(contents1.get(position));
                contents1.get(position).setPrint(checked);
            } else {
                ToastUtil.showToastLong("最多打印3首歌曲");
            }
        } else if (EduLearnAidApplication.getContentList().contains(contents1.get(position))) {
            // Only a tick that was counted is taken back; a refused fourth one is not.
            selectCounts--;
            EduLearnAidApplication.removeContentListItem(contents1.get(position));
        }
    }

//    长按方法
    @Override
    public void onActionLong() {
        // A long press does the same as the print title: it toggles the checkboxes and opens
        // printing if anything is ticked.
        setPrintView();
    }

    private List<Content> contents1 = new ArrayList<>();
    private int maxNum;

    @Override
    public void onLoaded(List<Content> contents1) {
        // The parameter shadows the field; the field is filled from it so the adapter keeps the
        // same list object the check callbacks use.
        this.contents1.addAll(contents1);
        mAdapter.setData(this.contents1);
        // Taken from the newly loaded list, which equals the field's size only because onResume
        // empties the field first; with 4 items maxNum is 4.
        maxNum = contents1.size();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void handleError(Throwable e) {
        // The error is both logged with its stack trace and shown briefly to the user.
        Log.e(TAG, e.getMessage(), e);
        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(ContentListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public Catalogue getCatalogue() {
        return catalogue;
    }
}
