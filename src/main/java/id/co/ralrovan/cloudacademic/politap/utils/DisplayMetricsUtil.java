/*
 * Static helpers that read the DisplayMetrics of the given resources or context.
 */
package id.co.ralrovan.cloudacademic.politap.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Screen size and density, and dp to pixel conversion.
 */
public class DisplayMetricsUtil {

    /**
     * Pixels for the given dp at the screen density, rounded, e.g. 16 dp at density 2 gives 32.
     */
    public static int dpToPx(int dp, Resources resources) {
        // applyDimension multiplies by the density and Math.round settles fractions; for example,
        // 15 dp at density 1.5 gives 22.5, which rounds to 23.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }

    public static float getDeviceDensity(Context context) {
        // density is 1.0 on a 160 dpi screen and grows in proportion to the dpi from there.
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * The screen width in pixels.
     */
    public static int getDeviceWidth(Context context) {
        // widthPixels follows the current orientation, so the value changes when the screen turns.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
