package com.tencent.wemeet.sdk.meeting.inmeeting.view.model

/**
 * A country as the country list shows it: its name, the code shown beside it, the dialling code,
 * and the index section (letter) it sorts under.
 */
class CountryItem(
    val name: String,
    val countryCode: String,
    val dialCode: String,
) {
    var section: String? = null

    override fun toString(): String = "CountryItem($name, $countryCode, $dialCode, $section)"
}
