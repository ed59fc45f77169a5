/*
 * Checks that a line logged through the scan library's logger, once a ScanLogSink is installed,
 * reaches logcat with the same tag and message, read back through ShadowLog.
 */
package com.tencent.wemeet.sdk.scanlog;

import static org.junit.Assert.assertTrue;

import com.tencent.scanlib.ScanLogs;
import com.tencent.wemeet.sdk.util.log.LoggerWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScanLogSinkTest {

    @Test
    public void scanLibraryLinesReachTheAppLog() {
        LoggerWrapper.INSTANCE.setLogger(null); // the app's log, to logcat
        ScanLogs.INSTANCE.setLogger(new ScanLogSink());
        ScanLogs.INSTANCE.error("ScanTest", "decode failed");

        boolean found = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ScanTest")) {
            // Any log item under the tag with exactly this message passes, and other items under
            // the same tag are ignored.
            found |= item.msg.equals("decode failed");
        }
        assertTrue(found);
    }
}
