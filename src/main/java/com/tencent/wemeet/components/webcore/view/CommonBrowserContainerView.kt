/*
 * Container view that hosts MVVM extension children and binds the first child that is a
 * CommonBrowserExtensionView. onChildViewUpdate records that view and passes it to the registered
 * callback exactly once, guarded by extensionViewBound. onChildViewTake detaches a taken child
 * from its current parent. The callback must be set before the first matching update, because a
 * later setCallBack call does not replay the binding.
 */
package com.tencent.wemeet.components.webcore.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.ExtensionViewItem
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMViewGroup
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.base.app.BaseSDKContext
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

class CommonBrowserContainerView @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(ctx, attrs, defStyleAttr), MVVMViewGroup {
    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.ofApp(0x148)

    internal var extensionView: CommonBrowserExtensionView? = null
        private set

    /**
     * Becomes true on the first extension child, so later updates neither rebind extensionView nor
     * fire the callback again.
     */
    private var extensionViewBound = false

    internal var callback: ((CommonBrowserExtensionView) -> Unit)? = null

    /**
     * The callback runs only at bind time, so setting it after binding has no effect.
     */
    fun setExtensionViewUpdateCallBack(callback: ((CommonBrowserExtensionView) -> Unit)) {
        this.callback = callback
    }

    @VMProperty(1011870)
    fun onHasCacheExtensionView(data: Variant) {
        val tag = LogTag.DEFAULT
        if (BaseSDKContext.isDebugLogEnabled()) {
            LoggerHolder.log(7, tag.name, "HasCacheExtensionView, $data", null, "unknown_file", "unknown_method", 0)
        }
    }

    // Delegates to the interface's default iteration over changed children.
    fun iterateChildViews(item: ExtensionViewItem, view: CommonBrowserContainerView) {
        super.onChildViewsChangedIterate(item, view)
    }

    /**
     * The cast throws if the group is not a CommonBrowserContainerView.
     */
    override fun onChildViewsChangedIterate(item: ExtensionViewItem, group: ViewGroup) {
        this.iterateChildViews(item, group as CommonBrowserContainerView)
    }

    /**
     * After the default handling, removes the child view from whichever ViewGroup currently holds
     * it; a view with no parent is left as is.
     */
    override fun onChildViewTake(childItem: ExtensionViewItem) {
        super.onChildViewTake(childItem)
        LoggerHolder.log(6, LogTag.DEFAULT.name, "onChildViewTake $childItem", null, "unknown_file", "unknown_method", 0)
        (childItem.view.parent as? ViewGroup)?.removeView(childItem.view)
    }

    override fun onChildViewUpdate(childItem: ExtensionViewItem) {
        super.onChildViewUpdate(childItem)
        LoggerHolder.log(3, LogTag.DEFAULT.name, "onChildViewUpdate childItem = $childItem", null, "unknown_file", "unknown_method", 0)
        // Only the first matching child is bound, and later CommonBrowserExtensionView instances
        // are ignored.
        if (!extensionViewBound && childItem.view is CommonBrowserExtensionView) {
            extensionViewBound = true
            extensionView = childItem.view as CommonBrowserExtensionView
            callback?.let {
                it(extensionView!!)
            }
        }
    }
}
