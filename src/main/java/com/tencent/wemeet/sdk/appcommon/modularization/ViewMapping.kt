/*
 * Resolves a LayoutId to a ViewCreator that builds an Android view for it. A lookup first asks the
 * interceptors in the order they were registered. If none of them answers, it falls back to a
 * per-instance table built from the subclass's viewMapping and viewCreators. The interceptor list
 * lives in the companion, so every ViewMapping instance shares it.
 */
package com.tencent.wemeet.sdk.appcommon.modularization

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.wemeet.sdk.appcommon.Variant

abstract class ViewMapping {

    interface Interceptor {
        fun onGetViewCreator(layoutId: LayoutId, params: Variant.Map): ViewCreator?
    }

    interface ViewCreator {
        fun createView(context: Context, parent: ViewGroup): View
    }

    /**
     * Inflates resId with attachToRoot false, so parent only supplies layout params and the caller
     * must add the view. toString yields the bare id, which keeps the not-found message readable.
     */
    class DefaultViewCreator(val resId: Int) : ViewCreator {
        override fun createView(context: Context, parent: ViewGroup): View {
            return LayoutInflater.from(context).inflate(resId, parent, false)
        }

        override fun toString(): String {
            return "$resId"
        }
    }

    companion object {
        /**
         * Duplicates are allowed: registering the same interceptor twice makes it listed twice,
         * and unregister (ArrayList.remove) drops only the first occurrence.
         */
        private val interceptors = ArrayList<Interceptor>(1)

        fun registerInterceptor(interceptor: Interceptor) {
            interceptors.add(interceptor)
        }

        fun unregisterInterceptor(interceptor: Interceptor) {
            interceptors.remove(interceptor)
        }
    }

    /**
     * Both getters are read only once, at the first lookup, because persistViewCreators is lazy;
     * later changes to what they return are not seen.
     */
    open val viewMapping: Map<LayoutId, Int>? get() = null
    open val viewCreators: Map<LayoutId, ViewCreator>? get() = null

    // Built once from the layout resource mapping and the custom view creators
    private val persistViewCreators: HashMap<LayoutId, ViewCreator> by lazy {
        val creators = HashMap<LayoutId, ViewCreator>()
        viewMapping?.forEach { (layoutId, resId) ->
            creators[layoutId] = DefaultViewCreator(resId)
        }
        // putAll runs after the resource loop, so a custom creator replaces a resource entry with
        // the same LayoutId.
        viewCreators?.let { creators.putAll(it) }
        creators
    }

    /**
     * The first interceptor returning non-null wins, even over the instance table; with no match
     * anywhere it throws ExtensionNotFoundException naming the id, the whole table and this
     * mapping.
     */
    fun getTargetLayout(layoutId: LayoutId, params: Variant.Map): ViewCreator {
        for (interceptor in interceptors) {
            val creator = interceptor.onGetViewCreator(layoutId, params)
            if (creator != null) {
                return creator
            }
        }
        return persistViewCreators[layoutId]
            ?: throw ExtensionNotFoundException("$layoutId not found in viewMapping $persistViewCreators ($this)")
    }

    /**
     * Member extension on LayoutId's companion, usable only in ViewMapping scope; the result wraps
     * viewType alone.
     */
    fun LayoutId.Companion.of(viewType: String, contributeId: String = ""): LayoutId {
        return LayoutIdImpl(viewType)
    }
}
