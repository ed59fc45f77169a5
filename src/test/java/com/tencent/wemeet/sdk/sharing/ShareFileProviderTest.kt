/*
 * Checks that OperateManager.process, given a file URI under the app's files directory, opens the
 * file with an ACTION_VIEW intent. The intent's data is the share provider's content URI and its
 * type is the PDF MIME type.
 */
package com.tencent.wemeet.sdk.sharing

import android.content.Intent
import android.content.pm.PackageManager
import com.tencent.wemeet.jnilib.base.OperateManager
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShareFileProviderTest {
    @Test
    fun coreOpensALocalFileThroughTheShareProvidersContentUri() {
        val app = RuntimeEnvironment.getApplication()
        // The process's start creates the manifest's providers.
        val info = app.packageManager.resolveContentProvider("com.garvevan.tmsdk.fileprovider", PackageManager.GET_META_DATA)!!
        // The provider is created from the manifest's provider info, so its authority and paths
        // match what the URI lookup uses. A file named minutes.pdf under filesDir maps to the
        // files path of that authority.
        Robolectric.buildContentProvider(ShareFileProvider::class.java).create(info)
        val file = File(app.filesDir, "minutes.pdf").apply { writeText("x") }
        assertTrue(OperateManager.process(file.toURI().toString()))
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("content://com.garvevan.tmsdk.fileprovider/files/minutes.pdf", opened.data.toString())
        assertEquals("application/pdf", opened.type)
    }
}
