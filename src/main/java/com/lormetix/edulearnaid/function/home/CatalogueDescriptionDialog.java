/*
 * Built through newInstance, which stores the title and description in the fragment's arguments.
 * onCreateView inflates dialog_catalogue_description, binds the two TextViews and fills them from
 * those arguments. Keeping the text in the arguments rather than in fields lets it survive the
 * fragment being recreated.
 */
package com.lormetix.edulearnaid.function.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.lormetix.edulearnaid.R;

/**
 * Shows a catalogue's name and description; the close button dismisses it.
 */
public class CatalogueDescriptionDialog extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_DESCRIPTION = "description";

    TextView titleView;
    TextView descriptionView;

    /**
     * Use this instead of the constructor: a dialog created without arguments fails in
     * onCreateView, where getArguments() returns null.
     */
    public static CatalogueDescriptionDialog newInstance(String title, String description) {
        CatalogueDescriptionDialog dialog = new CatalogueDescriptionDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_DESCRIPTION, description);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_catalogue_description, container, false);
        ButterKnife.bind(this, view);
        // Runs after ButterKnife.bind has filled titleView and descriptionView; a null title or
        // description shows as empty text.
        titleView.setText(getArguments().getString(ARG_TITLE));
        descriptionView.setText(getArguments().getString(ARG_DESCRIPTION));
        return view;
    }

    public void close() {
        dismiss();
    }
}
