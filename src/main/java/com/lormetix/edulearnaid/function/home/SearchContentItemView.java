/*
 * Shows one search result row. The constructor inflates item_search_list into this RelativeLayout
 * and binds contentNameView, and bind then writes the Content's name into that view.
 */
package com.lormetix.edulearnaid.function.home;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.function.widget.IAdapterView;
import com.lormetix.edulearnaid.model.Content;

public class SearchContentItemView extends RelativeLayout implements IAdapterView<Content> {

    @BindView(R.id.content_name_view)
    TextView contentNameView;

    public SearchContentItemView(Context context) {
        super(context);
        inflate(context, R.layout.item_search_list, this);
        ButterKnife.bind(this);
    }

    /**
     * pos is ignored; the row shows only the name.
     */
    @Override
    public void bind(Content data, int pos) {
        contentNameView.setText(data.getName());
    }
}
