/*
 * Shows an on-screen digit keypad whose presses build a number in a text field, then sends that
 * number as a ChoiceContentReqCmd through the inherited sendCmd. Digit buttons append their view
 * tag, delete drops the last character, and enter parses the trimmed text and hands the command to
 * bleOperationListener, which clears the field only once a response arrives. The click handlers
 * and the inputDigitCode and toolbar fields are wired by ButterKnife.bind in onCreateView, so that
 * call must run before any handler or listener touches those fields.
 */
package com.lormetix.edulearnaid.function.control;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.lormetix.edulearnaid.MainActivity;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.ble.BleOperationListener;
import com.lormetix.edulearnaid.command.ChoiceContentReqCmd;
import com.lormetix.edulearnaid.function.widget.OperationFragment;

import org.apache.commons.lang3.StringUtils;

public class DigitChoiceFragment extends OperationFragment {
    EditText inputDigitCode;
    Toolbar toolbar;

    private static final String TAG = "DigitChoiceFragment";

    /**
     * One listener serves every enter press; success empties the field so the next number starts
     * fresh, while failure leaves the digits in place so the same number can be sent again.
     */
    BleOperationListener bleOperationListener = new BleOperationListener() {
        @Override
        public void onFailure(Throwable e) {
            Log.e(TAG, "发送命令设备失败", e);
            // The failure callback can arrive after the fragment has left its activity; then only
            // the log line above is written.
            if (getActivity() != null) {
                showInformation(e);
            }
        }

        @Override
        public void onSuccess(byte[] response) {
            inputDigitCode.setText(""); // 指令返回，表示发送成功，要清除输入的数字
        }
    };

    public static DigitChoiceFragment newInstance() {
        DigitChoiceFragment fragment = new DigitChoiceFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_digit_choice, container, false);
        // Fills inputDigitCode and toolbar and hooks up the keypad buttons; the lines below
        // dereference those fields, so they must come after this call.
        ButterKnife.bind(this, view);
        // Digits are entered only through the on-screen buttons
        inputDigitCode.setTextIsSelectable(true);
        inputDigitCode.setKeyListener(null);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation casts the host to MainActivity, so any other host activity would
                // throw ClassCastException here.
                MainActivity activity = (MainActivity) getActivity();
                activity.navigateToControl();
            }
        });
        return view;
    }

    public void onDigitClick(View v) {
        // The clicked button's tag is the text appended, e.g. a button tagged "7" adds "7"; a
        // button with no tag would throw NullPointerException at toString.
        inputDigit(v.getTag().toString());
    }

    private void inputDigit(CharSequence digit) {
        // Appends to the existing Editable, so pressing 1 then 2 gives "12".
        inputDigitCode.getEditableText().append(digit);
    }

    public void onDeleteClick() {
        int len = inputDigitCode.getText().length();
        // An empty field is left alone; for "123", len is 3 and substring(0, 2) leaves "12".
        if (len > 0) {
            String str = inputDigitCode.getText().toString();
            inputDigitCode.setText(str.substring(0, len - 1));
        }
    }

    public void onEnterClick() {
        // Blank or whitespace-only input sends nothing and shows nothing.
        if (StringUtils.isEmpty(inputDigitCode.getText().toString().trim())) {
            return;
        }
        // A digit string too long for an int is logged and nothing is sent. Leading zeros are
        // dropped, so "007" is sent as 7.
        int digit;
        try {
            digit = Integer.parseInt(inputDigitCode.getText().toString().trim());
        } catch (NumberFormatException e) {
            Log.e(TAG, "Entered number is out of range", e);
            return;
        }
        // The device's reply, or the error, comes back through bleOperationListener.
        ChoiceContentReqCmd cmd = new ChoiceContentReqCmd(digit);
        sendCmd(bleOperationListener, cmd);
    }

    /**
     * Only writes the error to the log; nothing is shown on screen.
     */
    private void showInformation(Throwable e) {
        Log.e(TAG, "发送错误", e);
    }
}
