/*
 * Shows the text of raw resource clause_server through MDBaseActivity.
 */
package com.lormetix.edulearnaid.function;

import com.lormetix.edulearnaid.R;

public class TermsConditionsActivity extends MDBaseActivity {

    public TermsConditionsActivity() {
        rawPath = R.raw.clause_server;
    }
}
