package com.tencent.wemeet.sdk.libraryloader.relinker

import android.content.Context
import java.io.File
import java.io.IOException
import java.util.zip.ZipFile

/**
 * Loads a native library from the app's library directory, or, when that copy is missing or
 * cannot be loaded, from a copy extracted out of the APK for this app version. The primary
 * instance extracts the ABI AbiSelector picks; the secondary one any other supported ABI.
 */
class ReLinkerInstance internal constructor(
    private val primary: Boolean,
    private val listener: LoadListener?,
    private val callback: ReLinkerFactory.ReLinkerCallback?
) {

    interface LoadListener {
        fun markLoadStart(library: String)
        fun onLibraryReady(library: String, msg: String?, result: InstallLibraryResult?)
    }

    /** Where a library's file came from. */
    class InstallLibraryResult(val file: File, val code: Code) {
        enum class Code(val value: Int) {
            /** The copy in the app's library directory. */
            NATIVE_DIR(0),
            /** A copy extracted earlier for this version. */
            EXTRACTED_BEFORE(1),
            /** Extracted from the APK now. */
            EXTRACTED(2),
            /** The APK holds no copy for the ABI. */
            NOT_FOUND(3)
        }

        override fun toString(): String = "InstallLibraryResult(file=$file, code=$code)"
    }

    fun loadLibrary(context: Context, library: String, version: String) {
        listener?.markLoadStart(library)
        try {
            System.loadLibrary(library)
            listener?.onLibraryReady(library, "system", null)
        } catch (e: UnsatisfiedLinkError) {
            callback?.logMessage("system load of $library failed: ${e.message}")
            val result = installLibraryIfNeeded(context, library, version, nativeDirFailed = true)
            System.load(result.file.absolutePath)
            listener?.onLibraryReady(library, "relinker", result)
        }
    }

    @JvmOverloads
    fun installLibraryIfNeeded(context: Context, library: String, version: String, nativeDirFailed: Boolean = false): InstallLibraryResult {
        val fileName = System.mapLibraryName(library)
        val nativeFile = File(context.applicationInfo.nativeLibraryDir, fileName)
        if (!nativeDirFailed && nativeFile.canRead()) {
            return InstallLibraryResult(nativeFile, InstallLibraryResult.Code.NATIVE_DIR)
        }
        val target = File(
            context.getDir("lib_relinker", Context.MODE_PRIVATE),
            if (primary) "$fileName.$version" else "$fileName.$version.secondary"
        )
        if (target.exists()) {
            return InstallLibraryResult(target, InstallLibraryResult.Code.EXTRACTED_BEFORE)
        }
        val abis = if (primary) listOf(AbiSelector.selectAbi())
        else AbiSelector.getSupportedAbis().filter { it != AbiSelector.selectAbi() }
        ZipFile(context.applicationInfo.sourceDir).use { apk ->
            val entry = abis.firstNotNullOfOrNull { apk.getEntry("lib/$it/$fileName") }
                ?: return InstallLibraryResult(target, InstallLibraryResult.Code.NOT_FOUND)
            val tmp = File(target.path + ".tmp")
            apk.getInputStream(entry).use { input -> tmp.outputStream().use { input.copyTo(it) } }
            if (!tmp.renameTo(target)) throw IOException("cannot rename $tmp to $target")
            callback?.logMessage("extracted ${entry.name} to $target")
        }
        return InstallLibraryResult(target, InstallLibraryResult.Code.EXTRACTED)
    }
}
