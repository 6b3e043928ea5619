package com.lormetix.edulearnaid.ui.clause;

import com.lormetix.edulearnaid.R;

public class ClauseServerActivity extends MDBaseActivity {

    public ClauseServerActivity() {
        // The screen shows the service terms stored in this raw resource; the base class reads
        // rawPath.
        rawPath = R.raw.clause_server;
    }
}
