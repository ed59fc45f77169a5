package com.tencent.wemeet.sdk.appcommon.mvvm

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.xmlpull.v1.XmlPullParser

/**
 * A layout inflater that tells its listeners about every view it creates and every tree it
 * finishes inflating, so a screen's view tree lifecycle can build view models as views appear.
 *
 * [delegate] creates the views first when given (for example AppCompat's view inflation);
 * otherwise views are created by class name.
 */
class ObservableLayoutInflater(
    context: Context,
    private val listeners: ArrayList<InflateListener> = ArrayList(),
    private val delegate: ((parent: View?, name: String, context: Context, attrs: AttributeSet) -> View?)? = null
) : LayoutInflater(context) {

    interface InflateListener {
        fun onViewCreated(child: View, root: ViewGroup?)

        /**
         * [inflateOnViewCreating] is true for a tree inflated while another view was being
         * created (a view inflating its own layout in its constructor).
         */
        fun onViewTreeInflated(view: View, root: ViewGroup?, inflateOnViewCreating: Boolean)
    }

    private var creatingDepth = 0

    init {
        factory2 = object : Factory2 {
            override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
                creatingDepth++
                val view = try {
                    outerFactory?.onCreateView(parent, name, context, attrs)
                        ?: delegate?.invoke(parent, name, context, attrs) ?: createByName(name, context, attrs)
                } finally {
                    creatingDepth--
                }
                notifyViewCreated(view, parent as? ViewGroup)
                return view
            }

            override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? =
                onCreateView(null, name, context, attrs)
        }
    }

    private var outerFactory: Factory2? = null

    /**
     * A factory set after ours (a fragment's child manager, for fragment tags) is asked first.
     */
    override fun setFactory2(factory: Factory2) {
        if (factory2 == null) super.setFactory2(factory) else outerFactory = factory
    }

    fun addListener(listener: InflateListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: InflateListener) {
        listeners.remove(listener)
    }

    private fun notifyViewCreated(view: View, root: ViewGroup?) {
        listeners.toTypedArray().forEach { it.onViewCreated(view, root) }
    }

    /**
     * Creates a view outside of inflation (an extension view) and reports it as created.
     */
    fun createView(creator: () -> View): View {
        creatingDepth++
        val view = try {
            creator()
        } finally {
            creatingDepth--
        }
        notifyViewCreated(view, null)
        listeners.toTypedArray().forEach { it.onViewTreeInflated(view, null, creatingDepth > 0) }
        return view
    }

    private fun createByName(name: String, context: Context, attrs: AttributeSet): View {
        if (name.contains('.')) {
            return createView(context, name, null, attrs)!!
        }
        return onCreateView(context, null, name, attrs)!!
    }

    /**
     * Platform views without a package: widgets first, then the rest of the framework.
     */
    override fun onCreateView(name: String, attrs: AttributeSet): View? {
        for (prefix in PREFIXES) {
            try {
                createView(name, prefix, attrs)?.let { return it }
            } catch (e: ClassNotFoundException) {
                // try the next package
            }
        }
        return super.onCreateView(name, attrs)
    }

    override fun inflate(parser: XmlPullParser, root: ViewGroup?, attachToRoot: Boolean): View {
        val view = super.inflate(parser, root, attachToRoot)
        val inflated = if (root != null && attachToRoot) root.getChildAt(root.childCount - 1) ?: view else view
        listeners.toTypedArray().forEach { it.onViewTreeInflated(inflated, root, creatingDepth > 0) }
        return view
    }

    /**
     * A clone shares the listeners, so a listener added or removed later applies to it too.
     */
    override fun cloneInContext(newContext: Context): LayoutInflater = ObservableLayoutInflater(newContext, listeners, delegate)

    private companion object {
        val PREFIXES = arrayOf("android.widget.", "android.webkit.", "android.app.", "android.view.")
    }
}
