/*
 * Holds typed references to the eleven required child views of the uikit table item layout, so
 * callers do not repeat lookups. inflate adds the layout's views to a given parent and passes that
 * parent to bind. bind looks up each required id in a fixed order and builds the binding only when
 * every one is found. The first id it cannot find stops the lookup and is reported by its resource
 * name in a NullPointerException.
 */
package com.tencent.wemeet.uikit.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.tencent.wemeet.components.reddot.CommonRedDotView;
import com.tencent.wemeet.uikit.R;
import com.tencent.wemeet.uikit.widget.button.WMIconImageButton;

/**
 * A view binding for tmsdk_wm_uikit_table_item.xml.
 */
public final class TableItemBinding implements ViewBinding {

    /**
     * The view the binding was built from: the parent given to inflate, or the view given to bind;
     * getRoot returns it as is.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final LinearLayout itemBackground;

    @NonNull
    public final WMIconImageButton leftImageIcon;

    @NonNull
    public final View leftIconSpace;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView tvContentTitle;

    @NonNull
    public final CommonRedDotView redDot;

    @NonNull
    public final View descSpace;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final WMIconImageButton rightImageIcon;

    @NonNull
    public final TextView tvHintText;

    /**
     * Private so that only bind creates bindings, and it does so only after it has checked every
     * view for null.
     */
    private TableItemBinding(@NonNull View rootView, @NonNull TextView tvTitle, @NonNull LinearLayout itemBackground, @NonNull WMIconImageButton leftImageIcon, @NonNull View leftIconSpace, @NonNull LinearLayout contentLayout, @NonNull TextView tvContentTitle, @NonNull CommonRedDotView redDot, @NonNull View descSpace, @NonNull TextView tvDesc, @NonNull WMIconImageButton rightImageIcon, @NonNull TextView tvHintText) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.itemBackground = itemBackground;
        this.leftImageIcon = leftImageIcon;
        this.leftIconSpace = leftIconSpace;
        this.contentLayout = contentLayout;
        this.tvContentTitle = tvContentTitle;
        this.redDot = redDot;
        this.descSpace = descSpace;
        this.tvDesc = tvDesc;
        this.rightImageIcon = rightImageIcon;
        this.tvHintText = tvHintText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates the merge layout into parent and binds its views.
     */
    @NonNull
    public static TableItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Checked even though the parameter is marked non-null, because Java callers can still
        // pass null; it fails with the name parent before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, so they become its
        // children and no separate root view is kept by the binding.
        inflater.inflate(R.layout.tmsdk_wm_uikit_table_item, parent);
        // Binding from parent works because the layout's views are now among its descendants; the
        // binding's root is therefore the parent itself.
        return bind(parent);
    }

    @NonNull
    public static TableItemBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so that after a break it names the view that was
        // missing.
        int id;
        // Each lookup that returns null breaks out of this labelled block and skips the
        // constructor; reaching the end of the block means all eleven views were found.
        missingId: {
            id = R.id.tvTitle;
            // View.findViewById checks rootView itself as well as its descendants.
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.itemBackground;
            LinearLayout itemBackground = rootView.findViewById(id);
            if (itemBackground == null) {
                break missingId;
            }

            id = R.id.leftImageIcon;
            WMIconImageButton leftImageIcon = rootView.findViewById(id);
            if (leftImageIcon == null) {
                break missingId;
            }

            id = R.id.leftIconSpace;
            View leftIconSpace = rootView.findViewById(id);
            if (leftIconSpace == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.tvContentTitle;
            TextView tvContentTitle = rootView.findViewById(id);
            if (tvContentTitle == null) {
                break missingId;
            }

            id = R.id.redDot;
            CommonRedDotView redDot = rootView.findViewById(id);
            if (redDot == null) {
                break missingId;
            }

            id = R.id.descSpace;
            View descSpace = rootView.findViewById(id);
            if (descSpace == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            TextView tvDesc = rootView.findViewById(id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.rightImageIcon;
            WMIconImageButton rightImageIcon = rootView.findViewById(id);
            if (rightImageIcon == null) {
                break missingId;
            }

            id = R.id.tvHintText;
            TextView tvHintText = rootView.findViewById(id);
            if (tvHintText == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order; several neighbours share a
            // type, so a swap would still compile but bind the wrong views.
            return new TableItemBinding(rootView, tvTitle, itemBackground, leftImageIcon, leftIconSpace, contentLayout, tvContentTitle, redDot, descSpace, tvDesc, rightImageIcon, tvHintText);
        }
        // Example: if tvTitle and itemBackground are found but leftImageIcon is not, id still
        // holds R.id.leftImageIcon, and getResourceName gives a name of the form
        // package:id/leftImageIcon for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
