/*
 * A row view for a response that shows only its text, set on every bind even when the text is
 * empty; it inflates its layout and binds in the constructor.
 */
package com.lormetix.edulearnaid.function.aichat;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.function.widget.IAdapterView;

public class MessageRight extends LinearLayout implements IAdapterView<DeepResponse>{
    public MessageRight(Context context) {
        super(context);
        inflate(context, R.layout.ai_list_right,this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(DeepResponse deepResponse, int position) {
        TextView message = findViewById(R.id.message);
        message.setText(deepResponse.getTtsText());
    }
}
