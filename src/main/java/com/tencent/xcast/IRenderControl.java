package com.tencent.xcast;

/**
 * A render target of the media engine, bound to a stream by its view id.
 */
public interface IRenderControl {
    String getViewId();

    /** "" unbinds the view from any stream. */
    void setViewId(String viewId);

    void setVideoViewMirrored(boolean mirrored);

    void setVideoViewScale(XCRootView.ScaleType scaleType);

    /** Unbinds and releases the view's render resources. */
    void onDestroy();
}
