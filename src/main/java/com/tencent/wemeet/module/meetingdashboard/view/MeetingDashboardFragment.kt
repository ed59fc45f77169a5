/*
 * Shows meeting pay information as a vertical list of dashboard rows. newInstance stores the info
 * Variant in the arguments. onActivityCreated reads it back only once the app-common library is
 * loaded. It then builds a flat list of maps, each tagged with a view_type, and hands the list to
 * MeetingDashboardContainerAdapter. setMeetingDashboardView must be called before that point for
 * the adapter to receive the dashboard view. The list's height follows the screen orientation.
 */
package com.tencent.wemeet.module.meetingdashboard.view

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wemeet.module.meetingdashboard.databinding.MeetingDashboardFragmentBinding as MeetingDashboardBinding
import com.tencent.wemeet.sdk.AppCommonLoader
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.appcommon.putVariant

class MeetingDashboardFragment : Fragment() {
    private lateinit var binding: MeetingDashboardBinding
    private lateinit var meetingInfoMap: Variant.Map
    /**
     * This row list is passed to the adapter. Both populate steps append to it, but only
     * populateCapacityItems clears it first.
     */
    private val dashboardItems = mutableListOf<Variant.Map>()
    /**
     * Portrait params fill the parent in both directions.
     */
    private val matchParams: ConstraintLayout.LayoutParams =
        ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
    /**
     * Landscape params are full width, with height following the content.
     */
    private val wrapHeightParams: ConstraintLayout.LayoutParams =
        ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
    /**
     * Null means the adapter is built without a dashboard view.
     */
    private var dashboardView: MeetingDashboardView? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.recyclerView.layoutParams = matchParams
        } else {
            binding.recyclerView.layoutParams = wrapHeightParams
        }
    }

    companion object {
        /**
         * The Variant travels in the arguments Bundle under the meeting_pay_info key.
         */
        fun newInstance(meetingInfoMap: Variant): MeetingDashboardFragment =
            MeetingDashboardFragment().apply {
                arguments = Bundle().apply {
                    putVariant("meeting_pay_info", meetingInfoMap)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MeetingDashboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // If the library is not loaded, meetingInfoMap stays uninitialised and no rows or adapter
        // are set up.
        if (AppCommonLoader.appCommonLoaded) {
            // The !! throws when arguments or the meeting_pay_info entry are absent, so the
            // fragment is expected to come from newInstance.
            meetingInfoMap = arguments?.getParcelable<Variant>("meeting_pay_info")!!.asMap()
            initView()
        }
    }

    override fun onDestroyView() {
        // After this, a recreated view gets no dashboard view unless setMeetingDashboardView is
        // called again.
        dashboardView = null
        super.onDestroyView()
    }

    private fun initView() {
        // Order matters: capacity rows go first, then setupRecycler appends the indicator rows and
        // attaches the adapter.
        populateCapacityItems()

        setupRecycler()
    }

    private fun populateCapacityItems() {
        dashboardItems.clear()
        val capacityTitle = meetingInfoMap.getString("capacity_group_title")
        // An empty title adds no header row.
        if (capacityTitle.length > 0) {
            dashboardItems.add(Variant.newMap().apply {
                set("group_title", capacityTitle)
                set("view_type", 1)
            }.copy())
        }

        // Each capacity entry becomes a view_type 2 row; for example, a title plus two entries
        // gives rows of type 1, 2, 2, 3.
        val warningList = meetingInfoMap.get("capacity_list").asList().copy()
        for (i in warningList.indices) {
            val warningMap = warningList.get(i).asMap().apply {
                set("view_type", 2)
            }
            dashboardItems.add(warningMap.copy())
        }

        // Closing item after a non-empty capacity list
        if (warningList.sizeDeprecated() > 0) {
            dashboardItems.add(Variant.newMap().apply {
                set("view_type", 3)
            }.copy())
        }
    }

    private fun setupRecycler() {
        val indicatorTitle = meetingInfoMap.getString("indicator_group_title")
        if (indicatorTitle.length > 0) {
            dashboardItems.add(Variant.newMap().apply {
                set("group_title", indicatorTitle)
                set("view_type", 1)
            }.copy())
        }
        // Indicator entries become view_type 4 rows after the optional type 1 header, and no
        // closing row follows them.
        val itemList = meetingInfoMap.get("indicator_list").asList().copy()
        if (itemList.sizeDeprecated() > 0) {
            for (i in itemList.indices) {
                val itemMap = itemList.get(i).asMap().apply {
                    set("view_type", 4)
                }
                dashboardItems.add(itemMap.copy())
            }
        }

        binding.recyclerView.run {
            val linearLayoutManager =
                LinearLayoutManager(binding.recyclerView.context, RecyclerView.VERTICAL, false)
            layoutManager = linearLayoutManager
            val containerAdapter = MeetingDashboardContainerAdapter(
                dashboardItems
            ).apply {
                // Only set if setMeetingDashboardView ran earlier; a later call does not reach
                // this adapter.
                dashboardView?.let { setDashboardView(it) }
            }
            adapter = containerAdapter
        }
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.recyclerView.layoutParams = matchParams
        } else {
            binding.recyclerView.layoutParams = wrapHeightParams
        }
    }

    fun refreshAdapter() {
        // Does nothing before onCreateView has inflated the binding.
        if (::binding.isInitialized) {
            val containerAdapter = binding.recyclerView.adapter as MeetingDashboardContainerAdapter
            containerAdapter.refreshAll()
        }
    }

    fun setMeetingDashboardView(meetingDashboardView: MeetingDashboardView) {
        dashboardView = meetingDashboardView
    }
}
