/*
 * Measures app startup from attachBaseContextTime to the first accepted page-focus scene and
 * reports it at most once through Statistics, together with library load and check times and ART
 * GC stats. uploadStartupTime passes the scene to recordSceneEnd, where the first scene wins, then
 * to reportStartupTime, which runs computeStartupCost and the report helpers and ends with
 * notifyLaunchScene. beginSceneTrace and endSceneTrace time tags that are listed in allEvents into
 * activeEvents. Before AppCommonLoader.appCommonLoaded they open and close android.os.Trace
 * sections, and after it they call native code; reportAllEvents later sends the collected events
 * to native code. Once the shared reported flag is set, both tracing and reporting stop.
 */
package com.tencent.wemeet.module.base

import android.os.Build
import android.os.Debug
import android.os.SystemClock
import android.os.Trace

import com.tencent.wemeet.sdk.AppCommonLoader
import com.tencent.wemeet.sdk.appcommon.StatefulViewModel
import com.tencent.wemeet.sdk.appcommon.Statistics
import com.tencent.wemeet.sdk.appcommon.Variant
import com.tencent.wemeet.sdk.libraryloader.LibraryChecker
import com.tencent.wemeet.sdk.libraryloader.ReLinkerLibraryLoader
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder

import java.util.concurrent.ConcurrentHashMap

/**
 * Start point: Application attach base context.
 * End point: The first page is visually displayed after application startup.
 */
object StartupTimeStatisticUtil {
    enum class StartAppWay { CLICK_ICON, BY_LINK }

    /**
     * Sent by name as android_start_way in the startup statistic.
     */
    private var startWay = StartAppWay.CLICK_ICON

    /**
     * Sent as android_enable_asan: "1" when true, "2" when false.
     */
    var asanEnabled = false

    /**
     * Start of the measured interval, subtracted from sceneEndTime, so both must come from the
     * same clock; while null, computeStartupCost returns -1 and the report is dropped.
     */
    private var attachBaseContextTime: Long? = null

    /**
     * sceneEndTime and startScene are written together, once, by recordSceneEnd; after that every
     * later scene is rejected.
     */
    private var sceneEndTime: Long? = null
    private var startScene: StartSceneType? = null

    /**
     * Set after the first accepted scene; afterwards uploadStartupTime skips reporting and both
     * scene-trace methods return early.
     */
    private var reported = false //避免重复上传

    /**
     * Added into the startup statistic map last, so a key here overrides a built-in key of the
     * same name; skipped for the permission-dialog scene.
     */
    private var extraParams: ConcurrentHashMap<String, String> = ConcurrentHashMap() //业务侧自定义参数

    /**
     * Used as the begin of the synthetic "init" event and handed to native insertProcessCreateTime
     * in reportAllEvents.
     */
    private var processStartTime: Long = 0L
    /**
     * When non-null, reportStartupTime derives process_create_to_app_attach as
     * attachBaseContextTime minus this value.
     */
    private var processCreateTime: Long? = null

    /**
     * Bounds of the "premain" event sent by addPremainEvent.
     */
    private var premainStartTime: Long = 0L
    private var premainEndTime: Long = 0L

    /**
     * ART runtime stat names read with Debug.getRuntimeStat; the same strings are used as keys in
     * the GC report.
     */
    private object ARTGCKeys {
        val gcCount = "art.gc.gc-count"
        val gcTime = "art.gc.gc-time"
        val blockingGcCount = "art.gc.blocking-gc-count"
        val blockingGcTime = "art.gc.blocking-gc-time"
    }

    private val threadCpuTime = "thread_cpu_time"

    /**
     * Nanosecond baseline subtracted from Debug.threadCpuTimeNanos(); with 0 the report holds the
     * thread's whole CPU time.
     */
    private var threadCpuBaseTime = 0L

    enum class StartSceneType {
        SCENE_PERMISSION_DIALOG,
        SCENE_GUEST_GD_ACTIVITY_FCS_CHGE,
        SCENE_SPLASH_ACTIVITY_FCS_CHGE,
        SCENE_HOME_ACTIVITY_FCS_CHGE,
        SCENE_NEW_USER_GUIDE_FCS_CHGE,
        SCENE_LINK_TO_INMEETING;
    }

    /**
     * The statistic uses these fixed codes rather than ordinals, which differ:
     * SCENE_PERMISSION_DIALOG has ordinal 0 but code 5.
     */
    private fun getSceneCode(type: StartSceneType): Int {
        return when (type) {
            StartSceneType.SCENE_GUEST_GD_ACTIVITY_FCS_CHGE -> 1
            StartSceneType.SCENE_HOME_ACTIVITY_FCS_CHGE -> 2
            StartSceneType.SCENE_NEW_USER_GUIDE_FCS_CHGE -> 3
            StartSceneType.SCENE_SPLASH_ACTIVITY_FCS_CHGE -> 4
            StartSceneType.SCENE_PERMISSION_DIALOG -> 5
            StartSceneType.SCENE_LINK_TO_INMEETING -> 6
        }
    }

    fun uploadStartupTime(sceneType: StartSceneType, sceneTime: Long = SystemClock.elapsedRealtime()) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "uploadStartupTime, scene type:$sceneType", null,
            "unknown_file", "unknown_method", 0
        )
        BaseModuleConfig.onLaunchPageFocusChanged()
        // The splash page's focus change still notifies BaseModuleConfig but records nothing,
        // leaving the end slot for the next page.
        if (sceneType == StartSceneType.SCENE_SPLASH_ACTIVITY_FCS_CHGE) return
        if (!reported) {
            // reported is set whenever the scene is accepted, even when reportStartupTime finds
            // the cost out of range and sends nothing, so no later scene can report.
            if (recordSceneEnd(sceneType = sceneType, endTime = sceneTime)) {
                reportStartupTime(type = sceneType)
                reported = true
            }
        }

    }

    /**
     * First call wins and returns true; any later call returns false without touching state. A
     * direct call therefore also fills the slot, and a later uploadStartupTime for any scene
     * reports nothing.
     */
    fun recordSceneEnd(sceneType: StartSceneType, endTime: Long): Boolean {
        if (startScene != null) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "${startScene?.name} startup time already exist", null,
                "unknown_file", "unknown_method", 0
            )
            return false
        }

        if (sceneEndTime != null) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "${sceneType.name} sceneEndTime already exist", null,
                "unknown_file", "unknown_method", 0
            )
            return false
        } else {
            startScene = sceneType
            sceneEndTime = endTime
            return true
        }
    }

    /**
     * Example: attachBaseContextTime 1000 and sceneEndTime 3500 give 2500; if either is null the
     * result is -1, which fails the range check in reportStartupTime.
     */
    private fun computeStartupCost(type: StartSceneType): Long {
        val start = attachBaseContextTime
        val scene = sceneEndTime
        if (start == null || scene == null) {
            return -1L
        }
        val cost = scene - start
        logSceneCost(type, cost)
        return cost
    }

    /**
     * Order: close the total trace section, compute and filter the cost, send the main statistic,
     * then the library load, library check and GC reports, and finally notifyLaunchScene.
     */
    private fun reportStartupTime(type: StartSceneType) {
        this.endTrace("total_start_up_trace")
        val cost = computeStartupCost(type)
        // Note assume anything longer than this value is an unreasonable circumstance and should be discarded
        if (cost in 0..60000) {
            val map = mutableMapOf<String, String>().apply {
                put("android_start_scene_type", getSceneCode(type).toString())
                put("android_start_scene_cost", cost.toString())
                put("android_start_type", "0")
                put("android_start_way", startWay.name)
                put("android_enable_asan", if (asanEnabled) "1" else "2")
            }


            LoggerHolder.log(
                6, LogTag.DEFAULT.name, " start way type == $startWay", null,
                "unknown_file", "unknown_method", 0
            )
            processCreateTime?.let {
                val processCreateTime = it
                // The !! holds here because a non-negative cost is only returned when
                // attachBaseContextTime was non-null. Example: processCreateTime 800, attach 1000
                // gives 200; with cost 2500 the total is 2700.
                val processCreateTimeCost = attachBaseContextTime!!  - processCreateTime

                LoggerHolder.log(
                    6, LogTag.DEFAULT.name,
                    "process create to app attach: $processCreateTimeCost" +
                            ",processCreateTime:$processCreateTime" +
                            ", attachBaseContextTime: $attachBaseContextTime" +
                            ", $activeEvents",
                    null, "unknown_file", "unknown_method", 0
                )

                // Stored whatever its sign, but only a value in 1..10000 also yields
                // android_start_scene_total_time.
                map["process_create_to_app_attach"] = processCreateTimeCost.toString()

                if (processCreateTimeCost in 1..10000) {
                    val totalStartupTime = cost  + processCreateTimeCost
                    LoggerHolder.log(
                        6, LogTag.DEFAULT.name, "total startup time: $totalStartupTime", null,
                        "unknown_file", "unknown_method", 0
                    )
                    map["android_start_scene_total_time"] = totalStartupTime.toString()
                }
            }

            // Reads startScene rather than type; they match here because recordSceneEnd set
            // startScene just before this report.
            if (startScene != StartSceneType.SCENE_PERMISSION_DIALOG) {
                map.putAll(extraParams)
            }

            Statistics.stat("android_meeting_start_cost_scene_data", map)
            reportLibraryLoadTime()

            val checkCost = LibraryChecker.totalValidationTime
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "Total lib check time consume: $checkCost", null,
                "unknown_file", "unknown_method", 0
            )
            reportLibraryCheckingTime()
            reportGcInfo()
            // Runs last, after all statistics are sent, and only on the in-range path.
            notifyLaunchScene(type)
        } else {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, "Startup time is abnormal, upload cancel!", null,
                "unknown_file", "unknown_method", 0
            )
        }
    }

    private fun reportGcInfo() {
        // Debug.getRuntimeStat exists from API 23, so older devices send no GC report.
        if (Build.VERSION.SDK_INT >= 23) {
            val map: MutableMap<String, String> = mutableMapOf()
            map[ARTGCKeys.gcCount] = Debug.getRuntimeStat(ARTGCKeys.gcCount)
            map[ARTGCKeys.gcTime] = Debug.getRuntimeStat(ARTGCKeys.gcTime)
            map[ARTGCKeys.blockingGcCount] = Debug.getRuntimeStat(ARTGCKeys.blockingGcCount)
            map[ARTGCKeys.blockingGcTime] = Debug.getRuntimeStat(ARTGCKeys.blockingGcTime)
            // Nanoseconds divided by 1_000_000 gives milliseconds, e.g. 2_500_000_000 ns becomes
            // "2500".
            map[threadCpuTime] = ((Debug.threadCpuTimeNanos() - threadCpuBaseTime) / 1000_000).toString()
            LoggerHolder.log(6, LogTag.DEFAULT.name, map.toString(), null, "unknown_file", "unknown_method", 0)
            Statistics.stat("e#android_start_up_gc_info", map)
        }
    }
    // Note report library check time consume, longest first
    private fun reportLibraryCheckingTime() {
        // Example: times {a=5, b=0, c=12} give top1 = c/12 and top2 = a/5; b is skipped without
        // consuming an index, and the total is 17.
        val soCostMap = LibraryChecker.crcTimeMap
        // Note Sort by value descending order
        val sortedList =
            soCostMap.entries.sortedWith { o1, o2 -> (o2.value - o1.value).toInt() }

        val reportMap = mutableMapOf<String, String>()
        val keyPre = "top"
        var mapIndex = 1

        // Note Traverse the key value pair of map
        for (so in sortedList) {
            // Note skip libraries whose check time is 0
            if (so.value == 0L) {
                continue
            }
            reportMap["$keyPre${mapIndex}_time_consume"] = so.value.toString()
            reportMap["$keyPre${mapIndex}_check_so_name"] = so.key
            mapIndex++
        }
        // Sums all values, including the zero entries skipped above.
        reportMap["total_so_checking_time"] = soCostMap.values.sum().toString()
        reportMap["total_so_count"] = LibraryChecker.libraryCheckCount.toString()
        reportMap["breaking_so_count"] = LibraryChecker.invalidLibraryList.size.toString()
        reportMap["breaking_so"] = LibraryChecker.invalidLibraryList.toString()
        reportMap["break_lib_reason"] = LibraryChecker.failureReasonList.toString()
        Statistics.stat("e#android_boost_so_validation_time", reportMap)
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "report_so_map: $reportMap", null,
            "unknown_file", "unknown_method", 0
        )
    }

    private fun reportLibraryLoadTime() {
        // Copies loadTimes into a new HashMap before passing it to Statistics.
        val libTimeArgMap: Map<String, String> = HashMap()
        (libTimeArgMap as HashMap).putAll(ReLinkerLibraryLoader.loadTimes)
        Statistics.stat("android_meeting_library_load_data", libTimeArgMap)
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "LibraryLoadTime detail $libTimeArgMap", null,
            "unknown_file", "unknown_method", 0
        )
    }

    external fun setEnableAtrace(enable: Boolean)

    /**
     * write file flag
     */
    fun setFileFlag(flag: Int) {
        writeFileFlag(flag)
    }

    /**
     * Only tags present in allEvents get an activeEvents entry, but an unknown tag still opens a
     * Trace section before appCommon is loaded.
     */
    fun beginSceneTrace(tag: String) {
        if (reported) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "event has reported, no need to trace!", null,
                "unknown_file", "unknown_method", 0
            )
            return
        }
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "start scene trace begin: $tag", null,
            "unknown_file", "unknown_method", 0
        )

        // A new ReportEvent is made on each begin so the shared templates in allEvents keep zero
        // times; beginning the same tag again replaces its earlier entry.
        allEvents[tag]?.let {
            val updateEvent = ReportEvent(it.code, it.category)
            updateEvent.beginTime = System.currentTimeMillis()
            activeEvents.put(tag, updateEvent)
        }

        // Begin and end of one tag are routed by the flag's value at each call, so both calls must
        // see the same value for the Trace section or native event to be closed.
        if (AppCommonLoader.appCommonLoaded) {
            reportEventBegin(tag)
        } else {
            beginTrace(tag)
        }
    }

    /**
     * Fills endTime and deltaTime only for a tag that was begun; example: begin 1000, end 1350
     * gives delta 350. These use wall-clock time, unlike the elapsedRealtime-based startup cost.
     */
    fun endSceneTrace(tag: String) {
        if (reported) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "event has reported, no need to trace!", null,
                "unknown_file", "unknown_method", 0
            )
            return
        }
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "start scene trace end: $tag", null,
            "unknown_file", "unknown_method", 0
        )
        allEvents[tag]?.let {
            activeEvents[tag]?.let { ac ->
                ac.endTime = System.currentTimeMillis()
                ac.deltaTime = ac.endTime - ac.beginTime
            }
        }
        if (AppCommonLoader.appCommonLoaded) {
            reportEventEnd(tag)
        } else {
            endTrace(tag)
        }
    }

    fun vmLeakEnd(sceneName: Int, reason: Int) {
        nativeVmLeakEnd(sceneName, reason)
    }

    /**
     * write file flag
     */
    private external fun writeFileFlag(flag: Int)

    private fun reportEventBegin(event: String) {
        allEvents[event]?.let {
            nativeReportEventBegin(event, it.code)
        }
    }

    private fun reportEventEnd(event: String) {
        allEvents[event]?.let {
            nativeReportEventEnd(event, it.code)
        }
    }

    /**
     * From API 29 async sections are matched by name and hashCode cookie, so they may end on
     * another thread or out of order; below that endSection closes the innermost section of the
     * calling thread, so ends must come in reverse order on the same thread.
     */
    private fun beginTrace(event: String) {
        if (Build.VERSION.SDK_INT >= 29) {
            Trace.beginAsyncSection(event, event.hashCode())
        } else {
            Trace.beginSection(event)
        }
    }

    private fun endTrace(event: String) {
        if (Build.VERSION.SDK_INT >= 29) {
            Trace.endAsyncSection(event, event.hashCode())
        } else {
            Trace.endSection()
        }
    }

    /**
     * Only the home and guest scenes flush events and notify the app view model; the other scenes
     * do nothing here.
     */
    private fun notifyLaunchScene(type: StartSceneType) {
        var scene: String = ""
        if (type == StartSceneType.SCENE_HOME_ACTIVITY_FCS_CHGE) {
            scene = "scene_home"
        } else if (type == StartSceneType.SCENE_GUEST_GD_ACTIVITY_FCS_CHGE) {
            scene = "scene_guest"
        }
        if (scene.isNotEmpty()) {
            reportAllEvents()
            val map = Variant.ofMap("launch_scene" to scene)
            (BaseModuleConfig.appVm() as StatefulViewModel).handle(64, map)
        }
    }

    /**
     * Nothing is sent unless appCommon is loaded. Every active event is sent, including ones never
     * ended, which still carry endTime 0.
     */
    private fun reportAllEvents() {
        if (AppCommonLoader.appCommonLoaded) {
            for ((key, value) in activeEvents) {
                addEvent(value.category, key, value.code, value.beginTime, value.endTime)
            }
            insertProcessCreateTime(processStartTime)
            addPremainEvent()
            addInitEvent()
        }
    }

    private fun addPremainEvent() {
        premainEvents["premain"]?.let {
            // Takes only the code from the template; the times come from premainStartTime and
            // premainEndTime.
            addEvent("flow", "premain", it.code, premainStartTime, premainEndTime)
        }
    }

    /**
     * Spans from processStartTime to the begin of loading_ui; if loading_ui was never begun, the
     * end time is 0.
     */
    private fun addInitEvent() {
        val initEvent = ReportEvent(10, "flow")
        initEvent.beginTime = processStartTime
        val loadEvent = activeEvents[LOADING_UI]
        initEvent.endTime = loadEvent?.beginTime ?: 0
        addEvent(initEvent.category, "init", initEvent.code, initEvent.beginTime, initEvent.endTime)
    }

    private fun logSceneCost(type: StartSceneType, cost: Long) {
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "${type.name} startup cost time: $cost ms.", null,
            "unknown_file", "unknown_method", 0
        )
    }

    private external fun nativeReportEventBegin(event: String, code: Int)
    private external fun nativeReportEventEnd(event: String, code: Int)
    private external fun addEvent(
        category: String, event: String, code: Int,
        startTime: Long, endTime: Long
    )
    private external fun insertProcessCreateTime(beginTime: Long)
    private external fun nativeVmLeakBegin(sceneName: Int)
    private external fun nativeVmLeakEnd(sceneName: Int, reason: Int)

    private const val MAIN_SCENE = "main"
    private const val MAIN_CREATE_SCENE = "main_create"
    private const val MAIN_RESUME_SCENE = "main_resume"
    private const val LOGIN_SCENE = "login_act"

    private const val PREMAIN = "premain"

    private const val APP_CREATE = "app_create"
    private const val APP_ATTACH = "app_attach"

    private const val LOADING_UI = "loading_ui"

    private const val STARTUP_ACT_CREATE = "startup_act_create"

    private const val EXTERNAL_LINK = "external_link"

    /**
     * Equality and hashCode use only code and category and ignore the times, so the login and
     * loading entries (both 1110, "logic") compare equal.
     */
    class ReportEvent(val code: Int, val category: String) {
        var beginTime = 0L
        var endTime = 0L
        var deltaTime = 0L
        override fun toString(): String {
            return "ReportEvent(code=$code, category=$category, begin=$beginTime, end=$endTime, delta=$deltaTime)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ReportEvent) return false
            if (code != other.code) return false
            if (category != other.category) return false
            return true
        }

        override fun hashCode(): Int {
            var result = code
            result = 31 * result + category.hashCode()
            return result
        }
    }

    private val mainSceneEvents = mapOf(
        MAIN_SCENE to ReportEvent(1100, "logic"),
        MAIN_CREATE_SCENE to ReportEvent(1101, "logic"),
        MAIN_RESUME_SCENE to ReportEvent(1102, "logic")
    )

    private val loginEvents = mapOf(
        LOGIN_SCENE to ReportEvent(1110, "logic")
    )

    private val loadingEvents = mapOf(
        LOADING_UI to ReportEvent(1110, "logic"),
        STARTUP_ACT_CREATE to ReportEvent(1110, "logic"),
    )

    private val premainEvents = mapOf(
        PREMAIN to ReportEvent(1130, "flow"),
        APP_ATTACH to ReportEvent(1131, "logic"),
        APP_CREATE to ReportEvent(1132, "logic")
    )

    private val externalLinkEvents = mapOf(
        EXTERNAL_LINK to ReportEvent(1140, "logic")
    )

    /**
     * Built with Map.plus, where a later map would win on a duplicate key; the keys here are all
     * distinct.
     */
    private var allEvents = mainSceneEvents + loginEvents + loadingEvents + premainEvents + externalLinkEvents

    /**
     * Started events keyed by tag; reportAllEvents iterates it to send them to native code.
     */
    private var activeEvents: MutableMap<String, ReportEvent> = mutableMapOf()

    /**
     * Runs on first access to the object and logs every registered event.
     */
    init {
        for ((key, value) in allEvents) {
            LoggerHolder.log(
                6, LogTag.DEFAULT.name, "init event map: event key $key, event val $value", null,
                "unknown_file", "unknown_method", 0
            )
        }
    }
}
