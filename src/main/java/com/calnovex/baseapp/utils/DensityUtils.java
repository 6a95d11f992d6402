/*
 * Converts dp to pixels using the display density, rounded: 3 dp at density 1.5 gives 5.
 */
package com.calnovex.baseapp.utils;

import com.calnovex.baseapp.app.AppContext;

public final class DensityUtils {

    public static int toPx(final int dp) {
        final float scale = AppContext.getInstance().getResources().getDisplayMetrics().density;
        return (int) (0.5 + (scale * dp));
    }

}
