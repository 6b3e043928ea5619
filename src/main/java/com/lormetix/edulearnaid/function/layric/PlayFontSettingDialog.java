/*
 * Lets the user choose one of three play font sizes. onCreateView checks the radio button that
 * matches the stored size, and a click stores the new pixel size in PlaySetting, passes it to the
 * target fragment's OnFontSizedChangeListener and closes the dialog. The three RadioButton fields
 * are filled by PlayFontSettingDialog_ViewBinding. They must be bound by the time
 * super.onCreateView returns, because they are used right after it.
 */
package com.lormetix.edulearnaid.function.layric;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.model.PlaySetting;
import com.lormetix.edulearnaid.function.common.EduLearnAidBasicDialog;
import com.lormetix.edulearnaid.utils.SharedPreferencesUtils;

public class PlayFontSettingDialog extends EduLearnAidBasicDialog{

    RadioButton fontSizeSmallBtn;
    RadioButton fontSizeMediumBtn;
    RadioButton fontSizeBigBtn;

    public static PlayFontSettingDialog newInstance(Fragment fragment) {
        PlayFontSettingDialog frag = new PlayFontSettingDialog();
        frag.setLayoutRecId(R.layout.dialog_play_font_setting);
        frag.setTargetFragment(fragment, 0);
        // The dimensions are cast to int, so any fraction of a pixel is dropped, so 300.7 becomes
        // 300.
        frag.setWidth((int)fragment.getResources().getDimension(R.dimen.dialog_fontsize_width));
        frag.setHeight((int)fragment.getResources().getDimension(R.dimen.dialog_fontsize_height));
        return frag;
    }

    public void onCancelClick() {
        this.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =  super.onCreateView(inflater, container, savedInstanceState);
        PlaySetting setting = SharedPreferencesUtils.getCurrentPlaySetting(getContext());
        // Needs an exact match between the stored float and the pixel size. For example, if small
        // is 24px and 24.0 is stored, Small is checked, while any value other than small or
        // medium, including an unset one, checks Big.
        if(setting.getFontSize() == getResources().getDimensionPixelSize(R.dimen.play_font_size_small)){
            fontSizeSmallBtn.setChecked(true);
        } else if(setting.getFontSize() == getResources().getDimensionPixelSize(R.dimen.play_font_size_medium)){
            fontSizeMediumBtn.setChecked(true);
        } else {
            fontSizeBigBtn.setChecked(true);
        }
        return v;
    }

    /**
     * Handles clicks on all three font radio buttons. The chosen size is resolved in pixels for
     * the current screen, so it matches the comparison in onCreateView.
     */
    public void onBackgroundSettingClick(View view) {
        float fonsize;
        switch (view.getId()) {
            case R.id.font_size_small_btn:
                fonsize = getResources().getDimensionPixelSize(R.dimen.play_font_size_small);
                break;
            case R.id.font_size_medium_btn:
                fonsize = getResources().getDimensionPixelSize(R.dimen.play_font_size_medium);
                break;
            // The big button and any unknown id both map to the large size.
            default:
                fonsize = getResources().getDimensionPixelSize(R.dimen.play_font_size_large);
                break;
        }
        PlaySetting setting = SharedPreferencesUtils.getCurrentPlaySetting(getContext());
        setting.setFontSize(fonsize);
        SharedPreferencesUtils.saveCurrentPlaySetting(getContext(), setting);
        // The target fragment set in newInstance must implement OnFontSizedChangeListener.
        OnFontSizedChangeListener fontSizedChangeListener = (OnFontSizedChangeListener) getTargetFragment();
        fontSizedChangeListener.onFontSizeChange(fonsize);
        this.dismiss();
    }

    public interface OnFontSizedChangeListener {
        public abstract void onFontSizeChange(float fontSize);
    }
}
