/*
 * Drives the MediaPlayerManager singleton by calling its player listener methods directly, and
 * records the callback's events in order. Since INSTANCE outlives each test, tearDown clears the
 * callback and the second test stops the manager first. The third test holds the release of a
 * stopped video with a latch until the next video is set. It then waits on the manager's private
 * worker executor, prepares, and expects one prepared event.
 */
package com.tencent.wemeet.sdk.media;

import static org.junit.Assert.assertEquals;

import android.media.MediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerManagerTest {

    private final List<String> events = new ArrayList<>();

    private final PlaybackCallback callback = new PlaybackCallback() {
        @Override
        public void onMediaPrepared() {
            events.add("prepared");
        }

        @Override
        public void onPlaybackStarted() {
            events.add("started");
        }

        @Override
        public void onCompletion() {
            events.add("completed");
        }
    };

    @After
    public void tearDown() {
        // Without this, the singleton keeps calling a callback bound to an earlier test's event
        // list.
        MediaPlayerManager.INSTANCE.setCallback(null);
    }

    @Test
    public void preparedPlayerStartsAndReplaysOnlyAfterCompletion() {
        MediaPlayerManager manager = MediaPlayerManager.INSTANCE;
        manager.setCallback(callback);
        MediaPlayer player = new MediaPlayer();

        manager.onPrepared(player);
        // Nothing has completed yet, so this call must add no second started event; the call after
        // onCompletion does.
        manager.restartIfCompleted();
        manager.onCompletion(player);
        manager.restartIfCompleted();

        assertEquals(List.of("prepared", "started", "completed", "started"), events);
    }

    @Test
    public void startBeforePreparedIsIgnoredAndErrorsFallThroughWithoutCallback() {
        MediaPlayerManager manager = MediaPlayerManager.INSTANCE;
        // Stopping first leaves no prepared player from an earlier test, so the start below has
        // nothing to play and records nothing.
        manager.stop();
        manager.setCallback(callback);
        manager.start();
        assertEquals(0, events.size());

        manager.setCallback(null);
        // With no callback set, the manager reports the error as unhandled by returning false.
        assertEquals(false, manager.onError(new MediaPlayer(), 1, 0));
    }

    @Test
    public void aVideoOpenedWhileTheClosedOneIsStillReleasedPlays() throws Exception {
        MediaPlayerManager manager = MediaPlayerManager.INSTANCE;
        String closed = "https://video.invalid/closed.mp4";
        String next = "https://video.invalid/next.mp4";
        // Each URL is registered with a 3000 ms duration and no preparation delay, so
        // Robolectric's player accepts it as a data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(closed), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(next), new ShadowMediaPlayer.MediaInfo(3000, 0));
        CountDownLatch nextSet = new CountDownLatch(1);
        manager.setCallback(new PlaybackCallback() {
            @Override
            public void onMediaPrepared() {
                events.add("prepared");
            }

            @Override
            public void onDestroy() {
                // The worker finishes the release only after the next video is set.
                try {
                    nextSet.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        });

        manager.setDataSource(closed);
        manager.stop();
        manager.setDataSource(next);
        nextSet.countDown();
        // The test awaits an empty task on the private worker executor, for up to 5 seconds, so
        // that the release queued by stop has finished before prepare.
        Field worker = MediaPlayerManager.class.getDeclaredField("workerExecutor");
        worker.setAccessible(true);
        ((ExecutorService) worker.get(manager)).submit(() -> { }).get(5, TimeUnit.SECONDS);
        manager.prepare();
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("prepared"), events);
    }
}
