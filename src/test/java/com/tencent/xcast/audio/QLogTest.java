/*
 * Checks that QLog.showToast shows its text and that the thread it starts for the toast ends
 * afterwards. The loop alternates moving the main looper's clock with short real sleeps until that
 * thread is gone or the round limit is reached.
 */
package com.tencent.xcast.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QLogTest {

    private static boolean toastThreadAlive() {
        // Looks for a live thread whose class name begins with QLog's full name, such as a class
        // nested in QLog.
        return Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.getClass().getName().startsWith(QLog.class.getName()));
    }

    @Test
    public void toastThreadEndsOnceTheToastIsDone() throws InterruptedException {
        QLog.showToast(RuntimeEnvironment.getApplication(), "hello");
        // up to 10 s of real time for the thread, with the clock moving 1 s at a time
        for (int i = 0; i < 200 && toastThreadAlive(); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(50);
        }
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertFalse(toastThreadAlive());
    }
}
