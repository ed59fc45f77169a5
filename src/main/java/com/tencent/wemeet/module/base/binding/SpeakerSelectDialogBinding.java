/*
 * Binds the device selection dialog: a nested tip binding plus four rows (bluetooth, headset,
 * earphone, speaker), each with a container, a label and a check mark. inflate creates the
 * LinearLayout root, and bind walks the ids in a fixed order, binding the included tip layout
 * first through SelectDeviceTipBinding.bind. Any missing view stops the walk with a
 * NullPointerException that names it, so a returned binding always holds all thirteen references.
 */
package com.tencent.wemeet.module.base.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.module.base.R;

/**
 * A view binding for tmsdk_dialog_wemeet_select_device.xml.
 */
public final class SpeakerSelectDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Wraps the included tip layout rather than a plain view; its root is the view with id
     * deviceContainer, and its scrollableText is reached through it.
     */
    @NonNull
    public final SelectDeviceTipBinding deviceContainer;

    /**
     * Fields come in groups of three per output device: Item is the row container, Text its label
     * and Check its selection mark.
     */
    @NonNull
    public final LinearLayout bluetoothItem;

    @NonNull
    public final TextView bluetoothText;

    @NonNull
    public final ImageView bluetoothCheck;

    @NonNull
    public final LinearLayout headsetItem;

    @NonNull
    public final TextView headsetText;

    @NonNull
    public final ImageView headsetCheck;

    @NonNull
    public final LinearLayout earphoneItem;

    @NonNull
    public final TextView earphoneText;

    @NonNull
    public final ImageView earphoneCheck;

    @NonNull
    public final LinearLayout speakerItem;

    @NonNull
    public final TextView speakerText;

    @NonNull
    public final ImageView speakerCheck;

    private SpeakerSelectDialogBinding(@NonNull LinearLayout rootView, @NonNull SelectDeviceTipBinding deviceContainer, @NonNull LinearLayout bluetoothItem, @NonNull TextView bluetoothText, @NonNull ImageView bluetoothCheck, @NonNull LinearLayout headsetItem, @NonNull TextView headsetText, @NonNull ImageView headsetCheck, @NonNull LinearLayout earphoneItem, @NonNull TextView earphoneText, @NonNull ImageView earphoneCheck, @NonNull LinearLayout speakerItem, @NonNull TextView speakerText, @NonNull ImageView speakerCheck) {
        this.rootView = rootView;
        this.deviceContainer = deviceContainer;
        this.bluetoothItem = bluetoothItem;
        this.bluetoothText = bluetoothText;
        this.bluetoothCheck = bluetoothCheck;
        this.headsetItem = headsetItem;
        this.headsetText = headsetText;
        this.headsetCheck = headsetCheck;
        this.earphoneItem = earphoneItem;
        this.earphoneText = earphoneText;
        this.earphoneCheck = earphoneCheck;
        this.speakerItem = speakerItem;
        this.speakerText = speakerText;
        this.speakerCheck = speakerCheck;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        // Returned as the concrete LinearLayout type, matching the cast in bind, so callers need
        // no cast.
        return rootView;
    }

    @NonNull
    public static SpeakerSelectDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout parameters; attaching happens once through
        // addView, and a true flag with a null parent throws NullPointerException there.
        View root = inflater.inflate(R.layout.tmsdk_dialog_wemeet_select_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpeakerSelectDialogBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup, so a break leaves in it the first view that was not
        // found.
        missingId: {
            id = R.id.deviceContainer;
            // The include is first found as a plain View, so a missing include is reported by this
            // method's error under the deviceContainer id.
            View deviceContainerView = ViewBindings.findChildViewById(rootView, id);
            if (deviceContainerView == null) {
                break missingId;
            }
            // The nested bind runs before any row is looked up. If the include lacks
            // scrollableText, the NullPointerException comes from SelectDeviceTipBinding.bind and
            // names scrollableText; a container that is not a FrameLayout throws
            // ClassCastException there.
            SelectDeviceTipBinding deviceContainer = SelectDeviceTipBinding.bind(deviceContainerView);

            id = R.id.bluetoothItem;
            LinearLayout bluetoothItem = ViewBindings.findChildViewById(rootView, id);
            if (bluetoothItem == null) {
                break missingId;
            }

            id = R.id.bluetoothText;
            TextView bluetoothText = ViewBindings.findChildViewById(rootView, id);
            if (bluetoothText == null) {
                break missingId;
            }

            id = R.id.bluetoothCheck;
            ImageView bluetoothCheck = ViewBindings.findChildViewById(rootView, id);
            if (bluetoothCheck == null) {
                break missingId;
            }

            id = R.id.headsetItem;
            LinearLayout headsetItem = ViewBindings.findChildViewById(rootView, id);
            if (headsetItem == null) {
                break missingId;
            }

            id = R.id.headsetText;
            TextView headsetText = ViewBindings.findChildViewById(rootView, id);
            if (headsetText == null) {
                break missingId;
            }

            id = R.id.headsetCheck;
            ImageView headsetCheck = ViewBindings.findChildViewById(rootView, id);
            if (headsetCheck == null) {
                break missingId;
            }

            id = R.id.earphoneItem;
            LinearLayout earphoneItem = ViewBindings.findChildViewById(rootView, id);
            if (earphoneItem == null) {
                break missingId;
            }

            id = R.id.earphoneText;
            TextView earphoneText = ViewBindings.findChildViewById(rootView, id);
            if (earphoneText == null) {
                break missingId;
            }

            id = R.id.earphoneCheck;
            ImageView earphoneCheck = ViewBindings.findChildViewById(rootView, id);
            if (earphoneCheck == null) {
                break missingId;
            }

            id = R.id.speakerItem;
            LinearLayout speakerItem = ViewBindings.findChildViewById(rootView, id);
            if (speakerItem == null) {
                break missingId;
            }

            id = R.id.speakerText;
            TextView speakerText = ViewBindings.findChildViewById(rootView, id);
            if (speakerText == null) {
                break missingId;
            }

            // Checked last: a layout without speakerCheck passes all twelve earlier checks and
            // still throws, naming speakerCheck.
            id = R.id.speakerCheck;
            ImageView speakerCheck = ViewBindings.findChildViewById(rootView, id);
            if (speakerCheck == null) {
                break missingId;
            }

            // The cast requires rootView to be a LinearLayout, the type that getRoot returns.
            return new SpeakerSelectDialogBinding((LinearLayout) rootView, deviceContainer, bluetoothItem, bluetoothText, bluetoothCheck, headsetItem, headsetText, headsetCheck, earphoneItem, earphoneText, earphoneCheck, speakerItem, speakerText, speakerCheck);
        }
        // Reached only by a break, with id holding the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
