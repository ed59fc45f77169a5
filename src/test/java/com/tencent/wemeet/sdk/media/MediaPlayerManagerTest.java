package com.tencent.wemeet.sdk.media;

import static org.junit.Assert.assertEquals;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        MediaPlayerManager.INSTANCE.setCallback(null);
    }

    @Test
    public void preparedPlayerStartsAndReplaysOnlyAfterCompletion() {
        MediaPlayerManager manager = MediaPlayerManager.INSTANCE;
        manager.setCallback(callback);
        MediaPlayer player = new MediaPlayer();

        manager.onPrepared(player);
        manager.restartIfCompleted();
        manager.onCompletion(player);
        manager.restartIfCompleted();

        assertEquals(List.of("prepared", "started", "completed", "started"), events);
    }

    @Test
    public void startBeforePreparedIsIgnoredAndErrorsFallThroughWithoutCallback() {
        MediaPlayerManager manager = MediaPlayerManager.INSTANCE;
        manager.stop();
        manager.setCallback(callback);
        manager.start();
        assertEquals(0, events.size());

        manager.setCallback(null);
        assertEquals(false, manager.onError(new MediaPlayer(), 1, 0));
    }
}
