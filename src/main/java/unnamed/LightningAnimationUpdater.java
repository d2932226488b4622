package unnamed;

import android.animation.ValueAnimator;

import com.libExtention.View.LightningView;

public class LightningAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    final LightningView view;

    public LightningAnimationUpdater(LightningView view) {
        this.view = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator animator) {
        float floatValue = ((Float) animator.getAnimatedValue()).floatValue();
        // Example: with a(view) = 100 and animated value 0.5, this sets 100*4*0.5 - 200 = 0.
        LightningView.a(this.view, (LightningView.a(this.view) * 4 * floatValue) - (LightningView.a(this.view) * 2));
        LightningView.b(this.view, LightningView.b(this.view) * floatValue);
        // Null checks let frames before c and f exist pass without failing.
        if (LightningView.c(this.view) != null) {
            LightningView.c(this.view).setTranslate(LightningView.d(this.view), LightningView.e(this.view));
        }
        if (LightningView.f(this.view) != null) {
            LightningView.f(this.view).setLocalMatrix(LightningView.c(this.view));
        }
        // Invalidates every frame so the new matrix is drawn.
        this.view.invalidate();
    }
}
