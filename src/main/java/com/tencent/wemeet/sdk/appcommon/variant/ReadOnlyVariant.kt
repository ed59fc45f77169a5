/*
 * Defines an immutable Variant base and matching List and Map views in which every overridden
 * mutator throws ReadOnlyVariantModificationException instead of changing data. Subclasses supply
 * the reads and must return these read-only views from asList and asMap. Copying a read-only
 * variant returns the same instance, while copying its list view throws.
 */
package com.tencent.wemeet.sdk.appcommon.variant

import com.tencent.wemeet.sdk.appcommon.Variant

internal abstract class ReadOnlyVariant : Variant() {
    /**
     * 因为Readonly数据，从接口的层面就不应该进行修改
     */
    @Throws(ReadOnlyVariantModificationException::class)
    override fun assign(other: Variant) {
        throw ReadOnlyVariantModificationException()
    }

    override fun copy(): Variant {
        // Returns this instead of a new object. Sharing is harmless because nothing on this type
        // changes state, so a caller that copies and then mutates still hits the exception.
        return this
    }

    /**
     * Declaring these abstract with the narrowed return types makes each subclass hand out the
     * read-only List and Map below, never a mutable view.
     */
    abstract override fun asList(): List
    abstract override fun asMap(): Map

    /**
     * Leaves reads such as get and size to subclasses and overrides only the writing members, each
     * of which throws.
     */
    internal abstract class List(v: ReadOnlyVariant) : Variant.List(v) {
        @Throws(ReadOnlyVariantModificationException::class)
        override fun clear() {
            throw ReadOnlyVariantModificationException()
        }

        @Throws(ReadOnlyVariantModificationException::class)
        override fun add(element: Variant): Boolean {
            throw ReadOnlyVariantModificationException()
        }

        @Throws(ReadOnlyVariantModificationException::class)
        override fun add(value: Variant.Map) {
            throw ReadOnlyVariantModificationException()
        }

        @Throws(ReadOnlyVariantModificationException::class)
        override fun add(value: Variant.List) {
            throw ReadOnlyVariantModificationException()
        }

        @Throws(ReadOnlyVariantModificationException::class)
        override fun add(value: Boolean) {
            throw ReadOnlyVariantModificationException()
        }

        @Throws(ReadOnlyVariantModificationException::class)
        override fun add(value: Int) {
            throw ReadOnlyVariantModificationException()
        }

        @Throws(ReadOnlyVariantModificationException::class)
        override fun add(value: Long) {
            throw ReadOnlyVariantModificationException()
        }

        @Throws(ReadOnlyVariantModificationException::class)
        override fun add(value: Double) {
            throw ReadOnlyVariantModificationException()
        }

        @Throws(ReadOnlyVariantModificationException::class)
        override fun add(value: String) {
            throw ReadOnlyVariantModificationException()
        }

        @Throws(ReadOnlyVariantModificationException::class)
        override fun addAll(elements: Collection<Variant>): Boolean {
            throw ReadOnlyVariantModificationException()
        }

        @Throws(ReadOnlyVariantModificationException::class)
        override fun set(index: Int, element: Variant): Variant {
            throw ReadOnlyVariantModificationException()
        }

        /**
         * The annotation names UnsupportedOperationException, but the thrown type is its subclass,
         * so catch clauses for either type match.
         */
        @Throws(UnsupportedOperationException::class)
        override fun copy(): List {
            // Unlike ReadOnlyVariant.copy, which returns this, the list view refuses to copy at
            // all.
            throw ReadOnlyVariantModificationException()
        }
    }

    /**
     * Overrides clear and each typed set overload, for both String and Long keys, to throw
     * whatever the key or value. Read methods stay with subclasses.
     */
    internal abstract class Map(v: ReadOnlyVariant) : Variant.Map(v) {

        @Throws(ReadOnlyVariantModificationException::class)
        override fun clear() {
            throw ReadOnlyVariantModificationException()
        }

        override fun set(key: String, value: Boolean) {
            throw ReadOnlyVariantModificationException()
        }

        override fun set(key: Long, value: Boolean) {
            throw ReadOnlyVariantModificationException()
        }

        override fun set(key: String, value: Int) {
            throw ReadOnlyVariantModificationException()
        }

        override fun set(key: Long, value: Int) {
            throw ReadOnlyVariantModificationException()
        }

        override fun set(key: String, value: Long) {
            throw ReadOnlyVariantModificationException()
        }

        override fun set(key: String, value: String) {
            throw ReadOnlyVariantModificationException()
        }

        override fun set(key: Long, value: String) {
            throw ReadOnlyVariantModificationException()
        }

        override fun set(key: String, value: Double) {
            throw ReadOnlyVariantModificationException()
        }

        override fun set(key: String, value: Variant) {
            throw ReadOnlyVariantModificationException()
        }

        override fun set(key: Long, value: Variant) {
            throw ReadOnlyVariantModificationException()
        }

        override fun set(key: String, value: Variant.Map) {
            throw ReadOnlyVariantModificationException()
        }

        override fun set(key: String, value: Variant.List) {
            throw ReadOnlyVariantModificationException()
        }

        override fun set(key: Long, value: Variant.List) {
            throw ReadOnlyVariantModificationException()
        }

        override fun set(key: Long, value: Long) {
            throw ReadOnlyVariantModificationException()
        }
    }
}
