/*
 * Static view checks; INVISIBLE and GONE both count as not visible here.
 */
package unnamed;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    // Only the view's own flag; callers walk the parents themselves.
    public static boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
