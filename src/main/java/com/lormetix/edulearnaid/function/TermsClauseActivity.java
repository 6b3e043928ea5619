/*
 * Shows the text of raw resource clause_privacy through MDBaseActivity.
 */
package com.lormetix.edulearnaid.function;

import com.lormetix.edulearnaid.R;

public class TermsClauseActivity extends MDBaseActivity {

    public TermsClauseActivity() {
        rawPath = R.raw.clause_privacy;
    }
}
