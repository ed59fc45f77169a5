/*
 * Checks that DownloadFileSaver.saveShareFile returns an empty string when external storage is
 * reported removed, even though the source file exists in the cache directory with content.
 */
package com.tencent.wemeet.components.webcore.internal

import android.os.Environment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
class DownloadFileSaverTest {

    @Test
    fun nothingIsSavedWithoutExternalStorage() {
        val context = RuntimeEnvironment.getApplication()
        val file = File(context.cacheDir, "report.pdf").apply { writeText("minutes") }
        // Set after the file is written, so only the saving step sees the missing storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED)
        assertEquals("", DownloadFileSaver.saveShareFile(context, file, "docs"))
    }
}
