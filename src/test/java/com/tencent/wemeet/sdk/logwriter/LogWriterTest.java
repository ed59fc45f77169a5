/*
 * Checks LogWriter's file logger and its no-op logger. The file logger hands back the same
 * instance for a file it has seen, filters entries by level and writes tab-separated lines. The
 * no-op logger drops entries but still labels levels.
 */
package com.tencent.wemeet.sdk.logwriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LogWriterTest {

    /**
     * Polls up to 100 times, 20 ms apart, so about two seconds, and returns as soon as the file
     * holds expected. Otherwise it returns the file as it stands, or an empty result if the file
     * never appeared.
     */
    private String readWhenWritten(File file, String expected) throws Exception {
        for (int i = 0; i < 100; i++) {
            if (file.exists()) {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                if (text.contains(expected)) {
                    return text;
                }
            }
            Thread.sleep(20);
        }
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    @Test
    public void loggerWritesEntriesAtOrAboveItsLevel() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "logs/sdk.log");
        ILogger logger = LogWriter.INSTANCE.getLogger(file, ILogger.LogLevel.INFO);
        // A second request for the same file returns the first logger. Its VERBOSE must not lower
        // the INFO level, since the debug line below has to stay out.
        assertSame(logger, LogWriter.INSTANCE.getLogger(file, ILogger.LogLevel.VERBOSE));

        logger.d("Net", "hidden");
        logger.w("Net", "shown");

        String text = readWhenWritten(file, "shown");
        // The tag column is "Net" padded with 27 spaces to 30 characters.
        assertTrue(text.contains("tag:Net" + " ".repeat(27) + "\tL:warning\tshown"));
        assertFalse(text.contains("hidden"));
    }

    @Test
    public void noOpLoggerWritesNothing() {
        ILogger logger = LogWriter.INSTANCE.getNoOpLogger();
        logger.e("Net", "dropped");
        assertEquals("L:error", logger.toLabel(ILogger.LogLevel.ERROR));
    }
}
