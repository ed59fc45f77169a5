/*
 * A ConstraintLayout that shows a single-choice list driven by a view model. Property callbacks
 * set the header title and rebuild the item list, and a RecyclerView draws each item with a check
 * mark on the one flagged as selected. The adapter holds the same ArrayList as the view, so
 * onDataListChange refills it in place and only has to ask for a redraw. Tapping a row sends that
 * row's id through selectId, redraws, then sends a second handle call with no arguments.
 */
package com.tencent.wemeet.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.base.R
import com.tencent.wemeet.module.base.databinding.PageCallback
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMView
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.getActivity
import com.tencent.wemeet.sdk.appcommon.mvvm.getViewModel

class SingleSelectView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs), MVVMView<StatefulViewModel> {

    /**
     * Shared by reference with the adapter; it is cleared and refilled in place, never replaced,
     * so the adapter always reads the current entries.
     */
    private val items = ArrayList<SelectItem>()
    /**
     * Created during construction, so its views already exist when onFinishInflate sets up the
     * list.
     */
    private val binding = PageCallback.inflate(LayoutInflater.from(context), this)

    // 列表的Adapter
    private lateinit var adapter: SelectAdapter

    /**
     * The adapter is created only here, after inflation from XML; list updates that come earlier
     * just fill items and are shown once the adapter is attached.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        setupRecyclerView(context)
    }

    private fun setupRecyclerView(context: Context) {
        adapter = SelectAdapter(items)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
    }


    /**
     * Only the id goes to the view model; the check mark moves only when a later list update
     * brings new isSelected flags.
     */
    fun selectId(id: Long) {
        getViewModel().handle(381422, Variant.ofMap(
            "SelectSelectFields_kIntegerId" to id
        ))
    }

    @VMProperty(name = 1040298)
    fun onTitleChange(data: Variant.Map) {
        val title = data.getString("SelectNavigationAreaFields_kStringTitle")
        binding.headerView.run {
            // The default header action is tied to the hosting activity and is applied again on
            // every title update.
            setDefaultAction(this@SingleSelectView.getActivity())
            setMiddleText(title)
        }
    }

    @VMProperty(name = 824394)
    fun onDataListChange(data: Variant.Map) {
        // The map is copied before it is read, and each element of "list" must itself be a map,
        // because SelectItem reads it by key.
        val list = data.copy().get("list").asList()
        items.clear()
        list.forEach {
            items.add(SelectItem(it.asMap()))
        }
        // Covers list updates that arrive before onFinishInflate has created the adapter.
        if (::adapter.isInitialized) adapter.notifyDataSetChanged()
    }

    override val viewModelType: Int get() {
        return 192
    }


    /**
     * All fields are read once, when the item is built. A missing subtitle key becomes an empty
     * string, which the adapter treats as having no subtitle.
     */
    data class SelectItem(
        private val info: Variant.Map
    ) {
        val id: Long = info.getInteger("SelectContentFields_kIntegerListId")
        val title: String = info.getString("SelectContentFields_kStringListTitle")
        val subtitle: String = if (info.has("SelectContentFields_kStringListSubtitle")) info.getString(
            "SelectContentFields_kStringListSubtitle"
        ) else ""
        val isSelected: Boolean = info.getBoolean("SelectContentFields_kBooleanListSelected")
    }

    inner class SelectAdapter(private val items: ArrayList<SelectItem>) :
        RecyclerView.Adapter<SelectAdapter.ItemViewHolder>() {

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): ItemViewHolder {
            // item 点击事件
            val itemClick = View.OnClickListener { v ->
                val position: Int = v.tag as Int
                selectId(items[position].id)
                notifyDataSetChanged()

                // A second call with no arguments, sent after the selection and the redraw.
                getViewModel().handle(172512)
            }
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.tmsdk_view_item_single_select, parent, false)
            itemView.setOnClickListener(itemClick)
            return ItemViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // The click listener reads this tag to find the tapped item.
            holder.root.setTag(position)

            run {
                val item = items[position]
                val content: String = item.title
                holder.primaryTitle.text = content
                holder.checkImage.visibility = if (item.isSelected) VISIBLE else GONE

                // Both branches are needed because holders are reused: a row without a subtitle
                // must hide a TextView that an earlier row made visible.
                if (item.subtitle.isNotEmpty()) {
                    val description: String = item.subtitle
                    holder.secondaryTitle.visibility = VISIBLE
                    holder.secondaryTitle.text = description
                } else {
                    holder.secondaryTitle.visibility = GONE
                }

                // With 3 items, positions 0 and 1 show a divider and position 2 does not.
                holder.bottomDivider.visibility = if (position != items.size - 1) VISIBLE else GONE
            }
        }

        inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val primaryTitle: TextView = itemView.findViewById(R.id.tvPrimaryTitle)
            val secondaryTitle: TextView = itemView.findViewById(R.id.tvSecondaryTitle)
            val checkImage: ImageView = itemView.findViewById(R.id.ivCheckImg)
            val bottomDivider: View = itemView.findViewById(R.id.bottom_diver)
            val root: View = itemView
        }
    }
}
