package com.tencent.wemeet.module.api;

import android.view.View;

import com.tencent.wemeet.sdk.appcommon.Variant;
import com.tencent.wemeet.sdk.meeting.premeeting.home.SplashStateListener;

/** The meeting list of the home screen, held by its list container. */
public interface HomeMeetingListProvider {
    void showDateDecoration();

    void hideDateDecoration();

    /** Binds a view of the home screen (its logo row) with the home data. */
    void onItemViewBind(View view, Variant.Map item);

    void setMeetingListEmptyListener(SplashStateListener listener);
}
