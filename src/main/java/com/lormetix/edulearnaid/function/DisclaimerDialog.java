/*
 * Shows a modal dialog that asks the user to accept terms before going on. The welcome text has
 * two tappable, blue-coloured titles that open the two terms screens. Accepting stores the
 * accepted state through SharedPreferencesUtils and closes the dialog; rejecting finishes the
 * hosting activity. The dialog cannot be cancelled, so one of the two buttons is the only way out.
 * On resume the window is resized to a fraction of the display and centred.
 */
package com.lormetix.edulearnaid.function;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.utils.SharedPreferencesUtils;

import java.util.Timer;

public class DisclaimerDialog extends DialogFragment {

    private static final String THIS_FILE = "DeviceScanDialog";

    private boolean changeDevice = false;
    private boolean isMainActivity = false;
    private Timer scanHelpTimer = new Timer();
    private Button buttonAccept;
    private Button buttonReject;
    private Context context;

    /**
     * Optional. When it is set, the accept handler uses this context to save the state; otherwise
     * it uses the button's own context.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    private TextView tv;


    /**
     * Takes no arguments and attaches no bundle, so the fragment starts with no configuration.
     */
    public static DisclaimerDialog newInstance() {
        DisclaimerDialog fragment = new DisclaimerDialog();
        return fragment;
    }

    public DisclaimerDialog() {
    }

    public void setIsMainActivity(boolean isMainActivity) {
        this.isMainActivity = isMainActivity;
    }

    /**
     * Attached to the first bracketed title in the text. A tap opens TermsConditionsActivity.
     */
    ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            startActivity(new Intent(getContext(), TermsConditionsActivity.class));
        }
    };

    /**
     * Attached to the second bracketed title. A tap opens TermsClauseActivity.
     */
    ClickableSpan clickableSpan2 = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            startActivity(new Intent(getContext(), TermsClauseActivity.class));
        }
    };
    final SpannableStringBuilder style = new SpannableStringBuilder();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.dialog_clause, container, false);
        ButterKnife.bind(this, dialogView);
        // Back presses and taps outside do not dismiss the dialog, so the user has to choose
        // accept or reject.
        setCancelable(false);
        changeDevice = false;
        tv = dialogView.findViewById(R.id.tv);
        style.append("欢迎使用博闻天才，我们非常重视您的个人信息和隐私说明，在您使用博闻天才前，请仔细阅读《服务条款》和《隐私说明》"
                + "，我们将严格按照经您同意的各项条款使用您的个人信息，以使为您提供更好的服务");
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
        // The offsets count characters of the text above, with the end excluded. 《服务条款》 takes
        // characters 42 to 47, so its span is 42 to 48. 《隐私说明》 takes characters 49 to 54, so its
        // span is 49 to 55. Editing the text means these offsets must be recounted.
        style.setSpan(clickableSpan, 42, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(blueSpan, 42, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(clickableSpan2, 49, 55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(blueSpan, 49, 55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the TextView does not pass taps on to the ClickableSpans.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(style);
        buttonAccept = dialogView.findViewById(R.id.exit_btn);
        buttonAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Value 1 marks the terms as accepted. A dialog the system recreated has no
                // context set, so the view's context is used.
                SharedPreferencesUtils.saveClauseState(context != null ? context : v.getContext(), 1);
                getDialog().dismiss();
            }
        });
        buttonReject = dialogView.findViewById(R.id.exit_btn_1);
        buttonReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes the host activity is StartActivity. If the dialog is shown from any
                // other activity, this cast throws ClassCastException.
                StartActivity startActivity = (StartActivity) getActivity();
                startActivity.finish();
            }
        });
        return dialogView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The dialog object is made non-cancelable as well, which matches the fragment-level
        // setting made in onCreateView.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void onResume() {
        Window window;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window = getDialog().getWindow();
        } else {
            window = getActivity().getWindow();
        }
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        // Size is a share of the display. On a 1080×1920 display the window becomes 810×1152.
        int width = (int) (size.x * 0.75);
        int height = (int) (size.y * 0.6);
        window.setLayout(width, height);
        window.setGravity(Gravity.CENTER);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        // Commits even after the host has saved its state, so showing the dialog late does not
        // throw. In that case the dialog may not be restored.
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
