/*
 * A row view for a reply in the chat list. It shows the reply text and, when the reply carries
 * music, a summary of one track plus a collapsible list of all tracks. Tapping a track writes the
 * row and track index into the shared AIAudioManager, starts playback and refreshes the whole
 * adapter. Each row then rebinds and highlights and expands only the row now playing.
 */
package com.lormetix.edulearnaid.function.aichat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.function.common.recyclerview.BaseRecyclerViewAdapter;
import com.lormetix.edulearnaid.function.widget.IAdapterView;
import com.lormetix.edulearnaid.utils.PixelUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageLeft extends LinearLayout implements IAdapterView<DeepResponse> {

    @BindView(R.id.music_list)
    LinearLayout mMusicList;
    @BindView(R.id.music)
    LinearLayout mMusicLL;
    @BindView(R.id.expanded)
    TextView mExpanded;
    @BindView(R.id.first_music_author)
    TextView mMusicAuthor;
    @BindView(R.id.first_music_name)
    TextView mMusicName;

    public List<TextView> mMusicTVList = new ArrayList<>();
    private BaseRecyclerViewAdapter mAdapter;
    private int yellowColor;
    private int blackColor;


    public MessageLeft(Context context) {
        super(context);
    }

    public MessageLeft(Context context, BaseRecyclerViewAdapter<DeepResponse> mAdapter) {
        super(context);
        inflate(context, R.layout.ai_list_left, this);
        ButterKnife.bind(this);
        blackColor = ContextCompat.getColor(getContext(), R.color.black_4a4a4a);
        yellowColor = ContextCompat.getColor(getContext(), R.color.backgroup_yellow);
        this.mAdapter = mAdapter;
    }


    @Override
    public void bind(DeepResponse deepResponse, int position) {

        TextView message = findViewById(R.id.message);
        // Text is set only when it is non-empty.
        if (!TextUtils.isEmpty(deepResponse.getTtsText()))
            message.setText(deepResponse.getTtsText());

        ArrayList<Music> mMusicDataList = deepResponse.getmMusicList();
        // With no music, the expand toggle and music block are hidden and the method returns
        // before the audio manager is touched.
        if (mMusicDataList.size() == 0) {
            mExpanded.setVisibility(GONE);
            mMusicLL.setVisibility(GONE);
            return;
        } else {
            mExpanded.setVisibility(VISIBLE);
            mMusicLL.setVisibility(VISIBLE);
        }
        final AIAudioManager manager = AIAudioManager.getInstance();

        // The track views are cleared before rebuilding because the same view is rebound for other
        // rows; without this, tracks would pile up.
        mMusicTVList.clear();
        mMusicList.removeAllViews();
        for (int i = 0; i < mMusicDataList.size(); i++) {
            TextView musicTextView = new TextView(getContext());
            musicTextView.setHeight(PixelUtil.dpToPx(getContext(),20));//设置高度
            // Labels start with the zero-based index, so the first track reads "0 " followed by
            // its name.
            musicTextView.setText(i + " " + mMusicDataList.get(i).getName());
            musicTextView.setTextColor(blackColor);
            final int finalI = i;
            mMusicList.addView(musicTextView);
            mMusicTVList.add(musicTextView);
            // Sets isExpand so that the rebind triggered by notifyDataSetChanged opens this row's
            // list; the other rows rebind collapsed.
            musicTextView.setOnClickListener((view) -> {
                manager.mCurrentPlayItem = position;
                manager.mCurrentPlayIndex = finalI;
                manager.isExpand=true;
                manager.setData(mMusicDataList,true);
                manager.playByIndex(finalI);
                mAdapter.notifyDataSetChanged();

            });
        }
        // Each bind starts with the track list collapsed.
        mMusicList.setVisibility(GONE);
        // In the playing row, mCurrentPlayIndex must be smaller than this row's track count. The
        // summary shows the current track; other rows show their first track.
        if (position == manager.mCurrentPlayItem) {
            mMusicTVList.get(manager.mCurrentPlayIndex).setTextColor(yellowColor);
            if (manager.isExpand){
                mMusicList.setVisibility(VISIBLE);
                // isExpand is cleared once used, so only the first rebind after a tap opens the
                // list.
                manager.isExpand=false;
            }

            mMusicName.setText(mMusicDataList.get(manager.mCurrentPlayIndex).getName());
            mMusicAuthor.setText(mMusicDataList.get(manager.mCurrentPlayIndex).getAuthor());

        } else {
            mMusicName.setText(mMusicDataList.get(0).getName());
            mMusicAuthor.setText(mMusicDataList.get(0).getAuthor());
        }
    }

    @OnClick(R.id.expanded)
    public void onExpandClick() {
        mMusicList.setVisibility(mMusicList.getVisibility() == GONE ? VISIBLE : GONE);
    }

}
