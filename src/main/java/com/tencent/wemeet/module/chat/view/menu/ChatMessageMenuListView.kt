/*
 * Shows chat message menu entries as a RecyclerView whose data comes from a view model. The bind
 * methods send a message ID or tag item to the view model, which pushes the resulting list back
 * through onUpdateList into the adapter and the host's MenuCallback. A tap on an entry sends that
 * entry's "type" to the view model and then notifies the callback. StyleType picks the list
 * orientation and how each entry is drawn. The sourceType is the view parameter and also decides
 * whether copied content reaches the clipboard.
 */
package com.tencent.wemeet.module.chat.view.menu

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.wemeet.module.chat.R
import com.tencent.wemeet.module.chat.view.ChatItemModels
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.FunctionalAdapter
import com.tencent.wemeet.sdk.util.ClipboardUtil
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration

/**
 * <pre>
 * 消息菜单列表视图，用于展示消息菜单数据。
 * </pre>
 *
 */
@WemeetModule(name = "chat")
class ChatMessageMenuListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr), MVVMView<StatefulViewModel> {

    /**
     * <pre>
     * ChatMessageMenuListView 样式类型
     * </pre>
     */
    enum class StyleType {
        HORIZONTAL,
        VERTICAL,
    }

    /**
     * <pre>
     * 宿主可选的菜单事件回调。
     * </pre>
     */
    interface MenuCallback {
        /**
         * Called after the entry's type has already been sent to the view model.
         */
        fun onItemClick(itemMap: Variant.Map)
        /**
         * Called with the new list just before the adapter shows it, and never for an empty
         * update.
         */
        fun onListUpdated(items: Variant.List)
    }

    /**
     * Stays -1 until setSourceType is called, and in that state onUpdateCopyContent only logs.
     */
    private var sourceType = -1

    private var styleType = StyleType.HORIZONTAL

    private var menuCallback: MenuCallback? = null

    private val mAdapter: FunctionalAdapter<Variant>

    /**
     * styleType is already initialized here because it is declared above, so the first layout
     * manager is horizontal.
     */
    init {
        // RecyclerView 自身作为菜单列表容器使用。

        updateLayoutManager()

        // The adapter starts with an empty list and is filled only by onUpdateList.
        mAdapter = FunctionalAdapter(
            { itemView: View -> MenuItemViewHolder(itemView) },
            R.layout.tmsdk_item_message_menu,
            Variant.CREATOR.newList(),
        )
        setAdapter(mAdapter)

        // Adds a white divider between entries, sized by the dimension resource.
        addItemDecoration(
            VerticalDividerItemDecoration.Builder(context)
                .sizeResId(com.tencent.wemeet.module.base.R.dimen.tmsdk_member_menu_view_item_divider_height)
                .color(Color.WHITE)
                .build(),
        )
    }

    override val viewModelType: Int get() {
        return 1045160691
    }

    /**
     * Passes the current sourceType as an int Variant, so its value when these params are read is
     * what the view model receives.
     */
    override fun getViewParams(): Variant {
        return Variant.CREATOR.ofInt(sourceType).variant
    }

    /**
     * 设置菜单来源类型。
     */
    fun setSourceType(type: Int) {
        this.sourceType = type
    }

    /**
     * Replaces the layout manager at once, but entries already bound keep their old colors and
     * icons until they are bound again.
     */
    fun setStyleType(styleType: StyleType) {
        this.styleType = styleType
        updateLayoutManager()
    }

    private fun updateLayoutManager() {
        val orientation = when (styleType) {
            StyleType.HORIZONTAL -> RecyclerView.HORIZONTAL
            StyleType.VERTICAL -> RecyclerView.VERTICAL
        }
        // A new LinearLayoutManager in the chosen orientation, not reversed.
        this.layoutManager = LinearLayoutManager(context, orientation, false)
    }

    /**
     * 绑定需要展示菜单的目标消息，由宿主侧在触发时调用。
     *
     * @param msgId 消息 ID
     */
    fun bindMessage(msgId: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "bindMessage msgId:$msgId", null, "unknown_file", "unknown_method", 0)
        // Sends the message ID to the view model, and the menu entries arrive later through
        // onUpdateList.
        getViewModel().handle(455619, Variant.CREATOR.ofString(msgId))
    }

    fun bindAvatarMessage(msgId: String) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "bindAvatarMessage msgId:$msgId", null, "unknown_file", "unknown_method", 0)
        getViewModel().handle(217331, Variant.CREATOR.ofString(msgId))
    }

    fun bindTag(tagInfo: ChatItemModels.ChatItem) {
        // Sends the tag item's Variant, not an ID string, to the view model.
        getViewModel().handle(455619, tagInfo.getItem())
    }

    /**
     * ViewModel 更新菜单数据时回调。
     *
     * @param newValue 菜单项数组
     */
    @VMProperty(name = 365187)
    fun onUpdateList(newValue: Variant.List) {
        val newList = newValue.copy()
        // An empty update is dropped, so the adapter keeps its previous entries and the callback
        // is not called.
        if (newList.isEmpty()) {
            return
        }
        LoggerHolder.log(6, LogTag.DEFAULT.name, newList.toString(), null, "unknown_file", "unknown_method", 0)
        // The callback sees the list before the adapter replaces its contents.
        menuCallback?.onListUpdated(newList)
        mAdapter.replaceAll(newList)
    }

    @VMProperty(name = 835026)
    fun onUpdateCopyContent(content: String) {
        // Only source types 0 and 1 copy the content to the clipboard, and any other value such as
        // the default -1 only writes a log.
        when (sourceType) {
            0 -> {
                ClipboardUtil.copyText(context, content)
            }

            1 -> {
                ClipboardUtil.copyText(context, content)
            }

            else -> {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "unKnow source type", null, "unknown_file", "unknown_method", 0)
            }
        }
    }

    /**
     * Inner class so it can read styleType and menuCallback and reach the view model of the
     * enclosing list.
     */
    private inner class MenuItemViewHolder(itemView: View) : BindableViewHolder<Variant>(itemView) {
        override fun onItemClick(position: Int, item: Variant) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, item.toString(), null, "unknown_file", "unknown_method", 0)

            val itemMap = item.asMap()

            // Sends the entry's "type" value to the view model first, then hands the whole map to
            // the host callback.
            getViewModel().handle(276857, itemMap["type"])

            menuCallback?.onItemClick(itemMap)
        }

        override fun bindItem(position: Int, item: Variant) {
            val menuItemView = itemView.findViewById<TextView>(R.id.tvMenuItem)
            val itemMap = item.asMap()
            menuItemView.text = itemMap.getString("title")

            // styleType is read at bind time, so each entry is drawn with the style current when
            // it is bound.
            when (styleType) {
                StyleType.HORIZONTAL -> {
                    // 横向布局样式
                    menuItemView.setTextColor(Color.BLACK)
                    menuItemView.gravity = Gravity.CENTER_HORIZONTAL
                    menuItemView.compoundDrawablePadding = itemView.resources
                        .getDimensionPixelSize(com.tencent.wemeet.uikit.R.dimen.tmsdk_uikit_dimen_4)
                    // The dimension is already resolved to pixels, so the size is set in PX to
                    // avoid scaling it a second time.
                    menuItemView.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        itemView.resources
                            .getDimensionPixelSize(com.tencent.wemeet.uikit.R.dimen.tmsdk_uikit_dimen_14)
                            .toFloat(),
                    )
                    // In this style the icon goes above the text, in the top drawable slot.
                    menuItemView.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        getIconRes(itemMap),
                        0,
                        0,
                    )
                }

                StyleType.VERTICAL -> {
                    // 纵向布局样式
                    menuItemView.setTextColor(
                        if (itemMap.getBoolean("enable")) {
                            Color.BLACK
                        } else {
                            Color.parseColor("#FFB0B6C3")
                        },
                    )
                    menuItemView.gravity = Gravity.CENTER_VERTICAL
                    menuItemView.compoundDrawablePadding = itemView.resources
                        .getDimensionPixelSize(com.tencent.wemeet.uikit.R.dimen.tmsdk_uikit_dimen_8)
                    menuItemView.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        itemView.resources
                            .getDimensionPixelSize(com.tencent.wemeet.uikit.R.dimen.tmsdk_uikit_dimen_16)
                            .toFloat(),
                    )
                    // In this style the icon goes to the left of the text, in the start drawable
                    // slot.
                    menuItemView.setCompoundDrawablesWithIntrinsicBounds(
                        getEnabledIconRes(itemMap),
                        0,
                        0,
                        0,
                    )
                }
            }
        }

        /**
         * 获取所需绑定的图标
         */
        private fun getIconRes(itemMap: Variant.Map): Int {
            // Maps the entry type to an icon, for example type 2 gives the copy icon. Any unlisted
            // type, such as 3, gives 0, which sets no drawable.
            return when (itemMap.getInt("type")) {
                0 -> {
                    R.drawable.tmsdk_wm_chat_menu_revoke
                }

                1 -> {
                    R.drawable.tmsdk_wm_chat_menu_delete
                }

                2 -> {
                    R.drawable.tmsdk_wm_chat_menu_copy
                }

                4 -> {
                    R.drawable.tmsdk_wm_chat_menu_shield_msg
                }

                5 -> {
                    R.drawable.tmsdk_wm_chat_menu_kickout
                }

                6 -> {
                    R.drawable.tmsdk_wm_chat_menu_save
                }

                14 -> {
                    R.drawable.tmsdk_wm_chat_menu_open
                }

                else -> {
                    0
                }
            }
        }

        private fun getEnabledIconRes(itemMap: Variant.Map): Int {
            val enable = itemMap.getBoolean("enable")
            // Only types 18 and 5 get an icon here, each with an enabled and a disabled version.
            // For example, type 5 with enable false gives the disabled kickout icon, and any other
            // type gives 0.
            return when (itemMap.getInt("type")) {
                18 -> {
                    if (enable) {
                        R.drawable.tmsdk_wm_chat_menu_private_chat
                    } else {
                        R.drawable.tmsdk_wm_chat_menu_private_chat_disable
                    }
                }

                5 -> {
                    if (enable) {
                        R.drawable.tmsdk_wm_chat_menu_kickout
                    } else {
                        R.drawable.tmsdk_wm_chat_menu_kickout_disable
                    }
                }

                else -> {
                    0
                }
            }
        }
    }

    /**
     * 注册事件回调（可选）。
     */
    fun setCallback(callback: MenuCallback) {
        // Replaces any earlier callback, so only one host receives events at a time.
        this.menuCallback = callback
    }
}
