/*
 * Adds recognition parameter names to the string, int and boolean name lists inherited from
 * CommonRecogParams.
 */
package com.lormetix.edulearnaid.garvotec;

import java.util.Arrays;

public class OnlineRecogParams extends CommonRecogParams {
    private static final String TAG = "OnlineRecogParams";

    public OnlineRecogParams() {
        // The constructor runs after the parent constructor, so these names are added on top of
        // what the parent has set up.
        stringParams.addAll(Arrays.asList("_language", "_model"));
        intParams.addAll(Arrays.asList("prop"));
        boolParams.addAll(Arrays.asList("disable-punctuation"));
    }
}
