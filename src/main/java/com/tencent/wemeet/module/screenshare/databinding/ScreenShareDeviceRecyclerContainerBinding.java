/*
 * Binds the device recycler view and its header/footer view from a merged layout into a
 * caller-supplied parent. inflate attaches the layout's children to the parent and then calls bind
 * on that parent, which looks both views up beneath it. The constructor is private and reached
 * only from bind after both null checks, so a binding always holds both views as non-null.
 */
package com.tencent.wemeet.module.screenshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.screenshare.R;
import com.tencent.wemeet.module.screenshare.view.ScreenShareDevicesRecyclerHeaderFooterView;
import com.tencent.wemeet.module.screenshare.view.ScreenShareDevicesRecyclerView;

/** Views of the tmsdk_wm_screen_share_device_recycler_container layout. */
public final class ScreenShareDeviceRecyclerContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Found by the id constant of the same name. The lookup's type is inferred from this
   * declaration, so a view with that id but another class fails at assignment with a
   * ClassCastException.
   */
  @NonNull
  public final ScreenShareDevicesRecyclerView mScreenShareDevicesRecyclerView;

  @NonNull
  public final ScreenShareDevicesRecyclerHeaderFooterView mScreenShareDevicesRecyclerHeaderFooterView;

  private ScreenShareDeviceRecyclerContainerBinding(@NonNull View rootView,
          @NonNull ScreenShareDevicesRecyclerView mScreenShareDevicesRecyclerView,
          @NonNull ScreenShareDevicesRecyclerHeaderFooterView mScreenShareDevicesRecyclerHeaderFooterView) {
    this.rootView = rootView;
    this.mScreenShareDevicesRecyclerView = mScreenShareDevicesRecyclerView;
    this.mScreenShareDevicesRecyclerHeaderFooterView = mScreenShareDevicesRecyclerHeaderFooterView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static ScreenShareDeviceRecyclerContainerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The two-argument inflate attaches to parent, which a merge layout needs. Its return value is
    // parent itself, so it is dropped and parent is bound directly.
    inflater.inflate(R.layout.tmsdk_wm_screen_share_device_recycler_container, parent);
    return bind(parent);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static ScreenShareDeviceRecyclerContainerBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order and stop at the first miss. If the recycler view is absent,
    // the header/footer view is never searched for, and the message names the recycler view.
    missingId: {
      id = R.id.mScreenShareDevicesRecyclerView;
      // The search covers rootView's descendants but not rootView, so this id must be on a merged
      // child and not on the parent.
      ScreenShareDevicesRecyclerView mScreenShareDevicesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mScreenShareDevicesRecyclerView == null) {
        break missingId;
      }

      id = R.id.mScreenShareDevicesRecyclerHeaderFooterView;
      ScreenShareDevicesRecyclerHeaderFooterView mScreenShareDevicesRecyclerHeaderFooterView = ViewBindings.findChildViewById(rootView, id);
      if (mScreenShareDevicesRecyclerHeaderFooterView == null) {
        break missingId;
      }

      return new ScreenShareDeviceRecyclerContainerBinding(rootView,
          mScreenShareDevicesRecyclerView, mScreenShareDevicesRecyclerHeaderFooterView);
    }
    // Reached only by a break; id still holds the constant of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
