/*
 * Reads Linux proc and sysfs files: the count of cpuN entries under the sysfs CPU directory, each
 * core's maximum frequency in kHz, and this process's command line. MajorCpuSequence walks cores 0
 * until getCpuCount(), reading each core's frequency, and the fastest index is cached by a lazy
 * property. Caught read failures are logged and become 0 or null, and streams close through
 * closeQuietly.
 */
package com.tencent.wemeet.module.linux

import android.os.Process

import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.IOException

object LinuxCpuInfo {

    /**
     * Computed once on first call through the lazy majorCpuIndex, then reused for the process
     * lifetime.
     */
    fun getMajorCpu(): Int {
        return majorCpuIndex
    }

    fun getCpuCount() = countCpuDirectories()

    /**
     * 读取CPU最大频率（单位KHZ）
     *
     * @return 如果读取成功，返回最大频率，否则返回0
     */
    fun getMaxCpuFreq(core: Int): Int {
        return readMaxFreqKhz(core)
    }

    fun readCmdline(): String? {
        val path = "/proc/" + Process.myPid() + "/cmdline"
        var cmdlineLengthOfBytes = 0
        val buff = ByteArray(CPU_BUFFER_SIZE)

        var fis: FileInputStream? = null
        try {
            fis = FileInputStream(path)
            // One read of at most 4096 bytes, so a longer command line is cut; a failed open keeps
            // the length at 0 and an empty file gives -1, and both return null.
            cmdlineLengthOfBytes = fis.read(buff)
        } catch (e: Exception) {
            LoggerHolder.log(4, LogTag.DEFAULT.name, "Exception e:$e", null, "unknown_file", "unknown_method", 0)
        } finally {
            closeQuietly(fis)
        }

        // Arguments are NUL-separated, and the predicate trims characters up to space, NUL
        // included, at both ends.
        return if (cmdlineLengthOfBytes > 0) String(buff, 0, cmdlineLengthOfBytes).trim { it <= ' ' } else null
    }

    /**
     * Closes the object quietly.
     */
    private fun closeQuietly(closeable: Closeable?): Boolean {
        if (closeable == null) {
            return false
        }
        var success = false
        try {
            closeable.close()
            success = true
        } catch (e: Exception) {
            LoggerHolder.log(4, LogTag.DEFAULT.name, "Exception e:$e", null, "unknown_file", "unknown_method", 0)
        }
        return success
    }

    private fun readMaxFreqKhz(core: Int): Int {
        val filePath = "/sys/devices/system/cpu/cpu${core}/cpufreq/cpuinfo_max_freq"
        val file = File(filePath)
        if (file.exists()) {
            var inputStream: FileInputStream? = null
            return try {
                val bytes = ByteArray(128)
                inputStream = FileInputStream(file)
                inputStream.read(bytes)
                var i = 0
                // Keeps only the leading ASCII digits: "1804800\n" stops at the newline and gives
                // 1804800, while no digits, or a value beyond Int range, gives 0.
                while (i < bytes.size && bytes[i] >= '0'.code.toByte() && bytes[i] <= '9'.code.toByte()) {
                    i++
                }
                String(bytes, 0, i).toIntOrNull() ?: 0
            } catch (e: IOException) {
                e.printStackTrace()
                LoggerHolder.log(3, LogTag.DEFAULT.name, null, e, "unknown_file", "unknown_method", 0)
                0
            } finally {
                closeQuietly(inputStream)
            }
        } else {
            return 0
        }
    }

    private fun countCpuDirectories(): Int {
        val dir = File("/sys/devices/system/cpu/")
        // A null listing counts as 0, and names such as cpufreq or cpuidle fail the digit check,
        // so cpu0 to cpu7 give 8.
        val cpuDirs = dir.listFiles { pathname -> isCpuDirectory(pathname) }
        return cpuDirs?.size ?: 0
    }

    private const val CPU_BUFFER_SIZE = 4096

    private fun isCpuDirectory(pathname: File): Boolean {
        val fileName = pathname.name
        // 检查前缀是否为 "cpu"，并且后面跟着的是一个数字
        if (!fileName.startsWith("cpu")) {
            return false
        }

        for (i in 3 until fileName.length) {
            val ch = fileName[i]
            if (ch !in '0'..'9') {
                return false
            }
        }
        return true
    }

    /**
     * Among equal frequencies maxByOrNull keeps the first, so the lowest core index wins; with no
     * cores the result is -1.
     */
    private val majorCpuIndex by lazy(MajorCpuSequence)
}
