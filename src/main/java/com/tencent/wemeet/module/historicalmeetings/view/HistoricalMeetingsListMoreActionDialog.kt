/*
 * Bottom sheet that lists "more" actions for a history meeting, built from a Variant map passed in
 * the fragment arguments under "data". show creates the fragment, keeps an instance already on
 * screen under the shared tag, hides the topmost bottom sheet and commits at once. onCreate reads
 * the "items" list and grows the sheet by one row height per item. The list adapter is attached
 * only when setItemSelectListener is called after the view exists. Dismissal is passed on to an
 * optional listener.
 */
package com.tencent.wemeet.module.historicalmeetings.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.historicalmeetings.R
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.event.AppCommonStates
import com.tencent.wemeet.sdk.appcommon.putVariant
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment2
import com.tencent.wemeet.sdk.base.widget.list.FunctionalAdapter
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.DimenUtil

internal class HistoricalMeetingsListMoreActionDialog : BottomSheetFragment2() {

    override fun getLayoutId(): Int = R.layout.tmsdk_historical_meeting_list_more_action

    /**
     * Starts at 155 dp in pixels and grows by 56 dp per item in onCreate; with 3 items the height
     * is 155 + 3 × 56 = 323 dp worth of pixels.
     */
    private var peekHeight: Int = Dimens.baseHeight
    override fun getSheetHeight() = peekHeight

    override fun isDraggable() = false

    private var items: Variant.List? = null

    private var mAdapter: FunctionalAdapter<Variant>? = null

    private var dismissListener: OnDismissListener? = null

    fun setDismissListener(listener: OnDismissListener?) {
        dismissListener = listener
    }

    private fun getDataMap(): Variant.Map? {
        // Before app common has loaded this returns null, so onCreate parses nothing, items stays
        // null and the sheet keeps its base height with no list.
        if (!AppCommonStates.appCommonLoaded) {
            return null
        }
        return arguments?.getParcelable<Variant>("data")?.asMap()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getDataMap()?.let { params ->
            LoggerHolder.log(
                6,
                LogTag.DEFAULT.name,
                "more action dialog params=$params",
                null,
                "unknown_file",
                "unknown_method",
                0
            )
            try {
                // A missing or non-list "items" entry throws here; the error is logged and items
                // stays null, which also skips the height increase.
                items = params["items"].asList().copy()
            } catch (e: Exception) {
                LoggerHolder.log(
                    3,
                    LogTag.DEFAULT.name,
                    "more action dialog error, ${e.message}",
                    null,
                    "unknown_file",
                    "unknown_method",
                    0
                )
            }
            items?.let {
                peekHeight += Dimens.itemHeight * it.size
            }
        }
    }

    /**
     * Works only once the view exists; before that view is null and the title is left unchanged.
     */
    fun setAlertTitle(title: String) {
        val tvTitle = view?.findViewById<TextView>(R.id.tvTitle)
        tvTitle?.text = title
    }

    fun setItemSelectListener(listener: MoreActionItemViewHolder.ItemSelectListener) {
        val root = view ?: return
        val recyclerView = root.findViewById<RecyclerView>(R.id.actionList) ?: return
        // Returns without binding when the view, the list or items is missing, so this must run
        // after onCreate has parsed items and after the view is created.
        if (mAdapter != null || items == null) {
            return
        }

        with(recyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = FunctionalAdapter(
                ItemHolderFactory(listener),
                R.layout.tmsdk_item_history_meeting_more_action,
                items!!
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throttled so rapid taps on the close icon do not call dismiss repeatedly.
        view.findViewById<ImageView>(R.id.ivClose)
            ?.setOnThrottleClickListener { dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismissed()
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart because the dialog's window exists by then; 0.6 dims the screen behind
        // the sheet to 60 percent.
        dialog?.window?.setDimAmount(0.6f)
    }

    /**
     * Pixel sizes are converted once, when the object is first used.
     */
    object Dimens {
        val itemHeight = DimenUtil.dpToPx(56)
        val baseHeight = DimenUtil.dpToPx(155)
    }

    interface OnDismissListener {
        fun onDismissed()
    }

    companion object {
        fun show(
            host: BaseBottomSheetFragment.BottomSheetHost,
            data: Variant.Map,
        ): HistoricalMeetingsListMoreActionDialog {
            val dialog = HistoricalMeetingsListMoreActionDialog().apply {
                arguments = Bundle().apply {
                    putVariant("data", data)
                }
            }
            // The tag "historical_meeting_list_more" is how an earlier instance is found and how
            // this one is added.
            val fragmentManager = host.castActivity().supportFragmentManager
            val existingDialog =
                (fragmentManager.findFragmentByTag("historical_meeting_list_more") as? BaseBottomSheetFragment)?.dialog
            if (existingDialog != null) {
                // Keep the one already on screen
                if (existingDialog.isShowing) {
                    return dialog
                }
                // An existing instance that is not showing is dismissed and replaced by the new
                // one.
                existingDialog.dismiss()
            }
            // Hide the topmost bottom sheet before adding this one
            val topSheet = host.castActivity().supportFragmentManager.fragments
                .lastOrNull { it is BaseBottomSheetFragment }
            (topSheet as? BottomSheetFragment)?.dialog?.hide()
            // Runs the transaction right away and tolerates an already saved state, so the
            // fragment is added before show returns.
            fragmentManager.beginTransaction()
                .add(dialog, "historical_meeting_list_more")
                .commitNowAllowingStateLoss()
            return dialog
        }
    }
}
