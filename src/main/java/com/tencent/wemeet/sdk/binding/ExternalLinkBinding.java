/*
 * Wraps a layout whose root is an ExternalLinkBrowserView. It holds no child views, and it offers
 * only a parentless inflate plus bind.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.tencent.wemeet.sdk.R;
import com.tencent.wemeet.sdk.activityguide.ExternalLinkBrowserView;

/** Binds the external link page, whose root is the browser view itself. */
public final class ExternalLinkBinding implements ViewBinding {

    @NonNull
    private final ExternalLinkBrowserView rootView;

    private ExternalLinkBinding(@NonNull ExternalLinkBrowserView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ExternalLinkBrowserView getRoot() {
        return rootView;
    }

    @NonNull
    public static ExternalLinkBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is always inflated with no parent and is never attached. The caller must add
        // the root to a container, and it gets no layout params from one.
        return bind(inflater.inflate(R.layout.tmsdk_external_link_browser, null, false));
    }

    @NonNull
    public static ExternalLinkBinding bind(@NonNull View rootView) {
        return new ExternalLinkBinding((ExternalLinkBrowserView) rootView);
    }
}
