/*
 * Tests the decode queue alone: sessions, frame delivery and the upright crop. Listener records,
 * callback by callback, the sessions results came for, the decoded texts and the frame ids from
 * onFrame; frameOf builds an upright NV21 frame from a code, and awaitFrames polls until enough
 * frames are reported. The session test starts session 5, stops an older id, adds a frame, then
 * stops 5 and adds another, expecting only the first read. The crop test checks uprightCrop on a
 * hand-built 3 x 2 frame at three turns.
 */
package com.tencent.scanlib.decoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.qbar.QBar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DecodeQueueTest {

    /** Records what the queue reports, session by session. */
    private static class Listener implements DecodeQueue.ResultListener {
        final List<Long> resultSessions = new ArrayList<>();
        final List<String> texts = new ArrayList<>();
        /**
         * onFrame ids, which awaitFrames counts to know a frame was taken.
         */
        final List<Long> frames = new ArrayList<>();

        @Override
        public void onResults(long session, List<DecodeQueue.DecodeResult> results) {
            resultSessions.add(session);
            for (DecodeQueue.DecodeResult result : results) {
                texts.add(result.qBarResult.data);
            }
        }

        @Override
        public void onParam(long session, Bundle param) {
        }

        @Override
        public void onFrame(long session, long frameId, byte[] data) {
            frames.add(frameId);
        }
    }

    /** An upright NV21 frame of the code. */
    private static byte[] frameOf(Bitmap code) {
        // The width is used for both sides, so the bitmap is expected square.
        int size = code.getWidth();
        // Chroma bytes stay 0 from array creation; only luma is written.
        byte[] frame = new byte[size * size * 3 / 2];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Row-major luma at y*size+x: black to 0, other pixels to 0xFF.
                frame[y * size + x] = (byte) (code.getPixel(x, y) == Color.BLACK ? 0 : 0xFF);
            }
        }
        return frame;
    }

    private static void awaitFrames(Listener listener, int count) throws InterruptedException {
        // Gives up after about 5 s even if fewer frames came; the assertions then fail.
        for (int i = 0; i < 500 && listener.frames.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void frameIsReadForTheLiveSessionOnly() throws Exception {
        DecodeQueue queue = new DecodeQueue(RuntimeEnvironment.getApplication());
        queue.init(RuntimeEnvironment.getApplication());
        Listener listener = new Listener();
        byte[] frame = frameOf(QBar.toQR("room 7", 200, 200, 12, 1, "UTF-8", 4));
        Point size = new Point(200, 200);

        queue.startSession(5, listener);
        // stopping an older session leaves the live one running
        queue.stopSession(4);
        // Rotation 0 since frameOf is already upright; the rect covers the whole 200x200 frame.
        queue.addFrame(frame, size, 0, new Rect(0, 0, 200, 200));
        awaitFrames(listener, 1);
        queue.stopSession(5);
        queue.addFrame(frame, size, 0, new Rect(0, 0, 200, 200));
        // No frame is awaited, as none is expected; the sleep and idle let a late callback show up
        // before the checks.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        queue.release();

        // One result, for session 5, with text room 7, and one frame: the frame added after
        // stopSession(5) was not read.
        assertEquals(List.of(5L), listener.resultSessions);
        assertEquals(List.of("room 7"), listener.texts);
        assertEquals(1, listener.frames.size());
    }

    @Test
    public void cropIsTakenFromTheFrameTurnedUpright() {
        // a 3 x 2 frame: row 0 is 0 1 2, row 1 is 3 4 5
        byte[] frame = {0, 1, 2, 3, 4, 5};
        // turned by 90 it stands 2 wide and 3 high: rows 3 0, 4 1, 5 2
        assertArrayEquals(new byte[]{3, 0, 4, 1, 5, 2},
                DecodeQueue.uprightCrop(frame, 3, 2, 90, new Rect(0, 0, 2, 3)));
        // At 270 the frame stands 2 wide and 3 high as rows 2 5, 1 4, 0 3; the rect x 0..2 of row
        // 1 gives 1 4.
        assertArrayEquals(new byte[]{1, 4},
                DecodeQueue.uprightCrop(frame, 3, 2, 270, new Rect(0, 1, 2, 2)));
        // At 180 the rows read 5 4 3 and 2 1 0; the rect x 1..3 of row 0 gives 4 3.
        assertArrayEquals(new byte[]{4, 3},
                DecodeQueue.uprightCrop(frame, 3, 2, 180, new Rect(1, 0, 3, 1)));
    }
}
