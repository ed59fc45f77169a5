package com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.widget.longimage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Shows a long image scaled to the view and lets the user pan it, pinch or double-tap to zoom.
 */
public class SubsamplingScaleImageView extends View {
    public static final int SCALE_TYPE_CENTER_INSIDE = 1;
    public static final int SCALE_TYPE_CENTER_CROP = 2;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    private Bitmap bitmap;
    private ImageViewState pendingState;
    private boolean zoomEnabled = true;
    private boolean panEnabled = true;
    private boolean quickScaleEnabled = true;
    private int minimumScaleType = SCALE_TYPE_CENTER_INSIDE;
    private int doubleTapZoomDuration = 500;
    private float doubleTapZoomScale = 1f;
    private float maxScale = 2f;
    // The image point shown at the view's centre, and the scale.
    private float scale;
    private float centerX;
    private float centerY;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!panEnabled || bitmap == null) {
                    return false;
                }
                moveTo(scale, centerX + dx / scale, centerY + dy / scale);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!zoomEnabled || !quickScaleEnabled || bitmap == null) {
                    return false;
                }
                float minScale = minScale();
                float target = scale < doubleTapZoomScale * 0.9f ? doubleTapZoomScale : minScale;
                animateScale(target);
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!zoomEnabled || bitmap == null) {
                    return false;
                }
                moveTo(scale * detector.getScaleFactor(), centerX, centerY);
                return true;
            }
        });
    }

    public final void setImage(ImageSource source) {
        setImage(source, null);
    }

    public final void setImage(ImageSource source, ImageViewState state) {
        bitmap = source.getBitmap();
        pendingState = state;
        scale = 0f;
        if (getWidth() > 0 && getHeight() > 0) {
            applyState();
        }
        invalidate();
    }

    public final void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public final boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public final void setPanEnabled(boolean panEnabled) {
        this.panEnabled = panEnabled;
    }

    public final boolean isPanEnabled() {
        return panEnabled;
    }

    public final void setQuickScaleEnabled(boolean quickScaleEnabled) {
        this.quickScaleEnabled = quickScaleEnabled;
    }

    public final void setMinimumScaleType(int scaleType) {
        if (scaleType != SCALE_TYPE_CENTER_INSIDE && scaleType != SCALE_TYPE_CENTER_CROP) {
            throw new IllegalArgumentException("Invalid scale type: " + scaleType);
        }
        minimumScaleType = scaleType;
        if (bitmap != null && scale != 0f) {
            moveTo(scale, centerX, centerY);
        }
    }

    public final void setDoubleTapZoomDuration(int durationMs) {
        doubleTapZoomDuration = Math.max(0, durationMs);
    }

    /**
     * The double-tap zoom shows the image at this density: a dpi below the screen's zooms in.
     */
    public final void setDoubleTapZoomDpi(int dpi) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float averageDpi = (metrics.xdpi + metrics.ydpi) / 2;
        doubleTapZoomScale = averageDpi / dpi;
        maxScale = Math.max(maxScale, doubleTapZoomScale);
    }

    public final float getScale() {
        return scale;
    }

    public final float getMinScale() {
        return minScale();
    }

    private float minScale() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return 1f;
        }
        float sx = getWidth() / (float) bitmap.getWidth();
        float sy = getHeight() / (float) bitmap.getHeight();
        return minimumScaleType == SCALE_TYPE_CENTER_CROP ? Math.max(sx, sy) : Math.min(sx, sy);
    }

    private void applyState() {
        ImageViewState state = pendingState;
        pendingState = null;
        if (state != null && state.getScale() > 0f) {
            moveTo(state.getScale(), state.getCenter().x, state.getCenter().y);
        } else {
            // A fresh image starts at the minimum scale, from its top edge.
            float s = minScale();
            moveTo(s, bitmap.getWidth() / 2f, 0f);
        }
    }

    // Keeps the scale between the minimum and maximum and the image edges inside the view.
    private void moveTo(float newScale, float cx, float cy) {
        float min = minScale();
        scale = Math.max(min, Math.min(newScale, Math.max(maxScale, min)));
        centerX = clampCenter(cx, bitmap.getWidth(), getWidth());
        centerY = clampCenter(cy, bitmap.getHeight(), getHeight());
        invalidate();
    }

    private float clampCenter(float c, int imageSize, int viewSize) {
        float half = viewSize / 2f / scale;
        if (imageSize <= half * 2) {
            return imageSize / 2f;
        }
        return Math.max(half, Math.min(c, imageSize - half));
    }

    private void animateScale(float target) {
        ValueAnimator animator = ValueAnimator.ofFloat(scale, target);
        animator.setDuration(doubleTapZoomDuration);
        animator.addUpdateListener(a -> moveTo((Float) a.getAnimatedValue(), centerX, centerY));
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap != null && w > 0 && h > 0) {
            if (scale == 0f) {
                applyState();
            } else {
                moveTo(scale, centerX, centerY);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        handled = gestureDetector.onTouchEvent(event) || handled;
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || scale == 0f) {
            return;
        }
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(getWidth() / 2f - centerX * scale, getHeight() / 2f - centerY * scale);
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
