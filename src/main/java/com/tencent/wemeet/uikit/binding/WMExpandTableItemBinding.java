/*
 * Holds typed references to the sixteen required child views of the uikit expandable table item
 * layout. inflate adds the layout's views to a caller-supplied parent and then binds from that
 * parent, so the binding's root is the parent rather than a new view. bind looks the views up one
 * by one in a fixed order and builds the binding only when all of them are present. Otherwise it
 * reports the first absent id by resource name in a NullPointerException.
 */
package com.tencent.wemeet.uikit.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.tencent.wemeet.uikit.R;
import com.tencent.wemeet.uikit.widget.button.WMIconImageButton;
import com.tencent.wemeet.uikit.widget.button.WMInfoButton;

/**
 * A view binding for tmsdk_wm_uikit_expand_table_item.xml.
 */
public final class WMExpandTableItemBinding implements ViewBinding {

    /**
     * Either the parent that inflate filled or the view passed to bind; getRoot hands it back
     * unchanged.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final LinearLayout itemLayout;

    @NonNull
    public final LinearLayout expandLayout;

    @NonNull
    public final WMIconImageButton leftImageIcon;

    @NonNull
    public final View leftIconSpace;

    @NonNull
    public final TextView tvContentTitle;

    @NonNull
    public final WMInfoButton infoButton;

    @NonNull
    public final View rightIconSpace;

    @NonNull
    public final LinearLayout textLayout;

    @NonNull
    public final TextView tvExpandDesc;

    @NonNull
    public final TextView tvExpand;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final TextView tvExpandMore;

    /**
     * Typed as TextView, so the view under this id must be a TextView; a view of another class
     * fails in bind with a ClassCastException at the assignment, not with the missing-view error.
     */
    @NonNull
    public final TextView verticalDivider;

    @NonNull
    public final TextView tvCollapse;

    @NonNull
    public final TextView tvHintText;

    /**
     * Private, so instances come only from bind, after all sixteen lookups have succeeded.
     */
    private WMExpandTableItemBinding(@NonNull View rootView, @NonNull TextView tvTitle, @NonNull LinearLayout itemLayout, @NonNull LinearLayout expandLayout, @NonNull WMIconImageButton leftImageIcon, @NonNull View leftIconSpace, @NonNull TextView tvContentTitle, @NonNull WMInfoButton infoButton, @NonNull View rightIconSpace, @NonNull LinearLayout textLayout, @NonNull TextView tvExpandDesc, @NonNull TextView tvExpand, @NonNull LinearLayout bottomLayout, @NonNull TextView tvExpandMore, @NonNull TextView verticalDivider, @NonNull TextView tvCollapse, @NonNull TextView tvHintText) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.itemLayout = itemLayout;
        this.expandLayout = expandLayout;
        this.leftImageIcon = leftImageIcon;
        this.leftIconSpace = leftIconSpace;
        this.tvContentTitle = tvContentTitle;
        this.infoButton = infoButton;
        this.rightIconSpace = rightIconSpace;
        this.textLayout = textLayout;
        this.tvExpandDesc = tvExpandDesc;
        this.tvExpand = tvExpand;
        this.bottomLayout = bottomLayout;
        this.tvExpandMore = tvExpandMore;
        this.verticalDivider = verticalDivider;
        this.tvCollapse = tvCollapse;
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
    public static WMExpandTableItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // An explicit check, because the non-null annotation does not stop Java callers from
        // passing null; it fails with the name parent before inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent, the two-argument inflate attaches the layout's views directly to
        // parent.
        inflater.inflate(R.layout.tmsdk_wm_uikit_expand_table_item, parent);
        // The views found here are descendants of parent, which is why parent and not a freshly
        // inflated view is bound.
        return bind(parent);
    }

    @NonNull
    public static WMExpandTableItemBinding bind(@NonNull View rootView) {
        // Left holding the id of the current lookup, so that after a break it identifies the
        // missing view.
        int id;
        // Any null lookup breaks out of this labelled block and skips the constructor; falling off
        // its end is impossible because the block ends with a return.
        missingId: {
            id = R.id.tvTitle;
            // findViewById also tests rootView itself before searching its descendants.
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.itemLayout;
            LinearLayout itemLayout = rootView.findViewById(id);
            if (itemLayout == null) {
                break missingId;
            }

            id = R.id.expandLayout;
            LinearLayout expandLayout = rootView.findViewById(id);
            if (expandLayout == null) {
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

            id = R.id.tvContentTitle;
            TextView tvContentTitle = rootView.findViewById(id);
            if (tvContentTitle == null) {
                break missingId;
            }

            id = R.id.infoButton;
            WMInfoButton infoButton = rootView.findViewById(id);
            if (infoButton == null) {
                break missingId;
            }

            id = R.id.rightIconSpace;
            View rightIconSpace = rootView.findViewById(id);
            if (rightIconSpace == null) {
                break missingId;
            }

            id = R.id.textLayout;
            LinearLayout textLayout = rootView.findViewById(id);
            if (textLayout == null) {
                break missingId;
            }

            id = R.id.tvExpandDesc;
            TextView tvExpandDesc = rootView.findViewById(id);
            if (tvExpandDesc == null) {
                break missingId;
            }

            id = R.id.tvExpand;
            TextView tvExpand = rootView.findViewById(id);
            if (tvExpand == null) {
                break missingId;
            }

            id = R.id.bottomLayout;
            LinearLayout bottomLayout = rootView.findViewById(id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.tvExpandMore;
            TextView tvExpandMore = rootView.findViewById(id);
            if (tvExpandMore == null) {
                break missingId;
            }

            id = R.id.verticalDivider;
            TextView verticalDivider = rootView.findViewById(id);
            if (verticalDivider == null) {
                break missingId;
            }

            id = R.id.tvCollapse;
            TextView tvCollapse = rootView.findViewById(id);
            if (tvCollapse == null) {
                break missingId;
            }

            id = R.id.tvHintText;
            TextView tvHintText = rootView.findViewById(id);
            if (tvHintText == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter list; many neighbours are
            // TextView or LinearLayout, so a swapped pair would compile and bind the wrong views.
            return new WMExpandTableItemBinding(rootView, tvTitle, itemLayout, expandLayout, leftImageIcon, leftIconSpace, tvContentTitle, infoButton, rightIconSpace, textLayout, tvExpandDesc, tvExpand, bottomLayout, tvExpandMore, verticalDivider, tvCollapse, tvHintText);
        }
        // Example: with the first fifteen views found and tvHintText absent, id holds
        // R.id.tvHintText and the message ends with package:id/tvHintText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
