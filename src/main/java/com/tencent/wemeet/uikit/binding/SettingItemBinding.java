/*
 * Holds typed references to the six views of the setting item layout, including the
 * WMIconImageButton icon and the WMSwitch toggle. inflate attaches the layout to a parent and
 * binds against it. bind looks the views up in a fixed order and throws, naming the first id that
 * is missing.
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
import com.tencent.wemeet.uikit.widget.switchbutton.WMSwitch;

/**
 * A view binding for tmsdk_wm_uikit_setting_item.xml.
 */
public final class SettingItemBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final LinearLayout itemLayout;

    @NonNull
    public final WMIconImageButton leftImageIcon;

    @NonNull
    public final TextView tvContentTitle;

    @NonNull
    public final WMSwitch itemSwitch;

    @NonNull
    public final TextView tvHintText;

    /**
     * Private; bind calls it only once all six views are found.
     */
    private SettingItemBinding(@NonNull View rootView, @NonNull TextView tvTitle, @NonNull LinearLayout itemLayout, @NonNull WMIconImageButton leftImageIcon, @NonNull TextView tvContentTitle, @NonNull WMSwitch itemSwitch, @NonNull TextView tvHintText) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.itemLayout = itemLayout;
        this.leftImageIcon = leftImageIcon;
        this.tvContentTitle = tvContentTitle;
        this.itemSwitch = itemSwitch;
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
    public static SettingItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Rejects null explicitly, since @NonNull is only an annotation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The non-null parent receives the inflated views, so the later lookups run on parent.
        inflater.inflate(R.layout.tmsdk_wm_uikit_setting_item, parent);
        return bind(parent);
    }

    @NonNull
    public static SettingItemBinding bind(@NonNull View rootView) {
        int id;
        // Each view's id is stored before it is searched; for example, if tvTitle and itemLayout
        // exist but leftImageIcon does not, id is R.id.leftImageIcon and the remaining three
        // lookups are skipped.
        missingId: {
            id = R.id.tvTitle;
            // findViewById checks rootView itself and then its descendants.
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.itemLayout;
            LinearLayout itemLayout = rootView.findViewById(id);
            if (itemLayout == null) {
                break missingId;
            }

            id = R.id.leftImageIcon;
            WMIconImageButton leftImageIcon = rootView.findViewById(id);
            if (leftImageIcon == null) {
                break missingId;
            }

            id = R.id.tvContentTitle;
            TextView tvContentTitle = rootView.findViewById(id);
            if (tvContentTitle == null) {
                break missingId;
            }

            id = R.id.itemSwitch;
            // A view under R.id.itemSwitch that is not a WMSwitch throws ClassCastException on
            // this assignment rather than the missing-view error.
            WMSwitch itemSwitch = rootView.findViewById(id);
            if (itemSwitch == null) {
                break missingId;
            }

            id = R.id.tvHintText;
            TextView tvHintText = rootView.findViewById(id);
            if (tvHintText == null) {
                break missingId;
            }

            return new SettingItemBinding(rootView, tvTitle, itemLayout, leftImageIcon, tvContentTitle, itemSwitch, tvHintText);
        }
        // The last id tried becomes its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
