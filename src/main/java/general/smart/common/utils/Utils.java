package general.smart.common.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Small view helpers shared by the uicompotent widgets.
 */
public class Utils {

    /**
     * Converts a length in dp into whole pixels for the given resources' screen density, for
     * example 15 dp → 45 px at density 3.0.
     */
    public static int dp2px(float dp, Resources resources) {
        // applyDimension gives fractional pixels, which are rounded to the nearest: 1.5 dp at
        // density 1.5 → 2.25 → 2 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }
}
