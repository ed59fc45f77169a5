/*
 * Wraps tmsdk_web_progress_bar around a FrameLayout root and exposes its single ProgressBar. The
 * one inflate overload delegates to bind, which checks for the bar and casts the root.
 */
package com.tencent.wemeet.module.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.base.R;

/**
 * A view binding for tmsdk_web_progress_bar.xml.
 */
public final class WebProgressBarBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    private WebProgressBarBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebProgressBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed for layout params only; the view is attached below when
        // attachToParent is true, and a null parent in that case throws NullPointerException.
        View root = inflater.inflate(R.layout.tmsdk_web_progress_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebProgressBarBinding bind(@NonNull View rootView) {
        // With one required child no labelled block is needed; the id is looked up once and named
        // in the error if absent.
        int id = R.id.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // A root of any type other than FrameLayout throws ClassCastException on this cast.
        return new WebProgressBarBinding((FrameLayout) rootView, progressBar);
    }
}
