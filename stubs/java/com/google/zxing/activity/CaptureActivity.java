// Stand-in for the zxing "CaptureActivity" QR scanner module (com.google.zxing.activity), which
// no registry serves. There is no camera scanner here: the screen says so and answers the caller
// with RESULT_CANCELED. Declared in the manifest.
package com.google.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("QR code scanning is not available on this device");
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
