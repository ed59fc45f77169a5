/*
 * Shows a bottom sheet listing verification methods built from a Variant.Map passed in arguments,
 * and reports the tapped row to the hosting activity. show() refuses to stack a second copy while
 * one with the same tag is visible, hides the current top sheet's dialog, and commits the new
 * fragment at once. On view creation the map is read back from arguments, its button array becomes
 * VerifyMethodItem rows, and VerifyAdapter binds them. A row click passes the item's action and
 * the whole original map to the activity, which must implement VerifyMethodListener, then
 * dismisses.
 */
package com.tencent.wemeet.module.account.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.module.account.binding.RebindWechatMethodItemBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.putVariant
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment
import com.tencent.wemeet.sdk.base.BaseBottomSheetFragment.BottomSheetHost
import com.tencent.wemeet.sdk.base.widget.bottomsheet.BottomSheetFragment
import com.tencent.wemeet.sdk.util.DensityUtil
import com.tencent.wemeet.sdk.util.log.logInfo
import com.tencent.wemeet.sdk.view.setVisible

class RebindWechatVerifyDialogFragment : BottomSheetFragment() {

    /**
     * Must be implemented by the host activity; getActivityCallback casts to it, and position
     * receives the item's action code, not its list index.
     */
    interface VerifyMethodListener {
        fun onMethodSelected(position: Int, data: Variant.Map)
    }

    companion object {

        fun show(owner: BottomSheetHost, data: Variant.Map) {
            val tag = "dialog_rebind_wechat_verify"
            val fragmentManager = owner.castActivity().supportFragmentManager

            // 避免复问题
            val dialogFragment = fragmentManager.findFragmentByTag(tag) as? BaseBottomSheetFragment
            // An existing visible copy makes show a no-op; a hidden one is dismissed before a new
            // fragment is added under the same tag.
            dialogFragment?.dialog?.let { dialog ->
                if (dialog.isShowing) {
                    return
                } else {
                    dialog.dismiss()
                }
            }
            // Hide the dialog of the topmost bottom sheet before adding this one
            val fragments = owner.castActivity().supportFragmentManager.fragments
            // lastOrNull picks the most recently added sheet; only its dialog is hidden, so the
            // fragment itself stays in the fragment manager.
            val topSheet = fragments.lastOrNull { it is BaseBottomSheetFragment }
            (topSheet as? BottomSheetFragment)?.dialog?.hide()
            val fragment = fragmentManager.beginTransaction()
                .apply { add(RebindWechatVerifyDialogFragment().apply {
                    arguments = Bundle().apply {
                        putVariant("data", data)
                    }
                }, tag) }
            // Committing now makes the fragment present under the tag right away, so a later
            // findFragmentByTag in show finds it without waiting for a pending transaction.
            fragment.commitNowAllowingStateLoss()

        }
    }

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.tmsdk_dialog_wechat_rebind_authentication_method, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateUI()
    }

    private fun updateUI() {
        // The close button only dismisses; the activity gets no callback.
        view?.findViewById<View>(R.id.closeBtn)?.setOnThrottleClickListener(listener = { dismiss() })

        val contentView = view?.findViewById<RecyclerView>(R.id.recyclerVerifyView)
        val list = arrayListOf<VerifyMethodItem>()
        // Without arguments the list stays empty and the title keeps its layout text.
        getVerifyData()?.let { data ->
            view?.findViewById<TextView>(R.id.tvVerifyTitle)?.text = data.getString("RebindWechatShowVerifySheetFields_kStringTitle")
            data["RebindWechatShowVerifySheetFields_kArrayButtons"].asList()
                .forEach {
                    val buttonMap = it.asMap()
                    val item = VerifyMethodItem()
                    item.icon = buttonMap.getInt("RebindWechatShowVerifySheetFields_kIntegerButtonsIcon")
                    item.title = buttonMap.getString("RebindWechatShowVerifySheetFields_kStringButtonsTitle")
                    // Subtitle is optional; an absent key yields an empty string, which later
                    // hides the subtitle view.
                    item.subtitle = if (buttonMap.has("RebindWechatShowVerifySheetFields_kStringButtonsSubtitle"))
                        buttonMap.getString("RebindWechatShowVerifySheetFields_kStringButtonsSubtitle") else ""
                    item.enabled = buttonMap.getBoolean("RebindWechatShowVerifySheetFields_kBooleanButtonsEnable")
                    item.action = buttonMap.getInt("RebindWechatShowVerifySheetFields_kIntegerButtonsAction")
                    list.add(item)
                }
        }
        val adapter = VerifyAdapter(list)
        contentView?.layoutManager = LinearLayoutManager(context)
        contentView?.adapter = adapter
        // Runs after the adapter is attached; with no buttons itemCount is zero and nothing is
        // notified.
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
    }

    override fun getSheetHeight(): Int {
        return DensityUtil.dp2px(R.dimen.tmsdk_bottom_sheet_normal_height)
    }

    class VerifyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    /**
     * Holds the row's item so the click can report its action.
     */
    private inner class VerifyItemClickListener(private val data: VerifyMethodItem) : (View) -> Unit {
        override fun invoke(view: View) {

            logInfo("onMethodSelected ${data.action}, data is $data.")
            val originData = getVerifyData()
            // Expects the data argument set by show; the !! throws when it is absent.
            getActivityCallback()?.onMethodSelected(data.action, originData!!)
            dismiss()
        }
    }

    inner class VerifyAdapter(private var data: ArrayList<VerifyMethodItem>) : RecyclerView.Adapter<VerifyViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, layoutId: Int): VerifyViewHolder {
            return VerifyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.tmsdk_recycler_item_rebind_wechat_method, parent, false))
        }

        override fun getItemCount(): Int {
            logInfo(data.size.toString())
            return data.size
        }

        override fun onBindViewHolder(holder: VerifyViewHolder, position: Int) {
            val item = data[position]
            val binding = RebindWechatMethodItemBinding.bind(holder.itemView)
            binding.clItem.setOnThrottleClickListener(listener = VerifyItemClickListener(item))
            binding.clItem.isEnabled = item.enabled
            // Icon code 0 picks the phone drawable and 1 the WeChat drawable; any other value,
            // including the default -1, leaves the layout's image.
            when (item.icon) {
                0 -> {
                    binding.ivIcon.setImageResource(R.drawable.tmsdk_vector_phone)
                }
                1 -> {
                    binding.ivIcon.setImageResource(R.drawable.tmsdk_vector_wechat)
                }
            }
            binding.tvTitle.text = item.title
            binding.tvSubTitle.text = item.subtitle
            binding.tvSubTitle.setVisible(item.subtitle.isNotEmpty())
            binding.ivNext.setVisible(item.enabled)
        }

    }

    private fun getActivityCallback(): VerifyMethodListener? {
        // Null when detached; an activity not implementing VerifyMethodListener makes this cast
        // throw ClassCastException.
        return activity as VerifyMethodListener?
    }

    override fun isExpandable(): Boolean {
        return false
    }

    override fun getDimAmount(): Float {
        return 0.4f
    }

    private fun getVerifyData(): Variant.Map? {
        // Reads back the Variant that show stored under "data"; missing arguments or key give
        // null.
        arguments?.apply {
            val data = getParcelable<Variant>("data")
            if (data != null) {
                return data.asMap()
            }
        }
        return null
    }

}
