/*
 * Loads and installs native libraries through two ReLinker instances, the primary built with true
 * and the secondary with false, both keyed by an app version string. The object is their listener:
 * it forwards ready events to reportCallback and times main-thread loads in loadTimes, from
 * markLoadStart to onLibraryReady. prepareLibrariesIfNeeded scans the native library directory and
 * installs the matching libraries through the primary instance.
 */
package com.tencent.wemeet.sdk.libraryloader

import android.os.Looper
import android.os.SystemClock
import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.app.getPackageInfo
import com.tencent.wemeet.sdk.libraryloader.relinker.ReLinkerFactory
import com.tencent.wemeet.sdk.libraryloader.relinker.ReLinkerInstance
import com.tencent.wemeet.sdk.libraryloader.relinker.ReLinkerInstance.InstallLibraryResult
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.version.longVersionCode
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ReLinkerLibraryLoader : LibraryLoader,
    ReLinkerInstance.LoadListener,
    ReLinkerFactory.ReLinkerCallback {
    private var count=0
    var reportCallback:LibraryLoadListener? = null

    private val exceptionHandler = LibraryCheckerExceptionHandler(CoroutineExceptionHandler)
    private val scope = CoroutineScope(Dispatchers.IO + exceptionHandler)

    private val application = AppContextHolder.application
    /**
     * Example: versionName 1.2.0 with version code 345 gives 1.2.0_345, the key passed to every
     * load and install.
     */
    private val version = application.getPackageInfo().let { "${it.versionName}_${it.longVersionCode()}" }

    private val primaryReLinker = ReLinkerFactory.withCallback(this)
        .builder()
        .setListener(this)
        .build(true)
    private val secondaryReLinker = ReLinkerFactory.withCallback(this)
        .builder()
        .setListener(this)
        .build(false)

    override fun loadLibrary(library: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "loadLibrary: $library begin", null, "unknown_file", "unknown_method", 0)
        primaryReLinker.loadLibrary(application, library, version)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "loadLibrary: $library finish", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * Same as loadLibrary but through the instance built with false; any Throwable it raises
     * reaches the caller.
     */
    @Throws(Throwable::class)
    fun loadLibraryWithSecondary(library: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "loadLibrary: $library begin", null, "unknown_file", "unknown_method", 0)
        secondaryReLinker.loadLibrary(application, library, version)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "loadLibrary: $library finish", null, "unknown_file", "unknown_method", 0)
    }

    /**
     * Installs through the primary instance if needed and returns the path of the resulting file.
     */
    override fun installLibrary(library: String): String = prepareLibrary(library).file.path

    private fun prepareLibrary(library: String): InstallLibraryResult {
        return primaryReLinker.installLibraryIfNeeded(application, library, version)
    }

    /**
     * 检查并更新 so 库
     *
     * @return [List<InstallLibraryResult>]
     */
    suspend fun prepareLibrariesIfNeeded(): List<InstallLibraryResult> = withContext(Dispatchers.IO) {
        // listFiles gives null for an unreadable directory, and that becomes an empty list. Only
        // files that cannot be opened read-only and are named lib*.so are kept.
        val libraries = File(application.applicationInfo.nativeLibraryDir).listFiles().orEmpty()
            .filter { !it.path.canOpenFile() }
            .mapNotNull { libraryNameOf(it) }
        // count keeps the number of libraries found by the last scan.
        count = libraries.size
        // Runs sequentially, one install per library, inside the IO context.
        libraries.map { prepareLibrary(it) }
    }

    /**
     * Example: libfoo.so gives foo, while foo.so or libfoo.txt give null and are dropped by
     * mapNotNull.
     */
    private fun libraryNameOf(file: File) = file.name.removeAffixes(prefix = "lib", suffix = ".so")

    // 去掉前后缀，前后缀未同时匹配时返回 null
    private fun String.removeAffixes(prefix: String, suffix: String): String? {
        val name = this.removeSurrounding(prefix, suffix)
        return if (name == this) null else name
    }

    /**
     * An ErrnoException from either open or close yields false; other exceptions propagate.
     */
    private fun String.canOpenFile() = try {
        Os.close(Os.open(this, OsConstants.O_RDONLY, 0))
        true
    } catch (e: ErrnoException) {
        false
    }

    override fun logMessage(msg: String?) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "$msg", null, "unknown_file", "unknown_method", 0)
    }

    override fun markLoadStart(library:String){
        // Start times are recorded only for loads on the main thread, stored as elapsedRealtime
        // milliseconds in string form.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadTimes.put(library,SystemClock.elapsedRealtime().toString())
        }
    }

    override fun onLibraryReady(library:String, msg: String?, result: InstallLibraryResult?) {
        // Forwarded with this object's app version, whatever msg says.
        reportCallback?.let{
            it.onLibraryReady(library, version, result)
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            recordLoadTime(library)
        }
    }
    val loadTimes = ConcurrentHashMap<String, String>()
    /**
     * Replaces the stored start time with the elapsed duration; example: start 1000 and now 1250
     * leave "250". Libraries with no recorded start are ignored.
     */
    fun recordLoadTime(library: String){
        if (loadTimes.containsKey(library)){
            val startTime = loadTimes[library]!!
            loadTimes.put(library,(SystemClock.elapsedRealtime() - startTime.toLong()).toString())
        }
    }
    interface LibraryLoadListener{
        fun onLibraryReady(library:String, version: String, result: InstallLibraryResult?)
    }
}
