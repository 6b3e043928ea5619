/*
 * Shows the contents of one catalogue as a list and drives playback on the connected device over
 * BLE. It also mirrors the device's reported play state in a bottom player bar. Contents load
 * through ContentListPresenter and arrive in onLoaded. A row click marks that item as playing and
 * sends choose and play commands. Notifications update the name and play icon. The fields
 * oldPosition, maxNum, playConent and mContentId carry selection and playback state between the
 * click handler, setActionButton and onNotificationReceived. The catalogue must be set through
 * newInstance before the view is created, because onCreateView reads it.
 */
package com.lormetix.edulearnaid.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormetix.edulearnaid.EduLearnAidAppliction;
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
import com.lormetix.edulearnaid.model.Catalogue;
import com.lormetix.edulearnaid.model.Content;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.model.PlayStatus;
import com.lormetix.edulearnaid.ui.widget.CharacteristicOperationActivity;
import com.lormetix.edulearnaid.ui.widget.DefaultDividerDecoration;
import com.lormetix.edulearnaid.ui.widget.OperationFragment;
import com.lormetix.edulearnaid.utils.PlayStatusSynchronizer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.polidea.rxandroidble.RxBleConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ContentFragment extends OperationFragment implements ContentListContract.View,ContentListAdapter.ContentListCallback,BleClient {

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
    private ContentListAdapter mAdapter;
    private ContentListContract.Presenter mPresenter;
    private Catalogue catalogue;
    private String title;

    private PlayStatusSynchronizer mPlayStatusSynchronizer;

    /**
     * A public no-argument constructor lets the framework instantiate the fragment; catalogue and
     * title are only filled in by newInstance.
     */
    public ContentFragment(){
    }

    public static ContentFragment newInstance(Catalogue catalogue, String title){
        ContentFragment fragment = new ContentFragment();
        fragment.setCatalogue(catalogue);
        fragment.setTitle(title);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content, container, false);
        ButterKnife.bind(this, view);
        toolbar.setNavigationOnClickListener((v) -> Objects.requireNonNull(getActivity()).finish());
        titleView.setText(title);
        subCatalogView.setText(catalogue.getName());
        catalogueDescView.setText(catalogue.getDescription());
        mAdapter = new ContentListAdapter(getContext(),new ArrayList<>());
        mAdapter.setContentListCallback(this);
        // Example: with item 2 selected, clicking item 4 makes setActionButton clear item 2 and
        // advance oldPosition to 3. The handler then clears item 3, sets oldPosition to 4 and
        // marks item 4 with status 1 before sending the commands.
        mAdapter.setOnItemClickListener(pos ->{
            setActionButton(false,mAdapter.getData().get(pos).getName());
            if(oldPosition !=-1){
                mAdapter.getData().get(oldPosition).setPlayStatus(0);
            }
            oldPosition = pos;
            mAdapter.getData().get(pos).setPlayStatus(1);
            Content content = mAdapter.getItem(pos);
            playContent(content);
            mAdapter.notifyDataSetChanged();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        DefaultDividerDecoration dividerDecoration = new DefaultDividerDecoration();
        dividerDecoration.setColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.backgroud_gray));
        recyclerView.addItemDecoration(dividerDecoration);
        emptyView.setVisibility(View.GONE);
        // The presenter constructor calls setPresenter on this fragment, so mPresenter is set
        // before loadContents runs on the next lines.
        new ContentListPresenter(getContext(),this).subscribe();
        // A bare Content carrying only the catalogue's model id is the query criteria; the
        // catalogue's start and end bound the range.
        Content content = new Content();
        content.setModelId(catalogue.getModelId());
        mPresenter.loadContents(content,catalogue.getStart(),catalogue.getEnd());
        // The host activity must be a CharacteristicOperationActivity or this cast throws.
        mPlayStatusSynchronizer = new PlayStatusSynchronizer((CharacteristicOperationActivity) getActivity(), 1000);

        return view;
    }
    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Stops any pending load so its callbacks no longer reach this fragment, then clears the
        // playing mark on the last selected item.
        mPresenter.unsubscribe();
        if(oldPosition!=-1){
            mAdapter.getData().get(oldPosition).setPlayStatus(0);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        mPlayStatusSynchronizer.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPlayStatusSynchronizer.stop();
        // Forgets the cached content code so the first sync after resuming looks up and shows the
        // content name again.
        mContentId = -1;
    }
    /**
     * playConent is stored first because the choice response handler reads its name; the
     * choose-content command is sent before the play-mode command.
     */
    private void playContent(Content content) {
        playConent = content;
        ChoiceContentReqCmd cmd = new ChoiceContentReqCmd(content.getCode());
        sendCmd(cmd);
        sendCmd(new PlayChooseModeReqCmd(1));
    }

    /**
     * Index of the selected row, or -1 when nothing has been selected yet.
     */
    private int oldPosition=-1;
    /**
     * With isStop true only the name and a static play image are set. Otherwise the previously
     * selected row is unmarked and oldPosition advances by one. Example: with maxNum 5, 4 becomes
     * 0 and -1 becomes 0.
     */
    private void setActionButton(Boolean isStop,String musicName) {
        contentNameView.setText(musicName);
        if(isStop){
            int resouceId = R.mipmap.play_action;
            Glide.with(this).load(resouceId).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(30)))
                    .into(actionButton);
        }else{
            if(oldPosition!=-1){
                mAdapter.getData().get(oldPosition).setPlayStatus(0);
            }
            // wrap around after the last item
            if(oldPosition != maxNum - 1){
               oldPosition = oldPosition + 1;
            }else{
                oldPosition = 0;
            }
            int resouceId = R.drawable.play_music;
            Glide.with(this).load(resouceId).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(30)))
                    .into(actionButton);
        }
    }
    /**
     * Size of the last loaded list, used as the wrap limit in setActionButton.
     */
    private int maxNum;
    private Content playConent;
@Override
public void onNotificationReceived(EduLearnAidCmd cmd) {
    // The choice response carries no name, so the name comes from the content remembered in
    // playContent.
    if (CmdCode.CHOICE_CONTTENT_RESP.equals(cmd.getCmdCode())) {
        contentNameView.setText(playConent.getName());
        actionButton.setImageResource(R.mipmap.playing_status);
    }else if(CmdCode.PLAY_SNYC_RESP.equals(cmd.getCmdCode())){
        PlaySyncRespCmd playSyncRespCmd = (PlaySyncRespCmd) cmd;
        PlayStatus playStatus = playSyncRespCmd.getPlayStatus();
        // The button tag caches the last status drawn; -1 when untagged makes the first sync
        // always redraw, and later syncs redraw only on a change.
        int currentStatus = actionButton.getTag()==null?-1:(Integer)actionButton.getTag();
        if(playStatus.getStatus()!=currentStatus){
            if(playStatus.getStatus()==1){
                actionButton.setImageResource(R.mipmap.playing_status);
            }else{
                actionButton.setImageResource(R.mipmap.play_action);
            }
            actionButton.setTag(playStatus.getStatus());
        }
        // The database lookup runs only when the reported content code differs from the cached
        // one; the name stays unchanged if no matching content is found.
        if (mContentId == -1 || mContentId != playStatus.getContentCode()) {
            Device device = EduLearnAidAppliction.getCurrentDevice(getContext());
            AppLocalDataSource appLocalDataSource = new AppLocalDataSource(getContext());
            Content content = appLocalDataSource.getContentByCode(device, playStatus.getContentCode());
            if(content!=null)
                contentNameView.setText(content.getName());
            mContentId = playStatus.getContentCode();
        }
    }
}

    /**
     * BLE errors and connection changes are not handled in this fragment.
     */
    @Override
    public void onError(BleErrorType type, String message) {

    }

    @Override
    public void onConnectionStateChange(RxBleConnection.RxBleConnectionState rxBleConnectionState) {

    }
    @OnClick(R.id.catalog_desc_container)
    public void showCatalogueDesc(){
        // Opens a dialog with the catalogue's name and description, shown through the activity's
        // fragment manager.
        CatalogueDescriptionDialog dialog = CatalogueDescriptionDialog.newInstance(catalogue.getName(),catalogue.getDescription());
        FragmentManager fm = getActivity().getSupportFragmentManager();
        dialog.show(fm,"fragment_catalogue_description");
    }

    /**
     * Content code last shown from a sync notification, or -1 when none.
     */
    private volatile Integer mContentId = -1;

    @OnClick(R.id.action_button)
    public void onActionClick() {
        // The button image is not changed here; it changes when a later sync notification reports
        // a different status.
        PlayPauseReqCmd cmd = new PlayPauseReqCmd();
        sendCmd(cmd);

    }
    @OnClick(R.id.product_view)
    public void onProductViewClick() {
        Activity activity = getActivity();
        // Returns RESULT_OK to the caller and closes the host activity, if one is still attached.
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onAction(View actionView, int position) {

    }

    @Override
    public void onLoaded(List<Content> contents) {
    mAdapter.setData(contents);
     // Recorded so the selection wrap-around in setActionButton knows the list length.
     maxNum = contents.size();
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
        // Errors are both logged with their stack trace and shown briefly to the user.
        Log.e(TAG,e.getMessage(),e);
        Toast.makeText(getContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(ContentListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public Catalogue getCatalogue() {
        return catalogue;
    }

    public void setCatalogue(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
