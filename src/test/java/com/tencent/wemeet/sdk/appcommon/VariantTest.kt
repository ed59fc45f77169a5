/*
 * Checks Variant as a value container. The tests build nested maps and read them back, copy a map,
 * check that map iteration releases its key handle, and round-trip values through a Parcel. They
 * also wrap a FlexBuffers map with FlexVariant. Values are read through typed getters, asList,
 * unwrap and toJavaMap, and a copied key list is edited and nested to confirm the edits stay.
 */
package com.tencent.wemeet.sdk.appcommon

import android.os.Parcel
import com.google.flatbuffers.FlexBuffersBuilder
import com.tencent.wemeet.nativecore.Handles
import com.tencent.wemeet.sdk.appcommon.variant.FlexVariant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VariantTest {

    @Test
    fun mapKeepsNestedValuesAndUnwraps() {
        val map = Variant.ofMap("name" to "room", "count" to 3, "tags" to listOf("a", "b"), "inner" to mapOf("on" to true))
        assertEquals("room", map.getString("name"))
        assertEquals(3, map.getInt("count"))
        assertEquals(2, map["tags"].asList().size)
        assertTrue(map.getMap("inner")!!.getBoolean("on"))
        // A missing key gives null from getMap rather than throwing.
        assertNull(map.getMap("missing"))
        assertEquals(
            mapOf("name" to "room", "count" to 3L, "tags" to listOf("a", "b"), "inner" to mapOf("on" to true)),
            map.toJavaMap()
        )
    }

    @Test
    fun copyIsIndependentAndEqualUntilChanged() {
        val map = Variant.ofMap("k" to 1)
        val copy = map.copy()
        assertEquals(map, copy)
        copy["k"] = 2
        // Setting k on the copy makes the two unequal, and the original still holds 1.
        assertFalse(map == copy)
        assertEquals(1, map.getInt("k"))
    }

    @Test
    fun mapIterationReleasesItsKeyList() {
        for (map in listOf(Variant.newMap(), Variant.ofMap("a" to 1, "b" to 2))) {
            // Putting Unit shows where the handle counter stands; iteration takes the next number
            // for its key list, and that handle must be released once firstOrNull returns, for the
            // empty map and the two-key map alike.
            val keys = Handles.put(Unit) + 1
            map.firstOrNull()
            assertNull(Handles.get(keys))
        }
    }

    @Test
    fun parcelRoundTripKeepsTypes() {
        val map = Variant.ofMap("s" to "x", "d" to 1.5, "l" to listOf(1L, 2L))
        val parcel = Parcel.obtain()
        map.variant.writeToParcel(parcel, 0)
        // Rewinds the parcel so createFromParcel reads from the start of what was written.
        parcel.setDataPosition(0)
        val back = Variant.createFromParcel(parcel).asMap()
        assertEquals("x", back.getString("s"))
        assertEquals(1.5, back.getDouble("d"), 0.0)
        // List elements keep their Long values through the parcel, so index 1 reads back as 2.
        assertEquals(2L, back["l"].asList()[1].asInteger())
    }

    @Test
    fun parcelledNumberKeepsItsValue() {
        val parcel = Parcel.obtain()
        // The parcel is written by hand in the layout createFromParcel reads: first the type tag,
        // then a double for a number.
        parcel.writeInt(Variant.TYPE_NUMBER)
        parcel.writeDouble(2.5)
        parcel.setDataPosition(0)
        assertEquals(2.5, Variant.createFromParcel(parcel).asDouble(), 0.0)
    }

    @Test
    fun flexBufferStringIsReadAsAString() {
        val builder = FlexBuffersBuilder()
        val start = builder.startMap()
        builder.putString("name", "room")
        builder.endMap(null, start)
        val map = FlexVariant.wrap(builder.finish(), 0L).asMap()
        // The FlexBuffers string entry must report Variant.TYPE_STRING and read back as "room".
        assertEquals(Variant.TYPE_STRING, map["name"].type())
        assertEquals("room", map.getString("name"))
    }

    @Test
    fun copiedKeyListKeepsItsEditsWhenNested() {
        val builder = FlexBuffersBuilder()
        val start = builder.startMap()
        builder.putString("name", "room")
        builder.endMap(null, start)
        // keys() of the FlexBuffers-backed map is copied and then edited. After "extra" is added
        // and the list is nested in a new map, both names must unwrap in order.
        val keys = FlexVariant.wrap(builder.finish(), 0L).asMap().keys().copy()
        keys.add("extra")
        assertEquals(listOf("name", "extra"), Variant.ofMap("keys" to keys)["keys"].unwrap())
    }
}
