/*
 * Signature pad: touch events add to a Path that onDraw strokes in black at width 5, and each
 * finger lift also paints the path onto an offscreen bitmap the size of the view. While drawing,
 * it tracks the bounding box of the touched points in minX, minY, maxX and maxY. Each touch-down
 * hides a hint view through the listener.
 */
package com.selrilia.customer.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.listener.SignatureViewListener;

public class SignatureView extends View {
    public interface SignatureListener {
    }

    public Paint paint;
    public Path path;
    public float minX;
    public float minY;
    public float maxX;
    public float maxY;
    public SignatureListener listener;
    public Bitmap bitmap;
    public Canvas canvas;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaint();
    }

    public SignatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(5);

        path = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The offscreen bitmap is recreated at each size change and starts transparent; it must
        // exist before the first ACTION_UP, which draws onto it.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
    }

    /**
     * Returns true for every event so the view keeps receiving the move and up events of each
     * gesture.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The listener must be a SignatureViewListener, since it is cast to one to reach
                // the activity's hint view.
                if (null != listener) {
                    ((SignatureViewListener) listener).activity.hintView.setVisibility(View.GONE);
                }

                path.moveTo(event.getX(), event.getY());
                // A bound of zero counts as unset and is seeded with the touch point: a first
                // touch at (40, 60) sets minX and maxX to 40 and minY and maxY to 60.
                if (minX == 0) {
                    this.minX = event.getX();
                }
                if (maxX == 0) {
                    this.maxX = event.getX();
                }
                if (minY == 0) {
                    this.minY = event.getY();
                }
                if (maxY == 0) {
                    this.maxY = event.getY();
                }
                updateBounds(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                // postInvalidate schedules onDraw so the growing line shows while the finger
                // moves.
                postInvalidate();
                updateBounds(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                canvas.drawPath(path, paint);
                break;
        }
        return true;
    }

    /**
     * Widens the box to include the point: with minX 40 and maxY 60, a point at (30, 90) makes
     * minX 30 and maxY 90.
     */
    public final void updateBounds(Float x, Float y) {
        if (minX > x) {
            this.minX = x;
        }
        if (maxX < x) {
            this.maxX = x;
        }
        if (minY > y) {
            this.minY = y;
        }
        if (maxY < y) {
            this.maxY = y;
        }
    }

    public void setSignatureListener(SignatureListener signatureListener) {
        this.listener = signatureListener;
    }
}
