/*
 * Tests small process-wide helpers: swapping the logger, tracking the current activity, throttled
 * clicks and process type. These helpers are singletons, so the state one test sets is shared for
 * the whole test process. The logger test puts the default logger back at its end.
 */
package com.tencent.wemeet.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.tencent.wemeet.ktextensions.ViewKtKt;
import com.tencent.wemeet.sdk.app.AppContextHolder;
import com.tencent.wemeet.sdk.os.ProcessUtils;
import com.tencent.wemeet.sdk.util.log.AndroidLogger;
import com.tencent.wemeet.sdk.util.log.LogTag;
import com.tencent.wemeet.sdk.util.log.Logger;
import com.tencent.wemeet.sdk.util.log.LoggerHolder;
import com.tencent.wemeet.sdk.util.log.LoggerWrapper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class UtilHelpersTest {

    @Test
    public void loggerGetsTagLevelAndThrowableUntilReset() {
        List<Object[]> lines = new ArrayList<>();
        // The recorder keeps only level, tag, message and throwable, in that order.
        Logger recorder = (level, tag, file, line, method, msg, t) -> lines.add(new Object[] {level, tag, msg, t});
        LoggerWrapper.INSTANCE.setLogger(recorder);
        RuntimeException failure = new RuntimeException("io");
        LoggerHolder.INSTANCE.e(LogTag.DEFAULT, "upload failed", failure);
        // LogTag.d goes through the same wrapper as LoggerHolder.
        new LogTag("Chat").d("opened");

        assertEquals(2, lines.size());
        // The recorder receives 3 for the error call and 7 for the debug call, and the same
        // throwable instance passes through.
        assertEquals(3, lines.get(0)[0]);
        assertEquals(LogTag.DEFAULT.getName(), lines.get(0)[1]);
        assertSame(failure, lines.get(0)[3]);
        assertEquals(7, lines.get(1)[0]);
        assertEquals("Chat", lines.get(1)[1]);

        // null puts the default Android logger back rather than switching logging off
        LoggerWrapper.INSTANCE.setLogger(null);
        assertTrue(LoggerHolder.INSTANCE.getLogger() instanceof AndroidLogger);
    }

    @Test
    public void currentActivityFollowsResumeAndDestroy() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.INSTANCE.attach(app);
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        // A resumed activity becomes the current one.
        assertSame(first.get(), AppContextHolder.INSTANCE.getCurrentActivity());

        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertSame(second.get(), AppContextHolder.INSTANCE.getCurrentActivity());

        // the resumed one is gone: the newest activity still alive takes its place
        second.pause().stop().destroy();
        assertSame(first.get(), AppContextHolder.INSTANCE.getCurrentActivity());
        first.pause().stop().destroy();
        // Once every activity is destroyed, no current activity remains.
        assertNull(AppContextHolder.INSTANCE.getCurrentActivity());
    }

    @Test
    public void throttledClickDropsRepeatsWithinTheInterval() {
        View view = new View(RuntimeEnvironment.getApplication());
        int[] clicks = {0};
        ViewKtKt.setOnThrottleClickListener(view, 500, v -> {
            clicks[0]++;
            return Unit.INSTANCE;
        });
        // The clock first moves on 1 s, so the first click lies more than 500 ms past the clock's
        // start.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        // This click comes at the same instant as the previous one, so it is dropped.
        view.performClick();
        assertEquals(1, clicks[0]);

        // 501 ms is past the 500 ms interval, so the next click counts.
        ShadowSystemClock.advanceBy(Duration.ofMillis(501));
        view.performClick();
        assertEquals(2, clicks[0]);
    }

    @Test
    public void testProcessIsTheMainProcess() {
        Application app = RuntimeEnvironment.getApplication();
        // The test process counts as the main process, and as neither the sub nor the auxiliary
        // kind.
        assertTrue(ProcessUtils.INSTANCE.isMainProcess(app));
        assertFalse(ProcessUtils.INSTANCE.isSubProcess(app));
        assertFalse(ProcessUtils.INSTANCE.isAuxiliaryProcess(app));
    }
}
