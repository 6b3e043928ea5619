/*
 * Base dialog fragment that shows a layout chosen by the caller, at a size chosen by the caller or
 * at a default size. Callers set the layout id, and optionally the width and height, through the
 * setters before showing it. onSaveInstanceState and onCreate carry these three values across a
 * rebuild of the fragment. onCreateView inflates the layout, binds the ButterKnife fields and
 * makes the dialog non-cancelable. onResume then sizes and centres the window each time the dialog
 * resumes, and subclasses call super.onCreateView first so their bound views exist.
 */
package com.lormetix.edulearnaid.function.common;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.lormetix.edulearnaid.MainActivity;
import com.lormetix.edulearnaid.R;

public class EduLearnAidBasicDialog extends DialogFragment {
    private static final String TAG = "EduLearnAidBasicDialog";
    private static final String STATE_LAYOUT = "layoutRecId";
    private static final String STATE_HEIGHT = "height";
    private static final String STATE_WIDTH = "width";

    /**
     * Must be set before onCreateView runs, because that method inflates this id.
     */
    private int layoutRecId;
    /**
     * Null means no explicit size. It is an Integer so that the null state can be saved and
     * restored as it is.
     */
    private Integer height;
    private Integer width;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the system rebuilds gets back the layout and size it was given.
        if (savedInstanceState != null) {
            layoutRecId = savedInstanceState.getInt(STATE_LAYOUT);
            height = (Integer) savedInstanceState.getSerializable(STATE_HEIGHT);
            width = (Integer) savedInstanceState.getSerializable(STATE_WIDTH);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_LAYOUT, layoutRecId);
        // putSerializable keeps a null size as null, which putInt could not do.
        outState.putSerializable(STATE_HEIGHT, height);
        outState.putSerializable(STATE_WIDTH, width);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the title bar here, before any content is added to the window.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutRecId, container, false);
        ButterKnife.bind(this, view);
        // Back presses and outside touches no longer close the dialog, so it closes only through
        // dismiss, as in onCloseClick.
        setCancelable(false);
        return view;
    }

    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        // judge if you set up width and height
        if (width != null) {
            // Only width is tested. An explicit size is clamped to 90% of the screen and written
            // back into the fields, so the clamped values are also what gets saved. For example,
            // on a 1080x1920 screen a width of 1200 becomes 972 and a height of 800 stays 800.
            height = (int) Math.min(height, size.y * 0.9);
            width = (int) Math.min(width, size.x * 0.9);
            window.setLayout(width, height);
        } else {
            // Default size: width is the smaller of the dimen and 75% of the screen width, and
            // height is 65% of the screen height. On a 1080x1920 screen that gives at most 810 by
            // 1248.
            int maxWidth = (int) Math.min(getResources().getDimension(R.dimen.dialog_small_max_width), size.x * 0.75);
            int maxHeight = (int) (size.y * 0.65);
            // set the dialog in the certain size of screen
            window.setLayout(maxWidth, maxHeight);
        }
        window.setGravity(Gravity.CENTER);
        super.onResume();
    }

    public void onCloseClick() {
        dismiss();
    }

    /**
     * Resolves the string resource and forwards the text to the String overload.
     */
    public void showMessage(int rescId) {
        showMessage(getString(rescId));
    }

    public void showMessage(String message) {
        // Forwards only when the host is MainActivity. Otherwise the message is dropped, including
        // when the fragment is detached and getActivity returns null.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showMessage(message);
        }
    }


    /**
     * get/set
     */

    public int getLayoutRecId() {
        return layoutRecId;
    }

    public void setLayoutRecId(int layoutRecId) {
        this.layoutRecId = layoutRecId;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }
}
