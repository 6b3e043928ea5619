/*
 * Shows a reusable, untitled, non-cancelable dialog whose layout comes from a resource id set
 * before it is shown. Its close_btn is bound to onCloseClick through ButterKnife. When it resumes,
 * the window is sized either to caller-given dimensions clamped to 90% of the display, or to
 * defaults based on a dimension resource and the screen size. showMessage forwards text to
 * MainActivity only when that is the host.
 */
package com.lormetix.edulearnaid.ui.common;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormetix.edulearnaid.MainActivity;
import com.lormetix.edulearnaid.R;

public class EduLearnAidBasicDialog extends DialogFragment {
    private static final String TAG = "EduLearnAidBasicDialog";

    private int layoutRecId;
    private Integer height;
    private Integer width;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // request a window without the title
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // setLayoutRecId must be called with a valid layout before the dialog is shown; the layout
        // must contain close_btn or binding fails.
        View v = inflater.inflate(layoutRecId, container, false);
        ButterKnife.bind(this, v);

        setCancelable(false);

        return v;
    }

    @Override
    public void onResume() {
        Window window = (getDialog()).getWindow();

        // Screen size
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        // If width and height are set, limit them to 90% of the screen
         if (width != null) {
         // The clamped values are written back into the fields. For example, a width of 2000 on a
         // 1080-wide screen becomes min(2000, 972) = 972 and stays that way.
         height = (int) Math.min(height, size.y * .9);
         width = (int) Math.min(width, size.x * .9);
         window.setLayout(width, height);
         } else {
             // If width & height is not set, use default width & height
             double maxWidth = getResources().getDimension(R.dimen.dialog_small_max_width);
             double maxHeight = size.y * .65;
             // For example, on a 1080×1920 screen the width is the smaller of the dimen and 810,
             // and the height is 1248.
             window.setLayout((int) Math.min(maxWidth, size.x * .75), (int) maxHeight);
         }
        window.setGravity(Gravity.CENTER);
        super.onResume();
    }

    @OnClick(R.id.close_btn)
    public void onCloseClick() {
        this.dismiss();
    }

    public void showMessage(int recId) {
        showMessage(getString(recId));
    }

    public void showMessage(String mssage) {
        // When the host is not MainActivity, the message is silently dropped.
        if (getActivity() instanceof  MainActivity) {
            ((MainActivity) getActivity()).showMessage(mssage);
        }
    }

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
