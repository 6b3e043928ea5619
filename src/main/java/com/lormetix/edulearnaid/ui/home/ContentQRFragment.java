/*
 * Shows the contents of one catalogue in a list and drives the device's playback through the
 * inherited sendCmd. newInstance stores the catalogue, title and starting content, and
 * onCreateView builds the list, asks the presenter for the catalogue's contents and, one second
 * later, sends the starting content. Picking a row, tapping the product image and the timer all go
 * through playContent, which sends a choose-content command and then a play-mode command. Device
 * notifications update the action button's icon and the shown content name, with mContentId
 * caching the last reported content code so the local lookup runs only when that code changes.
 */
package com.lormetix.edulearnaid.ui.home;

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

import butterknife.ButterKnife;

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
import com.lormetix.edulearnaid.utils.ImageUtil;
import com.lormetix.edulearnaid.utils.PlayStatusSynchronizer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.polidea.rxandroidble.RxBleConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the list view for the presenter, the row callback for the adapter and a BLE notification
 * client at once.
 */
public class ContentQRFragment extends OperationFragment implements ContentListContract.View,
    ContentListAdapter.ContentListCallback, BleClient {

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
  private ContentListAdapter mAdapter;
  private ContentListContract.Presenter mPresenter;
  private PlayStatusSynchronizer mPlayStatusSynchronizer;
  private Catalogue catalogue;
  private Content playConent;
  /**
   * -1 means no content code has been seen yet, which forces the next sync report to look up a
   * name.
   */
  private volatile Integer mContentId = -1;
  private Boolean isQR = false;
  private TimerTask mTimerTask;
  private Timer timer = new Timer();

  /**
   * All three values are stored only in fields, and onCreateView reads catalogue and content
   * without null checks, so none of them may be null.
   */
  public static ContentQRFragment newInstance(Catalogue catalogue, String title, Content content) {
    ContentQRFragment fragment = new ContentQRFragment();
    fragment.setCatalogue(catalogue);
    fragment.setTitle(title);
    fragment.setPlayConent(content);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_qr_content, container, false);
    // Fills the view fields through ContentQRFragment_ViewBinding; toolbar, titleView and the
    // other fields stay null until this runs.
    ButterKnife.bind(this, view);
    ImageView productImageView = view.findViewById(R.id.product_view);
    // The same asset image, found under "thumbs/catalog/" plus the thumbnail name, is loaded into
    // two views, each centre-cropped with 30px rounded corners.
    Glide.with(this).load(ImageUtil.getBitmapFromAsset(Objects.requireNonNull(getActivity()), "thumbs/catalog/" + catalogue.getThumbnail()))
        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(30)))
        .into(productImageView);
    ImageView catalogThumbImageView = view.findViewById(R.id.catalog_thumb_view);
    Glide.with(this).load(ImageUtil.getBitmapFromAsset(Objects.requireNonNull(getActivity()), "thumbs/catalog/" + catalogue.getThumbnail()))
        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(30)))
        .into(catalogThumbImageView);
    toolbar.setNavigationOnClickListener(v -> Objects.requireNonNull(getActivity()).finish());
    titleView.setText(title);
    subCatalogView.setText(catalogue.getName());
    catalogueDescView.setText(catalogue.getDescription());
    mAdapter = new ContentListAdapter(this.getContext(), new ArrayList<>());
    mAdapter.setContentListCallback(this);
    //设置点击事件
    mAdapter.setOnItemClickListener(position -> {
      // Tapping row 3 after row 1 sets row 1's play status to 0 and row 3's to 1, sets oldPosition
      // to 3, sends row 3's content and redraws the whole list.
      setActionButton(false, mAdapter.getData().get(position).getName());
      if (oldPosition != -1)
        mAdapter.getData().get(oldPosition).setPlayStatus(0);
      oldPosition = position;
      mAdapter.getData().get(position).setPlayStatus(1);
      Content content = mAdapter.getItem(position);
      //播放
      playContent(content);
      mAdapter.notifyDataSetChanged();

    });
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(mAdapter);
    DefaultDividerDecoration dividerDecoration = new DefaultDividerDecoration();
    dividerDecoration.setColor(ContextCompat.getColor(Objects.requireNonNull(this.getContext()), R.color.backgroud_gray));
    recyclerView.addItemDecoration(dividerDecoration);
    emptyView.setVisibility(View.GONE);
    // The presenter is kept only through setPresenter, the sole place mPresenter is assigned, so
    // loadContents below depends on that having happened.
    ContentListPresenter presenter = new ContentListPresenter(getContext(), this);
    presenter.subscribe();
    Content content = new Content();
    content.setModelId(catalogue.getModelId());
    // A Content carrying only the model id serves as the query, and start and end bound the range;
    // results arrive in onLoaded.
    mPresenter.loadContents(content, catalogue.getStart(), catalogue.getEnd());
    // The cast needs the host activity to be a CharacteristicOperationActivity. The synchronizer
    // is started in onResume and stopped in onPause.
    mPlayStatusSynchronizer = new PlayStatusSynchronizer((CharacteristicOperationActivity) getActivity(), 1000);
    // Shows the starting content's name with the play_action icon until the device reports
    // otherwise.
    setActionButton(true, playConent.getName());
    startTimer();
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    mPresenter.unsubscribe();
    // Cancelling drops the pending one-shot start if the view goes away within the first second.
    timer.cancel();
  }

  /**
   * Schedules a single run of playContent for the starting content 1000 ms later. It runs on the
   * Timer's own thread, not the main thread.
   */
  public void startTimer() {
    mTimerTask = new TimerTask() {
      @Override
      public void run() {
        playContent(playConent);
      }
    };
    //1秒后执行TimeTask任务
    timer.schedule(mTimerTask, 1000);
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
    // Clearing the cached code makes the first sync report after resuming refresh the content
    // name.
    mContentId = -1;
  }

  /**
   * Index of the row last marked as playing by a tap, or -1 before any tap; the row marked by
   * onLoaded is not recorded here.
   */
  private int oldPosition = -1;

  /**
   * playConent is updated first so that the later CHOICE_CONTTENT_RESP shows this content's name.
   * The choose command is sent before the play-mode command with mode 1.
   */
  private void playContent(Content content) {
    playConent = content;
    ChoiceContentReqCmd choiceContentReqCmd = new ChoiceContentReqCmd(content.getCode());
    sendCmd(choiceContentReqCmd);
    PlayChooseModeReqCmd playChooseModeReqCmd = new PlayChooseModeReqCmd(1);
    sendCmd(playChooseModeReqCmd);
  }

  /**
   * true shows the play_action icon and false shows play_music. The button tag is not touched, so
   * the next sync report still compares against the old tag.
   */
  private void setActionButton(Boolean isStop, String musicName) {
    contentNameView.setText(musicName);
    if (isStop) {
      int resId = R.mipmap.play_action;
      Glide.with(this).load(resId)
          .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(30)))
          .into(actionButton);
    } else {
      int resId = R.drawable.play_music;
      Glide.with(this)
          .load(resId)
          .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(30)))
          .into(actionButton);
    }
  }


  @Override
  public void onNotificationReceived(EduLearnAidCmd cmd) {
    // A choice response sets the playing icon and the name of the content last passed to
    // playContent.
    if (CmdCode.CHOICE_CONTTENT_RESP.equals(cmd.getCmdCode())) {
      contentNameView.setText(playConent.getName());
      actionButton.setImageResource(R.mipmap.playing_status);
    } else if (CmdCode.PLAY_SNYC_RESP.equals(cmd.getCmdCode())) {
      PlaySyncRespCmd playSyncRespCmd = (PlaySyncRespCmd) cmd;
      //检查播放按钮
      PlayStatus playStatus = playSyncRespCmd.getPlayStatus();
      // The tag holds the last status drawn, and null becomes -1 so the first report always
      // redraws. For example, with tag 0 and status 1 the icon becomes playing_status and the tag
      // 1, and a following status 1 changes nothing.
      int tag = actionButton.getTag() == null ? -1 : (int) actionButton.getTag();
      if (playStatus.getStatus() != tag) {
        if (playStatus.getStatus() == 1) {
          actionButton.setImageResource(R.mipmap.playing_status);
        } else {
          actionButton.setImageResource(R.mipmap.play_action);
        }
        actionButton.setTag(playStatus.getStatus());
      }
      //检查播放内容
      if (mContentId.intValue() == -1 || mContentId.intValue() != playStatus.getContentCode()) {
        Device device = EduLearnAidAppliction.getCurrentDevice(this.getContext());
        AppLocalDataSource appLocalDataSource = new AppLocalDataSource(this.getContext());
        Content content = appLocalDataSource.getContentByCode(device, playStatus.getContentCode());
        if (content != null) contentNameView.setText(content.getName());
        mContentId = playStatus.getContentCode();
      }
    }
  }

  /**
   * BLE errors and connection state changes are ignored here.
   */
  @Override
  public void onError(BleErrorType type, String message) {

  }

  @Override
  public void onConnectionStateChange(RxBleConnection.RxBleConnectionState rxBleConnectionState) {

  }


  public void showCatalogueDesc() {
    CatalogueDescriptionDialog catalogueDescriptionDialog = CatalogueDescriptionDialog.newInstance(catalogue.getName(), catalogue.getDescription());
    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
    catalogueDescriptionDialog.show(fragmentManager, "fragment_catalogue_description");
  }

  /**
   * The icon is not changed here; it follows the next sync report from the device.
   */
  public void onActionClick() {
    PlayPauseReqCmd playPauseReqCmd = new PlayPauseReqCmd();
    sendCmd(playPauseReqCmd);
  }

  /**
   * Resends the content currently held in playConent.
   */
  public void onProductViewClick() {
    playContent(playConent);
  }


  @Override
  public void onAction(View actionView, int position) {

  }

  //load data callback
  @Override
  public void onLoaded(List<Content> data) {

    // Stays 0 when no row matches the starting content, so the list scrolls to the top and no row
    // is marked.
    int qr_position = 0;

    //设置播放状态标识
    for (int i = 0; i < data.size(); i++) {
      // Only the first row whose code equals the starting content's code is marked as playing.
      if (data.get(i).getCode() == playConent.getCode()) {
        qr_position = i;
        data.get(i).setPlayStatus(1);
        break;
      }
    }
    mAdapter.setData(data);
    mAdapter.notifyDataSetChanged();
    recyclerView.scrollToPosition(qr_position);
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
    Toast.makeText(this.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void setPresenter(ContentListContract.Presenter presenter) {
    // Only assignment of mPresenter; onCreateView and onDestroyView both call through it.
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

  public void setPlayConent(Content playConent) {
    this.playConent = playConent;
  }

}
