/*
 * Dialog that shows one text message in the dialog_information layout, sized by the caller.
 * newInstance hands the layout, target fragment, width, height and message to setters;
 * onCreateView lets the base class inflate and bind the layout, then writes the stored message
 * into messageView.
 */
package com.lormetix.edulearnaid.function.control;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.function.common.EduLearnAidBasicDialog;

public class InformationDialog extends EduLearnAidBasicDialog {
    TextView messageView;
    private int width;
    private int height;
    private String message;

    public static InformationDialog newInstance(Fragment targetFragment, int width, int height, String message) {
        InformationDialog dialog = new InformationDialog();
        dialog.setLayoutRecId(R.layout.dialog_information);
        dialog.setTargetFragment(targetFragment, 0);
        dialog.setWidth(width);
        dialog.setHeight(height);
        dialog.setMessage(message);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // messageView is only bound once the base onCreateView has run, so the text is set after
        // that call.
        this.messageView.setText(message);
        return root;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
