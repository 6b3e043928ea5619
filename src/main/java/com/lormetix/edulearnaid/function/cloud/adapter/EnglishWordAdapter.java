/*
 * Shows English word entries in a RecyclerView, one item_english_word row per EnglishWordModel.
 * The adapter keeps the list passed to its constructor, not a copy, so its owner and
 * addItem/deleteItem change the same data and must notify the adapter. Each bind fills the row
 * through ViewHolder.bindView. When an OnItemClickListener is held, the bind also attaches a
 * MyOnClickListener carrying that row's position and model.
 */
package com.lormetix.edulearnaid.function.cloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.function.cloud.bean.EnglishWordModel;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class EnglishWordAdapter extends RecyclerView.Adapter<EnglishWordAdapter.ViewHolder> {
    private OnItemClickListener onItemClickListener;
    private List<EnglishWordModel> englishWordModels;

    /**
     * position must lie in 0..size, or List.add throws IndexOutOfBoundsException; only the
     * inserted row is then notified, not the whole list.
     */
    public void addItem(int position, EnglishWordModel data) {
        englishWordModels.add(position, data);
        notifyItemInserted(position);
    }

    public EnglishWordAdapter(List<EnglishWordModel> englishWordModels) {
        this.englishWordModels = englishWordModels;
    }

    /**
     * Uses the index overload of List.remove, so position must name an existing row.
     */
    public void deleteItem(int position) {
        englishWordModels.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * attachToRoot is false because RecyclerView adds the row itself, while the parent still
     * supplies the layout params.
     */
    @NonNull
    @Override
    public EnglishWordAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_english_word, parent, false);
        return new EnglishWordAdapter.ViewHolder(view);
    }

    /**
     * The click listener keeps the position and model from this bind, so a click reports those
     * values until the row is bound again.
     */
    @Override
    public void onBindViewHolder(@NonNull EnglishWordAdapter.ViewHolder holder, final int position) {
        holder.bindView(englishWordModels.get(position));
        final int poetryModelPostiton = holder.getAdapterPosition();
        // Rows bound while no listener is set get no click handler.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new MyOnClickListener(position, englishWordModels.get(poetryModelPostiton)));
        }
    }

    @Override
    public int getItemCount() {
        return englishWordModels.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvEnglishWord;
        TextView tvEnglishPronounce;
        TextView tvComment;
        TextView tvEnglishSample;
        TextView tvEnglishSample2;
        TextView tvChineseSample;
        TextView tvChineseSample2;

        ViewHolder(View view) {
            super(view);
            tvEnglishWord = view.findViewById(R.id.item_word_name);
            tvEnglishPronounce = view.findViewById(R.id.item_word_pronounce);
            tvComment = view.findViewById(R.id.item_word_comment);
            tvEnglishSample = view.findViewById(R.id.item_english_sample1);
            tvEnglishSample2 = view.findViewById(R.id.item_english_sample2);
            tvChineseSample = view.findViewById(R.id.item_chinese_sample1);
            tvChineseSample2 = view.findViewById(R.id.item_chinese_sample2);
        }

        /**
         * Headword, pronunciation and comment are always set. Samples are shown in pairs: the
         * first English and Chinese pair becomes visible when the first English sample is non-null
         * and non-empty, and the second pair only when both English samples are. With sample1 "a"
         * and sample2 "" only the first pair is made visible.
         */
        void bindView(EnglishWordModel englishWordModel) {
            tvEnglishWord.setText(englishWordModel.getWordName());
            tvEnglishPronounce.setText(englishWordModel.getPronounce());
            tvComment.setText(englishWordModel.getComment());
            String english_sample = englishWordModel.getEnglishSample1();
            if (StringUtils.isNoneEmpty(english_sample)) {
                tvEnglishSample.setVisibility(View.VISIBLE);
                tvEnglishSample.setText(english_sample);
                String chinese_sample = englishWordModel.getChineseSample1();
                tvChineseSample.setVisibility(View.VISIBLE);
                tvChineseSample.setText(chinese_sample);
                String english_sample2 = englishWordModel.getEnglishSample2();
                if (StringUtils.isNoneEmpty(english_sample2)) {
                    tvEnglishSample2.setVisibility(View.VISIBLE);
                    tvEnglishSample2.setText(english_sample2);
                    String chinese_sample2 = englishWordModel.getChineseSample2();
                    tvChineseSample2.setVisibility(View.VISIBLE);
                    tvChineseSample2.setText(chinese_sample2);
                }
            }
            // All four sample texts are set whichever branch ran, so a null sample leaves its view
            // empty.
            tvEnglishSample.setText(english_sample);
            tvEnglishSample2.setText(englishWordModel.getEnglishSample2());
            tvChineseSample.setText(englishWordModel.getChineseSample1());
            tvChineseSample2.setText(englishWordModel.getChineseSample2());

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, EnglishWordModel data);
    }

    private class MyOnClickListener implements View.OnClickListener {

        private int position;
        private EnglishWordModel data;

        private MyOnClickListener(int position, EnglishWordModel data) {
            this.position = position;
            this.data = data;
        }

        @Override
        public void onClick(View view) {
            onItemClickListener.onItemClick(view, position, data);
        }
    }

}
