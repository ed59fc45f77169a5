package com.tencent.xcast;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Renders the one stream its view id names. Rendering of all such views stops while the app is
 * in the background (onPause) and goes on with onResume.
 */
public class GLSingleVideoView extends XCRootView implements IRenderControl {

    private static volatile boolean sPaused;

    private String mViewId = "";
    private boolean mDestroyed;

    public GLSingleVideoView(Context context) {
        this(context, null);
    }

    public GLSingleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void onResume() {
        sPaused = false;
    }

    public static void onPause() {
        sPaused = true;
    }

    /** Whether this view draws now: bound to a stream, not destroyed, and the app in front. */
    public boolean isRendering() {
        return !sPaused && !mDestroyed && !mViewId.isEmpty();
    }

    @Override
    public String getViewId() {
        return mViewId;
    }

    @Override
    public void setViewId(String viewId) {
        mViewId = viewId == null ? "" : viewId;
        if (GLViewHelper.isDebugEnabled()) {
            GLViewHelper.log("GLSingleVideoView " + hashCode() + " viewId=" + mViewId);
        }
    }

    @Override
    public void onDestroy() {
        mViewId = "";
        mDestroyed = true;
    }
}
