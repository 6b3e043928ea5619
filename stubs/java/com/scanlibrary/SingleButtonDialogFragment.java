// Stand-in for ScanLibrary's one-button message dialog (com.scanlibrary), which no registry
// serves: a framework DialogFragment showing a title, a message and one button that closes it.
package com.scanlibrary;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class SingleButtonDialogFragment extends DialogFragment {

    private final int positiveButtonTitle;
    private final String message;
    private final String title;

    public SingleButtonDialogFragment(int positiveButtonTitle, String message, String title, boolean cancelable) {
        this.positiveButtonTitle = positiveButtonTitle;
        this.message = message;
        this.title = title;
        setCancelable(cancelable);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButtonTitle, null)
                .create();
    }
}
