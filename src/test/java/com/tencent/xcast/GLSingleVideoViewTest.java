/*
 * Robolectric tests of the single video view. A view bound to a stream id renders, lays its
 * surface child out at the set bounds and flips it when mirrored. The static onPause and onResume
 * stop and restart rendering. onDestroy clears the id and stops rendering. Because onPause and
 * onResume are static, their effect outlives a test, so tearDown calls onResume to undo any pause.
 */
package com.tencent.xcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GLSingleVideoViewTest {

    @After
    public void tearDown() {
        GLSingleVideoView.onResume();
    }

    @Test
    public void streamBoundToTheViewIsDrawnWithinItsBoundsMirrored() {
        GLSingleVideoView view = new GLSingleVideoView(RuntimeEnvironment.getApplication());
        view.setViewId("stream-7");
        view.setVideoViewMirrored(true);
        // Bounds 10, 20, 110, 220 inside a 400 by 300 view: the surface child's left must be 10
        // and its bottom 220.
        view.setVideoViewBounds(10, 20, 110, 220);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 300);

        assertTrue(view.isRendering());
        View surface = view.getChildAt(0);
        assertEquals(10, surface.getLeft());
        assertEquals(220, surface.getBottom());
        // Mirroring shows as a horizontal scale of -1 on the surface child.
        assertEquals(-1f, surface.getScaleX(), 0f);
    }

    @Test
    public void renderingStopsWhileTheAppIsInTheBackground() {
        GLSingleVideoView view = new GLSingleVideoView(RuntimeEnvironment.getApplication());
        view.setViewId("stream-7");
        // Pausing through the class stops rendering for this view even though it was never touched
        // directly.
        GLSingleVideoView.onPause();
        assertFalse(view.isRendering());
        GLSingleVideoView.onResume();
        assertTrue(view.isRendering());
    }

    @Test
    public void destroyedViewLeavesItsStream() {
        IRenderControl view = new GLSingleVideoView(RuntimeEnvironment.getApplication());
        view.setViewId("stream-7");
        view.onDestroy();
        // onDestroy resets the view id to an empty string.
        assertEquals("", view.getViewId());
        assertFalse(((GLSingleVideoView) view).isRendering());
    }
}
