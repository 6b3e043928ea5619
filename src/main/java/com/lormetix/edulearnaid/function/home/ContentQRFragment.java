/*
 * Shows one catalogue's thumbnail, name and description with its list of content items, and drives
 * playback of a chosen item on the connected device. onCreateView reads the catalogue and the
 * starting content from the arguments, asks the presenter to load the catalogue's contents, and
 * schedules the starting content to be sent one second later. Tapping a row or the product image
 * sends a choose-content command followed by play mode 1, and the action button sends play/pause.
 * Device notifications update the action icon and the shown content name. A PlayStatusSynchronizer
 * runs only between onResume and onPause.
 */
package com.lormetix.edulearnaid.function.home;

import android.content.Context;
import android.graphics.Bitmap;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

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
import com.lormetix.edulearnaid.function.widget.CharacteristicOperationActivity;
import com.lormetix.edulearnaid.function.widget.DefaultDividerDecoration;
import com.lormetix.edulearnaid.function.widget.OperationFragment;
import com.lormetix.edulearnaid.model.Catalogue;
import com.lormetix.edulearnaid.model.Content;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.model.PlayStatus;
import com.lormetix.edulearnaid.utils.ImageUtil;
import com.lormetix.edulearnaid.utils.PlayStatusSynchronizer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.polidea.rxandroidble.RxBleConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ContentQRFragment extends OperationFragment implements ContentListContract.View, ContentListAdapter.ContentListCallback, BleClient {

    private static final String TAG = "ContentFragment";
    TextView titleView;
    RecyclerView recyclerView;
    View emptyView;
    ProgressBar progressBar;
    TextView subCatalogView;
    TextView catalogueDescView;
    ImageView catalogThumbView;
    TextView contentNameView;
    AppCompatImageView actionButton;
    Toolbar toolbar;
    private String title;
    private Catalogue catalogue;
    private ContentListAdapter mAdapter;
    /**
     * Index of the row currently marked as playing, or -1 when none is marked; the next tap uses
     * it to clear the old mark.
     */
    private int oldPosition = -1;
    /**
     * Content code from the last sync notification, -1 until the first one; onPause resets it so
     * the name is looked up again after resume.
     */
    private volatile Integer mContentId = -1;
    private ContentListContract.Presenter mPresenter;
    /**
     * The content last sent to the device; playContent overwrites it, and the choice response
     * shows its name.
     */
    private Content playConent;
    private PlayStatusSynchronizer mPlayStatusSynchronizer;

    private TimerTask mTimerTask;

    private Boolean  isQR = false;

    // Kept in the arguments, so a fragment the system rebuilds after a restart has them too.
    private static final String ARG_CATALOGUE = "catalogue";
    private static final String ARG_TITLE = "title";
    private static final String ARG_PLAY_CONTENT = "playContent";

    /**
     * The catalogue and the content to play must be given; onCreateView dereferences both without
     * null checks.
     */
    public static ContentQRFragment newInstance(Catalogue catalogue, String title, Content playContent) {
        ContentQRFragment contentQRFragment = new ContentQRFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CATALOGUE, catalogue);
        args.putString(ARG_TITLE, title);
        args.putParcelable(ARG_PLAY_CONTENT, playContent);
        contentQRFragment.setArguments(args);
        return contentQRFragment;
    }

    /**
     * One Timer per fragment instance; onDestroyView cancels it.
     */
    private Timer timer = new Timer();

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_qr_content, container, false);
        ButterKnife.bind(this, rootView);
        // getArguments() is used without a check, so the fragment must be created through
        // newInstance.
        catalogue = getArguments().getParcelable(ARG_CATALOGUE);
        title = getArguments().getString(ARG_TITLE);
        playConent = getArguments().getParcelable(ARG_PLAY_CONTENT);

        ImageView productView = rootView.findViewById(R.id.product_view);
        // Thumbnails are read from the app assets under thumbs/catalog/ by file name. Both images
        // below show the same catalogue thumbnail, centre-cropped with corners rounded to a
        // 30-pixel radius.
        Bitmap bitmap = ImageUtil.getBitmapFromAsset(getActivity(), "thumbs/catalog/" + catalogue.getThumbnail());
        RequestOptions options = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(30));
        Glide.with(this).load(bitmap).apply(options).into(productView);

        ImageView catalogThumbView = rootView.findViewById(R.id.catalog_thumb_view);
        bitmap = ImageUtil.getBitmapFromAsset(getActivity(), "thumbs/catalog/" + catalogue.getThumbnail());
        options = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(30));
        Glide.with(this).load(bitmap).apply(options).into(catalogThumbView);
        // The toolbar's back arrow closes the whole host activity rather than popping this
        // fragment.
        toolbar.setNavigationOnClickListener(v -> getActivity().finish());
        titleView.setText(title);
        subCatalogView.setText(catalogue.getName());
        catalogueDescView.setText(catalogue.getDescription());


        mAdapter = new ContentListAdapter(getContext(), new ArrayList<>());
        // ContentListAdapter reports a row tap through its ContentListCallback.
        mAdapter.setContentListCallback((view, position) -> {
            setActionButton(false, mAdapter.getData().get(position).getName());
            if (oldPosition != -1) {
                mAdapter.getData().get(oldPosition).setPlayStatus(0);
            }
            oldPosition = position;
            mAdapter.getData().get(position).setPlayStatus(1);
            playContent(mAdapter.getItem(position));
            mAdapter.notifyDataSetChanged();

        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        DefaultDividerDecoration defaultDividerDecoration = new DefaultDividerDecoration();
        defaultDividerDecoration.setColor(ContextCompat.getColor(getContext(), R.color.backgroud_gray));
        recyclerView.addItemDecoration(defaultDividerDecoration);
        emptyView.setVisibility(View.GONE);

        // The presenter is not kept in this local. mPresenter is read a few lines down, so it must
        // already have been assigned through setPresenter before loadContents runs.
        ContentListPresenter presenter = new ContentListPresenter(getContext(), this);
        presenter.subscribe();

        // A blank Content carries only the catalogue's model id. It is passed together with the
        // catalogue's start and end values to select which contents are loaded.
        Content content = new Content();
        content.setModelId(catalogue.getModelId());
        mPresenter.loadContents(content, catalogue.getStart(), catalogue.getEnd());

        // The host must be a CharacteristicOperationActivity, or this cast throws
        // ClassCastException.
        mPlayStatusSynchronizer = new PlayStatusSynchronizer((CharacteristicOperationActivity) getActivity(), 1000);
        // Until the device reports anything, the button shows play_action with the name of the
        // content from the arguments.
        setActionButton(true, playConent.getName());
        startTimer();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.unsubscribe();
        // Cancelling drops the pending one-second replay if it has not fired yet, so it cannot
        // send after the view is gone.
        timer.cancel();
    }
    public void startTimer() {
        // The task runs once, on the Timer's own background thread rather than the main thread,
        // and sends whatever playConent holds when it fires.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                playContent(playConent);
            }
        };
        //设定指定的时间time,此处为1000毫秒
        timer.schedule(mTimerTask, 1000);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Sync runs only while the fragment is resumed; onPause stops it.
        mPlayStatusSynchronizer.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPlayStatusSynchronizer.stop();
        // Forcing -1 makes the next sync notification look up and show the content name again,
        // even if the code has not changed.
        mContentId = -1;
    }

    /**
     * Sends two commands in this order: select the content by its code, then play mode 1.
     * playConent is updated first, so the choice response shows this item's name.
     */
    private void playContent(Content content) {
        playConent = content;
        sendCmd(new ChoiceContentReqCmd(content.getCode()));
        sendCmd(new PlayChooseModeReqCmd(1));
    }

    /**
     * When play is true the button shows the play_action image, otherwise play_music. Both are
     * centre-cropped with a 30-pixel corner radius, and the name is set in either case.
     */
    private void setActionButton(Boolean play, String name) {
        contentNameView.setText(name);

        if (play) {
            RequestOptions options = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(30));
            Glide.with(this).load(R.mipmap.play_action).apply(options).into(actionButton);
        } else {
            RequestOptions options = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(30));
            Glide.with(this).load(R.drawable.play_music).apply(options).into(actionButton);
        }
    }

    @Override
    public void onNotificationReceived(EduLearnAidCmd cmd) {
        // A choice response sets the playing icon but not the button's tag, so the next sync
        // status is still compared against the earlier tag.
        if (CmdCode.CHOICE_CONTTENT_RESP.equals(cmd.getCmdCode())) {
            contentNameView.setText(playConent.getName());
            actionButton.setImageResource(R.mipmap.playing_status);
        } else if (CmdCode.PLAY_SNYC_RESP.equals(cmd.getCmdCode())) {
            PlaySyncRespCmd playSyncRespCmd = (PlaySyncRespCmd) cmd;
            PlayStatus status = playSyncRespCmd.getPlayStatus();
            // The tag holds the last status drawn on the button, or -1 before any. Example: with
            // tag 1, status 0 shows play_action and sets the tag to 0; a second status 0 then
            // changes nothing.
            int tag = actionButton.getTag() == null ? -1 : (Integer) actionButton.getTag();
            if (status.getStatus() != tag) {
                if (status.getStatus() == 1) {
                    actionButton.setImageResource(R.mipmap.playing_status);
                } else {
                    actionButton.setImageResource(R.mipmap.play_action);
                }
                actionButton.setTag(status.getStatus());
            }
            // The name is looked up in the local database only when the reported code differs from
            // the last one. If the code is unknown, the name is left unchanged but the code is
            // still stored, so it is not looked up again until it changes or the fragment pauses.
            if (mContentId == -1 || (!mContentId.equals(status.getContentCode()))) {
                Device currentDevice = EduLearnAidApplication.getCurrentDevice(getContext());
                AppLocalDataSource mLocalDataSource = new AppLocalDataSource(getContext());
                Content content = mLocalDataSource.getContentByCode(currentDevice, status.getContentCode());
                if (content != null) {
                    contentNameView.setText(content.getName());
                }
                mContentId = status.getContentCode();
            }
        }
    }

    public Catalogue getCatalogue() {
        return catalogue;
    }

    public void showCatalogueDesc() {
        CatalogueDescriptionDialog catalogueDescriptionDialog = CatalogueDescriptionDialog.newInstance(catalogue.getName(), catalogue.getDescription());
        catalogueDescriptionDialog.show(getActivity().getSupportFragmentManager(), "fragment_catalogue_description");
    }

    public void onActionClick() {
        // Play/pause is sent with no argument; the icon changes only when a later sync reports the
        // new status.
        sendCmd(new PlayPauseReqCmd());
    }

    public void onProductViewClick() {
        // Sends the current content again, which after a row tap is that row's item.
        playContent(playConent);
    }

    /**
     * Connection-state and error events are ignored by this screen.
     */
    @Override
    public void onConnectionStateChange(RxBleConnection.RxBleConnectionState newState) {

    }

    @Override
    public void onError(BleErrorType errorType, String message) {

    }

    @Override
    public void onAction(View view, int position) {
    }

    /**
     * Marks the item matching playConent as playing (status 1) and scrolls to it; with no match
     * the list scrolls to the top. oldPosition is set to it, so the first click clears this mark.
     */
    @Override
    public void onLoaded(List<Content> contents) {
        int start = 0;
        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i).getCode() == playConent.getCode()) {
                contents.get(i).setPlayStatus(1);
                oldPosition = i;
                start = i;
                break;
            }
        }
        // The adapter receives the list with the playing mark already set, so the first draw shows
        // it.
        mAdapter.setData(contents);
        mAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(start);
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
        Log.e(TAG, e.getMessage(), e);
        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(ContentListContract.Presenter presenter) {
        // This is the only place mPresenter is assigned, and onCreateView and onDestroyView both
        // dereference it.
        this.mPresenter = presenter;
    }
}
