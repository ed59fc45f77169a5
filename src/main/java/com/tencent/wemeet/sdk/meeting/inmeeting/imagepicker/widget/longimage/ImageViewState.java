package com.tencent.wemeet.sdk.meeting.inmeeting.imagepicker.widget.longimage;

import android.graphics.PointF;

/**
 * Scale, centre (in image pixels) and orientation to show an image with; a scale of 0 or less
 * means the view's minimum scale.
 */
public final class ImageViewState {
    private final float scale;
    private final float centerX;
    private final float centerY;
    private final int orientation;

    public ImageViewState(float scale, PointF center, int orientation) {
        this.scale = scale;
        this.centerX = center.x;
        this.centerY = center.y;
        this.orientation = orientation;
    }

    public float getScale() {
        return scale;
    }

    public PointF getCenter() {
        return new PointF(centerX, centerY);
    }

    public int getOrientation() {
        return orientation;
    }
}
