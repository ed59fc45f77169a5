/*
 * Checks that the native .so files unpacked into the app's native library directory match the
 * CRC32 values recorded in the APK and its split APKs. When the object starts, a background async
 * task scans the APKs once and builds a map from file name to SoInfoEntry. Each check waits for
 * that map, computes the CRC of the local file and compares the two. Results are stored per
 * library as Deferreds, so concurrent callers and later callers share a single check. A passing
 * check saves the version to SharedPreferences, so that library is skipped until the version
 * changes.
 */
package com.tencent.wemeet.sdk.libraryloader

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.libraryloader.relinker.AbiSelector
import com.tencent.wemeet.sdk.os.ProcessUtils
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.Channel

internal object LibraryChecker {
    /**
     * Returns the object itself, which gives callers an instance-style accessor.
     */
    val instance: LibraryChecker get() = this

    /**
     * These core libraries are always checked first, in this order, whether or not they exist on
     * disk.
     */
    private val soFileNames: List<String> =
        listOf(
            "libcrash_guard",
            "libwemeet_base",
            "libwemeet_platform",
            "libwemeet_framework",
            "libxcast",
            "libwemeet_module_api"
        ).map {
            "$it.so"
        }

    /**
     * Holds, for each ABI, the sorted .so entries found under lib/<abi>/. It is shared across all
     * APK paths, so a later APK that ships the same ABI replaces the earlier list.
     */
    private val abiEntryCache = ConcurrentHashMap<String, List<ZipEntry>>()

    /**
     * Reading the package-level pref is deferred until its first use.
     */
    private val prefsLazy = lazy { com.tencent.wemeet.sdk.libraryloader.pref }
    private val pref: SharedPreferences
        get() = prefsLazy.value

    /**
     * The handler is registered under the standard CoroutineExceptionHandler key, so the scope
     * uses it for failures in launched coroutines.
     */
    private val exceptionHandler = LibraryCheckExceptionHandler(CoroutineExceptionHandler)

    private val scope = CoroutineScope(Dispatchers.IO + exceptionHandler)

    /**
     * This task starts at once when the object initializes, and checkSoValidation suspends on it.
     * As a result, the APK is scanned only once per process.
     */
    private val soCRCInfoMapDeferred = scope.async {
        scanApkLibraries(AppContextHolder.getAppContext())
    }

    /**
     * Stores the milliseconds of uptime spent in checkSoValidation for each library.
     * totalValidationTime adds these values together.
     */
    private val checkValidationTimeConsume = ConcurrentHashMap<String, Long>()
    private val crcTimeConsume = ConcurrentHashMap<String, Long>()

    val crcTimeMap
        get() = crcTimeConsume

    val totalValidationTime
        get() = checkValidationTimeConsume.values.sum()

    /**
     * This count includes shortcut passes and results stored through putCheckResult, not only real
     * CRC checks.
     */
    val libraryCheckCount
        get() = checkResults.size

    /**
     * The directory listing is captured once, when the object initializes. If listFiles returns
     * null, the list is empty, and every later check fails with "no target so found".
     */
    private var nativeLibFiles: MutableList<File> =
        File(AppContextHolder.appInfo().applicationInfo.nativeLibraryDir).listFiles()?.toMutableList()
            ?: mutableListOf()

    /**
     * Puts the core names first, followed by every other .so file in the directory. For example,
     * if the directory holds libfoo.so and libxcast.so, the list is the six core names followed by
     * libfoo.so, and libxcast.so is not listed twice.
     */
    private var soNamesToCheck: List<String> = buildList {
        addAll(nativeLibFiles.map { it.name }.filter { it.endsWith(".so") }
            .filterNot { soFileNames.contains(it) })
        addAll(0, soFileNames)
    }.toMutableList()

    /**
     * Stores one Deferred for each .so file name, so repeated requests for a library wait on the
     * same result.
     */
    private val checkResults = ConcurrentHashMap<String, Deferred<LibraryCheck>>()
    /**
     * Only CRC mismatches are added here. failureReasons also records files that are missing.
     * Copy-on-write lists let readers iterate while IO threads are still adding entries.
     */
    private val invalidLibraries = CopyOnWriteArrayList<String>()
    private val failureReasons = CopyOnWriteArrayList<String>()
    val invalidLibraryList: List<String>
        get() = invalidLibraries
    val failureReasonList: List<String>
        get() = failureReasons

    val checkResultChannel = Channel<LibraryCheck>(Channel.UNLIMITED)

    /**
     * This value is read once, when the object initializes. Later calls to setSoCheckEnabled do
     * not change it within the same process.
     */
    private val soCheckEnabled =
        pref.getBoolean("enable_so_check", false) && ProcessUtils.isMainProcess(
            AppContextHolder.getAppContext()
        )

    /**
     * Starts one coroutine per library on the IO scope and returns at once without waiting for any
     * of them. Does nothing when checking is disabled.
     */
    fun checkAllLibraries(version: String) {
        if (!soCheckEnabled) {
            return
        }
        soNamesToCheck.forEach { lib ->
            scope.launch {
                internalCheckLibrary(lib, version)
            }
        }
    }

    /**
     * Blocks the calling thread until the result is ready. If a check for the same library is
     * already running or finished, it waits on that one.
     */
    fun checkLibraryBlocking(library: String, version: String): LibraryCheck {
        return runBlocking {
            internalCheckLibrary(library, version)
        }
    }

    private suspend fun internalCheckLibrary(
        library: String,
        version: String
    ): LibraryCheck {
        // 1. 检查缓存中是否已经有结果
        checkResults[library]?.let { return it.await() }

        // 2. 创建异步检查任务
        val deferred: Deferred<LibraryCheck> = when {
            // When checking is disabled, the result is an already completed pass and no file is
            // read.
            !soCheckEnabled -> CompletableDeferred<LibraryCheck>(LibraryCheck.PassedCheck(library)).also {
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name,
                    "soChecker is disabled",
                    null, "unknown_file", "unknown_method", 0
                )
            }

            // An unchanged version is treated as a pass without computing any CRC. That pass is
            // also cached for the rest of the process.
            !isVersionChanged(
                library, version
            ) -> CompletableDeferred<LibraryCheck>(LibraryCheck.PassedCheck(library)).also {
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name,
                    "$library version is not changed",
                    null, "unknown_file", "unknown_method", 0
                )
            }

            else -> scope.async(start = CoroutineStart.LAZY) {
                // 实际校验逻辑
                val start = SystemClock.uptimeMillis()
                checkSoValidation(library, version).also {
                    // The measured time includes the wait for the APK scan, not only the CRC work.
                    checkValidationTimeConsume[library] = SystemClock.uptimeMillis() - start
                }
            }
        }

        // 3. 原子操作更新 Map
        val result = checkResults.putIfAbsent(library, deferred) ?: deferred

        // await starts the LAZY deferred only if it is the one stored in the map. A deferred that
        // lost the putIfAbsent race is never started, so concurrent callers do not repeat the CRC
        // work.
        return result.await()
    }

    /**
     * Returns the base APK path first, followed by any split APK paths. For example, a base APK
     * with two splits gives three paths.
     */
    private fun getApkPaths(context: Context): Array<String> {
        val appInfo = context.applicationInfo
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "appInfo: ${appInfo.splitSourceDirs}",
            null, "unknown_file", "unknown_method", 0
        )
        return if (appInfo.splitSourceDirs.isNullOrEmpty()) {
            arrayOf(appInfo.sourceDir)
        } else {
            val dirs =
                arrayOf(appInfo.sourceDir, *(appInfo.splitSourceDirs ?: emptyArray()))
            LoggerHolder.log(
                6, LogTag.DEFAULT.name,
                "source directories: ${dirs.contentToString()}",
                null, "unknown_file", "unknown_method", 0
            )
            dirs
        }
    }

    /**
     * Returns an empty map when checking is disabled. If the same .so name appears in more than
     * one APK, the later APK overwrites the earlier entry.
     */
    private fun scanApkLibraries(context: Context): Map<String, SoInfoEntry> {
        val cachedApkData = ConcurrentHashMap<String, SoInfoEntry>()

        if (!soCheckEnabled) {
            return cachedApkData.toMap()
        }

        // 获取支持的 ABI
        val supportedAbis = AbiSelector.instance.getSupportedAbis()
        val primaryAbi = AbiSelector.instance.selectAbi()
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "device support abi: ${supportedAbis.contentToString()}, primary: $primaryAbi",
            null, "unknown_file", "unknown_method", 0
        )

        // 计时开始
        val start = SystemClock.uptimeMillis()

        // Each APK is opened on its own. If one APK throws, the error is logged and the loop moves
        // on to the next path.
        getApkPaths(context).forEach { apkPath ->
            LoggerHolder.log(
                6, LogTag.DEFAULT.name,
                "apk path: $apkPath",
                null, "unknown_file", "unknown_method", 0
            )

            try {
                // The entries are read into a list before the zip closes. Each ZipEntry still
                // holds the CRC and uncompressed size from the archive's directory.
                val entries = ZipFile(apkPath).use { zip ->
                    zip.entries().toList().sortedWith(ZipEntryNameComparator())
                }

                for (abi in supportedAbis) {
                    // For the ABI arm64-v8a, this gives the prefix "lib/arm64-v8a/", because the
                    // separator character is '/' on Android.
                    val libPath = "lib${File.separatorChar}${abi}${File.separatorChar}"
                    val abiEntries = entries.filter { entry ->
                        entry.name.startsWith(libPath) && entry.name.endsWith(".so")
                    }
                    // Only ABIs with at least one .so are cached, so the containsKey checks below
                    // mean that ABI is actually shipped.
                    if (abiEntries.isNotEmpty()) {
                        abiEntryCache[abi] = abiEntries
                    }
                }

                // 优先选择主 ABI 库列表
                val targetAbi =
                    if (abiEntryCache.containsKey(primaryAbi)) primaryAbi
                    else if (primaryAbi == "arm64-v8a" && abiEntryCache.containsKey("armeabi-v7a")) "armeabi-v7a"
                    else primaryAbi

                // The primary ABI is used if it was found. If the primary ABI is arm64-v8a and
                // only armeabi-v7a was found, armeabi-v7a is used instead. Otherwise nothing is
                // recorded.
                abiEntryCache[targetAbi]?.forEach { entry ->
                    val soName = entry.name.split(File.separatorChar).last()
                    cachedApkData[soName] = SoInfoEntry(
                        soName,
                        entry.crc,
                        entry.size,
                        targetAbi
                    )
                }
            } catch (exception: Exception) {
                LoggerHolder.log(
                    3, LogTag.DEFAULT.name,
                    "[LibraryChecker] zip file exception occurred \n ${exception.message}",
                    null, "unknown_file", "unknown_method", 0
                )
            }
        }

        val end = SystemClock.uptimeMillis()
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "libraryChecker: apk parsing time: ${end - start}",
            null, "unknown_file", "unknown_method", 0
        )

        return cachedApkData.toMap()
    }

    // 计算CRC
    private fun computeCrc(file: File): Long {
        // Reads the file in 4 KB chunks until read returns -1 at end of file. Any exception makes
        // the method return 0, which is then compared like any other CRC.
        try {
            val crc32 = CRC32()
            file.inputStream().use { ins ->
                val bytes = ByteArray(4096)
                var len = 0
                while (true) {
                    len = ins.read(bytes)
                    if (len > 0) {
                        crc32.update(bytes, 0, len)
                    } else {
                        break
                    }
                }
            }
            return crc32.value
        } catch (exception: Exception) {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name,
                "error when checking crc of so $file $exception",
                null, "unknown_file", "unknown_method", 0
            )
            return 0
        }
    }

    /**
     * There are four outcomes. A missing file fails and is recorded only as a reason. A file with
     * no APK entry or a different ABI passes. A matching CRC passes. A different CRC fails. Only
     * passing results save the version, so a library that failed is checked again on the next
     * launch.
     */
    private suspend fun checkSoValidation(library: String, version: String): LibraryCheck {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "check files: $library",
            null, "unknown_file", "unknown_method", 0
        )
        // 检查本地文件是否存在并且 crc 是否正确
        val targetFile = nativeLibFiles.find { file ->
            file.name == library
        }
        // Inside this block the receiver is the File, so length() returns the file's size in
        // bytes.
        val result: LibraryCheck = targetFile?.run {

            val mutexMap = soCRCInfoMapDeferred.await()
            val candidates = mutexMap[library]

            val crc = computeCrc(targetFile)
            // The ABI is taken from the name of the file's parent directory. For example, a
            // directory named "arm" gives armeabi-v7a.
            val abi = targetFile.parentFile?.name.mapAbi()


            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "[LibraryChecker] name: $library " +
                        " size: ${length()} targetFile: ${targetFile.parentFile?.name}" +
                        "  crc:$crc" +
                        " candidates:$candidates version: $version",
                null, "unknown_file", "unknown_method", 0
            )

            // A missing entry or a different ABI leaves nothing to compare against. The check
            // still passes and saves the version, so it is not repeated until the version changes.
            if (candidates == null || candidates.abi != abi) {
                LoggerHolder.log(
                    3, LogTag.DEFAULT.name,
                    "wrong so abi: $library abi: $abi candidate: ${candidates?.abi}",
                    null, "unknown_file", "unknown_method", 0
                )
                LibraryCheck.PassedCheck(library).also {
                    saveVersion(library, version)
                }
            } else if (candidates.crc == crc) {
                LibraryCheck.PassedCheck(library).also {
                    saveVersion(library, version)
                }
            } else {
                // The reason string includes the CRC expected from the APK.
                LibraryCheck.FailedCheck(
                    library,
                    "exists: true, wrong_crc: ${candidates.crc}"
                ).also {
                    invalidLibraries.add(library)
                    failureReasons.add("${it.library}: ${it.reason}")
                }
            }

        } ?: run {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name,
                "[LibraryChecker] no target so {$library} found in data/app/lib",
                null, "unknown_file", "unknown_method", 0
            )
            LibraryCheck.FailedCheck(library, "no target so found in appDir").also {
                failureReasons.add("${it.library}: ${it.reason}")
            }

        }

        return result

    }

    /**
     * Both null and unrecognized names default to arm64-v8a. For example, "x86_64" becomes
     * arm64-v8a.
     */
    private fun String?.mapAbi(): String {
        if (this == null) return "arm64-v8a"
        return when (this) {
            "arm64" -> "arm64-v8a"
            "arm" -> "armeabi-v7a"
            else -> "arm64-v8a"
        }
    }

    /**
     * Versions are stored under each library's file name. If a key is missing, null never equals
     * the version, so the first run always performs the check.
     */
    private fun isVersionChanged(library: String, version: String): Boolean {
        return pref.getString(
            library, null
        ) != version
    }

    /**
     * Overwrites any existing entry with a completed result, and later requests return that result
     * without checking.
     */
    fun putCheckResult(libraryFileName: String, result: LibraryCheck) {
        checkResults[libraryFileName] = CompletableDeferred(result)
    }

    /**
     * apply writes asynchronously, so the saved value may not be on disk yet when this method
     * returns.
     */
    fun saveVersion(libraryFileName: String, version: String) {
        pref.edit().putString(libraryFileName, version).apply()
    }

    /**
     * Only the stored preference is changed. Because soCheckEnabled is read at startup, the new
     * value takes effect in a later process.
     */
    fun setSoCheckEnabled(enabled: Boolean) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "[LibraryChecker] enable so checker: $enabled",
            null, "unknown_file", "unknown_method", 0
        )
        pref.edit().putBoolean("enable_so_check", enabled).apply()
    }
}
