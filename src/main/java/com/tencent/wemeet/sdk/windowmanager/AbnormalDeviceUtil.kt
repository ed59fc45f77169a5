/*
 * Answers questions about the device's shape for window layout: whether it is a tablet or a
 * foldable, and whether the current window is compact, expanded, landscape or close to square. The
 * device-kind checks use reflection, and each result is read once into a lazy field that stays
 * cached for the process. isTabletDevice picks one of those cached values by Build.BRAND and falls
 * back to the configuration's screen-layout size class for any other brand. The size checks
 * measure again on every call through WindowMetricsCalculator, turning pixel bounds into a (short
 * side, long side) pair in dp, so rotation does not change the result. The folding helpers only
 * inspect the FoldingFeature they are given.
 */
package com.tencent.wemeet.sdk.windowmanager

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import androidx.window.layout.FoldingFeature
import com.tencent.wemeet.ktextensions.classForNameOrNull
import com.tencent.wemeet.sdk.app.AppContextHolder
import com.tencent.wemeet.sdk.util.log.LogTag
import com.tencent.wemeet.sdk.util.log.LoggerHolder
import kotlin.math.max
import kotlin.math.min

@Suppress("UNUSED")
object AbnormalDeviceUtil {
    /**
     * Each flag is computed at most once, on first read, by its probe; a probe that throws or
     * finds nothing leaves the flag false for the rest of the process.
     */
    private val mIsXiaomiTablet by lazy { readXiaomiTabletProp() }
    private val mIsOppoTablet by lazy { readOppoTabletProp() }
    private val mIsVivoTablet by lazy { readFtTablet() }
    private val mIsXiaomiFoldable by lazy { readXiaomiFoldableProp() }
    private val mIsOppoFoldable by lazy { readOppoFoldableProp() }
    private val mIsVivoFoldable by lazy { readFtFoldable() }
    /**
     * The configuration is read only on first use, so a later configuration change does not update
     * this flag.
     */
    private val mIsOtherTablet by lazy { isLargeScreen() }

    fun isXiaomiTablet(): Boolean = mIsXiaomiTablet
    fun isOppoTablet(): Boolean = mIsOppoTablet
    fun isFtTablet(): Boolean = mIsVivoTablet
    fun isXiaomiFoldable(): Boolean = mIsXiaomiFoldable
    fun isOppoFoldable(): Boolean = mIsOppoFoldable
    fun isFtFoldable(): Boolean = mIsVivoFoldable
    fun isLargeScreenDevice(): Boolean = mIsOtherTablet

    fun isTabletDevice(): Boolean {
        // Only the branch for the current brand forces its lazy probe, so the other probes never
        // run from here; lowercase() makes the brand match ignore case.
        return when (Build.BRAND.lowercase()) {
            "xiaomi" -> mIsXiaomiTablet
            "oppo" -> mIsOppoTablet
            "vivo" -> mIsVivoTablet
            else -> mIsOtherTablet
        }
    }

    fun isExpandedScreen(): Boolean {
        // Defined as the negation of isCompactScreen, so both use the same measurement and the
        // same 600 dp short-side threshold.
        val result = !isCompactScreen()

        LoggerHolder.log(6, LogTag.DEFAULT.name, "is expanded screen: $result", null, "unknown_file", "unknown_method", 0)
        return result
    }

    fun isCompactScreen(): Boolean {
        val sizeDp = getScreenSizeDp()
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "screen metrics: ${sizeDp.first} x ${sizeDp.second}", null,
            "unknown_file", "unknown_method", 0
        )
        // Compares the short side: a 1080 x 2400 px window at density 2.75 (about 392.7 x 872.7
        // dp) is compact in either orientation, while 1600 x 2560 px at density 2 (800 x 1280 dp)
        // is not.
        return sizeDp.first < 600
    }

    fun isCompactActivity(activity: Activity): Boolean {
        // Same threshold as isCompactScreen, but measured through metricsOf(activity) for the
        // given activity instead of currentWindowMetrics.
        return getActivitySizeDp(activity).first < 600
    }

    fun isLargeWindow(): Boolean {
        val sizeDp = getScreenSizeDp()
        // Both limits are strict, so a short side of exactly 600 dp fails here although
        // isCompactScreen treats it as not compact; for example, 800 x 1280 dp passes and 600 x
        // 960 dp does not.
        return sizeDp.first > 600 && sizeDp.second > 900
    }

    fun isRatioSplit(): Boolean {
        val sizeDp = getScreenSizeDp()
        // Guards the division below, so empty bounds give false instead of a non-finite ratio.
        if (sizeDp.first == 0f || sizeDp.second == 0f) {
            return false
        }
        // Long side over short side, so the ratio is at least 1. For example, 1600 x 2000 px at
        // density 2 gives 800 x 1000 dp and a ratio of 1.25, which passes; a 392.7 x 872.7 dp
        // window gives about 2.22 and fails.
        val ratio = sizeDp.second / sizeDp.first
        // The cached tablet flag vetoes the ratio test, and the first call here forces that probe
        // to run.
        return (ratio <= 1.4f) && !mIsOppoTablet
    }

    fun isLandscape(): Boolean {
        val context = AppContextHolder.instance.application
        val metrics = WindowMetricsCalculator.instance.currentWindowMetrics()
        val curWidth = metrics.bounds.width()
        val curHeight = metrics.bounds.height()
        LoggerHolder.log(
            6, LogTag.DEFAULT.name, "current width: $curWidth, height: $curHeight", null,
            "unknown_file", "unknown_method", 0
        )
        // Either signal is enough: the configuration reports landscape, or the window is wider
        // than it is tall.
        return (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE || curWidth > curHeight)
    }

    fun getScreenSizeDp(): Pair<Float, Float> {
        val context = AppContextHolder.instance.application
        val metrics = WindowMetricsCalculator.instance.currentWindowMetrics()
        // min and max put the pair in (short, long) order whatever the rotation; dividing by
        // density converts px to dp.
        val width = min(metrics.bounds.width(), metrics.bounds.height())
        val height = max(metrics.bounds.width(), metrics.bounds.height())
        return Pair(
            width / context.resources.displayMetrics.density,
            height / context.resources.displayMetrics.density
        )
    }

    fun getActivitySizeDp(activity: Activity): Pair<Float, Float> {
        val context = AppContextHolder.instance.application
        // Density still comes from the application context, not from the activity.
        val metrics = WindowMetricsCalculator.instance.metricsOf(activity)
        val width = min(metrics.bounds.width(), metrics.bounds.height())
        val height = max(metrics.bounds.width(), metrics.bounds.height())
        return Pair(
            width / context.resources.displayMetrics.density,
            height / context.resources.displayMetrics.density
        )
    }

    private fun isLargeScreen(): Boolean {
        val context = AppContextHolder.instance.application
        // Masks out the size bits of screenLayout; LARGE and XLARGE satisfy the comparison, while
        // UNDEFINED, SMALL and NORMAL do not.
        return (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    fun isHalfOpenedHorizontal(foldingFeature: FoldingFeature?): Boolean {
        // A null feature gives false, because null?.state is null and never equals HALF_OPENED.
        return foldingFeature?.state == FoldingFeature.State.HALF_OPENED &&
                foldingFeature?.orientation == FoldingFeature.Orientation.HORIZONTAL
    }

    fun isHalfOpenedVertical(foldingFeature: FoldingFeature?): Boolean {
        return foldingFeature?.state == FoldingFeature.State.HALF_OPENED &&
                foldingFeature?.orientation == FoldingFeature.Orientation.VERTICAL
    }

    fun isFlat(foldingFeature: FoldingFeature?): Boolean {
        return foldingFeature?.state == FoldingFeature.State.FLAT
    }

    private fun readXiaomiTabletProp(): Boolean {
        try {
            // The static get is invoked with the class object as receiver, which reflection
            // ignores for static methods. A missing class falls through to false. The value is
            // tested by substring, so any characteristics string that contains tablet matches.
            classForNameOrNull("android.os.SystemProperties")?.apply {
                return getMethod("get", String::class.java).invoke(
                    this,
                    "ro.build.characteristics"
                ).toString().contains(
                    "tablet"
                )
            }
        } catch (t: Throwable) {
            // Any reflection failure is logged and treated as not a tablet.
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, "error occurs when get Xiaomi tablet prop: ${t.message}", null,
                "unknown_file", "unknown_method", 0
            )
        }
        return false
    }

    private fun readOppoTabletProp(): Boolean {
        try {
            classForNameOrNull("com.oplus.content.OplusFeatureConfigManager")?.apply {
                // getInstance is static, so null is a valid receiver; hasFeature is looked up with
                // getDeclaredMethod, so it must be declared on that class itself rather than
                // inherited.
                val manager = getMethod("getInstance").invoke(null)
                val value =
                    getDeclaredMethod("hasFeature", String::class.java).invoke(
                        manager,
                        "oplus.hardware.type.tablet"
                    )
                // A result that is not a Boolean, including null, falls through to false.
                if (value is Boolean) return value
            }
        } catch (t: Throwable) {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, "error occurs when get Oppo tablet prop: ${t.message}", null,
                "unknown_file", "unknown_method", 0
            )
        }
        return false
    }

    private fun readFtTablet(): Boolean {
        try {
            classForNameOrNull("android.util.FtDeviceInfo")?.apply {
                // The result is compared with equals, so a null or non-String result gives false,
                // and a thrown error is caught and also gives false.
                return "tablet" == getMethod("getDeviceType").invoke(this)
            }
        } catch (t: Throwable) {
            t.message
        }
        return false
    }

    private fun readXiaomiFoldableProp(): Boolean {
        try {
            classForNameOrNull("android.os.SystemProperties")?.apply {
                // getInt takes a primitive int default, hence javaPrimitiveType. The default 0 is
                // returned when the property is unset, and the boxed result is compared with 2 by
                // equals.
                return getMethod(
                    "getInt",
                    String::class.java,
                    Int::class.javaPrimitiveType
                ).invoke(
                    this, "persist.sys.muiltdisplay_type", 0
                ) == 2
            }
        } catch (t: Throwable) {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, "error occurs when get Xiaomi foldable prop: ${t.message}", null,
                "unknown_file", "unknown_method", 0
            )
        }
        return false
    }

    private fun readOppoFoldableProp(): Boolean {
        try {
            classForNameOrNull("com.oplus.content.OplusFeatureConfigManager")?.apply {
                val manager = getMethod("getInstance").invoke(null)
                val value =
                    getDeclaredMethod("hasFeature", String::class.java).invoke(
                        manager,
                        "oplus.hardware.type.fold"
                    )
                if (value is Boolean) return value
            }
        } catch (t: Throwable) {
            LoggerHolder.log(
                3, LogTag.DEFAULT.name, "error occurs when get oppo foldable prop: ${t.message}", null,
                "unknown_file", "unknown_method", 0
            )
        }
        return false
    }

    private fun readFtFoldable(): Boolean {
        try {
            classForNameOrNull("android.util.FtDeviceInfo")?.apply {
                // Same probe as the tablet check with a different expected value, so one call
                // cannot report both.
                return "foldable" == getMethod("getDeviceType").invoke(this)
            }
        } catch (t: Throwable) {
            t.message
        }
        return false
    }
}
