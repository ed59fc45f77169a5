/*
 * Base class for variants whose value is held in a JVM field. Every typed accessor throws
 * ClassCastException by default, so each subclass overrides only the accessors its value supports.
 * Instances are treated as immutable.
 */
package com.tencent.wemeet.sdk.appcommon.variant

import com.tencent.wemeet.sdk.appcommon.Variant

internal abstract class JVMVariant : Variant() {
    /**
     * Because mutation is refused, copy can return the same instance.
     */
    override fun assign(other: Variant): Nothing {
        throw java.lang.UnsupportedOperationException()
    }

    override fun copy(): Variant {
        return this
    }

    override fun asBoolean(): Boolean {
        throw ClassCastException()
    }

    override fun asInt(): Int {
        throw ClassCastException()
    }

    override fun asInteger(): Long {
        throw ClassCastException()
    }

    override fun asDouble(): Double {
        throw ClassCastException()
    }

    override fun asString(): String {
        throw ClassCastException()
    }

    override fun asPrimitive(): Primitive {
        return Primitive(this)
    }

    override fun asMap(): Map {
        throw ClassCastException()
    }

    override fun asList(): List {
        throw ClassCastException()
    }

    override fun asPointer(): Long {
        throw ClassCastException()
    }

    override fun asObject(): Any? {
        throw ClassCastException()
    }

    override fun release() {}
    override fun isValid(): Boolean {
        return true
    }

    override fun isNullptr(): Boolean {
        return false
    }

    /**
     * The keywords are ignored and the plain toString result is returned.
     */
    override fun toStringWithout(vararg sensitiveKeywords: String): String {
        return toString()
    }
}
