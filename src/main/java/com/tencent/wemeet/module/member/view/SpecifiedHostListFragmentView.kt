/*
 * A view-model-bound panel that shows a list of hosts for selection and reports its wanted height
 * to a listener. The view model pushes a map that either fills the title, count, button text,
 * optional subtitle and user list, or hides the panel by simulating a click on the close button.
 * The list entries are normalised to maps before they reach the list view. The button sends the
 * selected entry's "index" back to the view model. After each fill, notifyHeightChanged derives a
 * pixel height from the adapter's item count.
 */
package com.tencent.wemeet.module.member.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.member.binding.SpecifiedHostListBinding
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.util.DisplayUtil
import kotlin.math.max

@WemeetModule(name = "member")
internal class SpecifiedHostListFragmentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), MVVMStatefulView {
    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.ofApp(R.id.stateful_specified_host)
    /**
     * Inflated in the initializer and attached to this layout, so the child views exist before
     * onViewTreeInflated wires the listeners.
     */
    val binding = SpecifiedHostListBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Optional, so a height change with no listener set is dropped.
     */
    private var heightListener: IndexSelectListener? = null
    fun setChangeHeightListener(listener: IndexSelectListener) {
        heightListener = listener
    }

    /**
     * Signals the view model once it is attached, which triggers its initial state.
     */
    override fun onViewModelAttached(vm: StatefulViewModel) {
        vm.handle(R.id.pev_on_attach)
    }
    @VMProperty(name = R.id.pea_member_specified_host)
    fun onShowSpecifiedHost(newValue: Variant.Map) {
        // Works on a copy of the pushed map.
        updateHostList(newValue.copy())
    }
    private fun updateHostList(update: Variant.Map) {
        if (update["visiable"].asBoolean()) {
            binding.layoutContent.visibility = View.VISIBLE
            binding.tvTitle.text = update["title"].asString()
            binding.tvCount.text = update["count"].asString()
            binding.tvSpecified.text = update["btn_title"].asString()
            // An empty subtitle hides the subtitle view instead of showing blank text.
            update["sub_title"].asString().let { subTitle ->
                if ("" == subTitle)
                    binding.tvSubTitle.visibility = View.GONE
                else {
                    binding.tvSubTitle.visibility = View.VISIBLE
                    binding.tvSubTitle.text = subTitle
                }
            }

            val userList = ArrayList<Variant.Map>()
            update["user_list"].asList().apply {
                for (i in 0 until this.sizeDeprecated()) {
                    val item = this[i]
                    // Integer entries are wrapped in a map that holds only "index", so every entry
                    // reaches the list as a map that performSelection can read.
                    if (item.type() == 3) { //handle Integer
                        userList.add(Variant.ofMap("index" to item.asInteger()))
                    } else {
                        userList.add(item.asMap().copy())
                    }
                }
            }
            // The selected position is passed to the list along with the data.
            val selectIndex = update.getInt("select_index")
            binding.hostListView.setData(userList, selectIndex)

            notifyHeightChanged()
        } else {
            // When "visiable" is false, the panel closes through whatever click handler the close
            // button has.
            binding.btnClose.performClick()
        }
    }
    fun notifyHeightChanged() {
        // -1 is reported when the list has 10 or more items.
        var recyclerHeight = -1
        val itemCount = binding.hostListView.adapter?.itemCount ?: 0
        if (itemCount < 10) {
            // actual recycler view item count at least two
            val actualItemCount = max(2, itemCount)
            // item_height 52dp
            val itemHeight = DisplayUtil.dp2px(52f)
            // top content height 210dp
            val topHeight = DisplayUtil.dp2px(210F)
            // Example: 3 items give 3 × 52dp + 210dp = 366dp, and 0 or 1 items give 2 × 52dp +
            // 210dp = 314dp, each converted to pixels.
            recyclerHeight = itemHeight * actualItemCount + topHeight
        }
        heightListener?.onHeightChanged(recyclerHeight)
    }

    override fun onViewTreeInflated() {
        super.onViewTreeInflated()
        binding.tvSpecified.setOnThrottleClickListener {
            performSelection()
        }
        binding.hostListView.setOnItemClickCallback(SpecifiedHostItemListener(this))
    }

    private fun performSelection() {
        // Does nothing when no item is selected.
        val selectItemData = binding.hostListView.selectItem ?: return
        // Sends the selected entry's "index" as an integer variant.
        val variantSelect = Variant.ofInteger(selectItemData.getInteger("index"))
        getViewModel().apply {
            handle(R.id.pev_select_item, variantSelect)
        }
    }
}
