/*
 * Appends formatted log entries to one file and skips entries below a minimum level. Each level
 * method checks logLevel, writeEntry builds one line from a timestamp, a padded tag and a level
 * label, and doWriteLog writes that line from a coroutine on the IO dispatcher. That coroutine
 * creates the file if it is missing. Then, under a lock on this writer, it opens an appending
 * stream pair if needed, writes the line and flushes. The two stream fields are shared state:
 * openStreams and closeStreams set or clear them together, and a write failure closes them so the
 * next write reopens them.
 */
package com.tencent.wemeet.sdk.logwriter

import android.util.Log
import com.tencent.wemeet.sdk.coroutines.MainCoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter

/**
 * 文件日志
 */
class FileWriter internal constructor(
    private val file: File,
    private val logLevel: ILogger.LogLevel,
    private var callback: WriterCallback?,
) : ILogger {

    /**
     * Holds the open stream pair between writes, or null when no streams are open.
     */
    private var outputStream: FileOutputStream? = null
    private var writer: OutputStreamWriter? = null

    companion object {
        private const val tag = "FileWriter"
        private const val tagSize = 30
    }

    interface WriterCallback

    /**
     * Returns true only if this call created the file. An existing file, a missing parent or an
     * IOException all give false.
     */
    private fun createFile(): Boolean {
        return if (!file.exists()) {
            val parentFile = file.parentFile
            if (parentFile != null) {
                parentFile.mkdirs() // create the directories
                try {
                    return file.createNewFile()
                } catch (e: IOException) {
                    Log.e(tag, Log.getStackTraceString(e))
                }
            }
            false
        } else {
            false
        }
    }

    private fun openStreams(): Boolean {
        // Closes any earlier pair first, so reopening does not leave an old stream open.
        if (outputStream != null || writer != null) {
            closeStreams()
        }
        return try {
            // Append mode keeps the log content already in the file.
            outputStream = FileOutputStream(file, true)
            writer = OutputStreamWriter(outputStream)
            true
        } catch (e: Throwable) {
            Log.e(tag, Log.getStackTraceString(e))
            // Clears both fields on failure, so the pair is either fully set or fully null.
            outputStream = null
            writer = null
            false
        }
    }

    /**
     * Flushes and closes the writer before the stream under it. The finally blocks null each field
     * even when close throws, so the next write reopens the streams.
     */
    private fun closeStreams() {
        writer?.let {
            try {
                it.flush()
                it.close()
            } catch (e: IOException) {
                Log.e(tag, Log.getStackTraceString(e))
            } finally {
                writer = null
            }
        }
        outputStream?.let {
            try {
                it.close()
            } catch (e: IOException) {
                Log.e(tag, Log.getStackTraceString(e))
            } finally {
                outputStream = null
            }
        }
    }

    private fun writeEntry(tag: String, msg: String, level: ILogger.LogLevel) {
        val entry = buildString {
            append(LogWriter.timestamp())
            append("\ttag:")
            append(tag)
            // Pads the tag to 30 columns. A 10-character tag gets 20 spaces and then a tab. A tag
            // of 30 or more characters gets only the tab and is not shortened.
            val tabSize = tagSize - tag.length
            if (tabSize > 0) {
                append(" ".repeat(tabSize))
                append("\t")
            } else {
                append("\t")
            }
            append(toLabel(level))
            append("\t")
            append(msg)
            append(System.lineSeparator())
        }
        doWriteLog(entry)
    }

    private fun doWriteLog(text: String) {
        MainCoroutineScope.launch(Dispatchers.IO) {
            var fileExists = file.exists()
            if (!fileExists) {
                fileExists = createFile()
            }
            // If the file is missing and cannot be created, the entry is dropped.
            if (!fileExists) {
                return@launch
            }
            // Locking on the FileWriter instance keeps concurrent coroutines from interleaving the
            // open, write and flush steps on the shared streams.
            synchronized(this@FileWriter) {
                try {
                    if (outputStream == null || writer == null) {
                        openStreams()
                    }
                    writer?.append(text)
                    // Flushing after every entry puts it in the file right away instead of leaving
                    // it in the writer's buffer.
                    writer?.flush()
                } catch (e: Throwable) {
                    Log.e(tag, Log.getStackTraceString(e))
                    closeStreams()
                }
            }
        }
    }

    override fun d(tag: String, msg: String) {
        // Levels compare by enum order. An INFO writer, for example, writes i, w and e calls but
        // skips d.
        if (this.logLevel <= ILogger.LogLevel.DEBUG) {
            writeEntry(tag, msg, ILogger.LogLevel.DEBUG)
        }
    }

    override fun i(tag: String, msg: String) {
        if (this.logLevel <= ILogger.LogLevel.INFO) {
            writeEntry(tag, msg, ILogger.LogLevel.INFO)
        }
    }

    override fun w(tag: String, msg: String) {
        if (this.logLevel <= ILogger.LogLevel.WARNING) {
            writeEntry(tag, msg, ILogger.LogLevel.WARNING)
        }
    }

    override fun e(tag: String, msg: String) {
        if (this.logLevel <= ILogger.LogLevel.ERROR) {
            writeEntry(tag, msg, ILogger.LogLevel.ERROR)
        }
    }

}
