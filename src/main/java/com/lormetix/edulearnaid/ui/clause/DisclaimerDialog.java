/*
 * Shows a non-cancelable terms dialog that stays until one of its two buttons is pressed. The
 * explanatory text gets two clickable spans: one opens the terms-of-service screen and the other
 * opens the privacy screen. Accept saves clause state 1 through SharedPreferencesUtils and
 * dismisses the dialog. Reject finishes the host StartActivity. While the dialog is resumed, its
 * window is sized to a fraction of the display.
 */
package com.lormetix.edulearnaid.ui.clause;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.ui.StartActivity;
import com.lormetix.edulearnaid.utils.SharedPreferencesUtils;

import java.util.Objects;
import java.util.Timer;

public class DisclaimerDialog extends DialogFragment{

    private static final String THIS_FILE = "DeviceScanDialog";

    private Button buttonAccept;
    private Button buttonReject;

    private Context context;
    private TextView tv;

    public void setContext(Context context) {
        this.context = context;
    }

    private boolean changeDevice=false;
    private boolean isMainActivity=false;

    private Timer scanHelpTimer = new Timer();

    // Opens the terms of service
    ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            // Launches from the fragment's own context, so the click only works while the fragment
            // is attached.
            startActivity(new Intent(getContext(), ClauseServerActivity.class));
        }

    };
    // Opens the privacy statement
    ClickableSpan clickableSpan2 = new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
            startActivity(new Intent(getContext(), ClausePrivacyActivity.class));
        }

    };
    /**
     * Text is appended to this field inside onCreateView, so the span offsets there index into
     * whatever this builder already holds.
     */
    final SpannableStringBuilder style = new SpannableStringBuilder();

    public static DisclaimerDialog newInstance() {
        DisclaimerDialog dialog = new DisclaimerDialog();
        return dialog;
    }

    public void setIsMainActivity(boolean isMainActivity) {
        this.isMainActivity = isMainActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_clause, container, false);
        ButterKnife.bind(this, v);

        // Together with the flag set in onCreateDialog, this stops back presses and outside
        // touches from closing the dialog, so only the two buttons can end it.
        setCancelable(false);

        changeDevice=false;
        tv = v.findViewById(R.id.tv);
        style.append("欢迎使用博闻天才，我们非常重视您的个人信息和隐私说明，在您使用博闻天才前，请仔细阅读《服务条款》和《隐私说明》，我们将严格按照经您同意的各项条款使用您的个人信息，以使为您提供更好的服务");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLUE);
        // The offsets are fixed character positions in the appended text, 42–48 and 49–55, so any
        // change to the wording shifts which characters become links.
        style.setSpan(clickableSpan,42,48,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(foregroundColorSpan,42,48,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(clickableSpan2,49,55,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(foregroundColorSpan,49,55,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what sends taps inside the TextView to the ClickableSpans; without
        // it the spans are colored but do nothing.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(style);

        buttonAccept = v.findViewById(R.id.exit_btn);
        buttonAccept.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the context passed to setContext, or the view's context when none was set.
                SharedPreferencesUtils.saveClauseState(context != null ? context : v.getContext(),1);
                // The state is saved before the dialog is dismissed, so the choice is stored even
                // though the dialog's views go away right after.
                getDialog().dismiss();
            }
        });

        buttonReject=v.findViewById(R.id.exit_btn_1);
        buttonReject.setOnClickListener(new View.OnClickListener() {

            // The host must be StartActivity; if another activity hosts this dialog, this cast
            // throws ClassCastException.
            @Override
            public void onClick(View v) {
                ((StartActivity)getActivity()).finish();
            }
        });

        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void onResume() {
        Window window;
        // On API 19 and above the dialog's own window is sized. On older releases the host
        // activity's window is resized instead.
        if(Build.VERSION.SDK_INT >= 19) {
            window = Objects.requireNonNull(getDialog()).getWindow();
        } else {
            window = getActivity().getWindow();
        }
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        // Width is 75% and height 60% of the display. For example, a 1080×1920 display gives an
        // 810×1152 window.
        window.setLayout((int)(size.x * 0.75), (int)(size.y * 0.6));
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
        ft.add(this, tag);
        // Committing with state loss allowed means showing the dialog after the host has saved its
        // state does not throw IllegalStateException, but the dialog is not restored if that state
        // is later used.
        ft.commitAllowingStateLoss();
    }
}
