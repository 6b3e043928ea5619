package com.lormetix.edulearnaid.function.studyplan;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetix.edulearnaid.function.widget.AbstractFooterAdapter;
import com.lormetix.edulearnaid.function.widget.IAdapterView;
import com.lormetix.edulearnaid.model.Content;

import java.util.List;

/**
 * This class represents a ContentListAdapter that is based on
 * {@link AbstractFooterAdapter} and specific to display {@link Content}
 * in a {@link RecyclerView}
 * 
 * @see AbstractFooterAdapter
 */
public class ContentListAdapter extends AbstractFooterAdapter<Content, IAdapterView> {

	/**
	 * Kept by this class as well, though the parent constructor also receives the same context.
	 */
	private Context mContext;

	/**
	 * Constructor
	 *
	 * @param context the context
	 * @param contents the list of content
	 */
	public ContentListAdapter(Context context, List<Content> contents) {
		super(context, contents);
		mContext = context;
	}

	/**
	 * The view type is ignored, so every row, apart from any footer the parent adds, is a
	 * ContentItemView.
	 */
	@Override
	protected IAdapterView createView(Context context, int viewType) {
		return new ContentItemView(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Adds nothing to the parent and only delegates, so footer handling stays in
		// AbstractFooterAdapter.
		return super.onCreateViewHolder(parent, viewType);
	}

}
