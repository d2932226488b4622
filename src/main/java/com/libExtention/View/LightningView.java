/*
 * Draws a translucent diagonal gradient over the whole view, driven by a looping animator.
 * onSizeChanged builds the gradient and its matrix from the new size. onDraw paints only once the
 * laid-out flag is set and a gradient exists. The constructor makes the animator (0 to 1, linear,
 * 2 s, endless) and the global layout listener, and hands both the view. The private size,
 * offsets, matrix, shader, flag and animator are open to other code through the static accessors
 * at the bottom, each taking the view as argument.
 */
package com.libExtention.View;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import unnamed.LightningAnimationUpdater;
import unnamed.LightningLayoutListener;

/**
 * Sweeps a light band diagonally across the view, over and over, once it is laid out.
 */
public class LightningView extends View {
    /**
     * The view's width and height as floats, updated at each size change.
     */
    private float sweepWidth;
    private float sweepHeight;
    /**
     * Offsets written and read only through the static accessors; nothing in this class itself
     * uses them.
     */
    private float translateX;
    private float translateY;
    private Matrix matrix;
    private Shader shader;
    /**
     * Stays false until setLaidOut sets it, and until then onDraw draws nothing.
     */
    private boolean laidOut = false;
    private final ValueAnimator animator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LightningView(Context context) {
        this(context, null);
    }

    public LightningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator = ValueAnimator.ofFloat(0f, 1f);
        // One pass from 0 to 1 takes 2000 ms, and because it is linear, each 500 ms covers a
        // quarter.
        animator.setDuration(2000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new LightningAnimationUpdater(this));
        // Registered once at construction and never removed in this class.
        getViewTreeObserver().addOnGlobalLayoutListener(new LightningLayoutListener(this));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        sweepWidth = w;
        sweepHeight = h;
        // A band half the view wide, clear at both edges and half-white in the middle.
        shader = new LinearGradient(0, 0, w / 2f, h, new int[]{0x00FFFFFF, 0x80FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP);
        // Each size change sets a new identity matrix as the shader's local matrix, so the band
        // starts from no offset.
        matrix = new Matrix();
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // shader is null until the first size change, so this check also stops a draw that comes
        // before layout.
        if (laidOut && shader != null) {
            // The whole view is filled, but only the band shows, since the rest of the gradient is
            // clear.
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
    }

    public static float getSweepWidth(LightningView view) {
        return view.sweepWidth;
    }

    public static float getSweepHeight(LightningView view) {
        return view.sweepHeight;
    }

    public static void setTranslateX(LightningView view, float translateX) {
        view.translateX = translateX;
    }

    public static void setTranslateY(LightningView view, float translateY) {
        view.translateY = translateY;
    }

    public static float getTranslateX(LightningView view) {
        return view.translateX;
    }

    public static float getTranslateY(LightningView view) {
        return view.translateY;
    }

    public static Matrix getShaderMatrix(LightningView view) {
        return view.matrix;
    }

    public static Shader getShader(LightningView view) {
        return view.shader;
    }

    public static void setLaidOut(LightningView view, boolean laidOut) {
        view.laidOut = laidOut;
    }

    public static ValueAnimator getAnimator(LightningView view) {
        return view.animator;
    }
}
