/*
 * Defines two parallel sets of int codes for operating-activity messages, one for events and one
 * for call functions, each numbered 0 through 17 without gaps. Each set has a source-retained
 * IntDef annotation, so lint can check annotated ints against the listed codes. The sets line up
 * slot by slot, so event 5 and call function 5 both name the post-meeting banner query. Slot 1 is
 * the only place where the two names differ beyond their prefix. No state or logic lives here; the
 * values matter only to code that compares or switches on them.
 */
package com.tencent.wemeet.sdk.appcommon.define.resource.common.operating_activities;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Holder of compile-time constants and annotation types only; every member is static, so callers
 * reach it by class name and never need an instance.
 */
public class ModelDefine {
    /**
     * With SOURCE retention this annotation is dropped from the class files and only drives lint
     * and IDE checks on annotated parameters, fields and returns. A new event constant has to
     * appear both in this list and as a field below, or lint rejects it at annotated call sites.
     */
    @IntDef({
                    OperatingActivities_kEventCheckNeedBlock,
                    OperatingActivities_kEventBlockOperationStateChanged,
                    OperatingActivities_kEventSetNeedSkipBlockingFlag,
                    OperatingActivities_kEventCheckIfNeedSkipBlocking,
                    OperatingActivities_kEventParseResCompleteResult,
                    OperatingActivities_kEventQueryAfterMeetingBanner,
                    OperatingActivities_kEventQueryAfterMeetingBannerComplete,
                    OperatingActivities_kEventUseGuideFinish,
                    OperatingActivities_kEventQueryGuidePointState,
                    OperatingActivities_kEventSetGuidePointState,
                    OperatingActivities_kEventShowHomepageGuideTips,
                    OperatingActivities_kEventRequestShowHomepageGuideTips,
                    OperatingActivities_kEventIsAleadyShowHomepageGuide,
                    OperatingActivities_kEventRequestCloseAllHomepageGuide,
                    OperatingActivities_kEventCloseAllHomepageGuide,
                    OperatingActivities_kEventRequestHomepageGuideRes,
                    OperatingActivities_kEventQueryProfileBannerInfo,
                    OperatingActivities_kEventQueryProfileBannerInfoComplete,
            })
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetOperatingActivitiesOperatingActivitiesMessageEvent {}

    /**
     * These are compile-time constants, so their values are inlined into every class that reads
     * them; changing a number has no effect on already-compiled callers until they are rebuilt.
     */
    public static final int OperatingActivities_kEventCheckNeedBlock = 0; //请求是否有运营活动需要闭环响应
    /**
     * Slot 1 is where the event name departs from its call-function twin, SyncBlockOpResult,
     * although both still use the value 1.
     */
    public static final int OperatingActivities_kEventBlockOperationStateChanged = 1; //响应闭环结束
    public static final int OperatingActivities_kEventSetNeedSkipBlockingFlag = 2; //设置运营活动闭环需要暂时跳过的标志位
    public static final int OperatingActivities_kEventCheckIfNeedSkipBlocking = 3; //检查是否需要跳过检测
    public static final int OperatingActivities_kEventParseResCompleteResult = 4; //解析闭环活动配置信息
    /**
     * Query and completion messages sit on adjacent numbers: 5 with 6 for the post-meeting banner,
     * and 16 with 17 further down for the profile banner.
     */
    public static final int OperatingActivities_kEventQueryAfterMeetingBanner = 5; //查询是否闭环结束会后页显示banner
    public static final int OperatingActivities_kEventQueryAfterMeetingBannerComplete = 6; //闭环结束是否需要会后页显示banner
    public static final int OperatingActivities_kEventUseGuideFinish = 7; //用户点击会后banner关闭上报
    public static final int OperatingActivities_kEventQueryGuidePointState = 8; //查询是否显示首页引导气泡
    public static final int OperatingActivities_kEventSetGuidePointState = 9; //设置引导气泡点击完成状态
    public static final int OperatingActivities_kEventShowHomepageGuideTips = 10; //显示回到主页关闭定时器倒计时气泡提示
    public static final int OperatingActivities_kEventRequestShowHomepageGuideTips = 11; //拉取配置并显示回到主页关闭定时器倒计时气泡提示
    public static final int OperatingActivities_kEventIsAleadyShowHomepageGuide = 12; //是否已经显示了回到首页气泡
    public static final int OperatingActivities_kEventRequestCloseAllHomepageGuide = 13; //获取全屏引导气泡配置以及是否需要展示，例如回到主页，入会加密，日历同步气泡，引导
    public static final int OperatingActivities_kEventCloseAllHomepageGuide = 14; //需要关闭所有可能展示的气泡，例如回到主页，入会加密，日历同步气泡，引导气泡等
    public static final int OperatingActivities_kEventRequestHomepageGuideRes = 15; //请求首页引导气泡资源
    public static final int OperatingActivities_kEventQueryProfileBannerInfo = 16; //获取个人界面入口Banner信息
    public static final int OperatingActivities_kEventQueryProfileBannerInfoComplete = 17; //个人界面入口Banner数据返回


    /**
     * Same mechanism as the event annotation, over the eighteen call-function codes; it is a
     * separate type, so an annotated parameter can say which of the two sets it expects.
     */
    @IntDef({
                    OperatingActivities_kCallFuncCheckNeedBlock,
                    OperatingActivities_kCallFuncSyncBlockOpResult,
                    OperatingActivities_kCallFuncSetNeedSkipBlockingFlag,
                    OperatingActivities_kCallFuncCheckIfNeedSkipBlocking,
                    OperatingActivities_kCallFuncParseResCompleteResult,
                    OperatingActivities_kCallFuncQueryAfterMeetingBanner,
                    OperatingActivities_kCallFuncQueryAfterMeetingBannerComplete,
                    OperatingActivities_kCallFuncUseGuideFinish,
                    OperatingActivities_kCallFuncQueryGuidePointState,
                    OperatingActivities_kCallFuncSetGuidePointState,
                    OperatingActivities_kCallFuncShowHomepageGuideTips,
                    OperatingActivities_kCallFuncRequestShowHomepageGuideTips,
                    OperatingActivities_kCallFuncIsAleadyShowHomepageGuide,
                    OperatingActivities_kCallFuncRequestCloseAllHomepageGuide,
                    OperatingActivities_kCallFuncCloseAllHomepageGuide,
                    OperatingActivities_kCallFuncRequestHomepageGuideRes,
                    OperatingActivities_kCallFuncQueryProfileBannerInfo,
                    OperatingActivities_kCallFuncQueryProfileBannerInfoComplete,
            })
    @Retention(RetentionPolicy.SOURCE)
    public @interface wemeetOperatingActivitiesOperatingActivitiesMessageCallFunc {}

    /**
     * Numbering runs 0 to 17 in declaration order and mirrors the event set above, so a given slot
     * number means the same step in both sets.
     */
    public static final int OperatingActivities_kCallFuncCheckNeedBlock = 0; //请求是否有运营活动需要闭环响应
    public static final int OperatingActivities_kCallFuncSyncBlockOpResult = 1; //闭环操作同步至C
    public static final int OperatingActivities_kCallFuncSetNeedSkipBlockingFlag = 2; //设置运营活动闭环需要暂时跳过的标志位
    public static final int OperatingActivities_kCallFuncCheckIfNeedSkipBlocking = 3; //检查是否需要跳过检测
    public static final int OperatingActivities_kCallFuncParseResCompleteResult = 4; //解析闭环活动配置信息
    public static final int OperatingActivities_kCallFuncQueryAfterMeetingBanner = 5; //查询是否闭环结束会后页显示banner
    public static final int OperatingActivities_kCallFuncQueryAfterMeetingBannerComplete = 6; //闭环结束是否需要会后页显示banner
    public static final int OperatingActivities_kCallFuncUseGuideFinish = 7; //用户点击会后banner关闭上报
    public static final int OperatingActivities_kCallFuncQueryGuidePointState = 8; //查询是否显示首页引导气泡
    public static final int OperatingActivities_kCallFuncSetGuidePointState = 9; //设置引导气泡点击完成状态
    public static final int OperatingActivities_kCallFuncShowHomepageGuideTips = 10; //显示回到主页关闭定时器倒计时气泡提示
    public static final int OperatingActivities_kCallFuncRequestShowHomepageGuideTips = 11; //拉取配置并显示回到主页关闭定时器倒计时气泡提示
    public static final int OperatingActivities_kCallFuncIsAleadyShowHomepageGuide = 12; //是否已经显示了回到首页气泡
    public static final int OperatingActivities_kCallFuncRequestCloseAllHomepageGuide = 13; //获取全屏引导气泡配置以及是否需要展示，例如回到主页，入会加密，日历同步气泡，引导
    public static final int OperatingActivities_kCallFuncCloseAllHomepageGuide = 14; //需要关闭所有可能展示的气泡，例如回到主页，入会加密，日历同步气泡，引导气泡等
    public static final int OperatingActivities_kCallFuncRequestHomepageGuideRes = 15; //请求首页引导气泡资源
    public static final int OperatingActivities_kCallFuncQueryProfileBannerInfo = 16; //获取个人界面入口Banner信息
    public static final int OperatingActivities_kCallFuncQueryProfileBannerInfoComplete = 17; //个人界面入口Banner数据返回

}
