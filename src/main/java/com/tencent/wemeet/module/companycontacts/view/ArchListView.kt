/*
 * Shows an organisation list as one RecyclerView made of sections, plus a second RecyclerView that
 * stacks the headers of sections that have scrolled past the top. The view model pushes load state
 * to onDataLoadStateChanged, which switches between the loading panel, the failed panel and the
 * lists. It pushes sections to onArchListChanged, which turns each map into a ContactsGeneralInfo
 * covering a contiguous run of list rows. The list adapter holds only a row count, and every
 * holder maps its position back to its section through findContactsInfo. Scrolling and each reload
 * run syncSuckTopItems, which keeps the pinned headers a prefix of the sections.
 */
package com.tencent.wemeet.module.companycontacts.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.tencent.wemeet.ktextensions.setOnThrottleClickListener
import com.tencent.wemeet.module.companycontacts.R as CompanyContactsR
import com.tencent.wemeet.module.companycontacts.databinding.ArchItemBinding
import com.tencent.wemeet.module.companycontacts.databinding.ArchListViewBinding
import com.tencent.wemeet.module.companycontacts.databinding.ContactItemBinding
import com.tencent.wemeet.module.companycontacts.databinding.CountItemBinding
import com.tencent.wemeet.module.companycontacts.databinding.HeadItemBinding
import com.tencent.wemeet.module.companycontacts.databinding.LoadMoreItemBinding
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.modularization.internal.WemeetModule
import com.tencent.wemeet.sdk.appcommon.mvvm.MVVMStatefulView
import com.tencent.wemeet.sdk.appcommon.mvvm.ViewModelMetadata
import com.tencent.wemeet.sdk.appcommon.mvvm.annotation.VMProperty
import com.tencent.wemeet.sdk.appcommon.mvvm.viewModel
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolder
import com.tencent.wemeet.sdk.base.widget.list.BindableViewHolderFactory
import com.tencent.wemeet.sdk.base.widget.list.LayoutBindableAdapter
import com.tencent.wemeet.sdk.util.GlideImageLoader
import com.tencent.wemeet.sdk.util.ImageViewTarget2
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import com.tencent.wemeet.sdk.view.DimenUtil
import com.tencent.wemeet.uikit.R
import com.tencent.wemeet.uikit.uiutil.LoadingViewUtil

/**
 * Holds two RecyclerViews over one shared section table, contactsInfos. Holders are inner classes
 * so they can read that table and this view's view model. The adapters are created in
 * onFinishInflate, so the view-model callbacks below depend on inflation having finished first.
 */
@WemeetModule(name = "company_contacts")
class ArchListView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), MVVMStatefulView {

    /**
     * Passing this as the parent inflates the layout straight into this ConstraintLayout, so the
     * loading panel, failed panel and both lists are children of this view.
     */
    private val binding = ArchListViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Assigned in onFinishInflate. Reading a lateinit before that throws, so onArchListChanged and
     * notifyAdapters must not run earlier.
     */
    private lateinit var archAdapter: LayoutBindableAdapter<Unit>
    /**
     * Each entry is the list position of a pinned header. Entry i always belongs to section i,
     * because entries are only appended at the end or removed from the end.
     */
    private lateinit var suckTopAdapter: LayoutBindableAdapter<Int>

    /**
     * Running sum of every section's itemCount. While sections are being built it is the next
     * section's basePos; afterwards it is the list's row count.
     */
    private var totalItemCount = 0
    /**
     * Invoked when an ArchItem row reports a department click; nothing happens while it is null.
     */
    var deptClickCallback: (() -> Unit)? = null

    override val viewModelMetadata: ViewModelMetadata
        get() = ViewModelMetadata.of(341950355)

    /**
     * Lays out one section's rows in this order: optional header, dataListCount data rows,
     * optional load-more row, and a count row only when headerCountVisible is true and level > 0.
     * Any row that is absent gets -1 as its position, and -1 never matches a real list position.
     */
    private class ContactsGeneralInfo(
        val basePos: Int,
        val cropAvatar: String,
        val foldVisible: Boolean,
        val headerVisible: Boolean,
        var headerNameText: String,
        val headerCountVisible: Boolean,
        var headerCountText: String,
        val loadMoreVisible: Boolean,
        val loadMoreIsFold: Boolean,
        var loadMoreText: String,
        var dataListCount: Int,
        var dataIsFold: Boolean,
        val level: Int,
        var dataSectionType: Int
    ) {
        // List position of this section's header, or -1 when the section has none.
        val headerPos: Int
        // Position of the section's first data row; subtracting it from a list position gives the
        // data index used by the holders.
        val firstPos: Int
        private val endPos: Int
        val loadMorePos: Int
        val headerCountPos: Int
        // Number of list rows this section covers, starting at basePos.
        val itemCount: Int

        // Example: basePos 10 with a header, 3 data rows, load-more and a shown count at level 1
        // gives header 10, data 11–13, load-more 14 and count 15, so itemCount is 6.
        init {
            headerPos = if (headerVisible) basePos else -1
            firstPos = if (headerVisible) basePos + 1 else basePos
            endPos = firstPos + dataListCount
            // position following the data items and the optional load-more item
            var nextPos = if (loadMoreVisible) endPos + 1 else endPos
            loadMorePos = if (loadMoreVisible) endPos else -1
            // nextPos++ hands the count row the current value and then advances nextPos, so
            // itemCount below includes that row.
            headerCountPos = if (headerCountVisible && level > 0) nextPos++ else -1
            itemCount = nextPos - basePos
        }
    }

    /**
     * Sections in list order. Their row ranges touch end to end from position 0, which
     * findContactsInfo relies on.
     */
    private val contactsInfos = mutableListOf<ContactsGeneralInfo>()

    override fun onFinishInflate() {
        super.onFinishInflate()

        setupArchList()
        setupSuckTopList()

        // Asks the view model to reload; the button is only shown in the failed state.
        binding.bvReload.setOnThrottleClickListener {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
            viewModel.handle(888387)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the loading animation so it does not keep running after the view has left the
        // window.
        LoadingViewUtil.stopLoadingAnimation(binding.ivLoading)
    }

    private fun setupArchList() {
        archAdapter = ArchListAdapter()
        binding.rvArchListView.adapter = archAdapter
        binding.rvArchListView.layoutManager = LinearLayoutManager(context)
        // Only the adapter contents change, never the RecyclerView's own size, so fixed size can
        // be declared here.
        binding.rvArchListView.setHasFixedSize(true)
        // With no animator, the full rebinds and inserts happen at once. The pinned list is then
        // never caught mid-animation when the first visible position is read.
        binding.rvArchListView.itemAnimator = null
        binding.rvArchListView.addItemDecoration(ArchItemDecoration())
        binding.rvArchListView.addOnScrollListener(ArchScrollListener())
    }

    private fun setupSuckTopList() {
        suckTopAdapter = ArchHeadAdapter()
        binding.rvSuckTopListView.adapter = suckTopAdapter
        binding.rvSuckTopListView.layoutManager = LinearLayoutManager(context)
        // The pinned list grows and shrinks as headers are added or removed, so its size is not
        // fixed.
        binding.rvSuckTopListView.setHasFixedSize(false)
        binding.rvSuckTopListView.itemAnimator = null
    }

    @VMProperty(name = 552532)
    fun onDataLoadStateChanged(data: Variant.Map) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "data = $data", null, "unknown_file", "unknown_method", 0)

        // Every panel is hidden first, so each state only turns on what it needs. An unknown state
        // leaves everything hidden.
        binding.clLoading.visibility = View.GONE
        binding.clLoadFailed.visibility = View.GONE
        binding.rvArchListView.visibility = View.GONE
        binding.rvSuckTopListView.visibility = View.GONE

        // 0 means loaded, 1 means failed, 2 means loading. Any other value is logged as invalid.
        val loadType = data.getInt("ArchListDataLoadStateFields_kIntegerLoadingType")
        when (loadType) {
            // loaded
            0 -> {
                LoadingViewUtil.stopLoadingAnimation(binding.ivLoading)
                binding.rvArchListView.visibility = View.VISIBLE
                binding.rvSuckTopListView.visibility = View.VISIBLE
            }
            // load failed
            1 -> {
                LoadingViewUtil.stopLoadingAnimation(binding.ivLoading)
                // In the failed state, the panel, its wording and the reload button's visibility
                // and text all come from the same map.
                binding.clLoadFailed.visibility =
                    if (data.getBoolean("ArchListDataLoadStateFields_kBooleanVisible")) View.VISIBLE else View.GONE
                binding.tvLoadFailed.text = data.getString("ArchListDataLoadStateFields_kStringWording")
                binding.bvReload.visibility =
                    if (data.getBoolean("ArchListDataLoadStateFields_kBooleanReloadBtnVisible")) View.VISIBLE else View.GONE
                binding.bvReload.text = data.getString("ArchListDataLoadStateFields_kStringReloadBtnText")
            }
            // loading
            2 -> {
                LoadingViewUtil.startLoadingAnimation(binding.ivLoading)
                binding.clLoading.visibility =
                    if (data.getBoolean("ArchListDataLoadStateFields_kBooleanVisible")) View.VISIBLE else View.GONE
                binding.tvLoading.text = data.getString("ArchListDataLoadStateFields_kStringWording")
            }
            else -> {
                LoggerHolder.log(1, LogTag.DEFAULT.name, "Invalid loadType = $loadType", null, "unknown_file", "unknown_method", 0)
                LoadingViewUtil.stopLoadingAnimation(binding.ivLoading)
            }
        }
    }

    @VMProperty(name = 576222)
    fun onArchListChanged(data: Variant.List) {
        LoggerHolder.log(6, LogTag.DEFAULT.name, "data.size = ${data.size}", null, "unknown_file", "unknown_method", 0)

        // Starts over from scratch: basePos values restart at 0 and the old sections are
        // discarded.
        totalItemCount = 0
        contactsInfos.clear()
        data.forEach {
            val map = it.asMap()
            with(map) {
                val contactsInfo = ContactsGeneralInfo(
                    basePos = totalItemCount,
                    cropAvatar = getString("ArchListContactsFields_kStringDataCropAvatar"),
                    foldVisible = getBoolean("ArchListContactsFields_kBooleanDataCanShowFold"),
                    headerVisible = getBoolean("ArchListContactsFields_kBooleanDataListHeaderVisible"),
                    headerNameText = getString("ArchListContactsFields_kStringDataTitle"),
                    headerCountVisible = getBoolean("ArchListContactsFields_kBooleanDataShowCount"),
                    headerCountText = getString("ArchListContactsFields_kStringDataCountText"),
                    loadMoreVisible = getBoolean("ArchListContactsFields_kBooleanDataLoadMoreVisible"),
                    loadMoreIsFold = !getBoolean("ArchListContactsFields_kBooleanDataLoadMoreEnable"),
                    loadMoreText = getString("ArchListContactsFields_kStringDataLoadMoreText"),
                    dataListCount = getInt("ArchListContactsFields_kIntegerDataListCount"),
                    dataIsFold = getBoolean("ArchListContactsFields_kBooleanDataIsFold"),
                    level = getInt("ArchListContactsFields_kIntegerDataPageLevel"),
                    dataSectionType = getInt("ArchListContactsFields_kIntegerDataSectionType")
                )
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name,
                    "dataSectionType = ${contactsInfo.dataSectionType}, " +
                            "dataListCount = ${contactsInfo.dataListCount}, " +
                            "level = ${contactsInfo.level}",
                    null, "unknown_file", "unknown_method", 0
                )
                LoggerHolder.log(
                    6, LogTag.DEFAULT.name,
                    "headerVisible = ${contactsInfo.headerVisible}, " +
                            "loadMoreVisible = ${contactsInfo.loadMoreVisible}",
                    null, "unknown_file", "unknown_method", 0
                )
                // Adds this section's rows to the running total, so the next section begins right
                // after this one.
                totalItemCount += contactsInfo.itemCount
                contactsInfos.add(contactsInfo)
            }
        }

        // One data-less row per list position: the holders read their section from contactsInfos.
        archAdapter.data = LayoutBindableAdapter.relaxedData(totalItemCount)
        // The whole row set is replaced, so every visible row is rebound against the new sections.
        archAdapter.notifyDataSetChanged()
        notifyAdapters(isInit = true)

        // Tells the view model the range of data indices now bound: from 0 up to the sum of all
        // sections' dataListCount. Example: sections of 3 and 5 data rows give an end of 8.
        val resetIndexData = Variant.ofMap()
        resetIndexData["ArchListResetArchItemBindIndexsFields_kIntegerBegin"] = 0
        resetIndexData["ArchListResetArchItemBindIndexsFields_kIntegerEnd"] = contactsInfos.sumOf { it.dataListCount }
        viewModel.handle(730942, resetIndexData)
    }

    /**
     * With isInit true it only posts itself, so the pinned headers are synced after the list has
     * had a chance to lay out the new rows. Otherwise the first visible position would come from
     * the old rows.
     */
    private fun notifyAdapters(isInit: Boolean) {
        if (isInit) {
            post { notifyAdapters(false) }
        } else {
            // Adds first and then removes. Pinned headers that belong are added, those no longer
            // past the top are dropped, and surplus entries from a longer old section list are
            // trimmed. A full rebind then refreshes the remaining pinned rows.
            syncSuckTopItems(true)
            syncSuckTopItems(false)
            suckTopAdapter.notifyDataSetChanged()
        }
    }

    /**
     * A header is pinned while firstVisible + index > headerPos, where index is its slot in the
     * pinned list. The add branch only grows the pinned list and the remove branch only shrinks
     * it, both working at its end.
     */
    private fun syncSuckTopItems(shouldAdd: Boolean) {
        val layoutManager = binding.rvArchListView.layoutManager as LinearLayoutManager

        // A negative value means no row is completely visible, for example before layout or with
        // no rows. In that case the pinned list is left as it is.
        val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        if (firstVisibleItemPosition < 0) return

        if (shouldAdd) {
            while (suckTopAdapter.data.size < contactsInfos.size) {
                val posInSuck = suckTopAdapter.data.size
                val info = contactsInfos[posInSuck]
                val headerPos = info.headerPos

                // Stops at the first section that has no header or whose header has not passed.
                // Example: firstVisible 5 pins a header at 0 (5 + 0 > 0) but not the next
                // section's header at 8 (5 + 1 ≤ 8).
                if (headerPos == -1 || firstVisibleItemPosition + posInSuck <= headerPos) {
                    break
                }

                LoggerHolder.log(6, LogTag.DEFAULT.name, "add item, pos = $posInSuck, headerPos = $headerPos", null, "unknown_file", "unknown_method", 0)
                suckTopAdapter.data.add(headerPos)
                suckTopAdapter.notifyItemInserted(posInSuck)
            }
        } else {
            // Drops pinned entries whose index has no matching section any more, which can happen
            // after new data brings fewer sections.
            while (suckTopAdapter.data.size > contactsInfos.size) {
                val posInSuck = suckTopAdapter.data.size - 1
                suckTopAdapter.data.removeAt(posInSuck)
                suckTopAdapter.notifyItemRemoved(posInSuck)
            }

            while (suckTopAdapter.data.size > 0) {
                val posInSuck = suckTopAdapter.data.size - 1
                val info = contactsInfos[posInSuck]
                val headerPos = info.headerPos

                // This is the reverse of the add test: unpinning walks back from the last pinned
                // header and stops at the first one that still qualifies.
                if (firstVisibleItemPosition + posInSuck > headerPos) {
                    break
                }

                LoggerHolder.log(6, LogTag.DEFAULT.name, "remove item, pos = $posInSuck, headerPos = $headerPos", null, "unknown_file", "unknown_method", 0)
                suckTopAdapter.data.removeAt(posInSuck)
                suckTopAdapter.notifyItemRemoved(posInSuck)
            }
        }
    }

    /**
     * Walks the sections in order and returns the first one whose range ends after pos. This works
     * because the ranges are contiguous from 0. Sections with no rows are skipped, and any pos at
     * or beyond the total row count throws IllegalStateException.
     */
    private fun findContactsInfo(pos: Int): ContactsGeneralInfo {
        contactsInfos.forEach {
            val endPos = it.basePos + it.itemCount
            if (pos < endPos) return it
        }
        throw IllegalStateException("Can not find ContactsGeneralInfo, pos = $pos")
    }

    private inner class ContactViewHolder(itemView: View) : BindableViewHolder<Unit>(itemView) {

        private val binding = ContactItemBinding.bind(itemView)

        override fun bindItem(pos: Int, item: Unit) {
            val info = findContactsInfo(pos)
            // Passes the index within this section's data rows, not the list position.
            binding.contactItem.bindItem(pos - info.firstPos)
        }
    }

    private inner class ArchViewHolder(itemView: View) : BindableViewHolder<Unit>(itemView) {
        private val binding = ArchItemBinding.bind(itemView)

        override fun bindItem(pos: Int, item: Unit) {
            val contactsInfo = findContactsInfo(pos)
            // The row gets its section's level and its data index within that section.
            binding.archItem.bindData(contactsInfo.level, pos - contactsInfo.firstPos)
            // Set again on every bind, so a recycled row always reports to the current
            // deptClickCallback.
            binding.archItem.setDeptClickCallback {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
                deptClickCallback?.invoke()
            }
        }
    }

    private inner class CountViewHolder(itemView: View) : BindableViewHolder<Unit>(itemView) {

        private val binding = CountItemBinding.bind(itemView)

        override fun bindItem(pos: Int, item: Unit) {
            val contactsInfo = findContactsInfo(pos)
            binding.tvCount.text = contactsInfo.headerCountText
        }
    }

    private inner class LoadMoreViewHolder(itemView: View) : BindableViewHolder<Unit>(itemView) {
        private val binding = LoadMoreItemBinding.bind(itemView)

        override fun bindItem(pos: Int, item: Unit) {
            val contactsInfo = findContactsInfo(pos)
            binding.tvTitle.text = contactsInfo.loadMoreText
            val resId = if (contactsInfo.loadMoreIsFold) {
                // Up arrow when folded, down arrow otherwise.
                CompanyContactsR.drawable.tmsdk_wm_company_contacts_icon_arrow_up
            } else {
                CompanyContactsR.drawable.tmsdk_wm_company_contacts_icon_arrow_down
            }
            binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0)
            binding.root.setOnThrottleClickListener {
                LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
                // Sends the load-more click to the view model, with no section passed.
                viewModel.handle(560717)
            }
        }
    }

    /**
     * Binds a section header. It is used directly as a list row, and by HeadSectionViewHolder for
     * pinned rows, where pos is the header's stored list position.
     */
    private inner class HeadViewHolder(private val rootView: View) : BindableViewHolder<Unit>(rootView) {
        private val binding = HeadItemBinding.bind(itemView)

        override fun bindItem(pos: Int, item: Unit) {
            bind(pos, false)
        }

        fun bind(pos: Int, isSuckTop: Boolean) {
            val contactsInfo = findContactsInfo(pos)

            // Pinned headers get a solid white background so rows scrolling beneath them do not
            // show through. List headers get no background.
            binding.vBackground.setBackgroundResource(if (isSuckTop) R.color.tmsdk_white else 0)

            // The divider only appears on list headers of sections after the first one.
            binding.clDivide.visibility = if ((!isSuckTop && contactsInfo.basePos > 0)) View.VISIBLE else View.GONE

            binding.tvHeadName.text = contactsInfo.headerNameText

            binding.tvCount.visibility = if (contactsInfo.headerCountVisible) View.VISIBLE else View.GONE
            binding.tvCount.text = contactsInfo.headerCountText

            val arrowRes = if (contactsInfo.dataIsFold) {
                CompanyContactsR.drawable.tmsdk_wm_company_contacts_icon_arch_head_item_arrow_up
            } else {
                CompanyContactsR.drawable.tmsdk_wm_company_contacts_icon_arch_head_item_arrow_down
            }
            binding.ivFold.setImageResource(arrowRes)
            binding.ivFold.visibility = if (contactsInfo.foldVisible) View.VISIBLE else View.GONE

            // Only foldable headers are clickable. They send the section type to the view model.
            if (contactsInfo.foldVisible) {
                binding.root.setOnThrottleClickListener {
                    LoggerHolder.log(6, LogTag.DEFAULT.name, "", null, "unknown_file", "unknown_method", 0)
                    viewModel.handle(
                        531932,
                        Variant.ofInt(contactsInfo.dataSectionType)
                    )
                }
            } else {
                // Rows are recycled, so a listener left over from a foldable section is cleared
                // here.
                binding.root.setOnClickListener(null)
            }

            // Loads the corp avatar with all four corners rounded by 6dp into ivCorp. The ic_corp
            // drawable is passed to the target along with it.
            val radius = DimenUtil.dpToPx(6).toFloat()
            val roundedCorners = GranularRoundedCorners(radius, radius, radius, radius)
            GlideImageLoader.loadRoundedImage(
                context,
                contactsInfo.cropAvatar,
                ImageViewTarget2(binding.ivCorp, CompanyContactsR.drawable.tmsdk_wm_company_contacts_ic_corp),
                roundedCorners
            )
        }
    }

    /**
     * Reuses HeadViewHolder's binding on the same root view, so pinned and in-list headers look
     * alike apart from background and divider.
     */
    private inner class HeadSectionViewHolder(private val rootView: View) : BindableViewHolder<Int>(rootView) {
        private val headViewHolder = HeadViewHolder(rootView)

        override fun bindItem(pos: Int, item: Int) {
            LoggerHolder.log(6, LogTag.DEFAULT.name, "pos = $pos, item = $item", null, "unknown_file", "unknown_method", 0)
            // A stored header position may no longer fall inside the current sections after a
            // reload. The exception from findContactsInfo is logged here instead of crashing the
            // bind.
            try {
                headViewHolder.bind(item, true)
            } catch (e: IllegalStateException) {
                LoggerHolder.log(3, LogTag.DEFAULT.name, "bind error = $e", null, "unknown_file", "unknown_method", 0)
            }
        }
    }

    private inner class ArchListAdapter : LayoutBindableAdapter<Unit>(
        staticItems = Triple(CompanyContactsR.layout.arch_item, ArchViewHolder::class.java, relaxedData(totalItemCount))
    ) {
        override fun isNeedSplitDivider(pos: Int, item: Unit): Boolean {
            // Every row except the last asks for a split divider.
            return pos < itemCount - 1
        }

        /**
         * The checks go in this order: count row, header, load-more, then data rows. Level-0 data
         * rows become ArchViewHolder; deeper levels become ContactViewHolder. The holder class's
         * hashCode is used as the view type.
         */
        override fun getItemViewType(pos: Int): Int {
            val contactsInfo = findContactsInfo(pos)
            return when {
                pos == contactsInfo.headerCountPos -> CountViewHolder::class.java
                pos == contactsInfo.headerPos -> HeadViewHolder::class.java
                pos == contactsInfo.loadMorePos -> LoadMoreViewHolder::class.java
                contactsInfo.level == 0 -> ArchViewHolder::class.java
                else -> ContactViewHolder::class.java
            }.hashCode()
        }

        @Suppress("UNCHECKED_CAST")
        override fun findBindableFactory(viewType: Int): BindableViewHolderFactory<out BindableViewHolder<Unit>>? {
            // Maps each view type back to a layout and holder. ArchViewHolder's type has no case
            // here, so this returns null for it; arch_item is paired with ArchViewHolder only in
            // staticItems.
            return when (viewType) {
                HeadViewHolder::class.java.hashCode() -> {
                    BindableViewHolderFactory(
                        requireNotNull(CompanyContactsR.layout.head_item),
                        viewHolderClz = HeadViewHolder::class.java
                    )
                }
                LoadMoreViewHolder::class.java.hashCode() -> {
                    BindableViewHolderFactory(CompanyContactsR.layout.load_more_item, LoadMoreViewHolder::class.java)
                }
                ContactViewHolder::class.java.hashCode() -> {
                    BindableViewHolderFactory(CompanyContactsR.layout.contact_item, ContactViewHolder::class.java)
                }
                CountViewHolder::class.java.hashCode() -> {
                    BindableViewHolderFactory(CompanyContactsR.layout.count_item, CountViewHolder::class.java)
                }
                else -> null
            } as? BindableViewHolderFactory<out BindableViewHolder<Unit>>
        }
    }

    private inner class ArchHeadAdapter : LayoutBindableAdapter<Int>(
        staticItems = Triple(CompanyContactsR.layout.head_item, HeadSectionViewHolder::class.java, relaxedData<Int>())
    )

    private inner class ArchScrollListener : RecyclerView.OnScrollListener() {

        /**
         * Any dy of zero or less goes to the remove branch, so a call with no vertical movement
         * can only unpin headers.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // pin headers that scrolled past the top when moving down, release them when moving up
            syncSuckTopItems(dy > 0)
        }

    }

    companion object
}
