/*
 * Default no-op switchTabListener; it ignores the tab position it receives.
 */
package com.tencent.wemeet.module.member.view

internal object DefaultSwitchTabListener : (Int) -> Unit {

    override fun invoke(tabPosition: Int) {}

}
