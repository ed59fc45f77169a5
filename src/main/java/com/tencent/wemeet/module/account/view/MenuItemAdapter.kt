/*
 * Adapter for MenuView that maps each item's holder type to a layout and one of MenuView's inner
 * holder classes. getItemViewType reads the type from the item, and createHolder switches on that
 * type. Any type not listed falls back to a stateful row from the base module. Item ids are
 * positions, so an id belongs to a slot rather than to an item.
 */
package com.tencent.wemeet.module.account.view

import com.tencent.wemeet.module.account.R
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter

/**
 * MenuView的Adapter
 */
internal class MenuItemAdapter(private val menuView: MenuView) :
    LayoutBindableAdapter<MenuView.MenuItem2>() {

    /**
     * 获取特定条目的ViewType
     *
     * @return viewType
     */
    override fun getItemViewType(pos: Int): Int {
        // The view type comes from the item itself, so types 3, 4, 5 and 7 to 10 get dedicated
        // holders.
        return data[pos].getHolderType()
    }

    /**
     * 创建viewHolder
     *
     * @param createParams 创建item
     * @param viewType     type of item
     * @return BindableViewHolder
     */
    override fun createHolder(
        createParams: LayoutBindableAdapter.ViewCreateParams,
        viewType: Int
    ): BindableViewHolder<MenuView.MenuItem2> {

        // Each branch builds a different holder subtype. The unchecked cast widens them all to the
        // adapter's item type.
        @Suppress("UNCHECKED_CAST")
        val holder = when (viewType) {
            3 ->
                menuView.ProfileItemHolder(createParams.inflate2(R.layout.tmsdk_profile_item_layout))
            4 ->
                menuView.HelpCenterHolder(createParams.inflate2(R.layout.tmsdk_item_menu_new_help_center))
            5 ->
                menuView.ActivitySpaceHolder(createParams.inflate2(R.layout.tmsdk_item_menu_activity_space_entrance))
            // Types 7 and 8 share one layout and holder class; each receives its own type as an
            // argument.
            7 ->
                menuView.RedDotHolder(createParams.inflate2(R.layout.tmsdk_wm_account_profile_item_red_dot), 7)
            8 ->
                menuView.RedDotHolder(createParams.inflate2(R.layout.tmsdk_wm_account_profile_item_red_dot), 8)
            9 ->
                menuView.TitleHolder(createParams.inflate2(R.layout.tmsdk_wm_account_profile_item_title))

            //短链个人信息
            10 ->
                menuView.ShortProfileHolder(createParams.inflate2(R.layout.tmsdk_wm_account_short_profile_item))

            else -> menuView.StatefulViewHolder(
                createParams.inflate2(
                    com.tencent.wemeet.module.base.R.layout.tmsdk_item_menu_stateful_view
                )
            )
        } as BindableViewHolder<MenuView.MenuItem2>
        return holder
    }

    /**
     * 获取条目的id
     *
     * @param pos index of item
     * @return itemId
     */
    override fun getItemId(pos: Int): Long {
        // Position 2 always has id 2, whatever item sits there, so ids shift after an insert or a
        // removal.
        return pos.toLong()
    }
}
