/*
 * Renders a chat text row from ai_list_right; each bind writes the item's tts text into the
 * message view.
 */
package com.lormetix.edulearnaid.ui.aichat;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.ui.widget.IAdapterView;

/**
 * 聊天文字消息
 */

public class MessageRight extends LinearLayout implements IAdapterView<DeepResponse> {
    public MessageRight(Context context) {
        super(context);
        inflate(context, R.layout.ai_list_right, this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(DeepResponse item, int position) {
        TextView mMessage = findViewById(R.id.message);
        // Set even when empty, unlike in MessageLeft, so the previous text is always replaced.
        String mTxt = item.getTtsText();
        mMessage.setText(mTxt);
    }

}
