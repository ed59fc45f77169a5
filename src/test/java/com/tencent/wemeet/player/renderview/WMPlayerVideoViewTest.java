/*
 * Checks how the player render views connect a player and size the video. One test gives
 * WMPlayerVideoView a reflective ITPPlayer proxy that records each setSurface argument. It then
 * fires the render view's surface texture callbacks by hand to see the surface set and then
 * cleared. The other tests measure WMPlayerTextureView with a 1920 by 1080 video under different
 * measure specs.
 */
package com.tencent.wemeet.player.renderview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.View.MeasureSpec;

import com.tencent.thumbplayer.api.ITPPlayer;
import com.tencent.thumbplayer.api.TPSurface;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WMPlayerVideoViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A player that keeps the surfaces it is given. */
    private static ITPPlayer player(List<Object> surfaces) {
        // Every call on the proxy returns null, and only setSurface has an effect: it appends its
        // first argument, which may itself be null.
        return (ITPPlayer) Proxy.newProxyInstance(ITPPlayer.class.getClassLoader(), new Class<?>[]{ITPPlayer.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("setSurface")) {
                        surfaces.add(args[0]);
                    }
                    return null;
                });
    }

    @Test
    public void playerDrawsOnTheViewOnceItsSurfaceIsThereAndLeavesItWhenItGoes() {
        WMPlayerVideoView view = new WMPlayerVideoView(context);
        List<Object> surfaces = new ArrayList<>();
        view.setPlayer(player(surfaces));
        // No setSurface call happens at setPlayer, because no texture is available yet.
        assertTrue(surfaces.isEmpty());

        SurfaceTexture texture = new SurfaceTexture(0);
        // The callbacks are called directly, available first and then destroyed, to stand for the
        // texture's life.
        view.getRenderView().getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 640, 360);
        view.getRenderView().getSurfaceTextureListener().onSurfaceTextureDestroyed(texture);

        // Two calls in order: first a TPSurface over the new texture, then null when the texture
        // goes.
        assertEquals(2, surfaces.size());
        assertTrue(surfaces.get(0) instanceof TPSurface);
        assertEquals(null, surfaces.get(1));
    }

    /**
     * Measures with the given specs and returns the resulting width and height.
     */
    private static int[] measure(WMPlayerTextureView view, int widthSpec, int heightSpec) {
        view.measure(widthSpec, heightSpec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    @Test
    public void videoKeepsItsAspectWithinExactBounds() {
        WMPlayerTextureView view = new WMPlayerTextureView(context);
        view.setVideoSize(1920, 1080);
        int[] size = measure(view, MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY));
        assertEquals(1000, size[0]);
        // An exact 1000 by 1000 box is limited by its width: 1000 times 1080 over 1920 is 562.5,
        // which becomes 562 and fits within the 1000 height.
        assertEquals(562, size[1]);
    }

    @Test
    public void videoShrinksToAnAtMostWidth() {
        WMPlayerTextureView view = new WMPlayerTextureView(context);
        view.setVideoSize(1920, 1080);
        int[] size = measure(view, MeasureSpec.makeMeasureSpec(800, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(800, size[0]);
        // AT_MOST 800 with an unspecified height: the width takes all 800, and the height follows
        // as 800 times 1080 over 1920, which is 450.
        assertEquals(450, size[1]);
    }
}
