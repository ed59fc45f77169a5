package com.tencent.xcast;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

/**
 * The view the media engine renders video into: a render surface laid out within the view
 * bounds, mirrored on demand, with the scale type the engine fits frames by.
 */
public class XCRootView extends FrameLayout {

    public enum ScaleType {
        /** The frame fills the bounds and is cut on the longer side. */
        XC_SCALE_TYPE_CENTER_CROP,
        /** The whole frame shows within the bounds. */
        XC_SCALE_TYPE_CENTER_INSIDE
    }

    /** Device rotations as the engine takes them, in degrees. */
    public enum Rotation {
        XC_ROTATION_0(0),
        XC_ROTATION_90(90),
        XC_ROTATION_180(180),
        XC_ROTATION_270(270),
        XC_ROTATION_UNKNOWN(-1);

        public final int rotation;

        Rotation(int rotation) {
            this.rotation = rotation;
        }
    }

    protected final TextureView mRenderView;
    /** How the engine fits frames into the render surface. */
    protected ScaleType mScaleType = ScaleType.XC_SCALE_TYPE_CENTER_CROP;
    private Rect mBounds;

    public XCRootView(Context context) {
        this(context, null);
    }

    public XCRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRenderView = new TextureView(context);
        addView(mRenderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoViewScale(ScaleType scaleType) {
        mScaleType = scaleType;
    }

    public void setVideoViewMirrored(boolean mirrored) {
        mRenderView.setScaleX(mirrored ? -1f : 1f);
    }

    /** Turns the render surface to the rotation frames are shown at. */
    public void setRenderRotation(Rotation rotation) {
        mRenderView.setRotation(rotation == Rotation.XC_ROTATION_UNKNOWN ? 0 : rotation.rotation);
    }

    /** The part of this view, in its own pixels, that video is drawn in; the whole view until set. */
    public void setVideoViewBounds(int left, int top, int right, int bottom) {
        mBounds = new Rect(left, top, right, bottom);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mBounds == null) {
            super.onLayout(changed, left, top, right, bottom);
        } else {
            mRenderView.measure(MeasureSpec.makeMeasureSpec(mBounds.width(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mBounds.height(), MeasureSpec.EXACTLY));
            mRenderView.layout(mBounds.left, mBounds.top, mBounds.right, mBounds.bottom);
        }
    }
}
