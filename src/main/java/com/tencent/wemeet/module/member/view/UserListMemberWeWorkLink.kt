/*
 * Binds the IWeWorkLinkSDK callback base class to a UserListMemberView without adding any
 * behavior.
 */
package com.tencent.wemeet.module.member.view

import com.tencent.wemeet.sdk.wwlink.IWeWorkLinkSDK

class UserListMemberWeWorkLink(view: UserListMemberView) :
    IWeWorkLinkSDK.Callback<UserListMemberView>(view)
