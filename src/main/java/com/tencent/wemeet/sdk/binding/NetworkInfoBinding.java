/*
 * Resolves the five required TextViews of the in-meeting network info under a single root. inflate
 * adds the layout to the given container and binds that container as the root. bind can also be
 * pointed at any view that already holds these IDs. Each lookup is required, and the first one
 * missing ends bind with a NullPointerException carrying that ID's resource name.
 */
package com.tencent.wemeet.sdk.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.sdk.R;

/** Typed handles to the network rows (rtt, ping, loss up/down, detect), bound on the container they are merged into. */
public final class NetworkInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * All five value fields are TextViews, and bind assigns each lookup to its declared type. A view
   * of another class under one of these IDs therefore throws ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public final TextView rttValue;

  @NonNull
  public final TextView pingValue;

  @NonNull
  public final TextView lossRateUpValue;

  @NonNull
  public final TextView lossRateDownValue;

  @NonNull
  public final TextView networkDetect;

  private NetworkInfoBinding(@NonNull View rootView, @NonNull TextView rttValue, @NonNull TextView pingValue, @NonNull TextView lossRateUpValue, @NonNull TextView lossRateDownValue, @NonNull TextView networkDetect) {
    this.rootView = rootView;
    this.rttValue = rttValue;
    this.pingValue = pingValue;
    this.lossRateUpValue = lossRateUpValue;
    this.lossRateDownValue = lossRateDownValue;
    this.networkDetect = networkDetect;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is merged into parent, which becomes the root. */
  @NonNull
  public static NetworkInfoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is rejected before inflation with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, since the two-argument overload attaches whenever a
    // root is given.
    inflater.inflate(R.layout.tmsdk_inmeeting_networkinfo_item, parent);
    return bind(parent);
  }

  @NonNull
  public static NetworkInfoBinding bind(@NonNull View rootView) {
    // Set before every lookup. With rttValue and pingValue present but lossRateUpValue absent, the
    // message names lossRateUpValue.
    int id;
    missingId: {
      id = R.id.rttValue;
      TextView rttValue = ViewBindings.findChildViewById(rootView, id);
      if (rttValue == null) {
        break missingId;
      }

      id = R.id.pingValue;
      TextView pingValue = ViewBindings.findChildViewById(rootView, id);
      if (pingValue == null) {
        break missingId;
      }

      id = R.id.lossRateUpValue;
      TextView lossRateUpValue = ViewBindings.findChildViewById(rootView, id);
      if (lossRateUpValue == null) {
        break missingId;
      }

      id = R.id.lossRateDownValue;
      TextView lossRateDownValue = ViewBindings.findChildViewById(rootView, id);
      if (lossRateDownValue == null) {
        break missingId;
      }

      id = R.id.networkDetect;
      TextView networkDetect = ViewBindings.findChildViewById(rootView, id);
      if (networkDetect == null) {
        break missingId;
      }

      return new NetworkInfoBinding(rootView, rttValue, pingValue, lossRateUpValue, lossRateDownValue, networkDetect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
