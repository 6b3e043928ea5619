/*
 * Bottom-sheet dialog where the user picks how many copies to print, from 1 to 3, and one of three
 * print densities, then stores both on confirm. bindView sets click handlers on every control and
 * highlights the density view that matches the density stored through SharedPreferencesUtils, and
 * onResume loads that same stored value into currentDepth. onClick changes the count and density
 * in memory only. The save button calls saveData, which writes the count to the application and
 * the density to preferences, then asks the optional listener to refresh before the dialog
 * dismisses. Cancel dismisses without writing anything.
 */
package com.lormetix.edulearnaid.function.studyplan.inputTime;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormetix.edulearnaid.EduLearnAidApplication;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.function.print.PrintControlActivity;
import com.lormetix.edulearnaid.utils.SharedPreferencesUtils;
import com.lormetix.edulearnaid.utils.ToastUtil;

public class PrintOptionBottomDialog extends BaseBottomDialog {
    /**
     * Optional callback. It is null when the no-argument constructor is used, and saveData then
     * skips the refresh.
     */
    PrintControlActivity.OnDismissDialogListener onDismissDialogListener;
    /**
     * Kept between 1 and 3 by onClick. It starts at 1 for every new dialog instance and is not
     * read back from the application.
     */
    private int printPaperNumbers = 1;

    public PrintOptionBottomDialog() {
    }

    public PrintOptionBottomDialog(PrintControlActivity.OnDismissDialogListener onDismissDialogListener) {
        this.onDismissDialogListener = onDismissDialogListener;
    }

    private TextView tvConcentrationLight , tvConcentrationMiddle , tvConcentrationDark;

    private ImageView ivAdd , ivIncrease;
    private TextView tvCancel , tvConfirm , tvPrintNumbers;

    private View view;

    /**
     * Index 0, 1 or 2, matching the thin, middle and deep views. It reaches preferences only
     * through saveData.
     */
    private int currentDepth;//打印浓度
    /**
     * The density view that is currently highlighted. onClick clears its selection before pointing
     * it at the newly chosen view, so the previous choice loses its highlight.
     */
    private TextView tvCurrent;

    @Override
    public float getDimAmount() {
        return 0.3f;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.bootom_dialog_print_opetions;
    }

    @Override
    public void bindView(View v) {
        view = v;
        tvConcentrationLight = v.findViewById(R.id.tv_concentration_thin);
        tvConcentrationMiddle = v.findViewById(R.id.tv_concentration_middle);
        tvConcentrationDark = v.findViewById(R.id.tv_concentration_deep);

        ivAdd = v.findViewById(R.id.add);
        ivIncrease = v.findViewById(R.id.increase);
        ivAdd.setOnClickListener(this);
        ivIncrease.setOnClickListener(this);


        tvConfirm = v.findViewById(R.id.tv_bottom_dialog_save);
        tvCancel = v.findViewById(R.id.tv_bottom_dialog_cancel);

        tvPrintNumbers = v.findViewById(R.id.tv_print_counts);

        tvConcentrationLight.setOnClickListener(this);
        tvConcentrationMiddle.setOnClickListener(this);
        tvConcentrationDark.setOnClickListener(this);


        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        // Maps stored density 0, 1 and 2 to the thin, middle and deep views, and the chosen view
        // is then marked as selected.
        int currentPrintDensity = SharedPreferencesUtils.getCurrentPrintDensity(getContext());
        switch (currentPrintDensity){
            case 0:
                tvCurrent = tvConcentrationLight;
                break;
            case 1:
                tvCurrent = tvConcentrationMiddle;
                break;
            case 2:
                tvCurrent = tvConcentrationDark;
                break;
        }
        tvCurrent.setSelected(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the same preference that bindView used for the highlight, so the value saved on
        // confirm matches the view the user sees selected until they pick another.
        currentDepth = SharedPreferencesUtils.getCurrentPrintDensity(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        getContext();
        switch (v.getId()) {
            case R.id.add:
                // Upper limit of 3. For example, 2 becomes 3, and a further press leaves it at 3
                // and shows a toast. The count text is refreshed in both cases.
                if (printPaperNumbers < 3) {
                    printPaperNumbers += 1;
                } else {
                    ToastUtil.showToastLong("最多打印3份");
                }
                tvPrintNumbers.setText(printPaperNumbers + "");
                break;
            case R.id.increase:
                // Lower limit of 1. At 1 the press is ignored without a message, and the text is
                // rewritten unchanged.
                if (printPaperNumbers > 1) {
                    printPaperNumbers -= 1;
                }
                tvPrintNumbers.setText(printPaperNumbers + "");
                break;
            case R.id.tv_concentration_thin:
                // Moves the highlight from the old view to the new one, and records the matching
                // index 0 for thin.
                tvCurrent.setSelected(false);
                tvCurrent = tvConcentrationLight;
                tvCurrent.setSelected(true);
                currentDepth=0;
                break;
            case R.id.tv_concentration_middle:
                tvCurrent.setSelected(false);
                tvCurrent = tvConcentrationMiddle;
                tvCurrent.setSelected(true);
                currentDepth=1;
                break;
            case R.id.tv_concentration_deep:
                tvCurrent.setSelected(false);
                tvCurrent = tvConcentrationDark;
                tvCurrent.setSelected(true);
                currentDepth=2;
                break;

            case R.id.tv_bottom_dialog_cancel:
                dismiss();
                break;
            case R.id.tv_bottom_dialog_save:
                // Saves before dismissing, so the listener's refresh reads the new count and
                // density.
                saveData();
                dismiss();
                break;
        }

    }


    private void saveData() {

        // The copy count goes to application-level state, while the density goes to persistent
        // preferences.
        EduLearnAidApplication.setPrintPaperNumber(printPaperNumbers);
        SharedPreferencesUtils.saveCurrentPrintDensity(getContext(), currentDepth);

        if(onDismissDialogListener!=null){
            onDismissDialogListener.refreshData();
        }


    }

}
