package com.tencent.wemeet.sdk.appcommon.mvvm.internal

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.ObservableLayoutInflater
import com.tencent.wemeet.sdk.appcommon.mvvm.mvvmContextOrNull
import java.util.WeakHashMap

/**
 * Tags of MVVMViews that are not Views, by view and key; a collected view drops its tags.
 */
internal object MVVMViewTags {
    private val tags = WeakHashMap<MVVMView<*>, HashMap<Int, Any?>>()

    operator fun get(view: MVVMView<*>, id: Int): Any? = tags[view]?.get(id)

    operator fun set(view: MVVMView<*>, id: Int, value: Any?) {
        if (value == null) {
            tags[view]?.remove(id)
        } else {
            tags.getOrPut(view) { HashMap() }[id] = value
        }
    }

    fun all(view: MVVMView<*>): Map<Int, Any?> = tags[view] ?: emptyMap()
}

/**
 * Views removed from the tree but kept, each under the view that owns it, until the owner is
 * destroyed.
 */
internal class DetachedViews {
    private val owners = HashMap<View, View>()

    fun put(view: View, owner: View) {
        owners[view] = owner
    }

    fun remove(view: View) {
        owners.remove(view)
    }

    fun hasOwner(view: View): Boolean = owners.containsKey(view)

    /**
     * The views owned by [owner], no longer kept; null when it owns none.
     */
    fun removeByOwner(owner: View): List<View>? {
        val owned = owners.filterValues { it === owner }.keys.toList()
        if (owned.isEmpty()) return null
        owned.forEach { owners.remove(it) }
        return owned
    }

    fun clear() {
        owners.clear()
    }
}

internal fun Context.getObservableLayoutInflater(): ObservableLayoutInflater? =
    LayoutInflater.from(this) as? ObservableLayoutInflater

internal fun MVVMView<*>.getViewModelOrNull(): StatefulViewModel? =
    mvvmContextOrNull?.lifecycle?.viewModelLifecycle?.getViewModel(this)
