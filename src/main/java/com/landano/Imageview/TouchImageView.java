/*
 * One Matrix serves as the image matrix for the whole lifetime of the view. fitImage rebuilds it
 * as a centered fit whenever the drawable or the view size changes. A pinch multiplies it around
 * the pinch focus, and a one-finger move translates it. After every gesture step keepInside shifts
 * it back so the image stays within the view. The zoom field holds the scale relative to that fit,
 * clamped to 1..MAX_ZOOM, and it decides whether dragging is allowed.
 */
package com.landano.Imageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * ImageView whose image starts fitted to the view and can be pinch-zoomed (up to MAX_ZOOM times)
 * and dragged while zoomed. The image is kept inside the view: centered when smaller, edges
 * against the view edges when larger.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MAX_ZOOM = 4f;

    private Matrix matrix;
    private ScaleGestureDetector scaleDetector;
    /**
     * Scale relative to the fitted image, not an absolute matrix scale; fitImage sets it back to
     * 1.
     */
    private float zoom = 1f;
    /**
     * Last pointer position; each move translates by the difference from it.
     */
    private final PointF last = new PointF();

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        matrix = new Matrix();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamp the proposed zoom first, then derive the step from it, so the matrix never
                // leaves the range: zoom 3.5 with scale factor 1.5 gives 5.25, which is clamped to
                // 4, so factor = 4 / 3.5 ≈ 1.14.
                float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                float factor = newZoom / zoom;
                zoom = newZoom;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInside();
                return true;
            }
        });
        // Without MATRIX scale type, setImageMatrix has no visible effect.
        setScaleType(ScaleType.MATRIX);
        // Usually returns early because the view has no size yet; onSizeChanged fits the image
        // later.
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress below reflects the current gesture.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Continue the drag from the finger that stays down.
                int stay = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(stay), event.getY(stay));
                break;
            case MotionEvent.ACTION_MOVE:
                // Drag only when no pinch is running and the image is zoomed; at zoom 1,
                // keepInside would pull any move back anyway.
                if (!scaleDetector.isInProgress() && zoom > 1f) {
                    matrix.postTranslate(event.getX(0) - last.x, event.getY(0) - last.y);
                    keepInside();
                }
                // Updated even when nothing moved, so the first drag after a pinch starts from the
                // current finger and does not jump.
                last.set(event.getX(0), event.getY(0));
                break;
            default:
                break;
        }
        // Consuming every event keeps the rest of the gesture stream coming to this view.
        return true;
    }

    /** Resets to zoom 1 with the whole image centered in the view. */
    private void fitImage() {
        Drawable d = getDrawable();
        // Called from the super constructor (android:src) before init, so matrix may be null.
        if (matrix == null || d == null || getWidth() == 0 || getHeight() == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        zoom = 1f;
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(matrix);
    }

    private void keepInside() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Maps the drawable bounds through the matrix, giving where the image sits on screen.
        matrix.mapRect(r);
        matrix.postTranslate(shift(r.left, r.right, getWidth()), shift(r.top, r.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    /**
     * Returns the offset to apply on one axis. For view size 1000: an image spanning -50..800 (850
     * wide) is centered, giving 75 + 50 = 125. An image spanning 20..1500 gets -20, so its left
     * edge sits at 0. An image spanning -600..900 gets 100, so its right edge sits at 1000.
     */
    private static float shift(float start, float end, float size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0f;
    }
}
