/*
 * Reads the MVVM context stored in a view's tag and fails with logged diagnostics: mvvmContext
 * throws when the tag is absent, while mvvmContextOrNull returns null in that case but throws
 * IllegalTagException when the tag has another type. The group variant casts the result to
 * MVVMViewGroupContext, and tags dumps the view's tag store for the logs.
 */
@file:JvmName("MVVMViewContextKt")

package com.tencent.wemeet.sdk.appcommon.mvvm

import android.util.SparseArray
import android.view.View

import com.tencent.wemeet.sdk.appcommon.mvvm.internal.MVVMViewTags
import com.tencent.wemeet.sdk.appcommon.mvvm.internal.getTag
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.wmp.R

val MVVMView<*>.mvvmContext: MVVMViewContext
    get() = mvvmContextOrNull ?: throw noMVVMContextForView()

val _MVVMViewGroup<*, *>.mvvmContext: MVVMViewGroupContext
    get() {
        val view = this as MVVMView<*>
        // A plain MVVMViewContext here fails the cast with ClassCastException, not the context
        // exception.
        return (view.mvvmContextOrNull as MVVMViewGroupContext?) ?: throw view.noMVVMContextForView()
    }

val MVVMView<*>.mvvmContextOrNull: MVVMViewContext?
    get() = when (val tag = getTag(R.id.tag_view_context)) {
        null -> null
        !is MVVMViewContext -> throw illegalTag(tag)
        else -> tag
    }

internal fun MVVMView<*>.noMVVMContextForView(): Throwable {
    val log = "key = ${R.id.tag_view_context}, tags = $tags, view = $this"
    LoggerHolder.log(3, LogTag.DEFAULT.name, log, null, "unknown_file", "unknown_method", 0)
    // Only the view's class goes into the message; the full tag dump goes to the log.
    return IllegalMVVMContextStateException(this, "no mvvm context associated with view: ${javaClass}")
}

@Throws(IllegalTagException::class)
private fun MVVMView<*>.illegalTag(tag: Any?): Throwable {
    val log = "key = ${R.id.tag_view_context}, tags = $tags, view = $this"
    LoggerHolder.log(3, LogTag.DEFAULT.name, log, null, "unknown_file", "unknown_method", 0)
    throw IllegalTagException("expected MVVMViewContext, got $tag: $log")
}

/**
 * View 上通过反射读取 mKeyedTags，否则读取 MVVMViewTags 中记录的全部 tag
 */
@Suppress("TooGenericExceptionCaught")
val MVVMView<*>.tags: String
    get() {
        // Android views keep keyed tags in the private mKeyedTags field, read here by reflection;
        // any failure returns the exception text instead.
        return if (this is View) {
            try {
                (View::class.java.getDeclaredField("mKeyedTags").apply {
                    isAccessible = true
                }.get(this) as SparseArray<*>?).toString()
            } catch (e: Throwable) {
                return e.toString()
            }
        } else MVVMViewTags.all(this).toString()
    }
