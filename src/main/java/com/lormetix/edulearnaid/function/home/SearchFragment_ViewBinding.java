/*
 * Connects SearchFragment's layout to the fragment. It stores five views in the fragment's fields,
 * adds a TextWatcher on search_edit that calls onSearchEditChange, and sets debounced clicks on
 * clean_btn and cancel_btn. unbind undoes each of these and throws IllegalStateException if called
 * a second time.
 */
package com.lormetix.edulearnaid.function.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  /**
   * Holds search_edit so unbind can remove the text watcher from it.
   */
  private View searchEditClickView;

  /**
   * Kept because removeTextChangedListener needs the same watcher instance that was added.
   */
  private TextWatcher searchEditTextWatcher;

  private View cleanBtnClickView;

  private View cancelBtnClickView;

  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException with its description when the id is missing or the
    // type is wrong.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.text_view_empty, "field 'emptyView'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.search_edit, "field 'searchEditView' and method 'onSearchEditChange'");
    target.searchEditView = Utils.castView(view, R.id.search_edit, "field 'searchEditView'", EditText.class);
    searchEditClickView = view;
    // Only onTextChanged forwards. It fires on every edit, including programmatic setText, so the
    // search re-runs for each change.
    searchEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onSearchEditChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(searchEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.clean_btn, "field 'cleanBtn' and method 'onCleanClick'");
    target.cleanBtn = Utils.castView(view, R.id.clean_btn, "field 'cleanBtn'", ImageButton.class);
    cleanBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCleanClick();
      }
    });
    // cancel_btn is click-only; the fragment holds no field for it.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onCancelClick'");
    cancelBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind finds target already null and throws instead of removing listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
    target.progressBar = null;
    target.searchEditView = null;
    target.cleanBtn = null;

    ((TextView) searchEditClickView).removeTextChangedListener(searchEditTextWatcher);
    // The watcher is removed before both references are dropped, so the EditText no longer calls
    // into the fragment.
    searchEditTextWatcher = null;
    searchEditClickView = null;
    cleanBtnClickView.setOnClickListener(null);
    cleanBtnClickView = null;
    cancelBtnClickView.setOnClickListener(null);
    cancelBtnClickView = null;
  }
}
