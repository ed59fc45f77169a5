/*
 * Binds the QR code layout, which is merged into an existing parent, to twenty-nine typed child
 * handles. inflate adds the layout's views straight into parent and then binds parent itself, so
 * the root is the caller's view rather than one declared in the layout. bind looks up every
 * required child by id in the order the fields are declared. It either returns a binding holding
 * all of them or throws, naming the first id it could not find. Each field is final and set once
 * in the private constructor.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.base.widget.HeaderView;

/**
 * Binds the meeting QR code page: the header, the meeting card with its QR code, the QR-only card,
 * the error view and the actions. The layout is merged into the QR code view.
 */
public final class QrCodeBinding implements ViewBinding {

    /**
     * Typed only as View because bind stores whatever view it receives without casting it.
     */
    @NonNull
    private final View rootView;

    /**
     * Typed as HeaderView, so the view with this id must be a HeaderView or a subclass, or bind
     * throws ClassCastException at its lookup.
     */
    @NonNull
    public final HeaderView headerView;

    /**
     * firstClipView, secondClipView and retryView are held as plain View, so any view class with
     * these ids satisfies their lookups.
     */
    @NonNull
    public final View firstClipView;

    @NonNull
    public final View secondClipView;

    @NonNull
    public final View retryView;

    /**
     * subjectText through timezoneText are each assigned from a generic lookup into a TextView, so
     * every view with these ids must be a TextView or a subclass for bind to succeed.
     */
    @NonNull
    public final TextView subjectText;

    @NonNull
    public final TextView meetingCodeText;

    @NonNull
    public final TextView startTimeText;

    @NonNull
    public final TextView endTimeText;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final TextView startDateText;

    @NonNull
    public final TextView endDateText;

    @NonNull
    public final TextView timezoneText;

    /**
     * The QR-code images and their logo images are separate required ImageViews, one set for the
     * meeting card and the other prefixed only for the QR-only card. Losing any of the four from
     * the layout makes bind throw.
     */
    @NonNull
    public final ImageView qrCodeImage;

    @NonNull
    public final ImageView onlyQrCodeImage;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final ImageView onlyQrCodeLogoImage;

    @NonNull
    public final TextView scanAlertText;

    /**
     * saveQrCode, switchCard and the content and container views below are plain View handles. The
     * binding gives them no more specific type, so callers needing one must cast.
     */
    @NonNull
    public final View saveQrCode;

    @NonNull
    public final View switchCard;

    @NonNull
    public final TextView switchCardText;

    @NonNull
    public final View nonPmiView;

    @NonNull
    public final View contentHeader;

    @NonNull
    public final View contentDivider;

    @NonNull
    public final View contentBody;

    @NonNull
    public final View contentFooter;

    @NonNull
    public final View contentActions;

    @NonNull
    public final View errorView;

    @NonNull
    public final View onlyQrCodeContainer;

    @NonNull
    public final View qrCodeContainer;

    /**
     * Private, so a binding exists only after bind found every child. Arguments come in field
     * order and are stored unchanged.
     */
    private QrCodeBinding(@NonNull View rootView, @NonNull HeaderView headerView, @NonNull View firstClipView, @NonNull View secondClipView, @NonNull View retryView, @NonNull TextView subjectText, @NonNull TextView meetingCodeText, @NonNull TextView startTimeText, @NonNull TextView endTimeText, @NonNull TextView durationText, @NonNull TextView startDateText, @NonNull TextView endDateText, @NonNull TextView timezoneText, @NonNull ImageView qrCodeImage, @NonNull ImageView onlyQrCodeImage, @NonNull ImageView logoImage, @NonNull ImageView onlyQrCodeLogoImage, @NonNull TextView scanAlertText, @NonNull View saveQrCode, @NonNull View switchCard, @NonNull TextView switchCardText, @NonNull View nonPmiView, @NonNull View contentHeader, @NonNull View contentDivider, @NonNull View contentBody, @NonNull View contentFooter, @NonNull View contentActions, @NonNull View errorView, @NonNull View onlyQrCodeContainer, @NonNull View qrCodeContainer) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.firstClipView = firstClipView;
        this.secondClipView = secondClipView;
        this.retryView = retryView;
        this.subjectText = subjectText;
        this.meetingCodeText = meetingCodeText;
        this.startTimeText = startTimeText;
        this.endTimeText = endTimeText;
        this.durationText = durationText;
        this.startDateText = startDateText;
        this.endDateText = endDateText;
        this.timezoneText = timezoneText;
        this.qrCodeImage = qrCodeImage;
        this.onlyQrCodeImage = onlyQrCodeImage;
        this.logoImage = logoImage;
        this.onlyQrCodeLogoImage = onlyQrCodeLogoImage;
        this.scanAlertText = scanAlertText;
        this.saveQrCode = saveQrCode;
        this.switchCard = switchCard;
        this.switchCardText = switchCardText;
        this.nonPmiView = nonPmiView;
        this.contentHeader = contentHeader;
        this.contentDivider = contentDivider;
        this.contentBody = contentBody;
        this.contentFooter = contentFooter;
        this.contentActions = contentActions;
        this.errorView = errorView;
        this.onlyQrCodeContainer = onlyQrCodeContainer;
        this.qrCodeContainer = qrCodeContainer;
    }

    /**
     * Returns the parent passed to inflate or the view passed to bind, not a view created from the
     * QR code layout.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static QrCodeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A merged layout has no root of its own and cannot be inflated without a parent. This
        // check fails fast, with the name parent, before any inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to a non-null parent, so the layout's views become
        // children of parent. The returned view is not needed because bind searches parent
        // directly.
        inflater.inflate(R.layout.tmsdk_qr_code_view, parent);
        // Binding parent rather than an inflated child is what makes parent the root this binding
        // reports.
        return bind(parent);
    }

    @NonNull
    public static QrCodeBinding bind(@NonNull View rootView) {
        // Holds the id being searched. After a miss it still names that id for the message below.
        int id;
        // Lookups run in field order, and the first miss breaks out of the block, so later ids go
        // unchecked. For example, if retryView is missing, subjectText and everything after it are
        // never searched and the exception names retryView.
        missingId: {
            id = R.id.headerView;
            // findChildViewById searches only the root's descendants, so the root itself never
            // matches. If rootView is not a ViewGroup, this first lookup already returns null and
            // the error names headerView.
            HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            id = R.id.firstClipView;
            View firstClipView = ViewBindings.findChildViewById(rootView, id);
            if (firstClipView == null) {
                break missingId;
            }

            id = R.id.secondClipView;
            View secondClipView = ViewBindings.findChildViewById(rootView, id);
            if (secondClipView == null) {
                break missingId;
            }

            id = R.id.retryView;
            View retryView = ViewBindings.findChildViewById(rootView, id);
            if (retryView == null) {
                break missingId;
            }

            id = R.id.subjectText;
            TextView subjectText = ViewBindings.findChildViewById(rootView, id);
            if (subjectText == null) {
                break missingId;
            }

            id = R.id.meetingCodeText;
            TextView meetingCodeText = ViewBindings.findChildViewById(rootView, id);
            if (meetingCodeText == null) {
                break missingId;
            }

            id = R.id.startTimeText;
            TextView startTimeText = ViewBindings.findChildViewById(rootView, id);
            if (startTimeText == null) {
                break missingId;
            }

            id = R.id.endTimeText;
            TextView endTimeText = ViewBindings.findChildViewById(rootView, id);
            if (endTimeText == null) {
                break missingId;
            }

            id = R.id.durationText;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            id = R.id.startDateText;
            TextView startDateText = ViewBindings.findChildViewById(rootView, id);
            if (startDateText == null) {
                break missingId;
            }

            id = R.id.endDateText;
            TextView endDateText = ViewBindings.findChildViewById(rootView, id);
            if (endDateText == null) {
                break missingId;
            }

            id = R.id.timezoneText;
            TextView timezoneText = ViewBindings.findChildViewById(rootView, id);
            if (timezoneText == null) {
                break missingId;
            }

            id = R.id.qrCodeImage;
            // Assigning the generic result to ImageView casts it, so a view with this id of
            // another class throws ClassCastException here instead of reaching the null check.
            ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
            if (qrCodeImage == null) {
                break missingId;
            }

            id = R.id.onlyQrCodeImage;
            ImageView onlyQrCodeImage = ViewBindings.findChildViewById(rootView, id);
            if (onlyQrCodeImage == null) {
                break missingId;
            }

            id = R.id.logoImage;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.onlyQrCodeLogoImage;
            ImageView onlyQrCodeLogoImage = ViewBindings.findChildViewById(rootView, id);
            if (onlyQrCodeLogoImage == null) {
                break missingId;
            }

            id = R.id.scanAlertText;
            TextView scanAlertText = ViewBindings.findChildViewById(rootView, id);
            if (scanAlertText == null) {
                break missingId;
            }

            id = R.id.saveQrCode;
            View saveQrCode = ViewBindings.findChildViewById(rootView, id);
            if (saveQrCode == null) {
                break missingId;
            }

            id = R.id.switchCard;
            View switchCard = ViewBindings.findChildViewById(rootView, id);
            if (switchCard == null) {
                break missingId;
            }

            id = R.id.switchCardText;
            TextView switchCardText = ViewBindings.findChildViewById(rootView, id);
            if (switchCardText == null) {
                break missingId;
            }

            id = R.id.nonPmiView;
            View nonPmiView = ViewBindings.findChildViewById(rootView, id);
            if (nonPmiView == null) {
                break missingId;
            }

            id = R.id.contentHeader;
            View contentHeader = ViewBindings.findChildViewById(rootView, id);
            if (contentHeader == null) {
                break missingId;
            }

            id = R.id.contentDivider;
            View contentDivider = ViewBindings.findChildViewById(rootView, id);
            if (contentDivider == null) {
                break missingId;
            }

            id = R.id.contentBody;
            View contentBody = ViewBindings.findChildViewById(rootView, id);
            if (contentBody == null) {
                break missingId;
            }

            id = R.id.contentFooter;
            View contentFooter = ViewBindings.findChildViewById(rootView, id);
            if (contentFooter == null) {
                break missingId;
            }

            id = R.id.contentActions;
            View contentActions = ViewBindings.findChildViewById(rootView, id);
            if (contentActions == null) {
                break missingId;
            }

            id = R.id.errorView;
            View errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.onlyQrCodeContainer;
            View onlyQrCodeContainer = ViewBindings.findChildViewById(rootView, id);
            if (onlyQrCodeContainer == null) {
                break missingId;
            }

            id = R.id.qrCodeContainer;
            View qrCodeContainer = ViewBindings.findChildViewById(rootView, id);
            if (qrCodeContainer == null) {
                break missingId;
            }

            // Reached only when all twenty-nine lookups returned non-null, which is what lets
            // every field be marked NonNull. rootView is stored without a cast.
            return new QrCodeBinding(rootView, headerView, firstClipView, secondClipView, retryView, subjectText, meetingCodeText, startTimeText, endTimeText, durationText, startDateText, endDateText, timezoneText, qrCodeImage, onlyQrCodeImage, logoImage, onlyQrCodeLogoImage, scanAlertText, saveQrCode, switchCard, switchCardText, nonPmiView, contentHeader, contentDivider, contentBody, contentFooter, contentActions, errorView, onlyQrCodeContainer, qrCodeContainer);
        }
        // Runs only after a break. getResourceName gives the package:type/entry form of the failed
        // id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
