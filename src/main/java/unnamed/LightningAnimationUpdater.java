package unnamed;

import android.animation.ValueAnimator;

import com.libExtention.View.LightningView;

public class LightningAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    final LightningView view;

    public LightningAnimationUpdater(LightningView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float value = (Float) animator.getAnimatedValue();
        // Example: with a sweep width of 100 and animated value 0.5, this sets 100*4*0.5 - 200 = 0.
        LightningView.setTranslateX(this.view, (LightningView.getSweepWidth(this.view) * 4 * value) - (LightningView.getSweepWidth(this.view) * 2));
        LightningView.setTranslateY(this.view, LightningView.getSweepHeight(this.view) * value);
        // Null checks let frames before the matrix and the shader exist pass without failing.
        if (LightningView.getShaderMatrix(this.view) != null) {
            LightningView.getShaderMatrix(this.view).setTranslate(LightningView.getTranslateX(this.view), LightningView.getTranslateY(this.view));
        }
        if (LightningView.getShader(this.view) != null) {
            LightningView.getShader(this.view).setLocalMatrix(LightningView.getShaderMatrix(this.view));
        }
        // Invalidates every frame so the new matrix is drawn.
        this.view.invalidate();
    }
}
