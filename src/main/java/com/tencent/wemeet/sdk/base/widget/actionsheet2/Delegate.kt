package com.tencent.wemeet.sdk.base.widget.actionsheet2

import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

/**
 * How a SweetSheet looks and moves: it builds the sheet's content (createView), lays it over the
 * parent on a background layer, slides it up on show and down on dismiss, and keeps the status.
 */
abstract class Delegate {

    /**
     * A child of the sheet's content that follows the sheet's status.
     */
    interface StatusAwareChild {
        fun onStatusChanged(oldStatus: SweetSheet.Status, newStatus: SweetSheet.Status)
    }

    var status: SweetSheet.Status by StatusObserver(SweetSheet.Status.DISMISS, this)

    var parentView: ViewGroup? = null
        private set

    // The layer added to the parent: the background with the content on it.
    lateinit var rootView: FrameLayout
        private set

    lateinit var contentView: View
        private set

    private var background: SheetBackground? = null
    private var enabled = true
    private var cancelable = true
    private var sheetListener: SweetSheet.SheetListener? = null

    protected abstract fun createView(): View

    abstract fun updateItems(list: List<Any>, rowCount: Int)

    /**
     * The views moved from the toolbar into the sheet.
     */
    open fun updateOfficialApps(children: List<View>, rowCount: Int) {}

    open fun updateThirdPartApps(children: List<View>, rowCount: Int) {}

    open fun updateUI(data: Variant) {}

    open fun onPipModeChanged(isInPipMode: Boolean) {}

    open fun onStatusChanged(oldValue: SweetSheet.Status, newValue: SweetSheet.Status) {}

    open fun bindMarker(sheetMarker: SweetSheet.SheetMarker?) {}

    open fun setMarker(marker: SweetSheet.SheetMarker?) {
        bindMarker(marker)
    }

    fun setSheetMarker(marker: SweetSheet.SheetMarker) {
        setMarker(marker)
    }

    fun setSheetBackground(background: SheetBackground) {
        this.background = background
    }

    fun setSheetEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setSheetListener(listener: SweetSheet.SheetListener?) {
        sheetListener = listener
    }

    fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    fun getParentVG(): ViewGroup? = parentView

    fun getSheetView(): View = rootView

    /**
     * Builds the layer and the content once for the parent; they are added on show.
     */
    fun attachTo(parent: ViewGroup) {
        parentView = parent
        rootView = FrameLayout(parent.context)
        rootView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        background?.paint(parent, rootView)
        rootView.setOnClickListener {
            // A tap on the background closes a cancelable sheet.
            if (cancelable && status == SweetSheet.Status.SHOW) {
                onCancel()
                dismiss(true)
            }
        }
        contentView = createView()
        if (contentView.parent == null) rootView.addView(contentView)
        contentView.visibility = View.GONE
    }

    fun setItems(items: List<Any>, index: Int) {
        updateItems(items, index)
    }

    fun addChildren(children: List<View>, index: Int) {
        updateThirdPartApps(children, index)
    }

    fun removeChildren(children: List<View>, index: Int) {
        updateOfficialApps(children, index)
    }

    /**
     * True when the layer is in the parent but no longer its top child.
     */
    protected fun needsReattach(): Boolean {
        val parent = parentView ?: return false
        val index = parent.indexOfChild(rootView)
        return index != -1 && index != parent.childCount - 1
    }

    open fun attachView() {
        if (rootView.parent == null) parentView?.addView(rootView)
    }

    open fun show() {
        if (!enabled || parentView == null) return
        if (status == SweetSheet.Status.SHOW || status == SweetSheet.Status.SHOWING) return
        attachView()
        rootView.visibility = View.VISIBLE
        val from = parentView!!.height.toFloat()
        ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y, from, 0f).apply {
            addListener(ShowAnimationListener(this@Delegate))
            start()
        }
    }

    /**
     * Brings the layer in front of the parent's other children before it slides in.
     */
    fun prepareContent() {
        rootView.bringToFront()
    }

    fun onShowStart() {
        onShow()
    }

    open fun onShow() {
        sheetListener?.onOpen()
    }

    open fun onCancel() {}

    fun updateStatus(status: SweetSheet.Status) {
        this.status = status
    }

    /**
     * Slides the content out (animate) or closes at once; a closing or closed sheet is left alone.
     */
    fun dismiss(animate: Boolean) {
        if (status == SweetSheet.Status.DISMISS || status == SweetSheet.Status.DISMISSING) return
        if (animate) {
            ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y, 0f, rootView.height.toFloat()).apply {
                addListener(DismissAnimationListener(this@Delegate))
                addListener(DismissEndListener(this@Delegate))
                start()
            }
        } else {
            dismissSheet()
        }
    }

    /**
     * Closes at once, as the end of a dismiss animation would.
     */
    fun dismissSheet() {
        if (status == SweetSheet.Status.DISMISS) return
        status = SweetSheet.Status.DISMISS
        if (shouldRemoveOnDismiss()) parentView?.removeView(rootView) else resetView()
        contentView.visibility = View.GONE
        onDismissEnd()
    }

    /**
     * Hides the sheet without telling the listener, keeping it for the next show.
     */
    fun hide() {
        status = SweetSheet.Status.DISMISS
        resetView()
        contentView.visibility = View.GONE
    }

    fun onDismissEnd() {
        sheetListener?.onClose()
    }

    open fun shouldRemoveOnDismiss(): Boolean = false

    fun resetView() {
        contentView.translationY = 0f
        rootView.visibility = View.GONE
    }

    fun logStatus() {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "sheet status: $status, enabled: $enabled, cancelable: $cancelable",
            null, "unknown_file", "unknown_method", 0)
    }
}
