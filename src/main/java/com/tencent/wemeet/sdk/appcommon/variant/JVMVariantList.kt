/*
 * Lets a mutable list of Variant values act both as a Variant.List and as a standard MutableList.
 * Every operation defined here passes straight to that backing list. The typed add overloads turn
 * primitives and strings into Variants through Variant factories and store the resulting variant.
 * Map and List arguments store their underlying variant. Because ListVariant hands in its own
 * list, changes made here show up in the owning ListVariant, except through copy, which detaches.
 */
package com.tencent.wemeet.sdk.appcommon.variant

import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * list is the storage shared with the ListVariant that built this view; v goes to the Variant.List
 * base.
 */
internal class JVMVariantList(
    private val list: MutableList<Variant>,
    v: Variant,
) : Variant.List(v), MutableList<Variant> {
    override fun add(element: Variant): Boolean {
        return list.add(element)
    }

    /**
     * Stores value.variant, the Variant behind the map view, rather than the view itself, so every
     * element stays a plain Variant.
     */
    override fun add(value: Variant.Map) {
        list.add(value.variant)
    }

    override fun add(value: Variant.List) {
        list.add(value.variant)
    }

    override fun add(value: Boolean) {
        list.add(Variant.ofBoolean(value).variant)
    }

    override fun add(value: Int) {
        list.add(Variant.ofInt(value).variant)
    }

    override fun add(value: Long) {
        // Long goes through Variant.ofInteger, while Int uses ofInt.
        list.add(Variant.ofInteger(value).variant)
    }

    override fun add(value: Double) {
        list.add(Variant.ofDouble(value).variant)
    }

    override fun add(value: String) {
        list.add(Variant.ofString(value).variant)
    }

    /**
     * Copies only the element references into a new ArrayList. Later adds or removals on either
     * list leave the other alone, but the element Variants themselves are shared.
     */
    override fun copy(): Variant.List {
        return ListVariant(ArrayList(list)).asList()
    }

    override fun add(index: Int, element: Variant) {
        list.add(index, element)
    }

    override fun addAll(elements: Collection<Variant>): Boolean {
        return list.addAll(elements)
    }

    override fun addAll(index: Int, elements: Collection<Variant>): Boolean {
        return list.addAll(index, elements)
    }

    override fun clear() {
        list.clear()
    }

    override fun remove(element: Variant): Boolean {
        return this.list.remove(element)
    }

    override fun removeAll(elements: Collection<Variant>): Boolean {
        return list.removeAll(elements)
    }

    override fun removeAt(index: Int): Variant {
        return list.removeAt(index)
    }

    override fun retainAll(elements: Collection<Variant>): Boolean {
        return list.retainAll(elements)
    }

    override fun set(index: Int, element: Variant): Variant {
        return list.set(index, element)
    }

    override fun contains(element: Variant): Boolean {
        return list.contains(element)
    }

    override fun containsAll(elements: Collection<Variant>): Boolean {
        return list.containsAll(elements)
    }

    override fun get(index: Int): Variant {
        return list.get(index)
    }

    override fun isEmpty(): Boolean {
        return list.isEmpty()
    }

    /**
     * Removal through this iterator changes the backing list, and therefore the owning
     * ListVariant.
     */
    override fun iterator(): MutableIterator<Variant> {
        return list.iterator()
    }

    override fun listIterator(): MutableListIterator<Variant> {
        return list.listIterator()
    }

    override fun listIterator(index: Int): MutableListIterator<Variant> {
        return list.listIterator(index)
    }

    /**
     * Returns the backing list's own view, so writes through it change this list too.
     */
    override fun subList(fromIndex: Int, toIndex: Int): MutableList<Variant> {
        return list.subList(fromIndex, toIndex)
    }

    override val size: Int
        get() = list.size

    override fun indexOf(element: Variant): Int = list.indexOf(element)
    override fun lastIndexOf(element: Variant): Int = list.lastIndexOf(element)
}
