/*
 * Draws a horizontal bar made of a faint full-width strip and an opaque strip whose width is
 * progress out of 100, both of a fixed thickness and centred vertically. Colour, thickness and
 * progress come from XML attributes, or from field defaults when the one-argument constructor is
 * used. setup turns these into cached rectangle edges whenever the size or progress changes.
 * onDraw only paints those cached rectangles.
 */
package com.hp.order.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.hp.order.R;

public class HorizontalProgressView extends View {

    /**
     * Progress scale: a value of 100 fills the full width.
     */
    private static final float MAX_VALUE = 100;

    private static final int DEFAULT_COLOR = 0;
    private static final int DEFAULT_THICKNESS = 8;
    private static final int DEFAULT_VALUE = 10;

    /**
     * Used only by the one-argument constructor, since loadAttributes overwrites it with the
     * attribute or with DEFAULT_COLOR, which is 0 and therefore transparent.
     */
    private int mBackgroundColor = 0xffff0000;
    private int mThickness = DEFAULT_THICKNESS;
    private float mProgress;

    private Paint mBackgroundPaint;
    private Paint mTrackPaint;

    /**
     * Edge values filled in by setup; the left edge of both rectangles is always 0.
     */
    private float mBackgroundRight = 0;
    private float mTrackRight = 0;

    private float mBackgroundTop = 0;
    private float mTrackTop = 0;

    private float mBackgroundBottom = 0;
    private float mTrackBottom = 0;

    public HorizontalProgressView(Context context) {
        super(context);
        init();
    }

    public HorizontalProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs before init so the paints are created with the colour read from XML.
        loadAttributes(context, attrs, defStyle);
        init();
    }

    public HorizontalProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setColor(mBackgroundColor);
        // Set after setColor because setColor replaces the alpha. A value of 30 out of 255 makes
        // the background strip faint while the track keeps the colour's own alpha.
        mBackgroundPaint.setAlpha(30);
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setStyle(Paint.Style.FILL);

        mTrackPaint = new Paint();
        mTrackPaint.setColor(mBackgroundColor);
        mTrackPaint.setAntiAlias(true);
        mTrackPaint.setStyle(Paint.Style.FILL);
    }

    private void loadAttributes(Context context, AttributeSet attrs, int style) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.HorizontalProgressView, style, 0);
        mBackgroundColor = attributes.getColor(R.styleable.HorizontalProgressView_hpv_color, DEFAULT_COLOR);
        // Reads a pixel value truncated to int, so the default of 8 is raw pixels, not dp.
        mThickness = attributes.getDimensionPixelOffset(R.styleable.HorizontalProgressView_hpv_thickness, DEFAULT_THICKNESS);
        mProgress = attributes.getFloat(R.styleable.HorizontalProgressView_hpv_progress, DEFAULT_VALUE);
        attributes.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setup();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        int viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, mBackgroundTop, mBackgroundRight, mBackgroundBottom, mBackgroundPaint);
        canvas.drawRect(0, mTrackTop, mTrackRight, mTrackBottom, mTrackPaint);
    }

    private void setup() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // Centres the strip vertically; for example, a height of 48 and a thickness of 8 give top
        // 20 and bottom 28.
        mBackgroundTop = (viewHeight - mThickness) / 2.0F;
        mBackgroundRight = viewWidth;
        mBackgroundBottom = mBackgroundTop + mThickness;

        mTrackTop = mBackgroundTop;
        // Scales the width by progress; for example, a width of 300 and progress of 25 give a
        // right edge of 75.
        mTrackRight = viewWidth * mProgress / MAX_VALUE;
        mTrackBottom = mBackgroundTop + mThickness;

        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        // Overrides View's version, so it recolours the bar's paints instead of the view
        // background. It only invalidates, because the geometry does not change.
        mBackgroundColor = color;
        mBackgroundPaint.setColor(mBackgroundColor);
        mBackgroundPaint.setAlpha(30);

        mTrackPaint.setColor(mBackgroundColor);
        invalidate();
    }

    public void setProgress(float progress) {
        // Clamps only above 100; values below zero are stored unchanged.
        if (progress > MAX_VALUE) {
            mProgress = MAX_VALUE;
        } else {
            mProgress = progress;
        }
        setup();
    }
}
