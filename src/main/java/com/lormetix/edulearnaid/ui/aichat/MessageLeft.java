/*
 * Renders one robot reply row in an adapter list: the spoken text and, when the reply carries
 * music, a collapsible list of tracks. The shared AIAudioManager holds which row and track are
 * playing and whether that row should open once. A track click writes that state, starts playback
 * and asks the adapter to rebind every row. Each bind reads the state back to highlight the
 * current track and fill the header.
 */
package com.lormetix.edulearnaid.ui.aichat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.ui.common.recyclerview.BaseRecyclerViewAdapter;
import com.lormetix.edulearnaid.ui.widget.IAdapterView;
import com.lormetix.edulearnaid.utils.PixelUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 机器人聊天文字 语音消息
 */

public class MessageLeft extends LinearLayout implements IAdapterView<DeepResponse> {
    /**
     * These fields are filled by MessageLeft_ViewBinding through ButterKnife.bind and stay null
     * until the two-argument constructor runs.
     */
    LinearLayout mMusicList;
    LinearLayout mMusicLL;
    TextView mExpanded;
    TextView mMusicAuthor;
    TextView mMusicName;
    /**
     * Track labels in display order, so a track's index in the music list also picks its label.
     * The list is rebuilt on every bind.
     */
    public List<TextView> mMusicTVList = new ArrayList<>();

    private int blackColor, yellowColor;
    private BaseRecyclerViewAdapter mAdapter;

    /**
     * Inflates nothing and binds no fields, so only the two-argument constructor yields a row that
     * bind can use.
     */
    public MessageLeft(Context context) {
        super(context);
    }

    public MessageLeft(Context context, BaseRecyclerViewAdapter<DeepResponse> adapter) {
        super(context);
        inflate(context, R.layout.ai_list_left, this);
        ButterKnife.bind(this);
        blackColor = ContextCompat.getColor(getContext(), R.color.black_4a4a4a);
        yellowColor = ContextCompat.getColor(getContext(), R.color.backgroup_yellow);
        mAdapter = adapter;
    }

    @Override
    public void bind(DeepResponse item, int position) {
        TextView mMessage = findViewById(R.id.message);
        // An empty text leaves the message view as it was.
        if (!TextUtils.isEmpty(item.getTtsText())) {
            String txt = item.getTtsText();
            mMessage.setText(txt);
        }
        ArrayList<Music> list = item.getmMusicList();
        if (list.size() == 0) {
            mExpanded.setVisibility(View.GONE);
            mMusicLL.setVisibility(View.GONE);
        } else {
            mExpanded.setVisibility(View.VISIBLE);
            mMusicLL.setVisibility(View.VISIBLE);
            final AIAudioManager instance = AIAudioManager.getInstance();
            // Clearing both before rebuilding keeps labels from piling up when the same view is
            // bound again.
            mMusicTVList.clear();
            mMusicList.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                TextView musicTV = new TextView(getContext());
                musicTV.setHeight(PixelUtil.dpToPx(getContext(), 20));
                // The label is the zero-based index, then the name, for example 0 Song.
                String txtStr = i + " " + list.get(i).getName();

                musicTV.setText(txtStr);
                musicTV.setTextColor(blackColor);
                mMusicList.addView(musicTV);
                mMusicTVList.add(musicTV);

                final int finalI = i;
                // Marks this row and track as current and sets isExpand so the next bind of this
                // row opens its list. It then hands this row's list to the player, plays the track
                // and rebinds all rows so the highlight moves.
                musicTV.setOnClickListener(v -> {
                    instance.mCurrentPlayItem = position;
                    instance.mCurrentPlayIndex = finalI;
                    instance.isExpand = true;

                    instance.setData(list, true);
                    instance.playByIndex(finalI);
                    mAdapter.notifyDataSetChanged();
                });
            }
            // The list is collapsed by default on each bind.
            mMusicList.setVisibility(View.GONE);
            // Assumes mCurrentPlayIndex is a valid index into this row's list. For example, if row
            // 2 is current with index 1, the second label turns yellow and the header shows that
            // track.
            if (position == instance.mCurrentPlayItem) {
                mMusicTVList.get(instance.mCurrentPlayIndex).setTextColor(yellowColor);
                if (instance.isExpand) {
                    mMusicList.setVisibility(View.VISIBLE);
                    // One-shot: clearing the flag here makes later rebinds collapse the list
                    // again.
                    instance.isExpand = false;
                }
                mMusicName.setText(list.get(instance.mCurrentPlayIndex).getName());
                mMusicAuthor.setText(list.get(instance.mCurrentPlayIndex).getAuthor());
            }
            mExpanded.setText(mMusicList.getVisibility() == View.GONE ? "展开" : "收起");
            // 非当前播放项时显示第一首
            if (position != instance.mCurrentPlayItem) {
                mMusicName.setText(list.get(0).getName());
                mMusicAuthor.setText(list.get(0).getAuthor());
            }
        }
    }

    /**
     * Toggles only the view and stores nothing, so the next bind collapses the list unless
     * isExpand is set.
     */
    public void onExpandClick() {
        mMusicList.setVisibility(mMusicList.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        mExpanded.setText(mMusicList.getVisibility() == View.GONE ? "展开" : "收起");
    }
}
