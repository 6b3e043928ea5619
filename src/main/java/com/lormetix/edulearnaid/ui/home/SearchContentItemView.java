/*
 * One search result row: it inflates item_search_list into itself and shows a Content's name.
 */
package com.lormetix.edulearnaid.ui.home;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.model.Content;
import com.lormetix.edulearnaid.ui.widget.IAdapterView;

public class SearchContentItemView extends RelativeLayout implements IAdapterView<Content> {

  TextView contentNameView;

  public SearchContentItemView(Context context) {
    super(context);
    // Inflating with this as root attaches the layout as children, so the bind call after it can
    // find content_name_view inside this view.
    View.inflate(context, R.layout.item_search_list, this);
    ButterKnife.bind(this);
  }


  @Override
  public void bind(Content data, int position) {
    // position is unused, and a null data throws NullPointerException here.
    contentNameView.setText(data.getName());
  }
}
