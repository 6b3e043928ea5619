/*
 * Callback contract that carries a request code, a result code and an Intent for a dialog result.
 */
package com.lormetix.edulearnaid.ui.widget;

import android.content.Intent;

public interface OnDialogResultListener {
    public void onDialogResult( int requestCode, int resultCode, Intent data);
}
