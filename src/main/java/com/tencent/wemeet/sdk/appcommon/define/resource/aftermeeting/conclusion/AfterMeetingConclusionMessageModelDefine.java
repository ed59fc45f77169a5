/*
 * Numbers the calls that can be made to the after-meeting conclusion model and the events it
 * reports, such as showing or closing the conclusion page, stopping its countdown and fetching
 * assistant or report information. Each set is a group of int constants with a matching @IntDef
 * annotation, so Android lint can flag an annotated int that is not one of the listed constants.
 */
package com.tencent.wemeet.sdk.appcommon.define.resource.aftermeeting.conclusion;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AfterMeetingConclusionMessageModelDefine {

    /**
     * SOURCE retention drops the annotation after compilation, so it only guides lint and the IDE,
     * and nothing checks the value at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            AfterMeetingConclusion_kCallShowConclusionPage,

            AfterMeetingConclusion_kCallGetConclusionPageActive,
            AfterMeetingConclusion_kCallSetHoldOnAppInfo,
            AfterMeetingConclusion_kCallGetConclusionPageEnable,
            AfterMeetingConclusion_kCallStopCountDown,
            AfterMeetingConclusion_kCallGetAssistantBasicInfo,
            AfterMeetingConclusion_kCallCloseConclusionPage,
            AfterMeetingConclusion_kCallSetConclusionBtnText,
            AfterMeetingConclusion_kCallFunGetConfirmReportInfo

    })

    public @interface wemeetAfterMeetingConclusionAfterMeetingConclusionCallFunc {}

    /**
     * Call codes are plain ints, so the number and not the name is what any receiver of a code
     * sees; renumbering an existing entry changes its meaning for every user.
     */
    public static final int AfterMeetingConclusion_kCallShowConclusionPage = 0;
    public static final int AfterMeetingConclusion_kCallGetConclusionPageActive = 1;
    public static final int AfterMeetingConclusion_kCallSetHoldOnAppInfo = 2;
    public static final int AfterMeetingConclusion_kCallGetConclusionPageEnable = 3;
    public static final int AfterMeetingConclusion_kCallStopCountDown = 4;
    /**
     * The call codes run from 0 to 4 and then from 6 to 9, so no call here has the value 5.
     */
    public static final int AfterMeetingConclusion_kCallGetAssistantBasicInfo = 6;
    public static final int AfterMeetingConclusion_kCallCloseConclusionPage = 7;
    public static final int AfterMeetingConclusion_kCallSetConclusionBtnText = 8;
    public static final int AfterMeetingConclusion_kCallFunGetConfirmReportInfo = 9;

    /**
     * Event codes are numbered apart from the call codes, so an event and a call with the same
     * name need not share a number: CloseConclusionPage is 7 as a call but 6 as an event, and
     * SetConclusionBtnText is 8 against 7.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            AfterMeetingConclusion_kEventShowConclusionPage,

            AfterMeetingConclusion_kEventGetConclusionPageActive,
            AfterMeetingConclusion_kEventSetHoldOnAppInfo,
            AfterMeetingConclusion_kEventGetConclusionPageEnable,
            AfterMeetingConclusion_kEventStopCountDown,
            AfterMeetingConclusion_kEventGetAssistantBasicInfo,
            AfterMeetingConclusion_kEventGetMeetingInfo,
            AfterMeetingConclusion_kEventCloseConclusionPage,
            AfterMeetingConclusion_kEventSetConclusionBtnText,
            AfterMeetingConclusion_kEventGetConfirmReportInfo

    })

    public @interface wemeetAfterMeetingConclusionAfterMeetingConclusionEvent {}

    /**
     * Events 0 to 4 carry the same numbers as the calls with the same names, from
     * ShowConclusionPage at 0 to StopCountDown at 4.
     */
    public static final int AfterMeetingConclusion_kEventShowConclusionPage = 0;
    public static final int AfterMeetingConclusion_kEventGetConclusionPageActive = 1;
    public static final int AfterMeetingConclusion_kEventSetHoldOnAppInfo = 2;
    public static final int AfterMeetingConclusion_kEventGetConclusionPageEnable = 3;
    public static final int AfterMeetingConclusion_kEventStopCountDown = 4;
    public static final int AfterMeetingConclusion_kEventGetAssistantBasicInfo = 5;
    public static final int AfterMeetingConclusion_kEventGetMeetingInfo = 5;
    public static final int AfterMeetingConclusion_kEventCloseConclusionPage = 6;
    public static final int AfterMeetingConclusion_kEventSetConclusionBtnText = 7;
    public static final int AfterMeetingConclusion_kEventGetConfirmReportInfo = 8;

}
