/*
 * Binds the home tab layout, whose root must be a LinearLayout, to its tab container, tab bar and
 * pager. inflate creates the layout detached from parent, adds it if asked, and then binds the new
 * root. bind finds the three children by ID and throws a NullPointerException naming the first
 * missing one.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.HomeTabContainer;
import com.tencent.wemeet.sdk.view.ViewPagerX;

public final class HomeTabBinding implements ViewBinding {

    /**
     * Typed as LinearLayout so getTabRoot can return it without a cast; getRoot delegates to that
     * accessor.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HomeTabContainer homeTabContainer;

    @NonNull
    public final LinearLayout tabBar;

    @NonNull
    public final ViewPagerX viewPager;

    private HomeTabBinding(@NonNull LinearLayout rootView, @NonNull HomeTabContainer homeTabContainer,
            @NonNull LinearLayout tabBar, @NonNull ViewPagerX viewPager) {
        this.rootView = rootView;
        this.homeTabContainer = homeTabContainer;
        this.tabBar = tabBar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return getTabRoot();
    }

    @NonNull
    public LinearLayout getTabRoot() {
        return rootView;
    }

    @NonNull
    public static HomeTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false stops the inflater from attaching the view, so parent only supplies layout
        // parameters; the view is attached below only when asked, and the new view, not parent,
        // becomes the binding root.
        View root = inflater.inflate(R.layout.tmsdk_wemeet_home_tab_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeTabBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the ID that was not found.
        int id;
        missingId: {
            id = R.id.homeTabContainer;
            HomeTabContainer homeTabContainer = ViewBindings.findChildViewById(rootView, id);
            if (homeTabContainer == null) {
                break missingId;
            }

            id = R.id.llTabBar;
            LinearLayout tabBar = ViewBindings.findChildViewById(rootView, id);
            if (tabBar == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPagerX viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here, after all three lookups have succeeded.
            return new HomeTabBinding((LinearLayout) rootView, homeTabContainer, tabBar, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
