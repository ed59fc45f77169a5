/*
 * Shows the channel list in a DialogFragment whose whole content is a
 * SimultaneousChannelSelectView. The companion show builds a new instance and sets title, items,
 * tips text and listener on it before showing it, so those fields are in place when onCreate and
 * onCreateView read them. The dialog then acts as the view's listener: onChannelSelected passes
 * the picked position on to the listener, and onDismiss closes the dialog.
 */
package com.tencent.wemeet.module.siminterpret.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.tencent.wemeet.module.siminterpret.view.SimultaneousChannelSelectView
import com.tencent.wemeet.sdk.appcommon.Variant

/**
 * Lets the listener pick the channel to listen to from a list of "name"/"checked"/"is_custom"
 * items; a pick reports its index and closes the dialog.
 */
internal class SinkChannelDialog : DialogFragment(), SimultaneousChannelSelectView.ChannelSelectListener,
    SimultaneousChannelSelectView.DismissListener {

    interface SinkChannelDialogListener {
        fun onSinkChannelSelected(index: Int)
    }

    private var title: CharSequence = ""
    private var items: Variant? = null
    private var tipsText: CharSequence = ""
    private var listener: SinkChannelDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Items and listener are not kept across recreation, so a restored dialog closes itself.
        if (items == null || listener == null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = SimultaneousChannelSelectView(inflater.context)
        // The dialog is passed as both the selection listener and the dismiss listener; with null
        // items the view is returned with no channel content.
        items?.let { view.showChannelView(title, it, tipsText, this, this) }
        return view
    }

    override fun onChannelSelected(position: Int) {
        listener?.onSinkChannelSelected(position)
    }

    override fun onDismiss() {
        // dismissAllowingStateLoss closes the dialog even after the host has saved its state,
        // where plain dismiss would throw an IllegalStateException.
        dismissAllowingStateLoss()
    }

    companion object {
        private const val TAG = "sink_channel_dialog"

        fun show(
            fragmentManager: FragmentManager,
            title: CharSequence,
            items: Variant,
            tipsText: CharSequence,
            listener: SinkChannelDialogListener
        ): SinkChannelDialog {
            return SinkChannelDialog().also {
                it.title = title
                it.items = items
                it.tipsText = tipsText
                it.listener = listener
                // Each call creates and shows a new dialog under the same tag; a dialog already
                // showing is left in place.
                it.show(fragmentManager, TAG)
            }
        }
    }
}
