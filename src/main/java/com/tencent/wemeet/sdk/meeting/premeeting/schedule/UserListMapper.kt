package com.tencent.wemeet.sdk.meeting.premeeting.schedule

import com.tencent.wemeet.sdk.appcommon.Variant

/** Reads a view-model list of user rows as maps. */
class UserListMapper {
    fun toMapList(list: Variant.List): List<Variant.Map> = list.map { it }

    companion object {
        val mapper = UserListMapper()
    }
}
