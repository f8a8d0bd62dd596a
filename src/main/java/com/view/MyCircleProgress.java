/*
 * Ring progress view: setValue stores the target and either jumps to it or animates a separate
 * shown value, and onDraw paints a grey full ring, a gradient arc for shownValue/maxValue, and
 * shownValue as centered text. Every setter invalidates, and the animator redraws each frame until
 * it ends or the view detaches.
 */
package com.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * 渐变色圆环进度：按value/max画圆弧，中间显示value（百分比）
 */
public class MyCircleProgress extends View {
    private static final long ANIM_DURATION = 1000;

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * SweepGradient needs at least two colors, so any array set here must keep two or more.
     */
    private int[] gradientColors = {Color.GREEN, Color.GREEN};
    private float maxValue = 100;
    private float value;
    /**
     * Value currently drawn; it trails value while an animation runs.
     */
    private float shownValue;
    private ValueAnimator animator;

    public MyCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(10 * density);
        bgPaint.setColor(0xFFEEEEEE);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(10 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * density);
        textPaint.setColor(0xFF333333);
    }

    public void setGradientColors(int[] colors) {
        gradientColors = colors;
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    /**
     * @param isAnim true时从当前值动画到新值
     */
    public void setValue(float value, boolean isAnim) {
        this.value = value;
        if (animator != null)
            animator.cancel();
        if (!isAnim) {
            shownValue = value;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(shownValue, value);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shownValue = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = arcPaint.getStrokeWidth();
        // The stroke is centered on the path, so subtracting one stroke width keeps it inside: a
        // 200×160 view with a 30 px stroke gives a 130 px square at (35, 15).
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        rect.set(left, top, left + size, top + size);
        canvas.drawArc(rect, 0, 360, false, bgPaint);

        // Ratio clamped to 0..1: shown 150 of max 100 draws a full ring, a negative value draws
        // none, and a max of 0 or less draws nothing.
        float sweep = maxValue <= 0 ? 0 : Math.max(0, Math.min(1, shownValue / maxValue)) * 360;
        if (sweep > 0) {
            // The gradient starts at the top, where the arc starts.
            SweepGradient gradient = new SweepGradient(rect.centerX(), rect.centerY(), gradientColors, null);
            Matrix matrix = new Matrix();
            matrix.setRotate(-90, rect.centerX(), rect.centerY());
            gradient.setLocalMatrix(matrix);
            arcPaint.setShader(gradient);
            canvas.drawArc(rect, -90, sweep, false, arcPaint);
        }
        // The text is shownValue itself, not the ratio: value 45 with max 200 reads "45.00%" while
        // the arc covers 22.5%.
        String text = String.format(Locale.CHINA, "%.2f%%", shownValue);
        // Ascent is negative, so this offset moves the baseline down until the glyphs sit centered
        // on the ring.
        float baseline = rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, rect.centerX(), baseline, textPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator so it no longer updates and invalidates a detached view.
        if (animator != null)
            animator.cancel();
        super.onDetachedFromWindow();
    }
}
