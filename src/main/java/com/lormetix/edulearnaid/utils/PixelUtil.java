/*
 * Converts dp to pixels by screen density, rounding: 10 dp at density 1.5 gives 15 px.
 */
package com.lormetix.edulearnaid.utils;

import android.content.Context;

public class PixelUtil {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
