package com.lormetix.edulearnaid.function.studyplan.inputTime;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A dialog that sits at the bottom of the screen, full width, over a dimmed screen. Subclasses
 * give the layout, fill it in bindView and handle the clicks of the views they register.
 */
public abstract class BaseBottomDialog extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "base_bottom_dialog";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the dialog's title bar so the layout fills it; theme 0 keeps the
        // fragment's default theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutRes(), container, false);
        bindView(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is set up here rather than in onCreate because the dialog and its window
        // exist by onStart; each start sets it again.
        Window window = getDialog().getWindow();
        // A transparent window background leaves only the layout's own background visible, without
        // the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = getDimAmount();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    public abstract int getLayoutRes();

    /**
     * Called from onCreateView with the freshly inflated root, before the view is attached.
     */
    public abstract void bindView(View v);

    /**
     * How dark the screen behind gets, from 0 (not at all) to 1 (black); subclasses may override.
     */
    public float getDimAmount() {
        return 0.2f;
    }

    /**
     * Always uses the same tag, so the shown dialog can be found again with findFragmentByTag.
     */
    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, TAG);
    }
}
