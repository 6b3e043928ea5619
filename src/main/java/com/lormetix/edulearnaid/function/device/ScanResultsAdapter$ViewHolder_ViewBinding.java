/*
 * Connects a scan-result row holder to its layout. The constructor looks up the required TextView
 * with id text in the row view and stores it in line1, and unbind clears that field again. unbind
 * may run only once: a second call finds target null and throws IllegalStateException.
 */
package com.lormetix.edulearnaid.function.device;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormetix.edulearnaid.R;

public class ScanResultsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScanResultsAdapter.ViewHolder target;

  public ScanResultsAdapter$ViewHolder_ViewBinding(ScanResultsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.line1 = Utils.findRequiredViewAsType(source, R.id.text, "field 'line1'", TextView.class);
  }

  @Override
  public void unbind() {
    ScanResultsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.line1 = null;
  }
}
