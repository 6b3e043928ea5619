package com.lormetix.edulearnaid.function.device;

import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.function.MDBaseActivity;

/**
 * Shown when a scan finds no device: tells the user how to make the device visible.
 */
public class ScanHelpActivity extends MDBaseActivity {

    public ScanHelpActivity() {
        // Set in the constructor, so rawPath already points at scan_help before onCreate runs.
        rawPath = R.raw.scan_help;
    }
}
