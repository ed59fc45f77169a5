/*
 * Binds the home meeting layout, combining plain child views with nested bindings for sections
 * that come from included layouts. inflate attaches the layout's views to a required container and
 * passes that container to bind. bind finds each child by ID in a fixed order. For the history,
 * logo, menu bar and no-meeting-tips sections it takes the found container and builds that
 * section's own binding from it. A missing ID stops the walk with a NullPointerException naming
 * the resource, so every field of a returned instance is set.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.HomeListContainerView;
import com.tencent.wemeet.sdk.upgrade.PackageUpgradeView;

public final class HomeMeetingBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final HomeListContainerView homeListContainer;

    /**
     * A nested binding built from the view with ID llHistoryMeeting, not that view itself.
     */
    @NonNull
    public final HistoryMeetingBinding historyMeeting;

    /**
     * Built by the other package's MeetingLogoBinding.bind from the view with ID
     * meetingLogoLayout.
     */
    @NonNull
    public final com.tencent.wemeet.module.base.binding.MeetingLogoBinding meetingLogo;

    @NonNull
    public final HomeMenuBarBinding menuBar;

    @NonNull
    public final NoMeetingTipsBinding noMeetingTips;

    /**
     * A plain View with no typed subclass; bind only checks that it is present.
     */
    @NonNull
    public final View noMeetingTipsBaseLine;

    @NonNull
    public final PackageUpgradeView upgradeView;

    private HomeMeetingBinding(@NonNull View rootView,
            @NonNull FrameLayout adContainer, @NonNull HomeListContainerView homeListContainer,
            @NonNull HistoryMeetingBinding historyMeeting,
            @NonNull com.tencent.wemeet.module.base.binding.MeetingLogoBinding meetingLogo, @NonNull HomeMenuBarBinding menuBar,
            @NonNull NoMeetingTipsBinding noMeetingTips, @NonNull View noMeetingTipsBaseLine,
            @NonNull PackageUpgradeView upgradeView) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.homeListContainer = homeListContainer;
        this.historyMeeting = historyMeeting;
        this.meetingLogo = meetingLogo;
        this.menuBar = menuBar;
        this.noMeetingTips = noMeetingTips;
        this.noMeetingTipsBaseLine = noMeetingTipsBaseLine;
        this.upgradeView = upgradeView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeMeetingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root) {
        // Null is refused because the layout is attached to root and root is what gets bound.
        if (root == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.tmsdk_wemeet_home_meeting_view, root);
        return bind(root);
    }

    @NonNull
    public static HomeMeetingBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the ID that was not found.
        int id;
        missingId: {
            id = R.id.amsAdNoMeetingTips;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.homelistContainerView;
            HomeListContainerView homeListContainer = ViewBindings.findChildViewById(rootView, id);
            if (homeListContainer == null) {
                break missingId;
            }

            id = R.id.llHistoryMeeting;
            // The included container is checked like any other child first, and only once found is
            // it passed to the nested bind, so a failure here names the container, not a view
            // inside it.
            View View = ViewBindings.findChildViewById(rootView, id);
            if (View == null) {
                break missingId;
            }
            HistoryMeetingBinding historyMeeting = HistoryMeetingBinding.bind(View);

            id = R.id.meetingLogoLayout;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }
            com.tencent.wemeet.module.base.binding.MeetingLogoBinding meetingLogo = com.tencent.wemeet.module.base.binding.MeetingLogoBinding.bind(view);

            id = R.id.menuBar;
            View view1 = ViewBindings.findChildViewById(rootView, id);
            if (view1 == null) {
                break missingId;
            }
            HomeMenuBarBinding menuBar = HomeMenuBarBinding.bind(view1);

            id = R.id.noMeetingTips;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }
            NoMeetingTipsBinding noMeetingTips = NoMeetingTipsBinding.bind(view2);

            id = R.id.noMeetingTipsBaseLine;
            View noMeetingTipsBaseLine = ViewBindings.findChildViewById(rootView, id);
            if (noMeetingTipsBaseLine == null) {
                break missingId;
            }

            id = R.id.upgradeView;
            PackageUpgradeView upgradeView = ViewBindings.findChildViewById(rootView, id);
            if (upgradeView == null) {
                break missingId;
            }

            return new HomeMeetingBinding(rootView, adContainer, homeListContainer,
                    historyMeeting, meetingLogo, menuBar, noMeetingTips, noMeetingTipsBaseLine, upgradeView);
        }
        // Example: if menuBar is absent, the history and logo sections have already been bound, id
        // is R.id.menuBar, and the message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
