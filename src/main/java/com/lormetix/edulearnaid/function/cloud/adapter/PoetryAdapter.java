/*
 * Shows poems in a RecyclerView using the item_poetry row, with a title, a dynasty-and-author line
 * and body text per PoetryModel. It shares the list passed to its constructor with its owner, so
 * addItem, deleteItem and outside edits all change the data it renders. Click handling matches the
 * word adapter: a MyOnClickListener with the bind-time position and model is attached only when an
 * OnItemClickListener is held.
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
import com.lormetix.edulearnaid.function.cloud.bean.PoetryModel;

import java.util.List;

public class PoetryAdapter extends RecyclerView.Adapter<PoetryAdapter.ViewHolder>{
    private OnItemClickListener onItemClickListener;
    private List<PoetryModel> poetryModels;

    /**
     * position must lie in 0..size, or List.add throws; only the inserted row is notified.
     */
    public void addItem(int position,PoetryModel data) {
        poetryModels.add(position,data);
        notifyItemInserted(position);
    }


    public PoetryAdapter(List<PoetryModel> poetryModels) {
        this.poetryModels = poetryModels;
    }


    /**
     * Removes by index, so position must name an existing row.
     */
    public void deleteItem(int position) {
        poetryModels.remove(position);
        notifyItemRemoved(position);
    }

    @NonNull
    @Override
    public PoetryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.item_poetry, parent, false);
        return new PoetryAdapter.ViewHolder(view);
    }

    /**
     * The click listener keeps the position and model from this bind, so a click reports those
     * values until the row is rebound.
     */
    @Override
    public void onBindViewHolder(@NonNull PoetryAdapter.ViewHolder holder,final int position) {
        holder.bindView(poetryModels.get(position));
        final int poetryModelPostiton = holder.getAdapterPosition();
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new MyOnClickListener(position,poetryModels.get(poetryModelPostiton)));
        }
    }

    @Override
    public int getItemCount() {
        return poetryModels.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPoetryName;
        TextView tvPoetryAuthor;
        TextView tvPoetryBodyText;
        ViewHolder(View view) {
            super(view);
            tvPoetryName = view.findViewById(R.id.item_poetry_name);
            tvPoetryAuthor = view.findViewById(R.id.item_poetry_author);
            tvPoetryBodyText = view.findViewById(R.id.item_poetry_body_text);
        }

        void bindView(PoetryModel poetryModel) {
            tvPoetryName.setText(poetryModel.getPoetryName());
            // Joins dynasty and author with " / ": dynasty "D" and author "A" show as "D / A", and
            // a null part is printed as the text "null".
            tvPoetryAuthor.setText(poetryModel.getAuthorDynasty() + " / " + poetryModel.getPoetryAuthor());
            tvPoetryBodyText.setText(poetryModel.getBodyText());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, PoetryModel data);

    }

    private class MyOnClickListener implements View.OnClickListener {

        private int position;
        private PoetryModel data;


        private MyOnClickListener(int position,PoetryModel data) {
            this.position = position;
            this.data = data;
        }

        @Override
        public void onClick(View view) {
            onItemClickListener.onItemClick(view, position,data);
        }
    }

}
