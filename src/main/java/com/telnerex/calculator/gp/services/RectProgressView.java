/*
 * Draws a countdown-style indicator: a rounded square in rectColor with a round hole cut through
 * its middle, and inside the hole a filled pie sector covering the part of the turn still
 * remaining. onMeasure fixes the square, hole and sector geometry from the measured size, and
 * onDraw paints from those values. setProgress only stores the fraction and triggers a redraw.
 * Progress 0 fills the inner disc completely and progress 1 leaves it empty.
 */
package com.telnerex.calculator.gp.services;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.telnerex.calculator.gp.R;

public class RectProgressView extends View {
    private PorterDuffXfermode xfermode;
    private Paint paint;
    private float circleX;
    private float circleY;
    private float circleRadius;
    /**
     * Fraction of a full turn already done, from the progress attribute with default 0; no
     * clamping is applied.
     */
    private float progress;
    private float sweepAngle;
    private RectF bounds;
    private RectF arcBounds;

    public RectProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RectProgressView);
        progress = ta.getFloat(R.styleable.RectProgressView_progress, 0);
        // The fallback colour applies when the rectColor attribute is absent; the same paint draws
        // both the square and the sector.
        int bgColor = ta.getColor(R.styleable.RectProgressView_rectColor, 0xEE888888);
        ta.recycle();

        sweepAngle = progress * 360;

        bounds = new RectF();
        arcBounds = new RectF();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(bgColor);

        xfermode = new PorterDuffXfermode(PorterDuff.Mode.XOR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // bounds stay empty until onMeasure sees a positive width and height, so nothing is drawn
        // before layout.
        if(!bounds.isEmpty()){
            // 在圆角矩形上用 XOR 挖出中间的圆
            canvas.saveLayer(bounds, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            // Corner radius is one eighth of the view height in both directions.
            canvas.drawRoundRect(bounds, this.getHeight() / 8.0f, this.getHeight() / 8.0f, paint);
            paint.setXfermode(xfermode);
            canvas.drawCircle(circleX, circleY, circleRadius, paint);
            // Cleared before the sector is drawn so it paints normally with the same colour.
            paint.setXfermode(null);
            canvas.restore();

            // 剩余部分以扇形绘制
            sweepAngle = progress * 360;
            // Starts at twelve o'clock (-90°) moved on by the finished part and sweeps the
            // remainder clockwise: progress 0.25 gives start 0° and sweep 270°. useCenter makes it
            // a pie wedge rather than a bare arc.
            canvas.drawArc(arcBounds, -90 + sweepAngle, 360 - sweepAngle, true, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float arcRadius;
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (w > 0 && h > 0) {
            // The square's side is the shorter dimension, centred along the longer one: w 300, h
            // 200 gives bounds (50, 0, 250, 200), hole radius 80 and sector radius 60, so a ring
            // of the hole stays clear around the sector.
            if (w > h) {
                bounds.set((w - h) / 2.0f, 0 , (w + h) / 2.0f, h);
                arcRadius = h * 0.3f;
                circleRadius = h * 0.4f;
            } else {
                bounds.set(0, (h - w) / 2.0f, w, (w + h) / 2.0f);
                arcRadius = w * 0.3f;
                circleRadius = w * 0.4f;
            }

            // The view centre is also the square's centre, so the hole and the sector share it.
            circleX = w / 2.0f;
            circleY = h / 2.0f;
            arcBounds.set(circleX - arcRadius, circleY - arcRadius,
                    circleX + arcRadius, circleY + arcRadius);
        }

    }

    public void setProgress(float progress) {
        // sweepAngle is recomputed from progress in onDraw, so only this field needs updating.
        this.progress = progress;
        invalidate();
    }
}
