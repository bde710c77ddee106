/*
 * Converts density-independent sizes to pixels and reads the default display's width and height in
 * pixels, choosing the display API by the running SDK level.
 */
package jeux.dames.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DisplayUtils {

    public static float dpToPx(Resources resources, float dp) {
        DisplayMetrics displaymetrics = resources.getDisplayMetrics();
        // The result stays a float; the added 0.5 only rounds once a caller truncates it. For
        // example, 3 dp at density 1.5 gives 5.0, which becomes 5.
        float px = (dp * (displaymetrics.density)) + 0.5f;
        return px;
    }

    @SuppressLint("NewApi")
    public static int[] getScreenSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        int[] screenSize = new int[2];
        Point point = new Point();
        // Display.getSize exists from API 13; older devices fall back to getWidth and getHeight.
        // Either way the array holds width, then height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(point);
            screenSize[0] = point.x;
            screenSize[1] = point.y;
        } else {
            screenSize[0] = display.getWidth();
            screenSize[1] = display.getHeight();
        }
        return screenSize;
    }
}
