package com.tencent.wemeet.sdk.event

import com.tencent.wemeet.sdk.meeting.inmeeting.view.model.CountryItem

/**
 * The country chosen on the choose-country screen, posted just before the screen closes.
 */
class CountrySelectedEvent(val country: CountryItem)
