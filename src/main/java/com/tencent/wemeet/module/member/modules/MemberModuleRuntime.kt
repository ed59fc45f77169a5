/*
 * Builds the member module runtime from MemberModuleConfig. When the object is first initialized,
 * it registers four view classes in ModuleViewRegistry, each paired with its layout resource.
 */
package com.tencent.wemeet.module.member.modules

import com.tencent.wemeet.module.base.ModuleViewRegistry
import com.tencent.wemeet.module.member.R
import com.tencent.wemeet.module.member.view.FloatingInteractiveEmojiRecyclerView
import com.tencent.wemeet.module.member.view.InteractiveAnimPlayerContainer
import com.tencent.wemeet.module.member.view.UserListHostSettingRecyclerView
import com.tencent.wemeet.module.member.view.interactive.InteractiveGuideParentView
import com.tencent.wemeet.sdk.appcommon.modularization.ModuleRuntime

object MemberModuleRuntime : ModuleRuntime(MemberModuleConfig) {
    /**
     * Runs once, on first access to this object, after the ModuleRuntime constructor has already
     * received the config. Later uses of the object do not repeat the registrations.
     */
    init {
        ModuleViewRegistry.registerView(
            UserListHostSettingRecyclerView::class.java,
            R.layout.tmsdk_user_list_host_setting_recycler_view
        )
        ModuleViewRegistry.registerView(
            FloatingInteractiveEmojiRecyclerView::class.java,
            R.layout.tmsdk_layout_floating_interactive_emoji_recycler
        )
        ModuleViewRegistry.registerView(
            InteractiveAnimPlayerContainer::class.java,
            R.layout.tmsdk_layout_floating_interactive_anim
        )
        ModuleViewRegistry.registerView(
            InteractiveGuideParentView::class.java,
            R.layout.tmsdk_wm_member_interactive_guide
        )
    }
}
