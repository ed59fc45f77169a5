/*
 * Binds a two-text row, a title and a value, without casting the root. It therefore works both for
 * a freshly inflated row and for a row included inside another layout, as NetworkProxyBinding uses
 * it. inflate creates the row, and bind finds both texts by id below the given root, throwing with
 * the missing id's name if either is absent.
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

/** Views of the tmsdk_settings_network_proxy_item layout. */
public final class NetworkProxyItemBinding implements ViewBinding {
  /**
   * Kept as plain View because bind stores the root uncast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  private NetworkProxyItemBinding(@NonNull View rootView, @NonNull TextView titleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkProxyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkProxyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the row layout params for that parent and returns the
    // row itself, unattached.
    View root = inflater.inflate(R.layout.tmsdk_settings_network_proxy_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static NetworkProxyItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups start from the given root, so two included copies of this row each yield their own
      // texts.
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Reached only when both texts were found.
      return new NetworkProxyItemBinding(rootView, titleText, valueText);
    }
    // The missing id's resource name, for example one ending in id/valueText, becomes part of the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
