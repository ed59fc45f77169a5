/*
 * Wraps a guide screen whose root is itself a GuideModelView, exposing that root and ten child
 * views, including two ViewStubs and a Guideline. Only bind is provided, so the hierarchy must
 * already exist. bind checks each child ID in a fixed order, casts the root to GuideModelView, and
 * throws a NullPointerException carrying the resource name of the first absent child. getRoot
 * delegates to getGuideModel, and the root is stored twice: as the private root and as the public
 * guideModel field.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.meeting.premeeting.home.GuideModelView;
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.GuestGuideRoomsExtensionContainerView;
import com.tencent.wemeet.sdk.meeting.premeeting.home.view.GuideLoginView;

public final class GuideBinding implements ViewBinding {

    /**
     * Typed as GuideModelView rather than View, so getGuideModel can return it without a cast.
     */
    @NonNull
    private final GuideModelView rootView;

    @NonNull
    public final ImageView settingButton;

    @NonNull
    public final AppCompatCheckBox softwareProtocolCheckBox;

    /**
     * Holds the placeholder itself; a ViewStub removes itself from its parent once inflated, so
     * this reference is only in the tree until then.
     */
    @NonNull
    public final ViewStub envStateStub;

    /**
     * Same object as the root, set from a cast in bind rather than from an ID lookup.
     */
    @NonNull
    public final GuideModelView guideModel;

    @NonNull
    public final GuestGuideRoomsExtensionContainerView guestRoomsContainer;

    /**
     * A ConstraintLayout helper for positioning siblings; it is looked up like any other child,
     * and bind fails if it is absent.
     */
    @NonNull
    public final Guideline horizontalGuideline;

    @NonNull
    public final ImageView logoView;

    @NonNull
    public final RelativeLayout softwareProtocolLayout;

    @NonNull
    public final GuideLoginView loginGuide;

    @NonNull
    public final ViewStub qrcodeStub;

    @NonNull
    public final TextView softwareProtocolText;

    private GuideBinding(@NonNull GuideModelView rootView, @NonNull ImageView settingButton,
            @NonNull AppCompatCheckBox softwareProtocolCheckBox, @NonNull ViewStub envStateStub,
            @NonNull GuideModelView guideModel, @NonNull GuestGuideRoomsExtensionContainerView guestRoomsContainer,
            @NonNull Guideline horizontalGuideline, @NonNull ImageView logoView, @NonNull RelativeLayout softwareProtocolLayout,
            @NonNull GuideLoginView loginGuide, @NonNull ViewStub qrcodeStub,
            @NonNull TextView softwareProtocolText) {
        this.rootView = rootView;
        this.settingButton = settingButton;
        this.softwareProtocolCheckBox = softwareProtocolCheckBox;
        this.envStateStub = envStateStub;
        this.guideModel = guideModel;
        this.guestRoomsContainer = guestRoomsContainer;
        this.horizontalGuideline = horizontalGuideline;
        this.logoView = logoView;
        this.softwareProtocolLayout = softwareProtocolLayout;
        this.loginGuide = loginGuide;
        this.qrcodeStub = qrcodeStub;
        this.softwareProtocolText = softwareProtocolText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Going through getGuideModel ties both accessors to the same field.
        return getGuideModel();
    }

    @NonNull
    public GuideModelView getGuideModel() {
        return rootView;
    }

    /**
     * Precondition: rootView must be a GuideModelView, or the casts throw ClassCastException; the
     * first cast happens after three lookups, so a missing earlier child is reported first.
     */
    @NonNull
    public static GuideBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the ID that was not found.
        int id;
        missingId: {
            id = R.id.btnSetting;
            ImageView settingButton = ViewBindings.findChildViewById(rootView, id);
            if (settingButton == null) {
                break missingId;
            }

            id = R.id.checkboxSoftwareProtocol;
            AppCompatCheckBox softwareProtocolCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (softwareProtocolCheckBox == null) {
                break missingId;
            }

            id = R.id.envStateStub;
            // Looked up as a ViewStub, so bind must run while the stub is still in the tree; an
            // inflated ViewStub removes itself from its parent.
            ViewStub envStateStub = ViewBindings.findChildViewById(rootView, id);
            if (envStateStub == null) {
                break missingId;
            }

            // The root is not looked up by ID, and a cast cannot yield null, so no break check
            // follows.
            GuideModelView guideModel = (GuideModelView) rootView;

            id = R.id.guide_rooms;
            GuestGuideRoomsExtensionContainerView guestRoomsContainer = ViewBindings.findChildViewById(rootView, id);
            if (guestRoomsContainer == null) {
                break missingId;
            }

            id = R.id.guideline_hor_27;
            Guideline horizontalGuideline = ViewBindings.findChildViewById(rootView, id);
            if (horizontalGuideline == null) {
                break missingId;
            }

            id = R.id.ivLogo;
            ImageView logoView = ViewBindings.findChildViewById(rootView, id);
            if (logoView == null) {
                break missingId;
            }

            id = R.id.layoutSoftwareProtocolInGuestView;
            RelativeLayout softwareProtocolLayout = ViewBindings.findChildViewById(rootView, id);
            if (softwareProtocolLayout == null) {
                break missingId;
            }

            id = R.id.loginGuideLayout;
            GuideLoginView loginGuide = ViewBindings.findChildViewById(rootView, id);
            if (loginGuide == null) {
                break missingId;
            }

            id = R.id.qrcodeStub;
            ViewStub qrcodeStub = ViewBindings.findChildViewById(rootView, id);
            if (qrcodeStub == null) {
                break missingId;
            }

            id = R.id.tvSoftwareProtocol;
            TextView softwareProtocolText = ViewBindings.findChildViewById(rootView, id);
            if (softwareProtocolText == null) {
                break missingId;
            }

            return new GuideBinding((GuideModelView) rootView, settingButton, softwareProtocolCheckBox, envStateStub,
                    guideModel, guestRoomsContainer, horizontalGuideline,
                    logoView, softwareProtocolLayout, loginGuide, qrcodeStub,
                    softwareProtocolText);
        }
        // Example: a layout lacking loginGuideLayout passes the first seven lookups, leaves id at
        // R.id.loginGuideLayout, and the message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
