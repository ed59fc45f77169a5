/*
 * Gives typed access to the nine views of the after-meeting picture card, each looked up once when
 * the binding is built. inflate adds the layout's views directly to the given parent and then
 * binds that parent, so the parent itself becomes the root. bind can also be called on any view
 * that already holds these children. bind checks the ids in a fixed order and stops at the first
 * one it cannot find, throwing a NullPointerException that names that id.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.components.pag.view.WemeetPAGView;
import com.tencent.wemeet.sdk.R;

/**
 * Binds the after-meeting picture card. The layout is merged into the picture view.
 */
public final class AfterMeetingPictureBinding implements ViewBinding {

    /**
     * The root is whatever view bind received, which is the caller's parent when inflate is used,
     * not a view created by this layout; getRoot hands back that same object.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final FrameLayout layoutCard;

    @NonNull
    public final ImageView ivCardBg;

    @NonNull
    public final WemeetPAGView pagCardBg;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final FrameLayout layoutBtnMain;

    @NonNull
    public final ImageView ivBtnMain;

    @NonNull
    public final WemeetPAGView pagBtnMain;

    private AfterMeetingPictureBinding(@NonNull View rootView, @NonNull FrameLayout layoutCard, @NonNull ImageView ivCardBg, @NonNull WemeetPAGView pagCardBg, @NonNull ImageView ivClose, @NonNull TextView tvTitle, @NonNull TextView tvContent, @NonNull FrameLayout layoutBtnMain, @NonNull ImageView ivBtnMain, @NonNull WemeetPAGView pagBtnMain) {
        this.rootView = rootView;
        this.layoutCard = layoutCard;
        this.ivCardBg = ivCardBg;
        this.pagCardBg = pagCardBg;
        this.ivClose = ivClose;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.layoutBtnMain = layoutBtnMain;
        this.ivBtnMain = ivBtnMain;
        this.pagBtnMain = pagBtnMain;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AfterMeetingPictureBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A null parent is rejected up front with the message "parent", because the inflated
        // children have nowhere to go and bind would then have no root to search.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Since parent is non-null, this two-argument inflate attaches the layout to parent. The
        // view it returns is ignored, and bind searches parent for the children instead.
        inflater.inflate(R.layout.tmsdk_after_meeting_picture_view, parent);
        return bind(parent);
    }

    @NonNull
    public static AfterMeetingPictureBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before the lookup, so a break leaves id holding the first
        // missing view. Views after that one are never checked, so only one missing id is reported
        // per failure.
        missingId: {
            id = R.id.layoutCard;
            FrameLayout layoutCard = ViewBindings.findChildViewById(rootView, id);
            if (layoutCard == null) {
                break missingId;
            }

            id = R.id.ivCardBg;
            ImageView ivCardBg = ViewBindings.findChildViewById(rootView, id);
            if (ivCardBg == null) {
                break missingId;
            }

            id = R.id.pagCardBg;
            WemeetPAGView pagCardBg = ViewBindings.findChildViewById(rootView, id);
            if (pagCardBg == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.layoutBtnMain;
            FrameLayout layoutBtnMain = ViewBindings.findChildViewById(rootView, id);
            if (layoutBtnMain == null) {
                break missingId;
            }

            id = R.id.ivBtnMain;
            ImageView ivBtnMain = ViewBindings.findChildViewById(rootView, id);
            if (ivBtnMain == null) {
                break missingId;
            }

            id = R.id.pagBtnMain;
            WemeetPAGView pagBtnMain = ViewBindings.findChildViewById(rootView, id);
            if (pagBtnMain == null) {
                break missingId;
            }

            // This line is reached only when all nine lookups found a view. Each found view also
            // had to fit its declared local type, or the generic lookup's cast would already have
            // thrown ClassCastException.
            return new AfterMeetingPictureBinding(rootView, layoutCard, ivCardBg, pagCardBg, ivClose, tvTitle, tvContent, layoutBtnMain, ivBtnMain, pagBtnMain);
        }
        // Example: if layoutCard through tvContent exist but layoutBtnMain does not, id still
        // equals R.id.layoutBtnMain here, and the message reads "Missing required view with ID:
        // <package>:id/layoutBtnMain". getResourceName throws Resources.NotFoundException if the
        // id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
