/*
 * Pages of a pager adapter are plain text views built on demand, and the page count comes only
 * from mSize. addItem and removeItem change that count by one and tell the pager to refresh. Each
 * page is a centred, white, large TextView showing its one-based position.
 */
package com.lormetix.edulearnaid.function.widget;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class TextPagerAdapter extends PagerAdapter {
    private int mSize;
    private List<String> contents;
    public TextPagerAdapter(int size,String contents) {
    }

    @Override
    public int getCount() {
        return mSize;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so matching is by
        // identity.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView textView = new TextView(container.getContext());
        // The text depends only on position: position 0 shows "1" and position 4 shows "5".
        textView.setText(String.valueOf(position + 1));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(48);
        // Passing -1 for width and height is MATCH_PARENT, so each page fills the container.
        container.addView(textView, -1, -1);
        return textView;
    }

    public void addItem() {
        mSize++;
        notifyDataSetChanged();
    }

    public void removeItem() {
        mSize--;
        // The count is clamped at zero, so removing from an empty adapter (0 - 1 = -1) leaves it
        // at 0.
        mSize = mSize < 0 ? 0 : mSize;
        notifyDataSetChanged();
    }
}
