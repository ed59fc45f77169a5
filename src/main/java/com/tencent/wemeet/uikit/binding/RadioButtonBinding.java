/*
 * Holds typed references to the title and bottom title of the radio button layout. inflate
 * attaches the layout to a parent and binds against it. bind looks both views up and throws,
 * naming the first id not found.
 */
package com.tencent.wemeet.uikit.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.tencent.wemeet.uikit.R;

/**
 * A view binding for tmsdk_wm_uikit_radio_button.xml.
 */
public final class RadioButtonBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final TextView tvRadioButtonTitle;

    @NonNull
    public final TextView tvRadioButtonBottomTitle;

    /**
     * Private; only bind creates it.
     */
    private RadioButtonBinding(@NonNull View rootView, @NonNull TextView tvRadioButtonTitle, @NonNull TextView tvRadioButtonBottomTitle) {
        this.rootView = rootView;
        this.tvRadioButtonTitle = tvRadioButtonTitle;
        this.tvRadioButtonBottomTitle = tvRadioButtonBottomTitle;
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
    public static RadioButtonBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // @NonNull is not enforced at run time, so a null parent is rejected here.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.tmsdk_wm_uikit_radio_button, parent);
        return bind(parent);
    }

    @NonNull
    public static RadioButtonBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress, so a break reports that view; for example, a missing
        // bottom title leaves id as R.id.tvRadioButtonBottomTitle.
        missingId: {
            id = R.id.tvRadioButtonTitle;
            // View.findViewById checks rootView itself before its descendants, unlike
            // ViewBindings.findChildViewById in the other bindings.
            TextView tvRadioButtonTitle = rootView.findViewById(id);
            if (tvRadioButtonTitle == null) {
                break missingId;
            }

            id = R.id.tvRadioButtonBottomTitle;
            TextView tvRadioButtonBottomTitle = rootView.findViewById(id);
            if (tvRadioButtonBottomTitle == null) {
                break missingId;
            }

            return new RadioButtonBinding(rootView, tvRadioButtonTitle, tvRadioButtonBottomTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
