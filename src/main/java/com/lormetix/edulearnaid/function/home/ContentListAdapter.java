/*
 * Adapts a list of Content entries to a RecyclerView, with one row view per entry and footer
 * support from the base class. When a row holder is created, listeners for click, long press and
 * checkbox change are attached once, and they forward events to the callbacks set on this adapter.
 * The binding flag is raised around each bind, so that checkbox changes made by bind() are not
 * reported as if the user had made them. The callbacks may be null; events are then ignored.
 */
package com.lormetix.edulearnaid.function.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lormetix.edulearnaid.function.widget.AbstractFooterAdapter;
import com.lormetix.edulearnaid.model.Content;

import java.util.List;

public class ContentListAdapter extends AbstractFooterAdapter<Content, ContentItemView> {

    private ContentListCallback mContentListCallback;
    private ContentListCallback.ChildCallback childCallback;//复选框与长按事件
    private View mFooterView;
    private TextView textViewSummary;
    private Context mContext;
    private boolean binding;//重绑列表项时复选框的变化不是用户的勾选

    public ContentListAdapter(Context context, List<Content> items) {
        super(context, items);
        mContext = context;
    }

    /**
     * Called by the base adapter for content rows; each row inflates its own layout.
     */
    @Override
    protected ContentItemView createView(Context context, int viewType) {
        return new ContentItemView(context);
    }


    //    设置列表项点击、长按与复选框事件
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The base class may create holders that are not content rows, such as a footer, and those
        // get no listeners.
        RecyclerView.ViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        if (viewHolder.itemView instanceof ContentItemView) {
            ContentItemView itemView = (ContentItemView) viewHolder.itemView;
            // A click anywhere on the row is reported as an action on the row's action button,
            // with the holder's current adapter position, which is -1 if the row has been removed.
            itemView.setOnClickListener(v -> {
                if (mContentListCallback != null) {
                    mContentListCallback.onAction(itemView.buttonAction, viewHolder.getAdapterPosition());
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (childCallback != null) {
                        childCallback.onActionLong();
                    }
                    // Returning false leaves the long press unconsumed, so the view may still
                    // deliver a normal click when the finger lifts.
                    return false;
                }
            });
            CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!binding && childCallback != null) {
                        childCallback.onActionCheck(buttonView, viewHolder.getAdapterPosition(), isChecked);
                    }
                }
            };
            // Listeners are attached once per holder, not on every bind, so they read the position
            // at event time rather than keeping the bind-time position.
            itemView.checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The flag is set before super.onBindViewHolder, because that call ends in
        // ContentItemView.bind, whose setChecked would otherwise fire onActionCheck.
        binding = true;
        super.onBindViewHolder(holder, position);
        binding = false;
    }

    /**
     * Replaces only the click callback; any child callback set earlier is kept.
     */
    public void setContentListCallback(ContentListCallback contentListCallback) {
        this.mContentListCallback = contentListCallback;
    }

    public void setContentListCallback(ContentListCallback contentListCallback, ContentListCallback.ChildCallback childCallback) {
        this.mContentListCallback = contentListCallback;
        this.childCallback = childCallback;
    }

    /**
     * Implemented by the screen that owns the list, which gets row actions and, through
     * ChildCallback, check and long press events.
     */
    interface ContentListCallback {
        void onAction(View fromView, int position);

        interface ChildCallback {
            //        复选框事件
            void onActionCheck(View fromView, int position, boolean checked);

            //    长按事件
            void onActionLong();
        }
    }
}
