package com.lormetix.edulearnaid.function.print;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.function.print.util.View2BmpUtils;
import com.lormetix.edulearnaid.utils.ToastUtil;

/**
 * The print page: the text typed here is drawn as a bitmap and handed to PrintControlActivity.
 */
public class PrintFragment extends Fragment {

    private EditText textEdit;
    /** Keeps the bitmap alive while PrintControlActivity, which holds it weakly, starts. */
    private Bitmap printBitmap;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_print_page, container, false);
        textEdit = view.findViewById(R.id.print_text_edit);
        view.findViewById(R.id.print_text_btn).setOnClickListener(v -> printText());
        return view;
    }

    private void printText() {
        String text = textEdit.getText().toString();
        if (text.trim().isEmpty()) {
            ToastUtil.showToastShort(getString(R.string.print_text_empty));
            return;
        }
        printBitmap = View2BmpUtils.textToBitmap(getContext(), text, PrintControlActivity.PRINT_WIDTH);
        PrintControlActivity.setBitmapWeakReference(printBitmap);
        startActivity(new Intent(getContext(), PrintControlActivity.class));
    }
}
