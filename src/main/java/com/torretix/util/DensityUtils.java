/*
 * Turns a dp size into float pixels by the context's display density: 10 dp at density 2.0 gives
 * 20.
 */
package com.torretix.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts density-independent sizes to pixels.
 */
public class DensityUtils {

    public static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
