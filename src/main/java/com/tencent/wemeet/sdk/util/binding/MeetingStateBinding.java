package com.tencent.wemeet.sdk.util.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.wemeet.sdk.util.R;

/**
 * A view binding for tmsdk_wm_view_meeting_state.xml.
 */
public final class MeetingStateBinding implements ViewBinding {

    /**
     * The view this binding is associated with.
     */
    @NonNull
    private final View root;

    /**
     * A View providing a UI component with a specific ID.
     */
    @NonNull
    public final View leftDecorator;

    /**
     * A View providing a UI component with a specific ID.
     */
    @NonNull
    public final View rightDecorator;

    /**
     * A TextView providing a UI component with a specific ID.
     */
    @NonNull
    public final TextView tvFromDate;

    /**
     * A TextView providing a UI component with a specific ID.
     */
    @NonNull
    public final TextView tvFromTime;

    /**
     * A TextView providing a UI component with a specific ID.
     */
    @NonNull
    public final TextView tvRemainTime;

    /**
     * A TextView providing a UI component with a specific ID.
     */
    @NonNull
    public final TextView tvState;

    /**
     * A TextView providing a UI component with a specific ID.
     */
    @NonNull
    public final TextView tvToDate;

    /**
     * A TextView providing a UI component with a specific ID.
     */
    @NonNull
    public final TextView tvToTime;

    /**
     * Private constructor to hold view references.
     */
    private MeetingStateBinding(@NonNull View root, @NonNull View leftDecorator,
                                @NonNull View rightDecorator, @NonNull TextView tvFromDate,
                                @NonNull TextView tvFromTime, @NonNull TextView tvRemainTime,
                                @NonNull TextView tvState, @NonNull TextView tvToDate,
                                @NonNull TextView tvToTime) {
        this.root = root;
        this.leftDecorator = leftDecorator;
        this.rightDecorator = rightDecorator;
        this.tvFromDate = tvFromDate;
        this.tvFromTime = tvFromTime;
        this.tvRemainTime = tvRemainTime;
        this.tvState = tvState;
        this.tvToDate = tvToDate;
        this.tvToTime = tvToTime;
    }

    /**
     * Returns the root view of the layout.
     */
    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }

    /**
     * Inflates the layout into the parent view using a LayoutInflater.
     */
    @NonNull
    public static MeetingStateBinding inflate(@NonNull LayoutInflater inflater,
                                              @NonNull ViewGroup parent) {
        // The annotation is not checked at run time, so a null parent is stopped here with a
        // message naming it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Views are attached to parent, so parent becomes the root of the binding and the search
        // scope of bind.
        inflater.inflate(R.layout.tmsdk_wm_view_meeting_state, parent);
        return bind(parent);
    }

    /**
     * Binds the layout for the provided root view.
     */
    @NonNull
    public static MeetingStateBinding bind(@NonNull View rootView) {
        // id always holds the ID of the view being looked up, so the error names the first one
        // absent. The eight lookups run in field order, from leftDecorator to tvToTime.
        int id;
        missingId: {
            id = R.id.leftDecorator;
            // leftDecorator and rightDecorator are typed as plain View, so a widget of any class
            // with these IDs is accepted.
            View leftDecorator = ViewBindings.findChildViewById(rootView, id);
            if (leftDecorator == null) {
                break missingId;
            }

            id = R.id.rightDecorator;
            View rightDecorator = ViewBindings.findChildViewById(rootView, id);
            if (rightDecorator == null) {
                break missingId;
            }

            id = R.id.tvFromDate;
            // The result is cast to TextView on assignment. A view with this ID but another class
            // throws ClassCastException instead of the missing-view error below.
            TextView tvFromDate = ViewBindings.findChildViewById(rootView, id);
            if (tvFromDate == null) {
                break missingId;
            }

            id = R.id.tvFromTime;
            TextView tvFromTime = ViewBindings.findChildViewById(rootView, id);
            if (tvFromTime == null) {
                break missingId;
            }

            id = R.id.tvRemainTime;
            TextView tvRemainTime = ViewBindings.findChildViewById(rootView, id);
            if (tvRemainTime == null) {
                break missingId;
            }

            id = R.id.tvState;
            TextView tvState = ViewBindings.findChildViewById(rootView, id);
            if (tvState == null) {
                break missingId;
            }

            id = R.id.tvToDate;
            TextView tvToDate = ViewBindings.findChildViewById(rootView, id);
            if (tvToDate == null) {
                break missingId;
            }

            id = R.id.tvToTime;
            TextView tvToTime = ViewBindings.findChildViewById(rootView, id);
            if (tvToTime == null) {
                break missingId;
            }

            // All eight references are non-null here, because each failed lookup breaks out before
            // this line.
            return new MeetingStateBinding(rootView, leftDecorator, rightDecorator, tvFromDate,
                    tvFromTime, tvRemainTime, tvState, tvToDate, tvToTime);
        }
        // Reached only through a break. The message carries the resource name of the ID that
        // failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
