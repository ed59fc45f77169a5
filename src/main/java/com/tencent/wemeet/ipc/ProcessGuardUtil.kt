/*
 * Uses an exclusive lock on a file in the app's files directory as a liveness signal for the main
 * process. initMainProcessGuard runs in the main process, takes the lock and keeps its channel
 * open so the lock lasts until that process ends. checkMainProcessGuard runs in other processes:
 * it tries the same lock, releases it at once if it got it, and reads "could not lock" as "main
 * process alive". Both share one file name and closeQuietly for cleanup.
 */
package com.tencent.wemeet.ipc

import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock

internal object ProcessGuardUtil {
    /**
     * Lock held by the main process; while it is non-null, its channel and RandomAccessFile are
     * never closed, so the lock stays held for the life of the JVM.
     */
    private var mainProcessLock: FileLock? = null

    /**
     * 初始化主进程的守护，通过文件锁的机制实现
     * 注意只能在main进程调用
     */
    fun initMainProcessGuard() {
        requireMainProcess("ProcessGuardUtil::initMainProcessGuard")
        val filePath = File(AppContextHolder.getAppContext().filesDir, "main_process_guard_lock")
        var randomFile: RandomAccessFile? = null
        var channel: FileChannel? = null
        try {
            randomFile = RandomAccessFile(filePath, "rw")
            channel = randomFile.channel
            // tryLock does not wait: it returns null when another process already holds an
            // overlapping lock, leaving mainProcessLock null so the finally block closes both
            // handles.
            mainProcessLock = channel.tryLock()
        } catch (e: IOException) {
            LoggerHolder.log(
                1, LogTag.DEFAULT.name,
                "IOException, filePath = ${filePath.absolutePath}, \n${e.stackTraceToString()}",
                null, "unknown_file", "unknown_method", 0
            )
        } finally {
            // 持有锁时保持文件打开，否则释放资源
            if (mainProcessLock == null) {
                closeQuietly(channel)
                closeQuietly(randomFile)
            }
        }
        // Logs only whether the lock was obtained; an IOException above also ends with false here.
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "fileLock = ${mainProcessLock != null}",
            null, "unknown_file", "unknown_method", 0
        )
    }

    /**
     * 检查主进程是否存在
     * 注意只能在非main进程调用
     * 返回值: true: 主进程存在, false: 主进程不存在
     */
    @Synchronized
    fun checkMainProcessGuard(): Boolean {
        // The @Synchronized monitor keeps two threads of this process from probing at once, since
        // overlapping tryLock calls within one JVM throw OverlappingFileLockException, which is
        // not an IOException.
        requireRemoteProcess("ProcessGuardUtil::checkMainProcessGuard")
        val filePath = File(AppContextHolder.getAppContext().filesDir, "main_process_guard_lock")
        // A missing file is reported as "main process not alive"; returning early also avoids
        // creating it, which opening in "rw" mode would do.
        if (!filePath.exists()) {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, "checkMainProcessGuard, file no exists, ${filePath.absolutePath}",
                null, "unknown_file", "unknown_method", 0
            )
            return false
        }
        var fileLock: FileLock? = null
        var randomFile: RandomAccessFile? = null
        var channel: FileChannel? = null
        // Stays false if opening or locking throws IOException.
        var ret = false
        try {
            randomFile = RandomAccessFile(filePath, "rw")
            channel = randomFile.channel
            // If the main process holds the lock, tryLock gives null and ret is true; if not, the
            // probe gets the lock, releases it at once and ret is false.
            fileLock = channel.tryLock()
            fileLock?.release()
            ret = fileLock == null
        } catch (e: IOException) {
            LoggerHolder.log(
                1, LogTag.DEFAULT.name,
                "checkMainProcessGuard, IOException, filePath = ${filePath.absolutePath}, \n${e.stackTraceToString()}",
                null, "unknown_file", "unknown_method", 0
            )
        } finally {
            // Always closed here, since the probe must keep nothing open or locked.
            closeQuietly(channel)
            closeQuietly(randomFile)
        }
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "checkMainProcessGuard, ret = $ret",
            null, "unknown_file", "unknown_method", 0
        )
        return ret
    }

    /**
     * Skips null and logs and swallows close failures, so cleanup in a finally block cannot throw
     * over the caller's result.
     */
    private fun closeQuietly(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: Exception) {
                LoggerHolder.log(
                    3, LogTag.DEFAULT.name, "close Exception, \n${e.stackTraceToString()}",
                    null, "unknown_file", "unknown_method", 0
                )
            }
        }
    }
}
