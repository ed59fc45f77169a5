/*
 * Tests of the decoder surface pool. With pooling off, releasing one decoder's output texture
 * invalidates only that decoder's surface. With pooling on, a surface handed to a new decoder
 * reports no frame until that decoder draws one. The test reads getSurface and getOutputTexture
 * right after each createSurface call and relies on them describing the decoder just created.
 */
package com.tencent.xcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaCodecSurfacePoolTest {

    @Test
    public void surfaceHeldByOneDecoderSurvivesAnotherDecodersReleaseWithoutPooling() {
        MediaCodecSurfacePool pool = new MediaCodecSurfacePool();
        // two decoders, each with its own surface, pooling off
        assertEquals(0, pool.createSurface(640, 360, false));
        Surface held = pool.getSurface();
        assertEquals(0, pool.createSurface(640, 360, false));
        Surface released = pool.getSurface();
        int releasedTexture = pool.getOutputTexture();

        // The output texture id is what tells the pool which decoder's surface to release.
        pool.release(releasedTexture);

        assertFalse(released.isValid());
        assertTrue(held.isValid());
    }

    @Test
    public void reusedSurfaceWaitsForAFrameOfItsOwn() {
        MediaCodecSurfacePool pool = new MediaCodecSurfacePool();
        assertEquals(0, pool.createSurface(640, 360, true));
        pool.release(pool.getOutputTexture());
        // the freed surface is handed to the next decoder, which has drawn nothing yet
        assertEquals(0, pool.createSurface(640, 360, true));
        // With a 1000 timeout, the reused surface must answer -2, the value this test expects
        // while the new decoder has drawn nothing.
        assertEquals(-2, pool.getFrameAvailable(1000));
    }
}
