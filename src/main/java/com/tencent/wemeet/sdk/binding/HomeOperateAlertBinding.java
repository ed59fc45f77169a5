/*
 * Keeps typed references to the seven views of the operation alert, so callers do not look them up
 * by id. inflate attaches the layout's children to the given parent and then binds against that
 * parent, so the parent becomes the root. bind can also be used alone on any view that already
 * holds those children. bind looks up each id in a fixed order and stops at the first one that is
 * absent. A binding object exists only when all seven views were found.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.account.view.CommonProgressButton;
import com.tencent.wemeet.sdk.meeting.premeeting.home.HomeOperateAnimPlayer;

/**
 * Binds the home page's operation alert: the ad with its player, the close button and the two bottom buttons. The layout is merged into the alert view.
 */
public final class HomeOperateAlertBinding implements ViewBinding {

    /**
     * The view the ids were searched in; after inflate this is the caller's parent, not a view
     * created from the layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final FrameLayout adWrapView;

    @NonNull
    public final ImageView ivAd;

    @NonNull
    public final HomeOperateAnimPlayer adAnimPlayer;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final LinearLayout bottomBtnsStyleLayout;

    @NonNull
    public final CommonProgressButton leftBottomBtn;

    @NonNull
    public final CommonProgressButton rightBottomBtn;

    private HomeOperateAlertBinding(@NonNull View rootView, @NonNull FrameLayout adWrapView, @NonNull ImageView ivAd, @NonNull HomeOperateAnimPlayer adAnimPlayer, @NonNull ImageView btnClose, @NonNull LinearLayout bottomBtnsStyleLayout, @NonNull CommonProgressButton leftBottomBtn, @NonNull CommonProgressButton rightBottomBtn) {
        this.rootView = rootView;
        this.adWrapView = adWrapView;
        this.ivAd = ivAd;
        this.adAnimPlayer = adAnimPlayer;
        this.btnClose = btnClose;
        this.bottomBtnsStyleLayout = bottomBtnsStyleLayout;
        this.leftBottomBtn = leftBottomBtn;
        this.rightBottomBtn = rightBottomBtn;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeOperateAlertBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The check holds even for callers that ignore the annotation, because a null parent would
        // leave the inflated children nowhere to attach and nothing for bind to search.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, the two-argument LayoutInflater.inflate attaches the result to
        // parent. Its return value is dropped because bind searches parent directly.
        inflater.inflate(R.layout.tmsdk_home_operate_alert_view, parent);
        return bind(parent);
    }

    @NonNull
    public static HomeOperateAlertBinding bind(@NonNull View rootView) {
        // Holds the id most recently tried, so after a break it names exactly the view that was
        // missing.
        int id;
        // Each failed lookup breaks out of this labelled block to the throw below; only the return
        // inside it leaves normally.
        missingId: {
            id = R.id.adWrapView;
            // findChildViewById searches the descendants of rootView. The generic result is cast
            // on assignment, so a view of another class under this id throws ClassCastException
            // instead of giving null.
            FrameLayout adWrapView = ViewBindings.findChildViewById(rootView, id);
            if (adWrapView == null) {
                break missingId;
            }

            id = R.id.ivAd;
            ImageView ivAd = ViewBindings.findChildViewById(rootView, id);
            if (ivAd == null) {
                break missingId;
            }

            id = R.id.adAnimPlayer;
            HomeOperateAnimPlayer adAnimPlayer = ViewBindings.findChildViewById(rootView, id);
            if (adAnimPlayer == null) {
                break missingId;
            }

            id = R.id.btnClose;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.bottomBtnsStyleLayout;
            LinearLayout bottomBtnsStyleLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomBtnsStyleLayout == null) {
                break missingId;
            }

            id = R.id.leftBottomBtn;
            CommonProgressButton leftBottomBtn = ViewBindings.findChildViewById(rootView, id);
            if (leftBottomBtn == null) {
                break missingId;
            }

            id = R.id.rightBottomBtn;
            CommonProgressButton rightBottomBtn = ViewBindings.findChildViewById(rootView, id);
            if (rightBottomBtn == null) {
                break missingId;
            }

            // Reached only after all seven lookups returned non-null views.
            return new HomeOperateAlertBinding(rootView, adWrapView, ivAd, adAnimPlayer, btnClose, bottomBtnsStyleLayout, leftBottomBtn, rightBottomBtn);
        }
        // getResourceName turns the numeric id into its full resource name for the message. For
        // example, if btnClose were absent, the first three lookups pass, id still holds
        // R.id.btnClose, and that name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
