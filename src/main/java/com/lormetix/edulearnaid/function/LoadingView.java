package com.lormetix.edulearnaid.function;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

/**
 * Modal dialog showing a spinner while the device works; the theme gives its look.
 */
public class LoadingView extends Dialog {

    public LoadingView(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is a bare ProgressBar built in code, so no layout resource is needed.
        setContentView(new ProgressBar(getContext()));
    }
}
