/*
 * Shows the webinar panelist list from a view model and keeps the current user's own row reachable
 * through a floating view pinned above or below the list. View-model properties push the item
 * list, the own row's position, the own user info and whether animated scrolling is supported, and
 * each list update posts a visibility check. Scroll, scroll-state and orientation callbacks
 * recheck whether the own row is on screen and ask floatingViewManager to show it at the top or
 * the bottom. Event 667270 reports action 1 when a floating view is shown and action 3 when it is
 * clicked. Item holders bind member indices into menu views, and org-info queries are forwarded to
 * WeWorkLink.
 */
package com.tencent.wemeet.module.member.view.webinar

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.member.view.InMeetingUserListFloatingViewManager
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.activity
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter
import com.tencent.wemeet.sdk.util.R
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.wwlink.IWeWorkLinkSDK
import com.tencent.wemeet.sdk.wwlink.WeWorkLink
import kotlin.math.abs

@WemeetModule(name = "member")
class WebinarPanelistsRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : WebinarBaseRecyclerView(context, attrs, defStyle), MVVMView<StatefulViewModel> {

    override val viewModelType: Int = 455929330

    private var adapter: LayoutBindableAdapter<Variant>? = null

    private val floatingViewManager = InMeetingUserListFloatingViewManager()
    /**
     * Index read from the first item of the latest non-empty list and passed to showMenu by
     * ClickableUserHolder; it stays -1 until such a list arrives.
     */
    private var memberIndex = -1
    /**
     * Adapter position of the own row, set by property 168409; while it is negative, onScrolled
     * and updateFloatingVisibility do nothing.
     */
    private var selfIndex = -1
    /**
     * Starts at 0, so the first configuration change that reports any other orientation triggers a
     * recheck.
     */
    private var lastOrientation = 0
    /**
     * Throttle for drag scrolling: it counts 1 to 4, and on the callback where it reaches 5 the
     * visibility is rechecked and the count resets to 1.
     */
    private var scrollCounter = 1
    private var animationSupported = false

    /**
     * Lists with fewer than 7 items never get a floating view, for example 6 items are always
     * hidden.
     */
    private val minItemCount = 7

    /**
     * Grandparent view group that hosts the floating views, looked up lazily once a check gets
     * past the early returns.
     */
    private var listContainer: ViewGroup? = null

    init {
        adapter = WebinarPanelistsAdapter(this, Variant.newList())
        setAdapter(adapter)
        setRecycledViewPoolMaxSize(0, 20)
        // Clicking the floating view reports action 3 with its current position, then scrolls to
        // the own row and highlights it, animated only if the view model allowed it.
        floatingViewManager.setOnClickListener(OnClickListener {
            viewModel.handle(
                667270,
                Variant.ofMap(
                    "action" to 3,
                    "location" to floatingViewManager.floatingPosition.value.toString()
                )
            )

            //用来做滚动位置定位
            floatingViewManager.scrollToItemAndHighlight(this@WebinarPanelistsRecyclerView, selfIndex, 0, animationSupported)
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LoggerHolder.log(
            6, LogTag.DEFAULT.name,
            "onConfigurationChanged new orientation=${newConfig.orientation} old orientation =$lastOrientation",
            null, "unknown_file", "unknown_method", 0
        )
        // Only a real orientation change triggers a recheck, and the new orientation is then
        // recorded; other configuration changes are ignored.
        if (newConfig.orientation != lastOrientation) {
            updateFloatingVisibility()
            lastOrientation = newConfig.orientation
        }
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        // When scrolling settles, the floating view is rechecked once more and the manager is told
        // the scroll has finished.
        if(state == RecyclerView.SCROLL_STATE_IDLE){
            updateFloatingVisibility()
            floatingViewManager.onSmoothScrollFinished(this)
        }
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        // Only vertical movement with a known own row matters; drags recheck on every fifth
        // callback, while flings and programmatic scrolls recheck on every callback.
        if(selfIndex > -1 && abs(dy) > 0){
            if(scrollState == RecyclerView.SCROLL_STATE_DRAGGING){
                if(scrollCounter % 5 == 0){
                    scrollCounter = 1
                    updateFloatingVisibility()
                }else{
                    scrollCounter += 1
                }

            }else{
                updateFloatingVisibility()
            }
        }
    }

    // Shows the floating view of the own item above or below the list while that item is out of sight.
    private fun updateFloatingVisibility(){
        if (selfIndex < 0) return
        val itemCount = adapter?.itemCount ?: 0
        // Throws ClassCastException if the layout manager is not a LinearLayoutManager.
        val layoutManager = layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        // Hides when the list is empty, nothing is laid out yet (first visible is -1), the visible
        // range runs past the current item count, or the list is shorter than minItemCount.
        if (itemCount == 0 || firstVisibleItemPosition < 0 || lastVisibleItemPosition >= itemCount || itemCount < minItemCount) {
            floatingViewManager.hideFloatingViews()
            return
        }
        if (listContainer == null) {
            listContainer = parent?.parent as? ViewGroup
        }
        // Also hides when the own index is past the end, or when the list rests at the top with
        // the own row first and therefore visible.
        if (selfIndex < 0 || selfIndex >= itemCount
            || (scrollState == RecyclerView.SCROLL_STATE_IDLE && firstVisibleItemPosition == 0 && selfIndex == 0)) {
            floatingViewManager.hideFloatingViews()
            return
        }
        when {
            // At or above the top edge counts as hidden, so a partly cut-off first row also
            // floats: with selfIndex 3 and first visible 3, the top view is used; the event is
            // sent only when showAtTop reports it was shown.
            firstVisibleItemPosition >= selfIndex -> {
                //show at top floating
                if(listContainer != null && floatingViewManager.showAtTop(listContainer!!)){
                    viewModel.handle(
                        667270,
                        Variant.ofMap(
                            "action" to 1,
                            "location" to floatingViewManager.floatingPosition.value.toString()
                        )
                    )
                }
            }
            // Mirrors the top case: with visible rows 5 to 20 and selfIndex 20, the own row floats
            // at the bottom.
            lastVisibleItemPosition <= selfIndex -> {
                //show at bottom floating
                if(listContainer != null && floatingViewManager.showAtBottom(listContainer!!)){
                    viewModel.handle(
                        667270,
                        Variant.ofMap(
                            "action" to 1,
                            "location" to floatingViewManager.floatingPosition.value.toString()
                        )
                    )
                }
            }
            else -> {
                // The own row lies strictly inside the visible range, so no floating view is
                // needed.
                floatingViewManager.hideFloatingViews()
            }
        }
    }

    /**
     * Lets the host hide the floating view, for example when the panel closes, without changing
     * any index.
     */
    fun dismiss() {
        floatingViewManager.hideFloatingViews()
    }

    /**
     * Lets the host redisplay the floating view using the current indices and scroll position.
     */
    fun show() {
        updateFloatingVisibility()
    }

    /**
     * Binds the member index into the menu view; a click opens the menu only when the item is
     * clickable, without memberIndex and without reporting to the view model.
     */
    inner class UserHolder(itemView: View) : BaseHolder(itemView) {
        override fun bindItem(position: Int, item: Variant) {
            val userIndex = item.asMap().get("WebinarMembersListMemberItemListFields_kIntegerMemberItemInfoIndex")
            (itemView as WebinarMenuView).setUserIndex(userIndex)
        }

        override fun onItemClick(position: Int, item: Variant) {
            val menuView = itemView as WebinarMenuView
            if (menuView.userItemClickable) {
                val userIndex = item.asMap().get("WebinarMembersListMemberItemListFields_kIntegerMemberItemInfoIndex")
                menuView.showMenu(controller, userIndex)
            }
        }
    }

    /**
     * On click, reports 601463 with the user index, sends 740209 to the item's own view model when
     * it is attached, then opens the menu with memberIndex.
     */
    inner class ClickableUserHolder(itemView: View) : BaseHolder(itemView) {
        override fun bindItem(position: Int, item: Variant) {
            val userIndex = item.asMap().get("WebinarMembersListMemberItemListFields_kIntegerMemberItemInfoIndex")
            (itemView as WebinarMenuView).setUserIndex(userIndex)
        }

        override fun onItemClick(position: Int, item: Variant) {
            val menuView = itemView as WebinarMenuView
            if (!menuView.userItemClickable) {
                return
            }
            val info = item.asMap()
            val selfClickable = (itemView as WebinarPanelistItemView).userItemClickable
            val userIndex = info.get("WebinarMembersListMemberItemListFields_kIntegerMemberItemInfoIndex")

            viewModel.handle(601463, Variant.ofMap("user_index" to userIndex))
            // The item view must implement MVVMView as well as WebinarMenuView, or this cast
            // throws.
            val itemMvvmView = menuView as MVVMView<*>
            if (itemMvvmView.viewModel.attached) {
                itemMvvmView.viewModel.handle(740209)
            }

            menuView.showMenu(controller, userIndex, memberIndex)
        }
    }

    inner class HeaderHolder(itemView: View) : BindableViewHolder<Variant>(
        itemView
    ) {
        override fun bindItem(position: Int, item: Variant) {
            val info = item.asMap()
            val textView = itemView.findViewById<TextView>(com.tencent.wemeet.module.member.R.id.tvHeadTitle)
            textView.text = info.get("WebinarMembersListMemberItemListFields_kStringMemberItemInfoText").asString()
        }
    }

    inner class FooterHolder(itemView: View) : BindableViewHolder<Variant>(
        itemView
    ) {
        override fun bindItem(position: Int, item: Variant) {
            val info = item.asMap()
            val textView = itemView.findViewById<View>(com.tencent.wemeet.module.member.R.id.tvFooterTitle) as TextView
            textView.text = info.get("WebinarMembersListMemberItemListFields_kStringMemberItemInfoText").asString()
        }
    }

    @VMProperty(name = 1088777)
    fun onWebinarMembersListArrayMemberItemList(list: Variant.List) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "list:$list", null, "unknown_file", "unknown_method", 0)
        adapter?.replaceAll(list.copy())
        if(list.isNotEmpty()) {
            val firstElement = list.get(0)
            val memIndex =
                firstElement.asMap().getInt(
                    "WebinarMembersListMemberItemListFields_kIntegerMemberItemInfoIndex"
                )
            memberIndex = memIndex
        }
        post{updateFloatingVisibility()}

    }

    @VMProperty(name = 629596)
    fun onWebinarMembersListArrayMemberItemList(supported: Boolean) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "webinar support anchor animation : $supported",
            null, "unknown_file", "unknown_method", 0
        )
        animationSupported = supported
    }

    @VMProperty(name = 168409)
    fun onWebinarMembersListSelfOrderIndexUpdate(selfOrderIndex: Int) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "update self index: $selfOrderIndex",
            null, "unknown_file", "unknown_method", 0
        )
        selfIndex = selfOrderIndex
    }

    @VMProperty(name = 232057)
    fun onWebinarMembersListSelfUserInfo(selfUserInfo: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "update self user info", null, "unknown_file", "unknown_method", 0)
        // Stores a copy of the own user info on the manager; the floating view is not rechecked
        // here.
        floatingViewManager.userInfoMap = selfUserInfo.copy()
    }

    @VMProperty(name = 315526)
    fun onQueryWWLinkOrgInfo(map: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, map.toString(), null, "unknown_file", "unknown_method", 0)
        val openIdArray = map.get("WebinarMembersListQueryWWLinkOrgInfoFields_kPtrOpenidList").asList()
        val openIdList = openIdArray.asIterable().map {
            it.asString()
        }
        WeWorkLink.queryOrgInfo(
            activity,
            map.getString("WebinarMembersListQueryWWLinkOrgInfoFields_kStringSelfOpenid"),
            map.getInteger("WebinarMembersListQueryWWLinkOrgInfoFields_kIntegerMeetingId"),
            openIdList,
            IWeWorkLinkSDK.TextStyle(
                textSize = 12,
                textColor = ContextCompat.getColor(context, R.color.tmsdk_wm_k20),
                ellipsize = TextUtils.TruncateAt.MIDDLE,
                singleLine = true
            ),
            IWeWorkLinkSDK.DepartmentScene.SceneMemberList,
            WebinarPanelistsRefHolder(this)
        )
    }

    @VMProperty(name = 993589)
    fun onQueryProfileWWLinkOrgInfo(map: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, map.toString(), null, "unknown_file", "unknown_method", 0)
        // Hands the profile info map straight to the controller to show the panelist's details.
        controller.showPanelistInfo(map)
    }

}
