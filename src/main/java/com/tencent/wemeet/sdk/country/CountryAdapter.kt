/*
 * A BaseAdapter for the country list that shows section headers only for the full list. update
 * replaces the data with a copy and turns headers off during a search or for search results.
 * getView reuses rows and shows a row's section text only where isSectionStart finds that a new
 * section begins.
 */
package com.tencent.wemeet.sdk.country

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wemeet.sdk.meeting.inmeeting.view.model.CountryItem

/**
 * Rows of the country list: name and dialling code, with the section letter above the first
 * country of each section while the full list (not a search) is shown.
 */
internal class CountryAdapter(
    private val context: Context,
    private var countries: List<CountryItem>,
) : BaseAdapter() {

    private var showSections = true

    fun update(countries: List<CountryItem>, isSearching: Boolean, isSearchResult: Boolean) {
        // toList takes a copy, so later changes to the caller's list do not reach the shown rows
        // before the next update.
        this.countries = countries.toList()
        showSections = !isSearching && !isSearchResult
        notifyDataSetChanged()
    }

    /**
     * The first row whose section starts with the character [section]; -1 when none does.
     */
    fun getPositionForSection(section: Int): Int =
        countries.indexOfFirst { it.section?.firstOrNull()?.code == section }

    /**
     * Compares a row's section with the row above it; for sections A, A, B, positions 0 and 2
     * start sections. The first row always counts as a start while headers are shown.
     */
    fun isSectionStart(position: Int): Boolean =
        showSections && (position == 0 || countries[position - 1].section != countries[position].section)

    override fun getCount(): Int = countries.size

    override fun getItem(position: Int): CountryItem = countries[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A convertView is reused only if it is a Row; otherwise a new row is built.
        val row = (convertView as? Row) ?: Row(context)
        val item = countries[position]
        row.section.text = item.section
        // The section text is always set but hidden on non-start rows, so a recycled row never
        // keeps a header from its previous position.
        row.section.visibility = if (isSectionStart(position)) View.VISIBLE else View.GONE
        row.name.text = item.name
        row.dialCode.text = item.dialCode
        return row
    }

    private class Row(context: Context) : LinearLayout(context) {
        val section = TextView(context)
        val name = TextView(context)
        val dialCode = TextView(context)

        init {
            orientation = VERTICAL
            addView(section)
            val line = LinearLayout(context)
            // The name takes the remaining width through weight 1, which keeps the dialling code
            // at the end of the line.
            line.addView(name, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            line.addView(dialCode)
            addView(line)
        }
    }
}
