/*
 * Supplies RecyclerView rows for a list of Catalogue items and shows each one as a CourseItemView.
 * The superclass keeps the item list and creates the holders, and this class only chooses the row
 * view.
 */
package com.lormetix.edulearnaid.function.studyplan;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lormetix.edulearnaid.function.widget.AbstractFooterAdapter;
import com.lormetix.edulearnaid.function.widget.IAdapterView;
import com.lormetix.edulearnaid.model.Catalogue;

import java.util.List;

public class CourseListAdapter extends AbstractFooterAdapter<Catalogue, IAdapterView> {

  private Context mContext;

  public CourseListAdapter(Context context, final List<Catalogue> items) {
    super(context, items);
    this.mContext = context;
  }

  @Override
  protected IAdapterView createView(Context context, final int viewType) {
    // viewType is ignored, so every row this adapter creates is a CourseItemView, whatever type
    // the superclass passes in.
    return new CourseItemView(context);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The holder comes from the superclass unchanged and is returned as it is.
    final RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);
    if (holder.itemView instanceof CourseItemView) {
      final CourseItemView itemView = (CourseItemView) holder.itemView;
    }
    return holder;
  }
}
