/*
 * Shows a title, a cancel button and one row per join-mode action, all filled from the UI data map
 * that the view model pushes to onMapUiData. The views are looked up in onFinishInflate, which
 * must run before any data arrives because those fields are lateinit. Each update sets the texts
 * and rebuilds the action rows only if the action count changed. It then rebinds every row's icon,
 * texts, enabled state and click handler from its action map. Clicks on cancel and on a row go
 * back to the view model as events, and a row's event carries its action type.
 */
package com.tencent.wemeet.module.joinmeeting.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import com.tencent.wemeet.ktextensions.toColorOrDefault
import com.tencent.wemeet.module.joinmeeting.R
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.uikit.loader.DensityHelper
import com.tencent.wemeet.uikit.uiutil.bindText

@WemeetModule(name = "join_meeting")
class SelectJoinModeView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs),
    MVVMView<StatefulViewModel> {
    private lateinit var mTvTile: TextView
    private lateinit var mBtCancel: TextView
    private lateinit var mLayoutSelectJoinModeSetting: LinearLayout
    /**
     * Stays null until the first update that carries an actions list, and holds the inflated rows
     * in the same order as the actions.
     */
    private var itemViews: MutableList<View>? = null
    /**
     * Number of actions the current rows were built for, 0 before the first build, so the first
     * non-empty list always builds rows.
     */
    private var itemCount: Int = 0

    override fun onFinishInflate() {
        super.onFinishInflate()
        mTvTile = findViewById(R.id.tvTitle)
        mBtCancel = findViewById(R.id.btCancel)
        mLayoutSelectJoinModeSetting = findViewById(R.id.layoutSelectJoinModeSetting)
        mBtCancel.setOnClickListener { viewModel.handle(769001) }
    }

    @VMProperty(name = 1049142)
    fun onMapUiData(data: Variant.Map) {
        mTvTile.text = data.getString("SelectJoinModeUiDataFields_kStringTitle")
        mBtCancel.text = data.getString("SelectJoinModeUiDataFields_kStringCancelActionTitle")
        if (!data.has("SelectJoinModeUiDataFields_kPtrActions")) {
            return
        }
        // A null actions entry ends the update after the title and cancel texts are set.
        val ptrActions = data.getOrNull("SelectJoinModeUiDataFields_kPtrActions")?.asList() ?: return
        if (itemViews == null) {
            itemViews = mutableListOf()
        }

        // An empty list returns before any rebuild, so rows from the previous update stay on
        // screen.
        if (ptrActions.size == 0) {
            return
        }

        // Item views are only rebuilt when the number of actions changes
        if (itemCount != ptrActions.size) {
            mLayoutSelectJoinModeSetting.removeAllViews()
            itemViews?.clear()

            val sizeForIndex = ptrActions.indices
            var index = sizeForIndex.first
            val lastIndex = sizeForIndex.last
            var layoutParams:LinearLayout.LayoutParams
            var itemView:View
            if (index <= lastIndex) {
                do {
                    layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                    if (index != ptrActions.size - 1) {
                        // Every row except the last gets a 12dp gap below it: with 3 actions, rows
                        // 0 and 1 get the margin and row 2 does not.
                        layoutParams.bottomMargin = DensityHelper.dpToPx(12f)
                    }

                    // Inflating with a null parent ignores the item layout's root params, so the
                    // params built above decide the row size.
                    itemView = LayoutInflater.from(context).inflate(R.layout.tmsdk_select_join_mode_item, null)
                    mLayoutSelectJoinModeSetting.addView(itemView, index, layoutParams)
                    itemViews?.add(itemView)

                    if (index == lastIndex) {
                        break
                    }
                    index += 1
                } while (true)
            }

            itemCount = ptrActions.size
        }

        // Rows are rebound on every update, whether reused or new; index i of itemViews matches
        // index i of the actions because both lists have the same size at this point.
        itemViews?.forEachIndexed { index:Int, view:View ->
            val map = ptrActions.get(index).asMap().copy()
            val iconView = view.findViewById<ImageView>(R.id.ivIcon)
            val type = map.getInt("type")
            // Type 1 gets the change-device icon, and type 0 and any other type get the device
            // selector icon.
            iconView.background = when (type) {
                0 -> ResourcesCompat.getDrawable(resources, R.drawable.tmsdk_wm_join_meeting_select_join_device_selector, null)
                1 -> ResourcesCompat.getDrawable(resources, R.drawable.tmsdk_select_change_device, null)
                else -> {
                    ResourcesCompat.getDrawable(resources, R.drawable.tmsdk_wm_join_meeting_select_join_device_selector, null)
                }
            }

            val title = view.findViewById<TextView>(R.id.tvSelectJoinModeTitle)
            val desc = view.findViewById<TextView>(R.id.tvSelectJoinModeDesc)
            title.bindText(
                    map.getString("title"))
            desc.bindText(
                    map.getString("desc"))
            view.setOnClickListener {
                viewModel.handle(375622,
                        Variant.ofInt(type))
            }

            // Only type 0 rows have their enabled state and text colors set here; a disabled row
            // cannot be clicked and shows both texts in #B0B6C3 instead of #000000.
            if (type == 0) {
                val disableClick = map.getBoolean("disable")
                view.isEnabled = !disableClick
                iconView.isEnabled = !disableClick

                if (disableClick) {
                    var disableStr = ""
                    if (map.has("desc")) {
                        disableStr = map.getString("desc")
                    }
                    if (disableStr.isNotEmpty()) {
                        desc.text = disableStr
                    }
                    title.setTextColor("#B0B6C3".toColorOrDefault())
                    desc.setTextColor("#B0B6C3".toColorOrDefault())
                } else {
                    title.setTextColor("#000000".toColorOrDefault())
                    desc.setTextColor("#000000".toColorOrDefault())
                }
            }
        }
    }

    override val viewModelType get() = 835998417

    companion object
}
