package com.tencent.wemeet.sdk.meeting.inmeeting

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity

/**
 * The choose-country screen (ChooseCountryIntentFactory's intent, with an optional "from" extra):
 * the country list view, which posts the choice and closes the screen.
 */
class ChooseCountryActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.tmsdk_activity_choose_country
}
