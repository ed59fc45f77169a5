package com.tencent.wemeet.sdk.event

import com.tencent.wemeet.sdk.meeting.inmeeting.view.model.CountryItem

/**
 * The country chosen on the country picker.
 */
class CountrySelectedEvent(val country: CountryItem)
