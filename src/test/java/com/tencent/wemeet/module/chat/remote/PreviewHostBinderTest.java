/*
 * Checks that the preview host binder turns calls from the preview process into result events on
 * the default EventBus. previewHost asks RemoteBinderFactory for a binder by the factory's class
 * name, checks that it is the PreviewHostBinder singleton, and wraps it in the PreviewHost
 * interface. The test calls through that interface and compares the events that the Results
 * subscriber collected. register and unregister attach the subscriber around each test.
 */
package com.tencent.wemeet.module.chat.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.IBinder;

import com.tencent.wemeet.ipc.RemoteBinderFactory;
import com.tencent.wemeet.module.chat.PreviewHost;
import com.tencent.wemeet.sdk.event.MeetingFilePreviewResultEvent;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreviewHostBinderTest {

    /**
     * onResult is public, as EventBus requires of subscriber methods. Events are kept in the order
     * they arrive.
     */
    public static class Results {
        final List<MeetingFilePreviewResultEvent> events = new ArrayList<>();

        @Subscribe
        public void onResult(MeetingFilePreviewResultEvent event) {
            events.add(event);
        }
    }

    private final Results results = new Results();

    @Before
    public void register() {
        EventBus.getDefault().register(results);
    }

    @After
    public void unregister() {
        // Unregistering stops this instance from collecting events that later tests post on the
        // shared default bus.
        EventBus.getDefault().unregister(results);
    }

    /** The preview process asks for the binder by its factory's class name, as the ipc service does. */
    private static PreviewHost previewHost() {
        List<IBinder> binders = new ArrayList<>();
        // The callback receives the binder, and the list lets the test read it after the call.
        // Unit.INSTANCE is the value a Kotlin lambda must return when written in Java.
        RemoteBinderFactory.INSTANCE.createBinder(PreviewHostBinderFactory.class.getName(), null, binder -> {
            binders.add(binder);
            return Unit.INSTANCE;
        });
        assertSame(PreviewHostBinder.INSTANCE, binders.get(0));
        return PreviewHost.PreviewHostStub.Companion.asInterface(binders.get(0));
    }

    @Test
    public void previewStopAndSavedFileReachTheMeeting() {
        PreviewHost host = previewHost();
        host.attach(host);

        host.notifyPreviewStop();
        host.notifyFilePath("/sdcard/Download/notes.pdf");

        // The stop call must become code 100 with an empty path, and the saved file code 102 with
        // its path, in call order.
        assertEquals(List.of(new MeetingFilePreviewResultEvent(100, ""),
                new MeetingFilePreviewResultEvent(102, "/sdcard/Download/notes.pdf")), results.events);
    }
}
