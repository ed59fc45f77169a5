/*
 * Binds two views of the in-meeting watermark layout. inflate adds the layout's views to a parent
 * supplied by the caller and then binds from that parent. bind fails with a NullPointerException
 * naming the first missing id, and it checks the single watermark text before the multi-row view.
 */
package com.tencent.wemeet.module.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.settings.R;

/** Views of the tmsdk_settings_in_meeting_watermark_view layout. */
public final class WatermarkViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView inMeetingSingleWatermark;

  @NonNull
  public final View inImmersiveModeMeetingMultRowsWatermark;

  private WatermarkViewBinding(@NonNull View rootView, @NonNull TextView inMeetingSingleWatermark, @NonNull View inImmersiveModeMeetingMultRowsWatermark) {
    this.rootView = rootView;
    this.inMeetingSingleWatermark = inMeetingSingleWatermark;
    this.inImmersiveModeMeetingMultRowsWatermark = inImmersiveModeMeetingMultRowsWatermark;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static WatermarkViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This inflate overload attaches the layout's views to parent, so there is no attachToParent
    // flag as in the bindings above.
    inflater.inflate(R.layout.tmsdk_settings_in_meeting_watermark_view, parent);
    // The lookups search the whole of parent, so they can also reach views that parent held before
    // this inflate.
    return bind(parent);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static WatermarkViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.inMeetingSingleWatermark;
      TextView inMeetingSingleWatermark = ViewBindings.findChildViewById(rootView, id);
      if (inMeetingSingleWatermark == null) {
        break missingId;
      }

      id = R.id.inImmersiveModeMeetingMultRowsWatermark;
      View inImmersiveModeMeetingMultRowsWatermark = ViewBindings.findChildViewById(rootView, id);
      if (inImmersiveModeMeetingMultRowsWatermark == null) {
        break missingId;
      }

      return new WatermarkViewBinding(rootView, inMeetingSingleWatermark, inImmersiveModeMeetingMultRowsWatermark);
    }
    // If the multi-row watermark view is absent, id is
    // R.id.inImmersiveModeMeetingMultRowsWatermark and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
