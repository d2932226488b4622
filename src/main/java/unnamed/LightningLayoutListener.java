/*
 * On the first global layout, marks the LightningView as laid out and starts its animator if one
 * exists.
 */
package unnamed;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.libExtention.View.LightningView;

public class LightningLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LightningView view;

    public LightningLayoutListener(LightningView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // removeOnGlobalLayoutListener exists only from API 16; on older versions the listener
        // stays registered and repeats this on every layout pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        LightningView.setLaidOut(this.view, true);
        if (LightningView.getAnimator(this.view) != null) {
            LightningView.getAnimator(this.view).start();
        }
    }
}
