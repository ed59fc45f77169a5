/*
 * Lets OutputStream writers fill a ByteBuffer from its position; writes past its limit throw
 * BufferOverflowException.
 */
package com.tencent.wemeet.nxui

import java.io.OutputStream
import java.nio.ByteBuffer

internal class ByteBufferOutputStream(private val buffer: ByteBuffer) : OutputStream() {

    override fun write(b: Int) {
        buffer.put(b.toByte())
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        buffer.put(b, off, len)
    }
}
