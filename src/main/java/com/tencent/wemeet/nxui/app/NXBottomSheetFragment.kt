/*
 * Shows NX content in a Material bottom sheet that stays expanded and is not cancelled by back
 * press, outside touch or drag. Back presses go to the dispatcher of the wrapping host context.
 * Taps outside the sheet go to cancelCallback, which the content sets through that context. show()
 * finds the FragmentActivity and passes the navigator context as an argument, and onCreateView
 * builds the NXViewRoot from it. The root is destroyed together with the view, and any dismissal
 * notifies the listener set through NavigatorEntry.
 */
package com.tencent.wemeet.nxui.app

import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tencent.wemeet.nxui.NXViewRoot
import com.tencent.wemeet.nxui.WindowHost
import com.tencent.wemeet.sdk.appcommon.Variant

internal class NXBottomSheetFragment() : BottomSheetDialogFragment(), NXSubEntryNavigator {

    /**
     * Set through BottomSheetHostContext.setTouchOutsideListener; while it is null, taps on the
     * touch_outside area do nothing.
     */
    var cancelCallback: (() -> Unit)? = null
    /**
     * Holds a value only between onAttach and onDetach; while it is null, onCreateView returns no
     * view.
     */
    private var hostContext: Context? = null
    /**
     * The route id read from the navigator context; it stays 0 until onCreateView succeeds.
     */
    private var routeId: Int = 0
    private var rootView: NXViewRoot? = null
    private var dismissListener: (() -> Unit)? = null


    init {
        // Not cancelable by back press or outside touch.
        isCancelable = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostContext = BottomSheetHostContext(context, this)
    }

    override fun onDetach() {
        super.onDetach()
        hostContext = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = object : BottomSheetDialog(requireContext(), theme) {
            // Back presses go to the host context's dispatcher.
            override fun onBackPressed() {
                (hostContext as? WindowHost)?.backPressedDispatcher?.onBackPressed()
            }
        }.apply {
            // Outside touches never cancel the dialog; setupSheet installs its own click handler
            // in their place.
            setCanceledOnTouchOutside(false)
            window?.setDimAmount(0.5f)
            // The sheet is configured each time the dialog is shown.
            setOnShowListener {
                setupSheet(this, this@NXBottomSheetFragment, it)
            }
        }
        return dialog
    }

    private fun setupSheet(
            dialog: BottomSheetDialog,
            fragment: NXBottomSheetFragment,
            dialogInterface: DialogInterface?
    ) {
        // If the Material sheet container is not found, nothing is configured.
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return
        // Made transparent so that only the content's own background shows.
        bottomSheet.setBackgroundColor(Color.TRANSPARENT)
        val behavior = BottomSheetBehavior.from(bottomSheet)
        fragment.configureBehavior(behavior)

        // 处理外部区域点击事件（touch_outside 区域）
        val touchOutsideView = dialog.findViewById<View>(R.id.touch_outside)
        touchOutsideView?.setOnClickListener {
            fragment.onTouchOutside(it)
        }

    }

    private fun onTouchOutside(view: View) {
        cancelCallback?.invoke()
    }

    private fun configureBehavior(behavior: BottomSheetBehavior<*>) {
        behavior.isHideable = false
        // Kept non-hideable and expanded; SheetStateCallback snaps any drag back to expanded.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.addBottomSheetCallback(SheetStateCallback(behavior))
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Returns null when there is no host context or no navigator_context argument, which
        // leaves the fragment without a view.
        val pair = NXSubEntryNavigator.createRootAndRouteId(hostContext, arguments)
                ?: return null
        val (root, routeId) = pair
        this@NXBottomSheetFragment.routeId = routeId
        rootView = root
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the NX root every time the view goes away.
        destroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs the listener from setOnDismissListener after any dismissal, including one caused by
        // pop().
        dismissListener?.invoke()
    }

    override fun pop() {
        dismiss()
    }

    fun destroy() {
        rootView?.destroy()
        rootView = null
    }

    override fun setOnDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    companion object {
        /**
         * Shows the sheet for a navigator context over the activity that holds [root]; without
         * such an activity nothing is shown.
         */
        fun show(root: NXViewRoot, navigatorContext: Variant): NXBottomSheetFragment? {
            var context = root.context
            // Unwraps ContextWrapper layers until a FragmentActivity is found or the chain ends.
            while (context !is FragmentActivity && context is ContextWrapper) {
                context = context.baseContext
            }
            val activity = context as? FragmentActivity ?: return null
            return NXBottomSheetFragment().apply {
                arguments = Bundle().apply { putParcelable("navigator_context", navigatorContext) }
                show(activity.supportFragmentManager, null)
            }
        }
    }
}
