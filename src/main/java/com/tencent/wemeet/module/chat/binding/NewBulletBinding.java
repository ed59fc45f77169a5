/*
 * Resolves every required child of an already-inflated bullet layout into typed final fields, so
 * callers read views from the binding instead of repeating lookups. bind checks the ids in a fixed
 * order, stops at the first one it cannot find and reports that id by resource name. The view
 * passed to bind must itself be a ConstraintLayout, and it is kept as the root. The last four
 * views are looked up through ids from the base module's resources, so the bound tree must contain
 * those ids as well.
 */
package com.tencent.wemeet.module.chat.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.chat.R;

/**
 * View binding for the new bullet layout.
 */
public final class NewBulletBinding implements ViewBinding {

    /**
     * Holds the root passed to bind, already cast. getRootLayout returns it with its concrete type
     * and getRoot returns it as a plain View.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView ivNewBulletEmoji;

    @NonNull
    public final View ivNewBulletEmojiFaker;

    @NonNull
    public final ImageView ivNewBulletRedDot;

    @NonNull
    public final ImageView ivNewBulletSwitch;

    @NonNull
    public final View ivNewBulletSwitchFaker;

    @NonNull
    public final ConstraintLayout newBulletRoot;

    /**
     * Because this field is typed as ConstraintLayout, a view with this id of any other class
     * makes bind throw ClassCastException rather than report the view as missing.
     */
    @NonNull
    public final ConstraintLayout newBulletStub;

    @NonNull
    public final View newBulletSwitchAnchorView;

    @NonNull
    public final View newBulletViewLine;

    @NonNull
    public final View newBulletViewLineFaker;

    @NonNull
    public final TextView tvNewBulletContent;

    @NonNull
    public final TextView tvNewBulletContentFaker;

    @NonNull
    public final ImageView tvNewBulletTips;

    /**
     * This field and the three after it are resolved with ids from the base module's R class, not
     * this module's.
     */
    @NonNull
    public final View newBulletBreatheView;

    @NonNull
    public final View expandView;

    @NonNull
    public final View bulletGroupContainer;

    @NonNull
    public final View inputContainer;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so no argument is null and
     * each field is set once.
     */
    private NewBulletBinding(
            @NonNull ConstraintLayout rootLayout, @NonNull ImageView ivNewBulletEmoji,
            @NonNull View ivNewBulletEmojiFaker, @NonNull ImageView ivNewBulletRedDot,
            @NonNull ImageView ivNewBulletSwitch, @NonNull View ivNewBulletSwitchFaker,
            @NonNull ConstraintLayout newBulletRoot, @NonNull ConstraintLayout newBulletStub,
            @NonNull View newBulletSwitchAnchorView, @NonNull View newBulletViewLine,
            @NonNull View newBulletViewLineFaker, @NonNull TextView tvNewBulletContent,
            @NonNull TextView tvNewBulletContentFaker, @NonNull ImageView tvNewBulletTips,
            @NonNull View newBulletBreatheView, @NonNull View expandView,
            @NonNull View bulletGroupContainer, @NonNull View inputContainer) {
        this.rootLayout = rootLayout;
        this.ivNewBulletEmoji = ivNewBulletEmoji;
        this.ivNewBulletEmojiFaker = ivNewBulletEmojiFaker;
        this.ivNewBulletRedDot = ivNewBulletRedDot;
        this.ivNewBulletSwitch = ivNewBulletSwitch;
        this.ivNewBulletSwitchFaker = ivNewBulletSwitchFaker;
        this.newBulletRoot = newBulletRoot;
        this.newBulletStub = newBulletStub;
        this.newBulletSwitchAnchorView = newBulletSwitchAnchorView;
        this.newBulletViewLine = newBulletViewLine;
        this.newBulletViewLineFaker = newBulletViewLineFaker;
        this.tvNewBulletContent = tvNewBulletContent;
        this.tvNewBulletContentFaker = tvNewBulletContentFaker;
        this.tvNewBulletTips = tvNewBulletTips;
        this.newBulletBreatheView = newBulletBreatheView;
        this.expandView = expandView;
        this.bulletGroupContainer = bulletGroupContainer;
        this.inputContainer = inputContainer;
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Delegates to getRootLayout so both accessors return the same instance.
     */
    @NonNull
    @Override
    public View getRoot() {
        return getRootLayout();
    }

    /**
     * findChildViewById searches the views below rootView, so rootView's own id plays no part in
     * the lookups. A view that is found but belongs to a class other than the declared variable
     * type throws ClassCastException at that assignment.
     */
    @NonNull
    public static NewBulletBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Each failed lookup breaks out of this labeled block. Only a run in which every lookup
        // succeeds reaches the return inside it, so falling past the block always means a view is
        // missing.
        missingId:
        {
            id = R.id.ivNewBulletEmoji;
            ImageView ivNewBulletEmoji = ViewBindings.findChildViewById(rootView, id);
            if (ivNewBulletEmoji == null) {
                break missingId;
            }

            id = R.id.ivNewBulletEmojiFaker;
            View ivNewBulletEmojiFaker = ViewBindings.findChildViewById(rootView, id);
            if (ivNewBulletEmojiFaker == null) {
                break missingId;
            }

            id = R.id.ivNewBulletRedDot;
            ImageView ivNewBulletRedDot = ViewBindings.findChildViewById(rootView, id);
            if (ivNewBulletRedDot == null) {
                break missingId;
            }

            id = R.id.ivNewBulletSwitch;
            ImageView ivNewBulletSwitch = ViewBindings.findChildViewById(rootView, id);
            if (ivNewBulletSwitch == null) {
                break missingId;
            }

            id = R.id.ivNewBulletSwitchFaker;
            View ivNewBulletSwitchFaker = ViewBindings.findChildViewById(rootView, id);
            if (ivNewBulletSwitchFaker == null) {
                break missingId;
            }

            id = R.id.newBulletRoot;
            ConstraintLayout newBulletRoot = ViewBindings.findChildViewById(rootView, id);
            if (newBulletRoot == null) {
                break missingId;
            }

            id = R.id.newBulletStub;
            ConstraintLayout newBulletStub = ViewBindings.findChildViewById(rootView, id);
            if (newBulletStub == null) {
                break missingId;
            }

            id = R.id.newBulletSwitchAnchorView;
            View newBulletSwitchAnchorView = ViewBindings.findChildViewById(rootView, id);
            if (newBulletSwitchAnchorView == null) {
                break missingId;
            }

            id = R.id.newBulletViewLine;
            View newBulletViewLine = ViewBindings.findChildViewById(rootView, id);
            if (newBulletViewLine == null) {
                break missingId;
            }

            id = R.id.newBulletViewLineFaker;
            View newBulletViewLineFaker = ViewBindings.findChildViewById(rootView, id);
            if (newBulletViewLineFaker == null) {
                break missingId;
            }

            id = R.id.tvNewBulletContent;
            TextView tvNewBulletContent = ViewBindings.findChildViewById(rootView, id);
            if (tvNewBulletContent == null) {
                break missingId;
            }

            id = R.id.tvNewBulletContentFaker;
            TextView tvNewBulletContentFaker = ViewBindings.findChildViewById(rootView, id);
            if (tvNewBulletContentFaker == null) {
                break missingId;
            }

            id = R.id.tvNewBulletTips;
            ImageView tvNewBulletTips = ViewBindings.findChildViewById(rootView, id);
            if (tvNewBulletTips == null) {
                break missingId;
            }

            // From here on the ids belong to the base module. A layout that lacks any of these
            // four views fails at the matching lookup, just as it would for a missing local id.
            id = com.tencent.wemeet.module.base.R.id.newBulletBreatheView;
            View newBulletBreatheView = ViewBindings.findChildViewById(rootView, id);
            if (newBulletBreatheView == null) {
                break missingId;
            }

            id = com.tencent.wemeet.module.base.R.id.expandView;
            View expandView = ViewBindings.findChildViewById(rootView, id);
            if (expandView == null) {
                break missingId;
            }

            id = com.tencent.wemeet.module.base.R.id.bulletGroupContainer;
            View bulletGroupContainer = ViewBindings.findChildViewById(rootView, id);
            if (bulletGroupContainer == null) {
                break missingId;
            }

            id = com.tencent.wemeet.module.base.R.id.inputContainer;
            View inputContainer = ViewBindings.findChildViewById(rootView, id);
            if (inputContainer == null) {
                break missingId;
            }

            // The cast happens only after all lookups pass. A root that is not a ConstraintLayout,
            // even one holding every required child, still ends in ClassCastException rather than
            // the missing-view message.
            return new NewBulletBinding((ConstraintLayout) rootView, ivNewBulletEmoji,
                    ivNewBulletEmojiFaker, ivNewBulletRedDot, ivNewBulletSwitch,
                    ivNewBulletSwitchFaker, newBulletRoot, newBulletStub, newBulletSwitchAnchorView,
                    newBulletViewLine, newBulletViewLineFaker, tvNewBulletContent,
                    tvNewBulletContentFaker, tvNewBulletTips, newBulletBreatheView, expandView,
                    bulletGroupContainer, inputContainer);
        }
        // Example: if every view up to newBulletStub resolves but newBulletSwitchAnchorView does
        // not, id still holds R.id.newBulletSwitchAnchorView. The message then ends with that id's
        // full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
