/*
 * Empty implementation of FileWriter.WriterCallback, passed to every logger that LogWriter
 * creates.
 */
package com.tencent.wemeet.sdk.logwriter

class DefaultWriterCallback : FileWriter.WriterCallback
