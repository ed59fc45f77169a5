package com.tencent.wemeet.uikit.parser

import android.graphics.Typeface
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.uikit.theme.ColorResolver
import kotlin.reflect.full.primaryConstructor

/**
 * Builds a UI data class from a component map of the theme: each constructor parameter takes the
 * value that the annotation on its field names (ColorKey, FloatKey, StyleKey). Missing entries
 * give transparent, 0f and Typeface.NORMAL.
 */
object VariantConverter {

    fun <T> fromMap(map: Variant.Map, clazz: Class<T>): T {
        val constructor = clazz.declaredConstructors.maxByOrNull { it.parameterCount }!!
        // The annotated fields in the order of the constructor's parameters, as the Kotlin metadata
        // names them; declaredFields' own order differs between runtimes.
        val fields = (clazz as Class<*>).kotlin.primaryConstructor!!.parameters.map { clazz.getDeclaredField(it.name) }
        val args = Array<Any?>(constructor.parameterCount) { index ->
            val field = fields[index]
            val color = field.getAnnotation(ColorKey::class.java)
            val number = field.getAnnotation(FloatKey::class.java)
            val style = field.getAnnotation(StyleKey::class.java)
            when {
                color != null -> readColor(map, color)
                number != null -> readFloat(map, number.key)
                else -> readStyle(map, style.key)
            }
        }
        constructor.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        return constructor.newInstance(*args) as T
    }

    private fun readString(map: Variant.Map, key: String): String =
        if (map.has(key)) map.getString(key) else ""

    private fun readColor(map: Variant.Map, key: ColorKey): Int {
        val color = ColorResolver.parseColor(readString(map, key.key))
        if (key.opacityKey.isEmpty()) return color
        val opacity = readString(map, key.opacityKey).toFloatOrNull() ?: return color
        return ColorResolver.withOpacity(color, opacity)
    }

    private fun readFloat(map: Variant.Map, key: String): Float = readString(map, key).toFloatOrNull() ?: 0f

    private fun readStyle(map: Variant.Map, key: String): Int {
        val weight = readString(map, key)
        return if (weight == "bold" || (weight.toIntOrNull() ?: 0) >= 600) Typeface.BOLD else Typeface.NORMAL
    }
}
