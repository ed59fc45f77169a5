/*
 * Scrolls the country list to the adapter position for the touched letter's first character code,
 * doing nothing when the adapter returns -1.
 */
package com.tencent.wemeet.sdk.country

internal class SideBarListener(private val view: ChooseCountryView) : SideBar.OnTouchingLetterChangedListener {
    override fun onTouchingLetterChanged(letter: String) {
        val adapter = view.mAdapter
        val value = adapter.getPositionForSection(letter[0].code)
        if (value != -1) {
            view.binding.lvChooseCountryList.setSelection(value)
        }
    }
}
