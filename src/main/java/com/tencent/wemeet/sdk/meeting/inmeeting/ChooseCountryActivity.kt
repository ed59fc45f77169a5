package com.tencent.wemeet.sdk.meeting.inmeeting

import com.tencent.wemeet.sdk.R
import com.tencent.wemeet.sdk.base.BaseActivity

/**
 * The country picker: its page is LoginChooseCountryView, which posts the chosen country as a
 * CountrySelectedEvent and closes this screen.
 */
class ChooseCountryActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.tmsdk_activity_login_choose_country
}
