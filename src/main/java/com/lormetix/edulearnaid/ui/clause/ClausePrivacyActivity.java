package com.lormetix.edulearnaid.ui.clause;

import com.lormetix.edulearnaid.R;

public class ClausePrivacyActivity extends MDBaseActivity {

    public ClausePrivacyActivity() {
        // The screen shows the terms text stored in this raw resource; the base class reads
        // rawPath.
        rawPath = R.raw.clause_privacy;
    }
}
