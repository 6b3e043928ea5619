package com.lormetix.edulearnaid.function.layric;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.function.widget.LyricView;

/**
 * Binds the lyric page's views and its font, background and QR buttons.
 */
public class PlayLayricFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. Unbind uses it to reject a second call.
   */
  private PlayLayricFragment target;

  private View fontSizeBtnView;

  private View backgroundBtnView;

  private View qrBtnView;

  /**
   * Fields are assigned before the listeners, and findRequiredViewAsType throws if an id is
   * missing or its view has another type.
   */
  public PlayLayricFragment_ViewBinding(final PlayLayricFragment target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.lyricview = Utils.findRequiredViewAsType(source, R.id.lyricview, "field 'lyricview'", LyricView.class);
    target.lyricNotFoundView = Utils.findRequiredViewAsType(source, R.id.lyric_not_found_view, "field 'lyricNotFoundView'", TextView.class);
    target.lyricContainer = Utils.findRequiredViewAsType(source, R.id.lyric_container, "field 'lyricContainer'", ViewGroup.class);
    View view;
    // Debounced listeners drop fast repeat taps, so one tap opens one dialog.
    view = Utils.findRequiredView(source, R.id.font_size_btn, "method 'onFontSizeClick'");
    fontSizeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFontSizeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.background_btn, "method 'onBackgroundSttingClick'");
    backgroundBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackgroundSttingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.qr_btn, "method 'onQR'");
    qrBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQR();
      }
    });
  }

  /**
   * There is no parent binding here, so unbind clears only this class's fields and listeners.
   */
  @Override
  public void unbind() {
    PlayLayricFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled so it holds no views after unbind.
    target.titleView = null;
    target.lyricview = null;
    target.lyricNotFoundView = null;
    target.lyricContainer = null;

    fontSizeBtnView.setOnClickListener(null);
    fontSizeBtnView = null;
    backgroundBtnView.setOnClickListener(null);
    backgroundBtnView = null;
    qrBtnView.setOnClickListener(null);
    qrBtnView = null;
  }
}
